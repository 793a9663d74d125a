/*
 * Shows one workout session's totals next to those of the entry after it in the workout's day
 * list, which the code treats as the previous day, plus a list of the session's exercises.
 * onCreate only looks up views; all data is loaded in onResume from the intent extras, so an
 * intent received through onNewIntent is shown on the next resume. onResume locates the requested
 * day, fills the current column, fills or collapses the comparison column, and rebuilds the
 * exercise rows through ExerciseListAdapter. The two date buttons reopen SessionActivity for their
 * session, and the menu opens a graph of the workout.
 */
package com.obsatix.gymace.pages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.DaySummary;
import app.data.ExerciseGroup;
import app.data.ExerciseSet;
import app.data.Workout;
import app.util.AppUtils;
import app.util.LocaleActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * SummaryActivity shows comparison of two subsequent days, and a list of exercises achieved.
 *  workout_id Long: workout ID
 *  session_date Long: date/time in milliseconds (of this session)
 */
public class SummaryActivity extends LocaleActivity {

    private Toolbar toolbar;
    private TextView thisSetCountText;
    private TextView thisVolumeText;
    private TextView thisRecordsText;
    private TextView thisDurationText;
    private Button prevSessionButton;
    private Button thisSessionButton;
    private TextView prevSetCountText;
    private TextView prevVolumeText;
    private TextView prevRecordsText;
    private TextView prevDurationText;
    private TextView prevRepCountText;
    private TextView prevRepsPerSetText;
    private ImageView weightImage;
    private TextView workloadPercentText;
    private TextView thisRepCountText;
    private TextView thisRepsPerSetText;

    TableLayout compLayout;
    TableLayout exercisesLayout;

    /**
     * Taken from the extras in onResume; the graph menu item also uses it.
     */
    private long workoutId;
    public long thisSessionDate;
    /**
     * 0 means there is no previous session; showSession ignores 0, so the previous button then
     * does nothing.
     */
    public long prevSessionDate;

    private void showSession(long date) {
        if (date != 0) {
            // Open the session of the given date
            Intent intent = new Intent(this, SessionActivity.class);
            intent.putExtra("session_date", date);
            // With CLEAR_TOP and SINGLE_TOP, if a SessionActivity is already on the back stack,
            // the activities above it, this one included, are closed and that instance gets the
            // date through onNewIntent rather than a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent); // close rest and show session
        }
    }

    public void buttonPrevSessionClicked(View view) {
        showSession(prevSessionDate);
    }

