/*
 * Hosts an ExercisesFragment in SELECT mode for the workout whose id arrives in the "workout_id"
 * extra, storing that id in App.exerciseStore before the fragment is created. Acting as the
 * fragment's ActionBarHost, it sets the info line from exerciseStore's filter title and ignores
 * count updates.
 */
package com.obsatix.gymace.pages;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.exercises.ExercisesFragment;
import app.exercises2.ExerciseList;

import app.ui.ActionBarHost;

import app.util.LocaleActivity;

public class ExercisesSelectActivity extends LocaleActivity implements ActionBarHost {

    private TextView infoText;
    private long workoutId;

    @Override
    public void setInfoText(String categoryName) {
        // categoryName is ignored. The text depends only on exerciseStore's filter state and the
        // SelectExercises label.
        this.infoText.setText(App.exerciseStore.buildFilterTitle(null, getText(R.string.SelectExercises).toString()));
    }

    @Override
    public void updateActionBar(int count) { }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_exercises_check);

        this.infoText = findViewById(R.id.textInfo);

        final Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(mToolbar);

        // Turn on the Navigation Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getText(R.string.Exercise2));

        // Requires the intent to carry extras. Without them the next line would call getLong on
        // null.
        Bundle extras = getIntent().getExtras();
        // A missing id defaults to 0. It is stored in exerciseStore before the fragment is added.
        this.workoutId = extras.getLong("workout_id", 0);
        App.exerciseStore.setWorkoutId(this.workoutId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ExercisesFragment fragment = ExercisesFragment.newModeInstance(ExerciseList.ExerciseAdapterMode.SELECT, 0);
        // Runs on every onCreate, including after recreation, and replaces whatever sits in the
        // container with a new instance.
        fragmentManager.beginTransaction().replace(R.id.container, fragment, "fragment_tag").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume, so any result set before this resume is overwritten. Only a result
        // set after the most recent resume reaches the caller.
        setResult(RESULT_CANCELED);
    }
}
