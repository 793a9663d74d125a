/*
 * Serves the exercise list that screens work with: rows of the Exercises table, merged with
 * unsaved entries for each catalogue exercise that has no row and is not hidden. The list stays
 * cached until invalidateCache, which saveExercise and confirmDelete call. When workoutId is set,
 * each cached exercise is marked as in or out of that workout, and toggleWorkoutMembership writes
 * that mark back. The public body-part and equipment filter lists narrow results when a caller
 * asks for filtering.
 */
package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.data.Exercise.ExerciseType;
import app.data.WorkoutExercise.SetType;
import app.util.AppUtils;
import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExerciseRepository {
	
	private static final String[] COLUMNS = {"Id", "StaticId", "Name", "Note", "CategoryId", "Type", "Cardio1Name", "Cardio2Name", "Cardio3Name"};
	
	private SQLiteDatabase database;
	/**
	 * 0 means no workout is being edited, and then in-workout marks are not computed.
	 */
	long workoutId;
	/**
	 * Null until getExercises loads it. Callers that ask without filtering receive this same list.
	 */
	List cache;
	
	public List bodyPartFilters = new ArrayList();
	public List equipmentFilters = new ArrayList();
	public boolean needsRefresh;
	
	public ExerciseRepository(SQLiteDatabase database) {
		this.database = database;
		workoutId = 0;
		cache = null;
	}
	
	private Exercise readExercise(Cursor cursor) {
		Exercise exercise = new Exercise();
		exercise.setId(cursor.getLong(0));
		exercise.setStaticId(cursor.getInt(1));
		exercise.setName(cursor.getString(2));
		exercise.setNote(cursor.getString(3));
		exercise.setCategoryId(cursor.getLong(4));
		exercise.setType(ExerciseType.fromCode(cursor.getInt(5)));
		exercise.setCardio1Name(cursor.getString(6));
		exercise.setCardio2Name(cursor.getString(7));
		exercise.setCardio3Name(cursor.getString(8));
		return exercise;
	}

	/**
	 * The body-part and equipment filters must both match. An empty filter list lets everything
	 * through. Exercises with staticId 0 fail any non-empty filter.
	 */
	private List applyFilters(List exercises) {
		List filteredExercises = new ArrayList();
		boolean hasBodyPartFilter = !bodyPartFilters.isEmpty();
		boolean hasEquipmentFilter = !equipmentFilters.isEmpty();
		for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
			Exercise exercise = (Exercise) iterator.next();
			if ((!hasBodyPartFilter || matchesBodyPartFilter(exercise.getStaticId())) && 
					(!hasEquipmentFilter || matchesEquipmentFilter(exercise.getStaticId()))) {
				filteredExercises.add(exercise);
			}
		}
		return filteredExercises;
	}

	/**
	 * column and value are pasted into the SQL text as they are.
	 */
	public boolean existsInDb(String column, String value) {
		Cursor cursor = database.rawQuery("SELECT 1 FROM Exercises WHERE "+column+"="+value, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/**
	 * Uses each catalogue entry's selected flag as a scratch mark: all marks are cleared, then
	 * hidden entries and entries already in the list are marked. Every unmarked entry is then
	 * appended as a new unsaved exercise with id -staticId. With catalogue ids 1, 2 and 3, id 2
	 * hidden and a row for 1, only 3 is added, as id -3. Nothing is added when App.customOnly is
	 * set.
	 */
	public void addUnusedStaticIds(List exercises) {
		if (!App.customOnly) {
			for (int i = 0; i < ExerciseData.exercises.size(); ++i) {
				ExerciseData.exercises.valueAt(i).setSelected(false);
			}
			List hiddenExercises = App.hiddenExerciseStore.getHiddenExercises();
			for (Iterator iterator = hiddenExercises.iterator(); iterator.hasNext();) {
				HiddenExercise hiddenExercise = (HiddenExercise) iterator.next();
				ExerciseData.exercises.get((int) hiddenExercise.getExerciseId()).setSelected(true);
			}
			for (Iterator iterator = exercises.iterator(); iterator.hasNext();) {
				Exercise exercise = (Exercise) iterator.next();
				if (exercise.getStaticId() > 0) {
					ExerciseData.exercises.get(exercise.getStaticId()).setSelected(true);
				}
			}
			for (int j = 0; j < ExerciseData.exercises.size(); ++j) {
				if (!ExerciseData.exercises.valueAt(j).isSelected()) {
					Exercise exercise = new Exercise();
					exercise.setStaticId(ExerciseData.exercises.keyAt(j));
					exercises.add(exercise);
				}
			}
		}
	}

	/**
	 * Does nothing when the id is not in the list. The message mentions the set count only when
	 * sets exist, and the runnable runs only after the user confirms.
	 */
	public void confirmDelete(final long exerciseId, Activity activity, final Runnable runnable) {
		final Exercise exercise = findExercise(exerciseId);
		if(exercise != null) {
			int count = App.setStore.countSetsForExercise(exercise);
			String message = "";
			if (count > 0) {
				message += MessageFormat.format(App.getContext().getString(R.string.DeleteExerciseMessage), 
						AppUtils.formatCountWithUnit(count, R.string.Set, R.string.Set2, R.string.Set10)) + "\n";
			}
			message += App.getContext().getString(R.string.AreYouSure);
			new AlertDialog.Builder(activity)
				.setTitle(R.string.DeleteExerciseTitle)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int staticId;
							// A positive id is a stored row, deleted together with its sets and
							// workout links; a negative id is an unsaved catalogue entry whose
							// static id is its negation.
							if (exerciseId > 0) {
								staticId = exercise.getStaticId();
								database.delete("Sets", "ExerciseId=" + String.valueOf(exerciseId), null);
								database.delete("WorkoutsExercises", "ExerciseId=" + String.valueOf(exerciseId), null);
								database.delete("Exercises", "Id=" + String.valueOf(exerciseId), null);
							} else {
								staticId = (int) -exerciseId;
							}
							// Hiding the static id keeps addUnusedStaticIds from adding the
							// deleted exercise back. This is skipped when another row still uses
							// that static id or it is already hidden.
							if (staticId > 0 && !existsInDb("StaticId", String.valueOf(staticId)) && !App.hiddenExerciseStore.isExerciseHidden(staticId)) {
								ContentValues values = new ContentValues();
								values.put("Id", staticId);
								database.insert("HiddenExercises", null, values);
							}
							invalidateCache();
							runnable.run();
						}
					})
				.setNegativeButton(android.R.string.cancel, null)
				.setCancelable(true)
				.show();
		}
	}
	
	public void invalidateCache() {
		cache = null;
	}	
	
	/**
	 * The filtered result is a new list, while the unfiltered result is the cache itself.
	 */
	public List getExercises(boolean filter) {
		if (cache == null) {
			cache = new ArrayList();
			Cursor cursor = database.query("Exercises", COLUMNS, null, null, null, null, null);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				Exercise exercise = readExercise(cursor);
				cache.add(exercise);
			}
			cursor.close();
			if (workoutId != 0) {
				List inWorkout = App.workoutExerciseStore.getExerciseIds(workoutId);
				for (Iterator iterator = cache.iterator(); iterator.hasNext();) {
					Exercise exercise = (Exercise) iterator.next();
					exercise.setInWorkout(inWorkout.contains(exercise.getId()));
				}
			}
			addUnusedStaticIds(cache);
		}
		if (filter) return applyFilters(cache);
		else return cache;
	}
	
	public Exercise findExercise(long exerciseId) {
		List exercises = getExercises(false);
		for (int i = 0; i < exercises.size(); ++i) {
			Exercise exercise = (Exercise) exercises.get(i);
			if (exercise.getId() == exerciseId) return exercise;
		}
		return null;
	}
	
	/**
	 * Unlike findExercise, this never triggers a load; it returns null when nothing is cached.
	 */
	public Exercise findCachedExercise(long exerciseId) {
		if (cache != null) {
			for (Iterator iterator = cache.iterator(); iterator.hasNext();) {
			Exercise exercise = (Exercise) iterator.next();
				if (exercise.getId() == exerciseId) return exercise;
			}
		}
		return null;
	}
	
	/**
	 * Follows the plan's order from the workout-exercise store, skips ids no longer in the list,
	 * and writes plan note and type onto the shared cached objects.
	 */
	public ArrayList getPlanExercises(long planId) {
		ArrayList exercises = new ArrayList();
		List planExercises = App.workoutExerciseStore.getByWorkout(planId);
		for (Iterator iterator = planExercises.iterator(); iterator.hasNext();) {
			WorkoutExercise item = (WorkoutExercise) iterator.next();
			Exercise exercise = findExercise(item.getExerciseId());
			if (exercise != null) {
				exercise.setPlanNote(item.getNote());
				exercise.setPlanType(item.getType());
				exercises.add(exercise);
			}
		}
		return exercises;
	}
	
	/**
	 * With any filter on and a singular title such as Squat, this gives Squat followed by the
	 * FilterEnabled text in square brackets. With no filters, it gives the plural title, or the
	 * singular one when the plural is empty.
	 */
	public String buildFilterTitle(String pluralTitle, String singularTitle) {
		if (!bodyPartFilters.isEmpty() || !equipmentFilters.isEmpty()) {
			String text = TextUtils.isEmpty(singularTitle) ? "" : singularTitle + " ";
			String filterTitle = App.getContext().getString(R.string.FilterEnabled);
			return text + "[" + filterTitle + "]";
		} else {
			return TextUtils.isEmpty(pluralTitle) ? singularTitle : pluralTitle;
		}
	}
	
	/**
	 * Reads the table directly, bypassing the cache and leaving out unsaved catalogue entries.
	 */
	public List getStaticExercises() {
		List exercises = new ArrayList();
		Cursor cursor = database.query("Exercises", COLUMNS, null, null, null, null, null);
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Exercise exercise = readExercise(cursor);
			if (exercise.getStaticId() != 0) exercises.add(exercise);
		}
		cursor.close();
		return exercises;
	}
	
	/**
	 * Unlike getStaticExercises, this works on the filtered cached list, so unsaved catalogue
	 * entries are included.
	 */
	public List getFilteredStaticExercises() {
		List exercises = new ArrayList();
		List allExercises = getExercises(true);
		for (int i = 0; i < allExercises.size(); ++i) {
			Exercise exercise = (Exercise) allExercises.get(i);
			if (exercise.getStaticId() != 0) exercises.add(exercise);
		}
		return exercises;
	}
	
	/**
	 * Builds a fresh unsaved exercise for every catalogue entry, so each id is the negated static
	 * id.
	 */
	public List getAllStaticExercises(boolean filter) {
		List exercises = new ArrayList();
		for (int i = 0; i < ExerciseData.exercises.size(); ++i) {
			Exercise exercise = new Exercise();
			exercise.setStaticId(ExerciseData.exercises.keyAt(i));
			exercises.add(exercise);
		}
		if (filter) return applyFilters(exercises);
		else return exercises;
	}
	
	/**
	 * True when any non-null body part of the catalogue entry is in the filter list.
	 */
	public boolean matchesBodyPartFilter(int staticId) {
		if (staticId == 0) return false;
		ExerciseDetails details = ExerciseData.exercises.get(staticId);
		return (details.getPrimaryBodyPart() != null && bodyPartFilters.contains(details.getPrimaryBodyPart())) || 
			(details.getSecondaryBodyPart() != null && bodyPartFilters.contains(details.getSecondaryBodyPart())) || 
			(details.getTertiaryBodyPart() != null && bodyPartFilters.contains(details.getTertiaryBodyPart()));
	}
	
	public boolean matchesEquipmentFilter(int staticId) {
		if (staticId == 0) return false;
		ExerciseDetails details = ExerciseData.exercises.get(staticId);
		return (details.getPrimaryEquipment() != null && equipmentFilters.contains(details.getPrimaryEquipment())) || 
			(details.getSecondaryEquipment() != null && equipmentFilters.contains(details.getSecondaryEquipment()));
	}
	
	/**
	 * Saving a built-in exercise removes its static id from HiddenExercises, so it is not hidden
	 * and listed at the same time.
	 */
	public long saveExercise(Exercise exercise) {
		int staticId = exercise.getStaticId();
		if (staticId > 0) {
			database.delete("HiddenExercises", "Id="+String.valueOf(staticId), null);
		}
		Category category = exercise.getCategory();
		long categoryId = category.getId();
		// A negative category id is negated and compared with the catalogue primary id, which is 0
		// for custom exercises. If they differ, the category is saved under its display name and
		// the exercise takes the new id. If they match, as with -4 against primary 4, nothing is
		// saved and the category id stays as it was.
		if (categoryId < 0) {
			long primaryId = 0;
			if (staticId > 0) {
				ExerciseDetails exerciseDetails = ExerciseData.exercises.get(staticId);
				primaryId = exerciseDetails.getPrimaryId();
			}
			if (-categoryId != primaryId) {
				category.setName(category.getDisplayName());
				categoryId = App.categoryStore.saveCategory(category);
				exercise.setCategoryId(categoryId);
			}
		}
		long exerciseId = exercise.getId();
		// Ids of 0 or below, including the negated ids of unsaved catalogue entries, are inserted
		// as new rows.
		if(exerciseId <= 0) {
			exerciseId = database.insert("Exercises", null, exercise.toContentValues());
			exercise.setId(exerciseId);
		} else {
			database.update("Exercises", exercise.toContentValues(), "Id=" + exerciseId, null);
		}
		
		invalidateCache();
		return exerciseId;
	}
	
	/**
	 * Brings the stored workout in line with the exercise's isInWorkout mark. A newly added
	 * exercise goes at the end, at an index equal to the current count.
	 */
	public void toggleWorkoutMembership(Exercise exercise) {
		List inWorkout = App.workoutExerciseStore.getExerciseIds(workoutId);
		int index = inWorkout.size();
		long exerciseId = exercise.getId();
		if (exercise.isInWorkout()) {
			if (!inWorkout.contains(exerciseId)) {
				App.workoutExerciseStore.add(exercise, workoutId, index, SetType.Regular, null);
			}
		} else {
			if (inWorkout.contains(exerciseId)) {
				App.workoutExerciseStore.remove(exerciseId, workoutId);
			}
		}
	}
	
	/**
	 * Refreshes marks only on an already loaded cache; setting 0 leaves the earlier marks as they
	 * were.
	 */
	public void setWorkoutId(long workoutId) {
		this.workoutId = workoutId;
		if (cache != null) {
			if (workoutId != 0) {
				List inWorkout = App.workoutExerciseStore.getExerciseIds(workoutId);
				for (Iterator iterator = cache.iterator(); iterator.hasNext();) {
					Exercise exercise = (Exercise) iterator.next();
					exercise.setInWorkout(inWorkout.contains(exercise.getId()));
				}
			}
		}
	}
}