    public void buttonThisSessionClicked(View view) {
        showSession(thisSessionDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock activity in portrait mode
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_summary);

        // Set color for the ActionBar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView textInfo = findViewById(R.id.textInfo);
        textInfo.setText(R.string.WorkoutSummary);

        // Views are only looked up here; their contents are filled in onResume every time the
        // screen returns.
        prevSessionButton = findViewById(R.id.buttonPrevSession);
        thisSessionButton = findViewById(R.id.buttonThisSession);
        prevSetCountText = findViewById(R.id.textPrevSetCount);
        prevVolumeText = findViewById(R.id.textPrevVolume);
        prevRecordsText = findViewById(R.id.textPrevRecords);
        thisSetCountText = findViewById(R.id.textThisSetCount);
        thisVolumeText = findViewById(R.id.textThisVolume);
        thisRecordsText = findViewById(R.id.textThisRecords);
        prevRepCountText =
                findViewById(R.id.textPrevRepCount);
        prevRepsPerSetText =
                findViewById(R.id.textPrevRepsPerSet);
        thisRepCountText =
                findViewById(R.id.textThisRepCount);
        thisRepsPerSetText =
                findViewById(R.id.textThisRepsPerSet);
        thisDurationText = findViewById(R.id.textThisDuration);
        prevDurationText = findViewById(R.id.textPrevDuration);
        workloadPercentText =
                findViewById(R.id.textWorkloadPercent);
        weightImage =
                findViewById(R.id.imageWeight);
        compLayout =
                findViewById(R.id.layoutComp);
        exercisesLayout =
                findViewById(R.id.layoutExercises);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_workout_summary, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResume read the new workout and date
        // instead of those from the launch.
        setIntent(intent); // store it
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_graph:
                // The graph opens only if the workout has sets; otherwise the tap is consumed with
                // no effect.
                if (App.setStore.hasSetsInWorkout(workoutId)) {
                    // show a graph
                    Intent intent = new Intent(this, GraphActivity.class);
                    intent.putExtra("workout_id", workoutId);
                    startActivity(intent);
                }
                return true;

            case android.R.id.home: // back arrow
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on returning to the screen - fill all the fields.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Extras are read on every resume. Without session_date, the largest SessionDate value
        // returned by maxColumn is used.
        Bundle b = getIntent().getExtras();
        if (b.containsKey("workout_id")) {
            workoutId = b.getLong("workout_id");
            thisSessionDate = getIntent().getLongExtra(
                    "session_date", App.setStore.maxColumn("SessionDate"));
        } else
            finish(); // no workout given

        Workout workout = App.workoutStore.findWorkout(workoutId);
        ArrayList<DaySummary> daySummaries = App.setStore.getSetsForWorkout(workoutId);

        // Find index of requested day
        int thisIndex = -1;
        // Needs an exact millisecond match with a DaySummary's getDateMillis; with no match the
        // activity finishes.
        for (int i = 0; i < daySummaries.size(); i++) {
            DaySummary day = daySummaries.get(i);
            if (day.getDateMillis() == thisSessionDate) {
                thisIndex = i;
                break;
            }
        }
        if (thisIndex == -1) {
            finish();
            return;
        }

        DaySummary daySummary = daySummaries.get(thisIndex);
        // Both this day and the previous day get resolveSets(workoutId) before their totals are
        // read.
        daySummary.resolveSets(workoutId);

        thisSessionButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(thisSessionDate));
        // Sessions less than 4 hours old (4 * 3600 * 1000 = 14,400,000 ms) get the accent colour,
        // older ones the secondary text colour.
        if (System.currentTimeMillis() - thisSessionDate < 4 * 3600 * 1000)
            thisSessionButton.setTextColor(getResources().getColor(R.color.color_accent));
        else
            thisSessionButton.setTextColor(getResources().getColor(android.R.color.secondary_text_dark));

        // Reps per set are formatted in the locale's number format with at most one fraction
        // digit.
        NumberFormat numFormat = NumberFormat.getInstance();
        numFormat.setMaximumFractionDigits(1);

        getSupportActionBar().setTitle(workout.getName());

        thisVolumeText.setText(String.valueOf(Math.round(daySummary.getTotalVolume())));
        thisDurationText.setText(daySummary.formatDuration(false));
        thisRecordsText.setText(String.valueOf(daySummary.getRecordCount()));
        thisSetCountText.setText(String.valueOf(daySummary.getSetCount()));
        thisRepCountText.setText(String.valueOf(Math.round(daySummary.getTotalReps())));
        thisRepsPerSetText.setText(numFormat.format(daySummary.getTotalReps() / daySummary.getSetCount()));

