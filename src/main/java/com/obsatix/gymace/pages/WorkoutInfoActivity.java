/*
 * Builds a read-only summary of one workout from the app-wide stores. It looks the workout up by
 * the long "workout_id" extra and closes at once when none is found. Otherwise it fills the title
 * and note, a one-line count summary, and a text block with two lines per plan exercise. All of
 * this happens once in onCreate; nothing here refreshes the screen later.
 */
package com.obsatix.gymace.pages;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseDetails;
import app.data.Workout;
import app.util.AppUtils;
import app.util.LocaleActivity;

import java.util.ArrayList;

/**
 * Shows a workout ("workout_id"): its name, note, counts, and per exercise its plan label, body
 * parts, equipment and logged sets.
 */
public class WorkoutInfoActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as 0; whatever findWorkout returns for it, a null result ends the
        // screen before any view is filled.
        long workoutId = getIntent().getLongExtra("workout_id", 0);
        Workout workout = App.workoutStore.findWorkout(workoutId);
        if (workout == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(workout.getName());
        AppUtils.setTextOrHide((TextView) findViewById(R.id.textNote), workout.getNote());

        ArrayList<Exercise> exercises = App.exerciseStore.getPlanExercises(workoutId);
        // Must run before the loop below, which prints getPositionLabel for each exercise.
        App.workoutExerciseStore.assignLabels(exercises);
        // Each entry of this list is one session summary, so the list size is the session count.
        int sessions = App.setStore.getSetsForWorkout(workoutId).size();
        ((TextView) findViewById(R.id.textInfo)).setText(
                AppUtils.formatCountWithUnit(App.workoutStore.countExercises(workoutId), R.string.Exercise, R.string.Exercise2, R.string.Exercise10) + ", "
                + AppUtils.formatCountWithUnit(sessions, R.string.Session, R.string.Session2, R.string.Session10) + ", "
                + AppUtils.formatCountWithUnit(App.setStore.getWorkoutSetCount(), R.string.Set, R.string.Set2, R.string.Set10));

        StringBuilder text = new StringBuilder();
        for (Exercise exercise : exercises) {
            text.append(exercise.getPositionLabel()).append("  ").append(exercise.getName()).append('\n');
            String facts;
            // A positive static id selects the ExerciseData entry for body parts and equipment;
            // any other exercise shows only its category's display name.
            if (exercise.getStaticId() > 0) {
                ExerciseDetails details = (ExerciseDetails) ExerciseData.exercises.get(exercise.getStaticId());
                facts = details.getPrimaryName();
                // Secondary names are optional; without this check a null would be appended as the
                // text "null".
                if (details.getSecondaryNames() != null) facts += ", " + details.getSecondaryNames();
                facts += " · " + details.getEquipmentLabel();
            } else {
                facts = exercise.getCategory().getDisplayName();
            }
            // Each exercise ends with its set count and a blank line, which separates it from the
            // next exercise's label line.
            text.append("     ").append(facts).append(" · ")
                .append(AppUtils.formatCountWithUnit(App.setStore.countSetsForExercise(exercise), R.string.Set, R.string.Set2, R.string.Set10))
                .append("\n\n");
        }
        ((TextView) findViewById(R.id.textExercises)).setText(text.toString().trim());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen; nothing is saved or returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
