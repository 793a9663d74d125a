package com.obsatix.gymace.pages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.controls.AutoFitRecyclerView;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.TaggedSet;
import app.data.Workout;
import app.exercises.HomeScreenHelper;
import app.exercises2.FooterImagesItem;
import app.exercises2.RecordHeaderItem;
import app.exercises2.SessionGroupItem;
import app.exercises2.SetItem;
import app.util.AppUtils;
import app.util.LocaleActivity;
import app.util.RestTimer;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs sets of the exercise in "exercise_id", within the workout in the optional "workout_id",
 * and lists the exercise's sessions under its record, with the rest timers and the session timer.
 * An open instance takes new Intents through onNewIntent.
 */
public class TrainingActivity extends LocaleActivity {

    private long exerciseId;
    private long workoutId;
    private Exercise exercise;
    /**
     * Set when an exercise is loaded or a set added, so the next list refresh fills the inputs
     * with the predicted next set; other refreshes keep what the user typed.
     */
    private boolean predictPending;

    private TextView infoText;
    private View weightRepsLayout;
    private View cardioLayout;
    private EditText weightEdit;
    private EditText repsEdit;
    private EditText noteEdit;
    private TextView[] fieldLabels;
    private EditText[] fieldEdits;
    private Button[] timerButtons;
    private AutoFitRecyclerView setList;
    private eu.davidea.flexibleadapter.FlexibleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_training);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        infoText = findViewById(R.id.textInfo);
        weightRepsLayout = findViewById(R.id.layoutWeightReps);
        cardioLayout = findViewById(R.id.layoutCardio);
        weightEdit = findViewById(R.id.editWeight);
        repsEdit = findViewById(R.id.editReps);
        noteEdit = findViewById(R.id.editNote);
        fieldLabels = new TextView[]{findViewById(R.id.textField1), findViewById(R.id.textField2), findViewById(R.id.textField3)};
        fieldEdits = new EditText[]{findViewById(R.id.editField1), findViewById(R.id.editField2), findViewById(R.id.editField3)};
        timerButtons = new Button[]{findViewById(R.id.buttonTimer1), findViewById(R.id.buttonTimer2), findViewById(R.id.buttonTimer3)};
        setList = findViewById(R.id.listSets);

        loadExercise(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadExercise(intent);
    }

    private void loadExercise(Intent intent) {
        exerciseId = intent.getLongExtra("exercise_id", 0);
        workoutId = intent.getLongExtra("workout_id", 0);
        exercise = App.exerciseStore.findExercise(exerciseId);
        if (exercise == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(exercise.getName());
        Workout workout = workoutId != 0 ? App.workoutStore.findWorkout(workoutId) : null;
        AppUtils.setTextOrHide(infoText, workout != null ? workout.getName() : null);

        boolean cardio = exercise.getType() == Exercise.ExerciseType.Cardio;
        weightRepsLayout.setVisibility(cardio ? View.GONE : View.VISIBLE);
        cardioLayout.setVisibility(cardio ? View.VISIBLE : View.GONE);
        String[] names = {exercise.getCardio1Name(), exercise.getCardio2Name(), exercise.getCardio3Name()};
        for (int i = 0; i < 3; i++) {
            fieldLabels[i].setText(names[i]);
            ((View) fieldLabels[i].getParent()).setVisibility(TextUtils.isEmpty(names[i]) ? View.GONE : View.VISIBLE);
        }
        predictPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exercise == null) return;
        App.timer1.attachButton(timerButtons[0]);
        App.timer2.attachButton(timerButtons[1]);
        App.timer3.attachButton(timerButtons[2]);
        App.stopwatch.attach(this);
        showSets();
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.timer1.detachButton();
        App.timer2.detachButton();
        App.timer3.detachButton();
        App.stopwatch.detach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_training, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_graph:
                intent = new Intent(this, GraphActivity.class);
                intent.putExtra("exercise_id", exerciseId);
                if (workoutId != 0) intent.putExtra("workout_id", workoutId);
                startActivity(intent);
                return true;
            case R.id.action_settings:
                // Opens the timer tab.
                intent = new Intent(this, SettingsActivity.class);
                intent.putExtra("select_tab_index", 2);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the list: the record header, one group per session (newest first) holding its sets,
     * and the image footer.
     */
    private void showSets() {
        exercise = App.exerciseStore.findExercise(exerciseId);
        if (exercise == null) {
            finish();
            return;
        }
        long filterId = App.filterSetsByWorkout ? workoutId : 0;
        ArrayList<ExerciseSet> sets = App.setStore.getSets(exerciseId, filterId);

        List<eu.davidea.flexibleadapter.items.IFlexible> rows = new ArrayList<>();
        SessionGroupItem group = null;
        for (ExerciseSet set : sets) {
            // Every set of a session carries the session's workload and its change in percent.
            if (group == null || group.getDate() != set.getSessionDate()) {
                group = new SessionGroupItem(set.getSessionDate(), set.getWorkload(), set.getWorkloadPercent(),
                        workoutId, set.getWorkout(), setList, SetItem.AnimationType.NONE);
            }
            rows.add(new SetItem(set, group, setList, SetItem.AnimationType.NONE));
        }

        RecordHeaderItem header = new RecordHeaderItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.filterSetsByWorkout = !App.filterSetsByWorkout;
                PreferenceManager.getDefaultSharedPreferences(TrainingActivity.this).edit()
                        .putBoolean("filter_sets_by_workout", App.filterSetsByWorkout).apply();
                showSets();
            }
        });
        TaggedSet best = App.setStore.getPersonalBest(exerciseId, filterId);
        if (best != null) {
            header.setTitle((best.getSet().describe() + "  " + best.getSet().format1RM()).trim());
            header.setTime(AppUtils.formatTimeSpan(AppUtils.daysSince(best.getSet().getDate())));
        }
        header.setFilterShown(workoutId != 0);
        header.setFilterHintShown(App.filterSetsByWorkout);

        FooterImagesItem footer = new FooterImagesItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrainingActivity.this, ExerciseInfoActivity.class);
                intent.putExtra("static_id", exercise.getStaticId());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(exercise.getName()))));
                } catch (ActivityNotFoundException e) {
                    AppUtils.showErrorDialog(TrainingActivity.this, getString(R.string.CouldNotOpenBrowser));
                }
            }
        });
        footer.setExerciseId(exercise.getStaticId());

        adapter = new eu.davidea.flexibleadapter.FlexibleAdapter(rows);
        adapter.setDisplayHeadersAtStartUp(true);
        adapter.addListener((eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener) (view, position) -> onRowClicked(position));
        adapter.addScrollableHeader(header);
        adapter.addScrollableFooter(footer);
        setList.setAdapter(adapter);

        if (predictPending) {
            predictPending = false;
            ExerciseSet next = predictNextSet(sets);
            weightEdit.setText(next != null ? next.getWeightText() : "");
            repsEdit.setText(next != null ? next.getReps() : "");
            repsEdit.setError(null);
            fieldEdits[0].setText(next != null ? next.getCardio1() : "");
            fieldEdits[1].setText(next != null ? next.getCardio2() : "");
            fieldEdits[2].setText(next != null ? next.getCardio3() : "");
        }
    }

    /**
     * With App.predictionSession the next set repeats the set of the same number in the session
     * before the current one (its last set when it had fewer); otherwise it repeats the last set.
     * sets are newest session first, each session in time order.
     */
    private ExerciseSet predictNextSet(ArrayList<ExerciseSet> sets) {
        if (sets.isEmpty()) return null;
        long newest = sets.get(0).getSessionDate();
        int newestCount = 0;
        while (newestCount < sets.size() && sets.get(newestCount).getSessionDate() == newest) newestCount++;
        ExerciseSet last = sets.get(newestCount - 1);
        if (!App.predictionSession) return last;

        // A session started less than four hours ago is the current one; the next set joins it.
        int done = System.currentTimeMillis() - newest < 4 * 3600000L ? newestCount : 0;
        if (done >= sets.size()) return last;
        long previous = sets.get(done).getSessionDate();
        ExerciseSet predicted = sets.get(done);
        for (int i = done; i < sets.size() && i <= 2 * done && sets.get(i).getSessionDate() == previous; i++) {
            predicted = sets.get(i);
        }
        return predicted;
    }

    private boolean onRowClicked(int position) {
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        Intent intent;
        if (item instanceof SetItem) {
            intent = new Intent(this, SetActivity.class);
            intent.putExtra("set_id", ((SetItem) item).getSetId());
        } else if (item instanceof SessionGroupItem) {
            intent = new Intent(this, SessionActivity.class);
            intent.putExtra("session_date", ((SessionGroupItem) item).getDate());
        } else return false;
        startActivity(intent);
        return true;
    }

    public void onAddSetClick(View view) {
        boolean cardio = exercise.getType() == Exercise.ExerciseType.Cardio;
        String[] fields = new String[3];
        for (int i = 0; i < 3; i++) fields[i] = cardio ? fieldEdits[i].getText().toString().trim() : null;
        String weight = cardio ? null : weightEdit.getText().toString().trim();
        String reps = cardio ? null : repsEdit.getText().toString().trim();
        // An empty weight is a bodyweight set; empty reps, or no cardio value at all, add nothing.
        if (!cardio && TextUtils.isEmpty(reps)) {
            repsEdit.setError(getString(R.string.train_reps_missing));
            return;
        }
        if (cardio && TextUtils.isEmpty(fields[0]) && TextUtils.isEmpty(fields[1]) && TextUtils.isEmpty(fields[2])) {
            fieldEdits[0].setError(getString(R.string.train_values_missing));
            return;
        }

        long setId = App.setStore.addSet(exercise, workoutId, weight, reps, noteEdit.getText().toString().trim(),
                fields[0], fields[1], fields[2]);
        // A built-in exercise is stored with its first set and gets its own id then.
        exerciseId = exercise.getId();
        getIntent().putExtra("exercise_id", exerciseId);
        noteEdit.setText("");
        AppUtils.hideKeyboard(this);

        // While HomeScreenHelper.enabled, addSet stores nothing and returns no set id.
        ExerciseSet set = HomeScreenHelper.enabled ? null : App.setStore.findSetById(setId);
        if (set != null && App.enableSounds && (set.getRecordType() == ExerciseSet.RecordType.Best1RM
                || set.getRecordType() == ExerciseSet.RecordType.BestRep)) {
            SoundPlayer.play(60);
        }
        if (App.autoTimer1) restartTimer(App.timer1);
        if (App.autoTimer2) restartTimer(App.timer2);
        App.stopwatch.refresh();
        predictPending = true;
        showSets();
    }

    private static void restartTimer(RestTimer timer) {
        if (timer.isRunning()) timer.stop();
        timer.reset();
        timer.start();
        timer.refresh();
    }

    /**
     * A tap starts the timer from its full duration, or cancels it while it runs.
     */
    public void onTimerClick(View view) {
        RestTimer timer = view == timerButtons[0] ? App.timer1 : view == timerButtons[1] ? App.timer2 : App.timer3;
        if (timer.isRunning()) {
            timer.stop();
            timer.reset();
            timer.refresh();
        } else restartTimer(timer);
    }
}
