/*
 * Edits one stored exercise set, looked up by the "set_id" intent extra: its date and time, its
 * weight and reps or up to three named cardio values, and a note. onResume reloads the set from
 * App.setStore each time the screen resumes, shows either the weight/reps layout or the cardio
 * layout according to the exercise type, and copies the set's date into setDate. The date and time
 * picker fragments report back through dateSetListener and timeSetListener, which change only
 * setDate and the button labels. Save writes the fields into the set through
 * App.setStore.updateSet and, when the date moved, clears the cached dates on the exercise and
 * workout and refreshes sessions. Text watchers on the numeric fields rewrite either decimal
 * separator to App.decimalSeparator as the user types.
 */
package com.obsatix.gymace.pages;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.Workout;

import app.util.LocaleActivity;

import java.text.DateFormat;
import java.util.Calendar;

public class SetActivity extends LocaleActivity {

    private TextView infoText;

    private Button dateButton;
    private Button timeButton;
    private EditText weightEdit;
    private EditText repsEdit;
    private EditText noteEdit;

    /**
     * 0 when the extra is missing; if findSetById then returns null, onResume closes the screen.
     */
    private long setId;
    /**
     * Epoch milliseconds of the set; loaded in onResume, changed by the two pickers and compared
     * with the stored date on save.
     */
    private long setDate;

