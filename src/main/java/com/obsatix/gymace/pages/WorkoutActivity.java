/*
 * Shows the exercises of one workout plan, whose id comes from the "workout_id" extra, and has an
 * edit mode for reordering, removing and retyping them. onResume reloads the workout and its
 * exercise list from the App stores, builds a new adapter over that list and then calls
 * setEditMode. When edit mode is off, setEditMode writes labels and order back to the store. The
 * exercises list is shared state: the drag-sort listeners change it through the adapter, and
 * leaving edit mode by OK, up or back saves it with assignLabels and then updateExercises. Edit
 * mode survives recreation through the saved instance state and is switched on after a successful
 * exercise selection.
 */
package com.obsatix.gymace.pages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.mobeta.android.dslv.DragSortListView;

import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.Workout;
import app.data.WorkoutExercise.SetType;

import app.util.LocaleActivity;
import app.util.AppUtils;

import java.util.ArrayList;

public class WorkoutActivity extends LocaleActivity {

	/**
	 * Plan being shown. It stays 0 without the extra, and onResume finishes the activity when
	 * findWorkout returns null for it.
	 */
	private long workoutId;
	/**
	 * Backing list of the adapter. onResume replaces it each time and rebuilds the adapter at the
	 * same moment, so both always refer to one list.
	 */
	ArrayList<Exercise> exercises;
	/**
	 * Scroll position saved in onPause and restored in onResume, so the rebuilt list reopens where
	 * the user left it.
	 */
	private int savedFirstVisiblePosition = 0;
	private int savedListOffset = 0;
	private TextView infoText, noteText;
	private DragSortListView exerciseListView;
	private ExerciseListAdapter exerciseAdapter;
	private LinearLayout noItemsLayout, toolbarLayout;
	private ImageButton infoButton, graphButton, startButton;
	/**
	 * Drag-sort controller that starts drags from each row's dragHandle view and handles removal.
	 * Dragging and removal are enabled only while editMode is true.
	 */
	private com.mobeta.android.dslv.DragSortController floatViewManager;
	private boolean editMode = false;
	/**
	 * Bundle key under which onSaveInstanceState stores editMode.
	 */
	private final String savedEditModeKey = "SAVED_INSTANCE_STATE_SETTINGS_ENABLED";
	
