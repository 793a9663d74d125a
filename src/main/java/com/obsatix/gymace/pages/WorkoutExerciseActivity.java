/*
 * Edits how one exercise is used in one workout plan: its set type, picked from five radio buttons
 * of which one is kept checked, and a plan note. onCreate looks up the exercise, the workout and
 * their link in the App stores using the "exercise_id" and "workout_id" extras, then checks the
 * radio that matches the stored type. The menu items only close the screen. onPause writes the
 * checked type and the trimmed note back with updateTypeAndNote, so saving happens whenever the
 * activity pauses.
 */
package com.obsatix.gymace.pages;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.Workout;
import app.data.WorkoutExercise;
import app.data.WorkoutExercise.SetType;

import app.util.LocaleActivity;

public class WorkoutExerciseActivity extends LocaleActivity {

	/**
	 * Both default to 0 when the intent lacks the matching extra.
	 */
	private long workoutId, exerciseId;
	
	private TextView infoText;
	private EditText noteEdit;
	private RadioButton regularRadio, alternativeRadio, supersetStartRadio, supersetRadio, optionalRadio;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        setContentView(R.layout.activity_workout_exercise);
    	Toolbar toolbar = findViewById(R.id.toolbar);
    	toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        infoText = findViewById(R.id.textInfo);
        noteEdit = findViewById(R.id.editNote);
        regularRadio = findViewById(R.id.radioRegular);
        alternativeRadio = findViewById(R.id.radioAlternative);
        supersetStartRadio = findViewById(R.id.radioSupersetStart);
        supersetRadio = findViewById(R.id.radioSuperset);
        optionalRadio = findViewById(R.id.radioOptional);
        exerciseId = getIntent().getLongExtra("exercise_id", 0);
        workoutId = getIntent().getLongExtra("workout_id", 0);
        
        Exercise exercise = App.exerciseStore.findExercise(exerciseId);
        Workout workout = App.workoutStore.findWorkout(workoutId);
        
        // The screen is closed when either the exercise or the workout is not found.
        if (exercise != null && workout != null) {
        	getSupportActionBar().setTitle(exercise.getName());
        	infoText.setText(workout.getName());
        } else {
        	finish();
        }
        
        WorkoutExercise setup = App.workoutExerciseStore.find(workoutId, exerciseId);
        
        if (setup != null) {
        	noteEdit.setText(setup.getNote());
            // Each stored type maps to its radio handler, which is called with null because the
            // handlers ignore their View argument.
            switch (setup.getType()) {
	    		case Regular:			
	    			onRadioRegularClicked(null);
	    			break;
	   
	    		case Alternative:			
	    			onRadioAlternativeClicked(null);
	    			break;
	    			
	    		case SupersetStart:			
	    			onRadioSupersetStartClicked(null);
	    			break;
	    			
	    		case Superset:			
	    			onRadioSupersetClicked(null);
	    			break;
	    			
	    		case Optional:			
	    			onRadioOptionalClicked(null);
	    			break;
            }        	
        } else {
        	finish();
        }
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }
    
    /**
     * Up and OK both just finish. The actual save happens in onPause.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case android.R.id.home:         
	            finish();
	            return true;

	        case R.id.action_ok:
	            finish();
	            return true;
        }        
        return super.onOptionsItemSelected(item);
    }
	
    @Override
    protected void onPause() {
        super.onPause();

        // Regular is the default, used when the regular radio is checked or when none is. Checks
        // run in order and the first checked radio wins, though the handlers keep only one
        // checked.
        SetType type = SetType.Regular;
        
        if (alternativeRadio.isChecked()) {
        	type = SetType.Alternative;
        } else if (supersetStartRadio.isChecked()) {
        	type = SetType.SupersetStart;
        } else if (supersetRadio.isChecked()) {
        	type = SetType.Superset;
        } else if (optionalRadio.isChecked()) {
        	type = SetType.Optional;
        }
        
        // The note is trimmed before saving, so "  slow  " is stored as "slow".
        App.workoutExerciseStore.updateTypeAndNote(exerciseId, workoutId, type, noteEdit.getText().toString().trim());
    }
	
    /**
     * Each of the five handlers checks its own radio and clears the other four. They are public
     * and take a View so they can serve as click handlers.
     */
    public void onRadioAlternativeClicked(View v) {
    	regularRadio.setChecked(false);
    	alternativeRadio.setChecked(true);
    	supersetStartRadio.setChecked(false);
    	supersetRadio.setChecked(false);
    	optionalRadio.setChecked(false);
    }
    
    public void onRadioOptionalClicked(View v) {
    	regularRadio.setChecked(false);
    	alternativeRadio.setChecked(false);
    	supersetStartRadio.setChecked(false);
    	supersetRadio.setChecked(false);
    	optionalRadio.setChecked(true);
    }
    
    public void onRadioRegularClicked(View v) {
    	regularRadio.setChecked(true);
    	alternativeRadio.setChecked(false);
    	supersetStartRadio.setChecked(false);
    	supersetRadio.setChecked(false);
    	optionalRadio.setChecked(false);
    }
    
    public void onRadioSupersetClicked(View v) {
    	regularRadio.setChecked(false);
    	alternativeRadio.setChecked(false);
    	supersetStartRadio.setChecked(false);
    	supersetRadio.setChecked(true);
    	optionalRadio.setChecked(false);
    }
    
    public void onRadioSupersetStartClicked(View v) {
    	regularRadio.setChecked(false);
    	alternativeRadio.setChecked(false);
    	supersetStartRadio.setChecked(true);
    	supersetRadio.setChecked(false);
    	optionalRadio.setChecked(false);
    }
}