    private LinearLayout weightRepsLayout;
    private LinearLayout cardioLayout;
    private TextView field1Label;
    private TextView field2Label;
    private TextView field3Label;
    private EditText field1Edit;
    private EditText field2Edit;
    private EditText field3Edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_set);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        infoText = findViewById(R.id.textInfo);
        dateButton = findViewById(R.id.buttonDate);
        timeButton = findViewById(R.id.buttonTime);
        weightEdit = findViewById(R.id.editWeight);
        repsEdit = findViewById(R.id.editReps);
        noteEdit = findViewById(R.id.editNote);

        field1Label = findViewById(R.id.textField1);
        field2Label = findViewById(R.id.textField2);
        field3Label = findViewById(R.id.textField3);
        field1Edit = findViewById(R.id.editField1);
        field2Edit = findViewById(R.id.editField2);
        field3Edit = findViewById(R.id.editField3);

        weightRepsLayout = findViewById(R.id.layoutWeightReps);
        cardioLayout = findViewById(R.id.layoutCardio);

        // Need to convert the decimal separator as necessary
        weightEdit.addTextChangedListener(new TextWatcher() {

            // Guards against re-entry, because weightEdit.setText below fires afterTextChanged
            // again on this same watcher.
            boolean converting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( !converting ) {
                    converting = true;
                    // Read before setText, which moves the cursor; restoring it is valid because
                    // each replace swaps one char for one char and keeps the length.
                    int position = weightEdit.getSelectionStart();
                    char decimalSeparator = App.decimalSeparator;
                    String text = s.toString();
                    // With '.' as the separator, "12,5" becomes "12.5"; with ',' as the separator,
                    // "12.5" becomes "12,5".
                    if ( decimalSeparator == '.') text = text.replace(',', '.');
                    else text = text.replace('.', ',');

                    // A separator typed as the first character becomes a minus sign, so ",5" ends
                    // as "-5" and "." alone ends as "-".
                    if ( text.length() > 0 && (text.charAt(0) == '.' || text.charAt(0) == ','))
                    {
                        char[] chars = text.toCharArray();
                        chars[0] = '-';
                        text = String.valueOf(chars);
                    }

                    // Rewrites the field even when nothing changed; the converting flag makes the
                    // nested callback a no-op.
                    weightEdit.setText(text);
                    weightEdit.setSelection(position);
                    converting = false;
                }
            }
        });

        // Need to convert the decimal separator as necessary
        repsEdit.addTextChangedListener(new TextWatcher() {

            // Same separator conversion as the weight field, but without the leading-character
            // rule, so ".5" stays as a fraction.
            boolean converting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( !converting ) {
                    converting = true;
                    int position = repsEdit.getSelectionStart();
                    char decimalSeparator = App.decimalSeparator;
                    String text = s.toString();
                    if ( decimalSeparator == '.') text = text.replace(',', '.');
                    else text = text.replace('.', ',');

                    repsEdit.setText(text);
                    repsEdit.setSelection(position);
                    converting = false;
                }
            }
        });

        // Need to convert the decimal separator as necessary
        field1Edit.addTextChangedListener(new TextWatcher() {

            // The three cardio fields use the same conversion as the reps field.
            boolean converting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( !converting ) {
                    converting = true;
                    int position = field1Edit.getSelectionStart();
                    char decimalSeparator = App.decimalSeparator;
                    String text = s.toString();
                    if ( decimalSeparator == '.') text = text.replace(',', '.');
                    else text = text.replace('.', ',');

                    field1Edit.setText(text);
                    field1Edit.setSelection(position);
                    converting = false;
                }
            }
        });

        // Need to convert the decimal separator as necessary
        field2Edit.addTextChangedListener(new TextWatcher() {

            boolean converting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( !converting ) {
                    converting = true;
                    int position = field2Edit.getSelectionStart();
                    char decimalSeparator = App.decimalSeparator;
                    String text = s.toString();
                    if ( decimalSeparator == '.') text = text.replace(',', '.');
                    else text = text.replace('.', ',');

                    field2Edit.setText(text);
                    field2Edit.setSelection(position);
                    converting = false;
                }
            }
        });

        // Need to convert the decimal separator as necessary
        field3Edit.addTextChangedListener(new TextWatcher() {

            boolean converting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( !converting ) {
                    converting = true;
                    int position = field3Edit.getSelectionStart();
                    char decimalSeparator = App.decimalSeparator;
                    String text = s.toString();
                    if ( decimalSeparator == '.') text = text.replace(',', '.');
                    else text = text.replace('.', ',');

                    field3Edit.setText(text);
                    field3Edit.setSelection(position);
                    converting = false;
                }
            }
        });

        Intent intent = getIntent();
        // Read here only; the set itself is fetched in onResume and again on save.
        setId = intent.getLongExtra("set_id", 0);

        // A picker left open when the screen is recreated comes back without its listener.
        DatePickerFragment datePicker = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
        if (datePicker != null) datePicker.setListener(dateSetListener);
        TimePickerFragment timePicker = (TimePickerFragment) getSupportFragmentManager().findFragmentByTag("timePicker");
        if (timePicker != null) timePicker.setListener(timeSetListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_set, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {

            // The set is fetched again from the store, so the values written come from the editors
            // and setDate, not from an object held since onResume.
            ExerciseSet set = App.setStore.findSetById(setId);
            if ( set != null ) {

                boolean workoutMustBeUpdated = false;
                // Only a change of date or time marks the workout for update; edits to values or
                // the note alone skip the session refresh.
                if ( set.getDate() != setDate ) {
                    set.setDate(setDate);
                    workoutMustBeUpdated = true;
                }

                Exercise e = set.getExercise();

                // Only the inputs for the exercise's type are written; the other group's stored
                // values are left untouched.
                if ( e.getType() == Exercise.ExerciseType.Cardio ) {
                    set.setCardio1(field1Edit.getText().toString().trim());
                    set.setCardio2(field2Edit.getText().toString().trim());
                    set.setCardio3(field3Edit.getText().toString().trim());
                }
                else {
                    set.setWeight(weightEdit.getText().toString().trim());
                    set.setReps(repsEdit.getText().toString().trim());
                }

                set.setNote(noteEdit.getText().toString().trim());

                // The set is stored before the cached dates are cleared and sessions are
                // refreshed, so the refresh sees the new date.
                App.setStore.updateSet(set);

                if ( workoutMustBeUpdated ) {
                    // Setting the exercise date to null, and the workout date too when the set has
                    // a workout, makes the next refresh recompute them from the stored sets.
                    e.setDate(null);

                    Workout w = set.getWorkout();
                    if ( w != null ) {
                        w.setDate(null);
                    }

                    App.setStore.refreshSessions();
                }
            }

            // RESULT_OK is returned even when the set was no longer found and nothing was saved.
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
            return true;
        }
        else if (id == R.id.action_delete) {

            // Setting the result and finishing happen inside the callback, so the screen stays
            // open unless confirmDeleteSet runs it.
            App.setStore.confirmDeleteSet(setId, this, new Runnable() {
                @Override
                public void run() {
                    // Runs only if confirmDeleteSet calls it, and it is the only path that returns
                    // a result on delete.
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });

            return true;
        }
        else if ( id == android.R.id.home ) {
            // Closes without calling setResult.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every return to the screen, so the editors are refilled from
        // the stored set each time.
        ExerciseSet set = App.setStore.findSetById(setId);
        if ( set != null ) {

            Exercise e = set.getExercise();
            if ( e.getType() == Exercise.ExerciseType.Cardio ) {
                weightRepsLayout.setVisibility(View.GONE);
                cardioLayout.setVisibility(View.VISIBLE);

                // Each cardio field appears only if the exercise gives it a name; for example, an
                // exercise naming only its first two values shows two fields, and the third label
                // and editor stay hidden.
                if ( !TextUtils.isEmpty(e.getCardio1Name()) ) {
                    field1Label.setText(e.getCardio1Name());
                    field1Label.setVisibility(View.VISIBLE);
                    field1Edit.setVisibility(View.VISIBLE);
                    field1Edit.setText(set.getCardio1());
                }
                else {
                    field1Label.setVisibility(View.GONE);
                    field1Edit.setVisibility(View.GONE);
                }

                if ( !TextUtils.isEmpty(e.getCardio2Name()) ) {
                    field2Label.setText(e.getCardio2Name());
                    field2Label.setVisibility(View.VISIBLE);
                    field2Edit.setVisibility(View.VISIBLE);
                    field2Edit.setText(set.getCardio2());
                }
                else {
                    field2Label.setVisibility(View.GONE);
                    field2Edit.setVisibility(View.GONE);
                }

                if ( !TextUtils.isEmpty(e.getCardio3Name()) ) {
                    field3Label.setText(e.getCardio3Name());
                    field3Label.setVisibility(View.VISIBLE);
                    field3Edit.setVisibility(View.VISIBLE);
                    field3Edit.setText(set.getCardio3());
                }
                else {
                    field3Label.setVisibility(View.GONE);
                    field3Edit.setVisibility(View.GONE);
                }

            }
            else {
                // Weight is filled from getWeightText, while save passes the edited text to
                // setWeight.
                cardioLayout.setVisibility(View.GONE);
                weightRepsLayout.setVisibility(View.VISIBLE);
                weightEdit.setText(set.getWeightText());
                repsEdit.setText(set.getReps());
            }

            getSupportActionBar().setTitle(R.string.EditSet);
            infoText.setText(set.getExercise().getName());
            // Replaces any date chosen with the pickers earlier in this screen's life with the
            // stored one.
            setDate = set.getDate();
            dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(setDate));
            timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(setDate));
            noteEdit.setText(set.getNote());
        }
        else {
            // A missing set, for example one deleted elsewhere or a missing extra, closes the
            // screen.
            finish();
        }
    }

    /**
     * Passes the current setDate so the picker opens on it; the "datePicker" tag is what onCreate
     * searches for after the screen is recreated.
     */
    public void showDatePickerDialog(View v) {
        DatePickerFragment
                .newInstance(setDate, dateSetListener)
                .show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Changes only the calendar day and keeps the time of day; for example, a set at 14:30 moved
     * to another day stays at 14:30 on that day.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(setDate);
            c.set(Calendar.YEAR,year);
            c.set(Calendar.MONTH,month);
            // Month arrives zero-based from DatePickerDialog, matching Calendar.MONTH, so it is
            // stored without adjustment.
            c.set(Calendar.DAY_OF_MONTH,day);
            setDate = c.getTimeInMillis();
            dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(setDate));
        }
    };

    /**
     * Uses the "timePicker" tag that onCreate searches for when reattaching the listener.
     */
    public void showTimePickerDialog(View v) {
        TimePickerFragment
                .newInstance(setDate, timeSetListener)
                .show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Changes only hour and minute; seconds and milliseconds are kept, so 09:15:42 set to 18:05
     * becomes 18:05:42 on the same day.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(setDate);
            c.set(Calendar.HOUR_OF_DAY,hour);
            c.set(Calendar.MINUTE,minute);
            setDate = c.getTimeInMillis();
            timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(setDate));
        }
    };

    /**
     * The initial date travels in the arguments bundle. The listener is held only in a field,
     * so onCreate hands it again to a picker restored with the screen.
     */
    public static class DatePickerFragment extends DialogFragment {

        /**
         * Not saved in the arguments bundle, so a fragment rebuilt by the framework has a null
         * listener until SetActivity.onCreate sets it again.
         */
        private DatePickerDialog.OnDateSetListener listener;

        static DatePickerFragment newInstance(long setDate, DatePickerDialog.OnDateSetListener l)
        {
            DatePickerFragment dfrag = new DatePickerFragment();
            dfrag.setListener(l);
            Bundle b = new Bundle();
            b.putLong("set_date", setDate);
            dfrag.setArguments(b);
            return dfrag;
        }

        private void setListener(DatePickerDialog.OnDateSetListener l) {
            listener = l;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            super.onCreateDialog(savedInstanceState);

            // Reads the date written by newInstance; the arguments bundle survives recreation of
            // the fragment.
            long setDate = getArguments().getLong("set_date");

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(setDate);
            int year = c.get(Calendar.YEAR);
            // Zero-based, as DatePickerDialog expects, so January is 0.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), listener, year, month, day);
        }

    }

    /**
     * Time counterpart of DatePickerFragment: the date goes in the arguments bundle and the
     * listener is held only in a field, so onCreate reattaches it after recreation.
     */
    public static class TimePickerFragment extends DialogFragment {

        private TimePickerDialog.OnTimeSetListener listener;

        static TimePickerFragment newInstance(long setDate, TimePickerDialog.OnTimeSetListener l)
        {
            TimePickerFragment tfrag = new TimePickerFragment();
            tfrag.setListener(l);
            Bundle b = new Bundle();
            b.putLong("set_date", setDate);
            tfrag.setArguments(b);
            return tfrag;
        }

        private void setListener(TimePickerDialog.OnTimeSetListener l) {
            listener = l;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            super.onCreateDialog(savedInstanceState);

            long setDate = getArguments().getLong("set_date");

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(setDate);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Follows the device's 12/24-hour setting, read through the application context rather
            // than the hosting activity.
            boolean format24h = android.text.format.DateFormat.is24HourFormat(App.getContext());

            return new TimePickerDialog(getActivity(), listener, hour, minute, format24h);
        }

    }

}
