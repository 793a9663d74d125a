package com.obsatix.gymace.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.Workout;
import app.data.WorkoutExercise.SetType;
import app.util.LocaleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one exercise ("exercise_id", negative for a built-in not stored yet) at the end of a
 * picked workout, among those that do not hold it yet. Returns RESULT_OK with the exercise's
 * stored "exercise_id".
 */
public class AddToWorkoutActivity extends LocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_workout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Exercise exercise = App.exerciseStore.findExercise(getIntent().getLongExtra("exercise_id", 0));
        if (exercise == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(R.string.AddToWorkout);
        getSupportActionBar().setSubtitle(exercise.getName());

        final List workouts = App.workoutStore.getWorkoutsExcluding(exercise.getId());
        List<String> names = new ArrayList<>();
        for (Object workout : workouts) names.add(((Workout) workout).getName());
        ListView listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.textNoItems));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long workoutId = ((Workout) workouts.get(position)).getId();
                App.workoutExerciseStore.add(exercise, workoutId, App.workoutExerciseStore.getExerciseIds(workoutId).size(), SetType.Regular, null);
                setResult(RESULT_OK, new Intent().putExtra("exercise_id", exercise.getId()));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
