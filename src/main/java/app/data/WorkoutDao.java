/*
 * Data access for workouts. Workouts rows are cached in a list that loads on first use and is
 * cleared after any add, save or delete. A delete runs only after a confirmation dialog. It
 * removes the workout's exercise links, detaches its sets, deletes the workout row and deletes its
 * exercises that report themselves deletable. Exercise counts and filtered workout lists are
 * worked out from the link table and from the exercise-to-workout lookup in the workout-exercise
 * store.
 */
package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkoutDao {
  private static final String[] columns = {"Id", "Name", "Note", "\"Order\"", "CreateDate"};

  private SQLiteDatabase db;

  /**
   * Cached workout list; null means the next getWorkouts call queries again.
   */
  List workouts;

  public WorkoutDao(SQLiteDatabase db) {
    this.db = db;
  }

  private static Workout readWorkout(Cursor cursor) {
    Workout workout = new Workout();

    workout.setId(cursor.getLong(0));
    workout.setName(cursor.getString(1));
    workout.setNote(cursor.getString(2));
    workout.setOrder(cursor.getInt(3));
    workout.setCreateDate(cursor.getLong(4));

    return workout;
  }

  public long addWorkout(String name, String note) {
    Workout workout = new Workout(name, note);
    long id = db.insert("Workouts", null, workout.toContentValues());
    workout.setId(id);
    invalidateCache();
    return id;
  }

  public void confirmDeleteWorkout(final long workoutId, Activity context, final Runnable postDeleteTask) {
    // Goes through getWorkouts, so a missing cache is loaded first. An unknown id shows no dialog.
    final Workout workout = findWorkout(workoutId);

    if (workout == null) return;

    AlertDialog.Builder b = new AlertDialog.Builder(context);
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Taken before any row is deleted, so the workout's exercises are still known after their
        // links are gone.
        List exercisesToDelete = App.exerciseStore.getPlanExercises(workoutId);

        // remove list of exercises
        db.delete("WorkoutsExercises", "WorkoutId=" + workoutId, null);

        // Remove workout from sets
        ContentValues values = new ContentValues();
        // Sets keep their history but point to workout 0. The set cache is cleared only when at
        // least one set row changed.
        values.put("WorkoutId", 0);

        if (db.update("Sets", values, "WorkoutId=" + workoutId, null) > 0) {
          App.setStore.clearCache();
        }

        // delete workout
        db.delete("Workouts", "Id=" + workoutId, null);

        // delete the exercises that are removed together with the workout
        boolean deletedExercise = false;
        for (Iterator iterator = exercisesToDelete.iterator(); iterator.hasNext(); ) {
          Exercise exercise = (Exercise) iterator.next();
          // Only exercises left unused and unchanged (isDeletable) are removed; the rest stay.
          if (!exercise.isDeletable()) continue;

          if (db.delete("Exercises", "Id=" + exercise.getId(), null) > 0) {
            deletedExercise = true;
          }
        }

        // The workout list is always rebuilt after a delete. The exercise store is only rebuilt
        // when a row was actually removed.
        invalidateCache();

        // The exercise store is refreshed only when an exercise row was actually deleted.
        if (deletedExercise) {
          App.exerciseStore.invalidateCache();
          App.exerciseStore.needsRefresh = true;
        }

        postDeleteTask.run();
      }
    };

    b.setTitle(R.string.DeleteWorkoutTitle)
     .setMessage(R.string.AreYouSure)
     .setPositiveButton(android.R.string.ok, onClickListener)
     .setNegativeButton(android.R.string.cancel, null)
     .setCancelable(true)
     .show();
  }

  public void invalidateCache() {
    workouts = null;
  }

  /**
   * Resets the cached workout's date without loading the list. If the list is not loaded or the id
   * is absent, nothing happens.
   */
  public void clearWorkoutCache(long workoutId) {
    Workout workout = findCachedWorkout(workoutId);
    if (workout != null) workout.setDate(null);
  }

  public List getWorkouts() {
    if (workouts == null) {
      workouts = new ArrayList();
      Cursor cursor = db.query("Workouts", columns, null, null, null, null, null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        Workout workout = readWorkout(cursor);
        workouts.add(workout);
        cursor.moveToNext();
      }
      cursor.close();
    }

    return workouts;
  }

  public List getWorkoutsExcluding(long exerciseId) {
    List result = new ArrayList();
    // A workout is kept only when its id is missing from the exercise's workout ids, so the result
    // lists workouts that do not yet include the exercise.
    List exerciseWorkouts = App.workoutExerciseStore.getWorkoutIdsByExercise(exerciseId);

    for (Iterator iterator = getWorkouts().iterator(); iterator.hasNext(); ) {
      Workout workout = (Workout) iterator.next();

      if (!exerciseWorkouts.contains(workout.getId())) result.add(workout);
    }

    return result;
  }

  public int countExercises(long workoutId) {
    int result = 0;

    // Counts links whose type is Regular, SupersetStart or null, so links of other set types are
    // left out. For example, links of types Regular, SupersetStart and one other type give 2.
    String sql = "SELECT COUNT (*) FROM Exercises te, WorkoutsExercises tw WHERE tw.WorkoutId="
                 + workoutId
                 + " AND tw.ExerciseId= te.Id AND (tw.Type="
                 + WorkoutExercise.SetType.Regular.getValue()
                 + " OR tw.Type="
                 + WorkoutExercise.SetType.SupersetStart.getValue()
                 + " OR tw.Type IS NULL);";

    Cursor cursor = db.rawQuery(sql, null);

    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        result = cursor.getInt(0);
      }
    }

    cursor.close();
    return result;
  }

  public Workout findWorkout(long workoutId) {
    for (Iterator iterator = getWorkouts().iterator(); iterator.hasNext(); ) {
      Workout workout = (Workout) iterator.next();

      if (workout.getId() == workoutId) return workout;
    }

    return null;
  }

  /**
   * Unlike findWorkout, this never queries the database; it returns null while the cache is empty.
   */
  public Workout findCachedWorkout(long workoutId) {
    if (workouts != null) {
      for (Iterator iterator = workouts.iterator(); iterator.hasNext(); ) {
        Workout workout = (Workout) iterator.next();

        if (workout.getId() == workoutId) return workout;
      }
    }

    return null;
  }

  public long saveWorkout(Workout workout) {
    // The create date is replaced with the current time on every save, updates included.
    workout.setCreateDate(System.currentTimeMillis());
    long id = workout.getId();
    // A zero or negative id means the workout has no row yet, so it is inserted and takes the new
    // row id.
    if (id <= 0) {
      id = db.insert("Workouts", null, workout.toContentValues());
      workout.setId(id);
    } else {
      db.update("Workouts", workout.toContentValues(), "Id=" + id, null);
    }
    invalidateCache();
    return id;
  }
}