        float pctChange;
        // The entry after thisIndex is taken as the previous day; when thisIndex is the last
        // entry, there is none.
        if (thisIndex < daySummaries.size() - 1) {
            // There is previous day
            DaySummary prevDay = daySummaries.get(thisIndex + 1);
            prevDay.resolveSets(workoutId);
            prevSessionDate = prevDay.getDateMillis();

            // Column 0 holds the previous session's values; it is un-collapsed here because an
            // earlier resume may have collapsed it.
            compLayout.setColumnCollapsed(0, false);
            prevSessionButton.setVisibility(View.VISIBLE);
            prevSessionButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM)
                    .format(prevSessionDate));
            prevVolumeText.setText(String.valueOf(Math.round(prevDay.getTotalVolume())));
            prevDurationText.setText(prevDay.formatDuration(false));
            prevRecordsText.setText(String.valueOf(prevDay.getRecordCount()));
            prevSetCountText.setText(String.valueOf(Math.round(prevDay.getSetCount())));
            prevRepCountText.setText(String.valueOf(Math.round(prevDay.getTotalReps())));
            prevRepsPerSetText.setText(numFormat.format(prevDay.getTotalReps() / prevDay.getSetCount()));

            // Workload comparison
            pctChange = prevDay.getTotalVolume() == 0 ? 0 : Math.round(
                    (daySummary.getTotalVolume() * 100 / prevDay.getTotalVolume() - 100) * 10) / (float)10;
            // Only a positive value gets a "+" added; a negative one already carries its minus
            // sign from String.valueOf.
            if (pctChange > 0) {
                String s = "+" + String.valueOf(pctChange) + "%";
                workloadPercentText.setText(s);
                Drawable drawable = weightImage.getDrawable();
                drawable.setTint(getResources().getColor(android.R.color.holo_green_dark));
            } else if (pctChange < 0) {
                String s = String.valueOf(pctChange) + "%";
                workloadPercentText.setText(s);
                Drawable drawable = weightImage.getDrawable();
                drawable.setTint(getResources().getColor(android.R.color.holo_red_dark));
            } else {
                workloadPercentText.setText("=");
                Drawable drawable = weightImage.getDrawable();
                drawable.setTint(getResources().getColor(android.R.color.darker_gray));

            }
        } else {
            // No previous - hide comparison column
            prevSessionDate = 0;
            // INVISIBLE keeps the button's space while the collapsed column hides the values.
            prevSessionButton.setVisibility(View.INVISIBLE);
            compLayout.setColumnCollapsed(0, true);

            workloadPercentText.setText("");
            Drawable drawable = weightImage.getDrawable();
            drawable.setTint(getResources().getColor(android.R.color.darker_gray));
        }

        // Build the list of exercises of this session
        ArrayList<ExerciseGroup> exercises = daySummary.groupByExercise();
        if (exercises.size() == 0) {
            exercisesLayout.setVisibility(View.GONE);
        } else {
            exercisesLayout.setVisibility(View.VISIBLE);
            // Removes the rows added by an earlier resume and keeps only the first child, so
            // repeated resumes don't duplicate rows.
            while(exercisesLayout.getChildCount() > 1) {
                // delete all rows but the first
                exercisesLayout.removeViewAt(exercisesLayout.getChildCount() - 1);
            }

            // supply custom row layout and data source to the adapter
            Adapter adapter = new ExerciseListAdapter(this, exercises);
            // inflate each row and add to container
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                // Each call inflates a fresh row with a null parent, so the row gets no layout
                // params from exercisesLayout before addView.
                View item = adapter.getView(i, null, null);
                exercisesLayout.addView(item);
            }
        }
    }

    /**
     * Used only as a row factory for the TableLayout above, not attached to a list view; every row
     * reports itself disabled.
     */
    private class ExerciseListAdapter extends ArrayAdapter {

        private final Context context;
        private final ArrayList exercises;

        public ExerciseListAdapter(Context context, ArrayList exercises) {
            super(context, R.layout.listrow_exercise, exercises);
            this.context = context;
            this.exercises = exercises;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is ignored; a new row is inflated on every call.
            View rowView = inflater.inflate(R.layout.listrow_exercise, parent, false);

            TextView textNumber = rowView.findViewById(R.id.textNumber);
            // Numbering is 1-based: position 0 shows "1.".
            textNumber.setText(String.valueOf(position + 1) + ".");
            TextView textName = rowView.findViewById(R.id.textExerciseName);
            textName.setText(((ExerciseGroup)exercises.get(position)).getExercise().getName());
            TextView textCount = rowView.findViewById(R.id.textSetCount);
            textCount.setText(String.valueOf(((ExerciseGroup)exercises.get(position)).getSetCount()));
            ExerciseSet bestSet = ((ExerciseGroup)exercises.get(position)).getBestSet();

            // Without a best set, the best-set text and award image keep the layout's defaults.
            if (bestSet != null) {
                TextView textBest = rowView.findViewById(R.id.textBestSet);
                textBest.setText(AppUtils.makeLastWordSmaller(
                        ((ExerciseGroup)exercises.get(position)).getBestSet().describe()));

                ImageView imageAward = rowView.findViewById(R.id.imageAward);
                // resId stays 0 for any record type other than the three checked, and
                // setImageResource(0) leaves the image empty.
                int resId = 0;
                if (bestSet.getRecordType() == ExerciseSet.RecordType.Award)
                    resId = R.drawable.medal;
                else if (bestSet.getRecordType() ==
                        ExerciseSet.RecordType.Best1RM)
                    resId = R.drawable.trophy_gold;
                else if (bestSet.getRecordType() == ExerciseSet.RecordType.BestRep)
                    resId = R.drawable.trophy_silver;
                imageAward.setImageResource(resId);
            }
            return rowView;
        }

    }
}
