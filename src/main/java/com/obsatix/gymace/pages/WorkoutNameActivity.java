/*
 * Edits one Workout object, which is loaded by the "workout_id" extra or, when none is found,
 * created fresh with an empty form. Only the accept menu item saves: it checks the name, checks
 * the workout limit for a workout not yet stored, copies both trimmed fields into the object,
 * stores it and closes. The up arrow closes without saving.
 */
package com.obsatix.gymace.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Workout;
import app.exercises.HomeScreenHelper;
import app.util.LocaleActivity;

/**
 * Creates a workout (no extras) or renames one and edits its note ("workout_id"). Callers reload
 * on resume, so nothing is returned.
 */
public class WorkoutNameActivity extends LocaleActivity {

    private EditText nameEdit, noteEdit;
    /**
     * Either the stored workout being edited or a new one; its id tells the two apart when saving.
     */
    private Workout workout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_name);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameEdit = findViewById(R.id.editName);
        noteEdit = findViewById(R.id.editNote);

        workout = App.workoutStore.findWorkout(getIntent().getLongExtra("workout_id", 0));
        if (workout == null) {
            workout = new Workout();
            getSupportActionBar().setTitle(R.string.NewWorkout);
        } else {
            getSupportActionBar().setTitle(workout.getName());
            nameEdit.setText(workout.getName());
            noteEdit.setText(workout.getNote());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_ok:
                // The name is trimmed first, so a name of only spaces counts as empty and shows
                // the error instead of being saved.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    nameEdit.setError(getString(R.string.screens_enter_name));
                    return true;
                }
                // An id of 0 or less is taken as not yet stored, so only creating a workout is
                // checked against the limit; when the limit is reached the screen stays open and
                // nothing is saved.
                if (workout.getId() <= 0 && HomeScreenHelper.workoutLimitReached(this)) return true;
                workout.setName(name);
                // The note is trimmed too, but an empty note is allowed.
                workout.setNote(noteEdit.getText().toString().trim());
                App.workoutStore.saveWorkout(workout);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