	/**
	 * Hides the toolbar while editing or when the plan is empty. Otherwise the start button shows
	 * when the last session is older than the limit, or when the latest set has no workout or
	 * belongs to this one. It is hidden when a recent set belongs to another workout or no set
	 * exists.
	 */
	private void updateToolbarVisibility() {
		if (editMode || exercises.isEmpty()) {
			toolbarLayout.setVisibility(View.GONE);
		} else {
			toolbarLayout.setVisibility(View.VISIBLE);
			// A session older than four hours is not resumed
			boolean oldSession = (System.currentTimeMillis() - App.setStore.maxColumn("SessionDate") > 3600000*4);
			if (oldSession) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				ExerciseSet lastSet = App.setStore.getLatestSet();
				if (lastSet != null) {
					if (lastSet.getWorkout() == null || lastSet.getWorkout().getId() == workoutId) {
						startButton.setVisibility(View.VISIBLE);
					} else {
						startButton.setVisibility(View.GONE);
					}
				} else {
					startButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Pushes editMode to the controller, the list, the menu, the header text and every row.
	 * onResume also calls it with the current value just to refresh all of these.
	 */
	private void setEditMode(boolean value) {
		editMode = value;
		floatViewManager.setRemoveEnabled(editMode);
		exerciseListView.setDragEnabled(editMode);
		invalidateOptionsMenu();
		if (!editMode) {
			// Labels are assigned on the list before updateExercises writes it for this workout.
			// The count is read from the store afterwards, so it matches what was just written.
			App.workoutExerciseStore.assignLabels(exercises);
			App.workoutExerciseStore.updateExercises(workoutId, exercises);
			infoText.setText(AppUtils.formatCountWithUnit(App.workoutStore.countExercises(workoutId), R.string.Exercise, R.string.Exercise2, R.string.Exercise10));
		} else {
			infoText.setText(R.string.Edit);
		}
		// Rebinds every row, so rows switch between index labels and drag handles with parameter
		// buttons.
		exerciseAdapter.notifyDataSetChanged();
		updateToolbarVisibility();
	}
	
    @Override
    public void onBackPressed() {
    	// Back while editing saves the list the same way leaving edit mode does, but editMode is
    	// left unchanged because the activity is closing.
    	if (editMode) {
    		App.workoutExerciseStore.assignLabels(exercises);
    		App.workoutExerciseStore.updateExercises(workoutId, exercises);
    	}
        super.onBackPressed();
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        // The menu info id is the row id, and ExerciseListAdapter.getItemId makes that the
        // exercise id.
        AdapterView.AdapterContextMenuInfo contextItemInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()) {
        case R.string.RemoveFromWorkout:
            App.workoutExerciseStore.remove(contextItemInfo.id, workoutId);
			// onResume is called directly to reload the list, header and buttons from the store
			// after the removal.
			onResume();
            return true;

        case R.string.Delete:
        	// confirmDelete receives a Runnable that reloads the screen through onResume once it
        	// runs.
        	App.exerciseStore.confirmDelete(contextItemInfo.id, this, new Runnable() {
				@Override
				public void run() {
        	        onResume();
				}
        	});
        	return true;
		case R.string.Edit:
			Intent exerciseIntent = new Intent(this, ExerciseActivity.class);
			exerciseIntent.putExtra("exercise_id", contextItemInfo.id);
			// Request code 10 is not matched in onActivityResult, so the list is refreshed only by
			// onResume on return.
			startActivityForResult(exerciseIntent, 10);	
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
        	// editMode is restored before the controller and list are set up, because their drag
        	// and remove flags are read from it at the end of onCreate.
        	editMode = savedInstanceState.getBoolean(savedEditModeKey);
        }        
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_workout);
    	Toolbar toolbar = findViewById(R.id.toolbar);
    	toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);     
        infoText = findViewById(R.id.textInfo);
        noteText = findViewById(R.id.textNote);
        exerciseListView = findViewById(R.id.listView);
        noItemsLayout = findViewById(R.id.layoutNoItems);
        toolbarLayout = findViewById(R.id.layoutToolbar);
        infoButton = findViewById(R.id.buttonInfo);
        graphButton = findViewById(R.id.buttonGraph);
        startButton = findViewById(R.id.buttonStart);

        if (getIntent().hasExtra("workout_id")) {
        	workoutId = getIntent().getExtras().getLong("workout_id", 0);
        }

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(exerciseListView);
        
        exerciseListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
            	// The adapter is backed by the exercises list, so remove/insert reorder that list
            	// directly. This is what updateExercises later persists.
            	if (from != to) {
	            	Exercise item = exerciseAdapter.getItem(from);
	            	exerciseAdapter.remove(item);
	            	exerciseAdapter.insert(item, to);
            	}
            }
        });
                
        // Removal changes only the in-memory list. The store changes only when the list is saved
        // on leaving edit mode.
        exerciseListView.setRemoveListener(new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
            	exerciseAdapter.remove(exerciseAdapter.getItem(which));
            }
        });
        
        // `id` comes from getItemId, so it is the exercise id. Outside edit mode a tap opens
        // training for that exercise; in edit mode it opens that exercise's plan settings.
        exerciseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if (!editMode) {
					intent = new Intent(WorkoutActivity.this, TrainingActivity.class);
				} else {
					// Saves the current dragged order without new labels before leaving this
					// screen.
					App.workoutExerciseStore.updateExercises(workoutId, exercises);
					intent =  new Intent(WorkoutActivity.this, WorkoutExerciseActivity.class);
				}
				intent.putExtra("exercise_id", id);
				intent.putExtra("workout_id", workoutId);
				startActivity(intent);
			}
        });
        
        floatViewManager = new com.mobeta.android.dslv.DragSortController(exerciseListView);
        floatViewManager.setDragHandleId(R.id.dragHandle);
        floatViewManager.setRemoveEnabled(editMode);
        
        exerciseListView.setFloatViewManager(floatViewManager);
        // The controller must receive the list's touch events to start drags from the handle.
        exerciseListView.setOnTouchListener(floatViewManager);
        exerciseListView.setDragEnabled(editMode);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	// String resource ids double as item ids, so onContextItemSelected can switch on the same
    	// constants.
    	menu.add(0, R.string.Edit, 0, R.string.Edit);	
        menu.add(0, R.string.RemoveFromWorkout, 0, R.string.RemoveFromWorkout);
        menu.add(0, R.string.Delete, 0, R.string.Delete);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // invalidateOptionsMenu in setEditMode runs this again. In edit mode only the OK item is
        // visible.
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        MenuItem exercises = menu.findItem(R.id.action_exercises);
        MenuItem settings = menu.findItem(R.id.action_settings);
        MenuItem edit = menu.findItem(R.id.action_edit); 
    	MenuItem ok = menu.findItem(R.id.action_ok);
        exercises.setVisible(!editMode);
        settings.setVisible(!editMode);
        edit.setVisible(!editMode);
        ok.setVisible(editMode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
	        case android.R.id.home:
	    		// Up while editing saves the list just as back does.
	    		if (editMode) {
	    			App.workoutExerciseStore.assignLabels(exercises);	    			
	    			App.workoutExerciseStore.updateExercises(workoutId, exercises);
	    		}	    	
	            finish();
	            return true;
	        
	        case R.id.action_ok:
	        	setEditMode(false);
	        	return true;

	        case R.id.action_exercises:
	        	onSelectExercisesClick(null);
	        	return true;

	        case R.id.action_settings:
	        	// The settings item is what enters edit mode.
	        	setEditMode(true);
	        	return true;
	
			case R.id.action_edit:
				Intent intent = new Intent(this, WorkoutNameActivity.class);
				intent.putExtra("workout_id", workoutId);
				startActivity(intent);
				return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A successful return from exercise selection (request 100) only sets the flag. onResume
		// runs after this callback and applies it through setEditMode.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			editMode = true;
		}
	}

    @Override
    protected void onPause() {
		super.onPause();
        // Skipped before a workout or list exists, since there is no scroll state to keep then.
        if (workoutId != 0  && exercises != null) {
			savedFirstVisiblePosition = exerciseListView.getFirstVisiblePosition();
			View v = exerciseListView.getChildAt(0);
			// Offset of the first visible row from the list's padded top. A row with top -22 and
			// padding 8 gives -30, which setSelectionFromTop restores later.
			savedListOffset = (v == null) ? 0 : v.getTop() - exerciseListView.getPaddingTop();
		}
    }

	@Override
	public void onResume() {
		super.onResume();
        Workout workout = App.workoutStore.findWorkout(workoutId);        
        if (workout != null) {
        	getSupportActionBar().setTitle(workout.getName());
            if (TextUtils.isEmpty(workout.getNote())) {
                noteText.setVisibility(View.GONE);
            } else {
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(workout.getNote());
            }
    		exercises = App.exerciseStore.getPlanExercises(workoutId);
    		if (!editMode) {
        		// Labels are assigned here only outside edit mode, because rows show no labels
        		// while editing.
        		App.workoutExerciseStore.assignLabels(exercises);
        		infoText.setText(AppUtils.formatCountWithUnit(workout.getExerciseCount(), R.string.Exercise, R.string.Exercise2, R.string.Exercise10));
    		}
    		exerciseAdapter = new ExerciseListAdapter();
    		exerciseListView.setAdapter(exerciseAdapter);
    		if (exercises.isEmpty()) {
    			noItemsLayout.setVisibility(View.VISIBLE);
    		} else {
    			noItemsLayout.setVisibility(View.GONE);
    			// Clamps the restore when the list shrank. For example, a saved position of 12
    			// with only 5 rows falls back to the top.
    			if (exerciseListView.getCount() > savedFirstVisiblePosition) {
    		        exerciseListView.setSelectionFromTop(savedFirstVisiblePosition, savedListOffset);
    			} else {
    				exerciseListView.setSelectionFromTop(0, 0);
    			}
    		}
    		// The graph button is enabled only when this workout has recorded sets.
    		AppUtils.setButtonEnabled(graphButton, App.setStore.hasSetsInWorkout(workoutId));
    		// Runs last because it uses the new adapter and list. When not editing, it also saves
    		// labels and order.
    		setEditMode(editMode);
        } else {
        	finish();
        }
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps editMode across recreation such as rotation. onCreate reads it back.
        outState.putBoolean(savedEditModeKey, editMode);
        super.onSaveInstanceState(outState);
    }
    
    public void onSelectExercisesClick(View view) {
		Intent intent = new Intent(this, ExercisesSelectActivity.class);
		intent.putExtra("workout_id", workoutId);
		// Request code 100 is the one onActivityResult turns into edit mode.
		startActivityForResult(intent, 100);
    }
    
	/**
	 * Starts training at the plan's first exercise, unless the resume rule used by
	 * updateToolbarVisibility applies. For example, a set logged one hour ago in this workout
	 * resumes that set's exercise, while one logged five hours ago starts from the first exercise.
	 */
	public void onStartWorkoutClick(View view) {	
		if (!exercises.isEmpty()) {	
			Intent intent = new Intent(this, TrainingActivity.class);
			intent.putExtra("workout_id", workoutId);
			boolean oldSession = (System.currentTimeMillis() - App.setStore.maxColumn("SessionDate") > 3600000*4);
			Exercise newExercise = exercises.get(0);
			if (!oldSession) {
				ExerciseSet lastSet = App.setStore.getLatestSet();
				if (lastSet != null) {
					if (lastSet.getWorkout() == null || lastSet.getWorkout().getId() == workoutId) {
						newExercise = lastSet.getExercise();
					}
				}
			}
			intent.putExtra("exercise_id", newExercise.getId());
			startActivity(intent);
		}
	}

	public void onWorkoutGraphClick(View view) {
		// Checks the same store query that enables the graph button before opening the graph.
		if (App.setStore.hasSetsInWorkout(workoutId)) {
	        Intent intent = new Intent(this, GraphActivity.class);
			intent.putExtra("workout_id", workoutId);
	        startActivity(intent);
		}
	}
	
	public void onWorkoutInfoClick(View view) {
		if (!exercises.isEmpty()) {
	        Intent intent = new Intent(this, WorkoutInfoActivity.class);
			intent.putExtra("workout_id", workoutId);
	        startActivity(intent);
		}
	}
	
	/**
	 * ArrayAdapter over the activity's exercises list itself, so the drag listeners' remove and
	 * insert calls change that list in place.
	 */
	private class ExerciseListAdapter extends ArrayAdapter<Exercise> {

		public ExerciseListAdapter() {
			// Passing textName lets super.getView inflate the row layout and fill that view from
			// toString. getView then overwrites it with getName.
			super(WorkoutActivity.this, R.layout.item_exercises_in_workout, R.id.textName, exercises);
		}
		
		/**
		 * The params button's tag holds the exercise id as a boxed Long, which the cast unboxes.
		 * The current order is saved before the settings screen opens.
		 */
		final View.OnClickListener exerciseClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				App.workoutExerciseStore.updateExercises(workoutId, exercises);
				Intent intent =  new Intent(WorkoutActivity.this, WorkoutExerciseActivity.class);
				intent.putExtra("workout_id", workoutId);
				intent.putExtra("exercise_id", (long)v.getTag());
				startActivity(intent);
			}
		};
		
		final View.OnClickListener infoClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// The info button's tag holds the row position, not the id. The exercise is
				// fetched from the adapter, and info opens only for a nonzero static id.
				int position = (Integer)v.getTag();	
				Exercise item = getItem(position);
				if (item.getStaticId() != 0) {
					Intent intent =  new Intent(WorkoutActivity.this, ExerciseInfoActivity.class);
					intent.putExtra("static_id", item.getStaticId());
					startActivity(intent);
				}
			}
		};
		
		@Override
		public long getItemId(int position) {
	        // Returns the exercise id as the row id, so click and context-menu handlers receive
	        // exercise ids.
	        return getItem(position).getId();
	    }
		
		class ViewHolder {
			TextView indexText;
			TextView nameText;
			TextView noteText;
			TextView workoutNoteText;
			TextView categoryText;
			ImageButton paramsButton;
			ImageButton infoButton;
			ImageView indexImage;
			ImageView dragHandleImage;
		}		
		
		/**
		 * Rows are recycled, so each plan-type branch sets the visibility of both index views, and
		 * each edit-mode branch sets every button's visibility. Otherwise a reused row could keep
		 * a previous row's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = super.getView(position, convertView, parent);
				holder.indexText = convertView.findViewById(R.id.textIndex);
				holder.nameText = convertView.findViewById(R.id.textName);
				holder.noteText = convertView.findViewById(R.id.textNote);
				holder.workoutNoteText = convertView.findViewById(R.id.textWorkoutNote);
				holder.categoryText = convertView.findViewById(R.id.textCategory);
				holder.paramsButton = convertView.findViewById(R.id.buttonParams);
				holder.infoButton= convertView.findViewById(R.id.buttonInfo);
				holder.indexImage = convertView.findViewById(R.id.imageIndex);
				holder.dragHandleImage = convertView.findViewById(R.id.dragHandle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			final Exercise item = getItem(position);
			holder.nameText.setText(item.getName());
			holder.categoryText.setText(item.getCategory().getDisplayName());
			holder.noteText.setText(item.getNote());

			if (!TextUtils.isEmpty(item.getPlanNote())) {
				holder.workoutNoteText.setText(item.getPlanNote());
				holder.workoutNoteText.setVisibility(View.VISIBLE);
			} else {
				holder.workoutNoteText.setVisibility(View.GONE);
			}
			// Recently used exercises get the accent color for their name.
			if (item.wasRecentlyUsed()) {
				holder.nameText.setTextColor(convertView.getResources().getColor(R.color.color_accent));
			} else {
				holder.nameText.setTextColor(convertView.getResources().getColor(android.R.color.secondary_text_dark));
			}			
			
			// The plan note is red for both superset types, silver for optional and yellow
			// otherwise.
			if (item.getPlanType() == SetType.SupersetStart || item.getPlanType() == SetType.Superset){
				holder.workoutNoteText.setTextColor(convertView.getResources().getColor(android.R.color.holo_red_dark));
			} else if (item.getPlanType() == SetType.Optional){
				holder.workoutNoteText.setTextColor(convertView.getResources().getColor(R.color.silver));
			} else {
				holder.workoutNoteText.setTextColor(convertView.getResources().getColor(R.color.yellow));
			}

			// The index label and the link background appear only outside edit mode. In
			// edit mode the text is cleared and the plain background is used.
			if (item.getPlanType() == SetType.Regular){
				holder.indexText.setVisibility(View.VISIBLE);
				holder.indexImage.setVisibility(View.GONE);
				if (!editMode) {
					holder.indexText.setText(item.getIndexLabel());
					if (item.hasAlternative()) {
						holder.indexText.setBackgroundResource(R.drawable.workout_exercise_regular_link);
					} else {
						holder.indexText.setBackgroundResource(R.drawable.workout_exercise_regular);
					}
				} else {
					holder.indexText.setText(null);
					holder.indexText.setBackgroundResource(R.drawable.workout_exercise_regular);
				}
				
			} else if (item.getPlanType() == SetType.Alternative){
				holder.indexText.setVisibility(View.GONE);
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(R.drawable.workout_exercise_alternative);
				
			} else if (item.getPlanType() == SetType.SupersetStart){
				holder.indexText.setVisibility(View.VISIBLE);
				holder.indexImage.setVisibility(View.GONE);
				if (!editMode) {
					holder.indexText.setText(item.getIndexLabel());
					holder.indexText.setBackgroundResource(R.drawable.workout_exercise_supersetstart_link);
				} else {
					holder.indexText.setText(null);
					holder.indexText.setBackgroundResource(R.drawable.workout_exercise_supersetstart);
				}
				
			} else if (item.getPlanType() == SetType.Superset){
				holder.indexText.setVisibility(View.GONE);
				holder.indexImage.setVisibility(View.VISIBLE);
				holder.indexImage.setImageResource(R.drawable.workout_exercise_superset);
				
			} else {
				holder.indexText.setVisibility(View.VISIBLE);
				holder.indexImage.setVisibility(View.GONE);
				if (!editMode) {
					holder.indexText.setText(item.getIndexLabel());
				} else {
					holder.indexText.setText(null);
				}
				holder.indexText.setBackgroundResource(R.drawable.workout_exercise_optional);
			}

			// In edit mode the params button carries the exercise id for exerciseClickListener,
			// and the drag handle the controller listens to becomes visible.
			if (editMode) {
				holder.paramsButton.setVisibility(View.VISIBLE);
				holder.paramsButton.setTag(item.getId());
				holder.paramsButton.setOnClickListener(exerciseClickListener);
				holder.infoButton.setVisibility(View.GONE);
				holder.dragHandleImage.setVisibility(View.VISIBLE);
			} else {
				holder.paramsButton.setVisibility(View.GONE);
				// The info button appears only for exercises with a positive static id, and its
				// tag is set to the current position on each bind.
				if (item.getStaticId() > 0) {
					holder.infoButton.setVisibility(View.VISIBLE);
					holder.infoButton.setTag(position);
					holder.infoButton.setOnClickListener(infoClickListener);
				} else {
					holder.infoButton.setVisibility(View.GONE);
				}
				holder.dragHandleImage.setVisibility(View.GONE);
			}
		return convertView;
		}
	}
}
