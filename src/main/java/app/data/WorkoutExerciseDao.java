/*
 * Reads and writes the WorkoutsExercises rows that link exercises to workouts, and computes plan
 * labels and completion for a workout's ordered exercise list. Every query selects the same five
 * columns, so readRow can read them by position. Adding, removing or reordering rows calls
 * clearWorkoutCache on the app's workout store for the affected workout. remove also deletes the
 * exercise itself when it reports that it can be deleted. assignLabels and getCompletionPercent
 * work on in-memory Exercise lists and do not touch the database.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.WorkoutExercise.SetType;

import com.obsatix.gymace.App;

import java.util.ArrayList;
import java.util.List;

public class WorkoutExerciseDao {

    /**
     * Order matters: readRow reads these columns by index 0 to 4.
     */
    private static final String[] COLUMNS = {"WorkoutId", "ExerciseId", "\"Order\"", "Type", "Note"};
    private SQLiteDatabase db;

    public WorkoutExerciseDao(SQLiteDatabase db) {
        this.db = db;
    }

    private boolean containsExerciseId(long id, List<Exercise> exercises) {
        for (Exercise exercise : exercises) {
            if (exercise.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private WorkoutExercise readRow(Cursor cursor) {
        WorkoutExercise workoutExercise = new WorkoutExercise();
        workoutExercise.setWorkoutId(cursor.getLong(0));
        workoutExercise.setExerciseId(cursor.getLong(1));
        workoutExercise.setOrder(cursor.getInt(2));
        // A NULL Type is read as Regular; any other value goes through SetType.fromValue.
        workoutExercise.setType(!cursor.isNull(3) ? SetType.fromValue(cursor.getInt(3)) : SetType.Regular);
        workoutExercise.setNote(cursor.getString(4));
        return workoutExercise;
    }

    private void updateTypeAndOrder(long exerciseId, long workoutId, SetType type, int order) {
        ContentValues value = new ContentValues();
        value.put("Type", type.getValue());
        value.put("\"Order\"", order);
        db.update("WorkoutsExercises", value, "WorkoutId=" + workoutId + " AND ExerciseId=" + exerciseId, null);
    }

    /**
     * Adds an exercise to a workout, inserting the exercise first if it has no id yet.
     *
     * @return whether the exercise was newly inserted
     */
    public boolean add(Exercise exercise, long workoutId, int order, SetType type, String note) {
        // A negative id means the exercise is not yet in the Exercises table.
        long id = exercise.getId();
        boolean isNew = false;
        if (id < 0) {
            // Inserts the exercise first, so the link row below can use the id the database
            // returns.
            id = db.insert("Exercises", null, exercise.toContentValues());
            exercise.setId(id);
            // The display name comes from the built-in exercise data, looked up by the exercise's
            // static id.
            exercise.setName(ExerciseData.exercises.get(exercise.getStaticId()).getName());
            isNew = true;
        }
        WorkoutExercise workoutExercise = new WorkoutExercise(workoutId, id, order, type, note);
        db.insert("WorkoutsExercises", null, workoutExercise.toContentValues());
        // Clears the workout's cached data so later reads pick up the new link.
        App.workoutStore.clearWorkoutCache(workoutId);
        return isNew;
    }

    /**
     * Retrieves workouts where a particular exercise is used
     */
    public List<Long> getWorkoutIdsByExercise(long exerciseId) {
        List<Long> workoutIds = new ArrayList<>();
        // One id is returned for each matching row, so a workout that links the exercise more than
        // once appears more than once.
        Cursor cursor = db.query("WorkoutsExercises", COLUMNS, "ExerciseId=" + exerciseId, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            workoutIds.add(readRow(cursor).getWorkoutId());
            cursor.moveToNext();
        }
        cursor.close();
        return workoutIds;
    }

    /**
     * Retrieves a workout exercise data by workout and exercise ids
     */
    public WorkoutExercise find(long workoutId, long exerciseId) {
        // Only the first matching row is read; null is returned when there is none.
        Cursor cursor = db.query("WorkoutsExercises", COLUMNS, "WorkoutId=" + workoutId + " and ExerciseId=" + exerciseId, null, null, null, null);
        cursor.moveToFirst();
        WorkoutExercise workoutExercise = null;
        if (!cursor.isAfterLast()) {
            workoutExercise = readRow(cursor);
        }
        cursor.close();
        return workoutExercise;
    }

    /**
     * Retrieves ids of exercises linked to a workout
     */
    public List<Long> getExerciseIds(long workoutId) {
        List<Long> exerciseIds = new ArrayList<>();
        for (WorkoutExercise row : getByWorkout(workoutId)) {
            exerciseIds.add(row.getExerciseId());
        }
        return exerciseIds;
    }

    /**
     * Retrieves the exercise rows of a workout, sorted by their order
     */
    public List<WorkoutExercise> getByWorkout(long workoutId) {
        List<WorkoutExercise> exercises = new ArrayList<>();
        // Rows come back sorted by the quoted Order column, which updateExercises rewrites as 0,
        // 1, 2 and so on.
        Cursor cursor = db.query("WorkoutsExercises", COLUMNS, "WorkoutId=" + workoutId, null, null, null, "\"Order\"");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            exercises.add(readRow(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return exercises;
    }

    /**
     * Calculates completion percent for a workout
     */
    public int getCompletionPercent(List<Exercise> exercises) {
        // Regular, Superset and SupersetStart exercises each count once toward the total. An
        // Alternative only fills in for the Regular exercise just before it when that one was not
        // recently used. Optional exercises are not counted at all.
        float total = 0;
        float filled = 0;
        boolean skip = false;
        for (int i = 0; i < exercises.size(); i++) {
            Exercise exercise = exercises.get(i);
            switch (exercise.getPlanType()) {
                case Regular:
                    total++;
                    // skip records that the last Regular was not done, so a following used
                    // Alternative can count in its place.
                    if (exercise.wasRecentlyUsed()) {
                        filled++;
                        skip = false;
                    } else {
                        skip = true;
                    }
                    break;
                case Alternative:
                    // Trace: Regular (not used), Alternative (used), Regular (used) gives total 2
                    // and filled 2, so the result is 100.
                    if (skip && exercise.wasRecentlyUsed()) {
                        filled++;
                        skip = false;
                    }
                    break;
                case Superset:
                case SupersetStart:
                    total++;
                    if (exercise.wasRecentlyUsed()) {
                        filled++;
                    }
                    break;
            }
        }
        // With no counted exercises this is 0/0, a NaN float, and Math.round returns 0 for it.
        return Math.round((filled * 100) / total);
    }

    /**
     * Corrects plan types from their neighbours and assigns position labels:
     * numbers with letters for regular, superset and alternative exercises,
     * capital letters for optional ones.
     *
     * @return the number of numbered positions
     */
    public int assignLabels(List<Exercise> exercises) {
        // Corrects plan types against their neighbours in a single forward pass, then labels each
        // exercise. Trace: Regular, Alternative, Superset, Superset, Optional gives "1a", "1b",
        // "2a" (the first Superset becomes SupersetStart), "2b", "A", and the method returns 2.
        char[] capitals = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        char[] letters = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        int mainIndex = 0;
        int letterIndex = 0;
        int optionalIndex = 0;
        // Starting from Optional means a leading Superset becomes SupersetStart and a leading
        // Alternative becomes Regular.
        SetType previousType = SetType.Optional;
        for (int i = 0; i < exercises.size(); i++) {
            Exercise exercise = exercises.get(i);

            // A superset not preceded by a superset or superset start becomes a superset start
            if (exercise.getPlanType() == SetType.Superset && previousType != SetType.Superset) {
                if (previousType != SetType.SupersetStart) {
                    exercise.setPlanType(SetType.SupersetStart);
                }
            }
            // An alternative not preceded by an alternative or regular exercise becomes regular
            else if (exercise.getPlanType() == SetType.Alternative && previousType != SetType.Alternative) {
                if (previousType != SetType.Regular) {
                    exercise.setPlanType(SetType.Regular);
                }
            }
            // If current exercise has starting note type but it's not followed by superset
            if (exercise.getPlanType() == SetType.SupersetStart) {
                if (i == exercises.size() - 1 || exercises.get(i + 1).getPlanType() != SetType.Superset) {
                    // Make it regular instead
                    exercise.setPlanType(SetType.Regular);
                }
            }
            // A regular exercise followed by an alternative exercise has an alternative
            if (exercise.getPlanType() == SetType.Regular) {
                // Only the next item is checked, so the result depends on that item's stored plan
                // type before it is corrected in its own turn.
                exercise.setHasAlternative(i < exercises.size() - 1 && exercises.get(i + 1).getPlanType() == SetType.Alternative);
            } else {
                exercise.setHasAlternative(false);
            }
            previousType = exercise.getPlanType();
            switch (exercise.getPlanType()) {
                case Regular:
                    mainIndex++;
                    letterIndex = 0;
                    exercise.setIndexLabel(String.valueOf(mainIndex));
                    // A Regular exercise with an alternative takes the "a" label, for example
                    // "1a", so its alternative becomes "1b".
                    exercise.setPositionLabel(exercise.hasAlternative() ? String.valueOf(mainIndex) + letters[letterIndex] : String.valueOf(mainIndex));
                    break;
                case Alternative:
                case Superset:
                    exercise.setIndexLabel(null);
                    // The letter stops advancing at "z", so the 26th and later grouped exercises
                    // after a number all get "z".
                    if (letterIndex < letters.length - 1) letterIndex++;
                    exercise.setPositionLabel(String.valueOf(mainIndex) + letters[letterIndex]);
                    break;
                case SupersetStart:
                    mainIndex++;
                    letterIndex = 0;
                    exercise.setIndexLabel(String.valueOf(mainIndex));
                    exercise.setPositionLabel(String.valueOf(mainIndex) + letters[letterIndex]);
                    break;
                case Optional:
                    exercise.setIndexLabel(Character.toString(capitals[optionalIndex]));
                    exercise.setPositionLabel(Character.toString(capitals[optionalIndex]));
                    // Optional labels run from A to Z, and every optional exercise after the 26th
                    // also gets Z.
                    if (optionalIndex < capitals.length - 1) optionalIndex++;
                    break;
            }
        }
        // Only Regular and SupersetStart exercises raise this count.
        return mainIndex;
    }

    public boolean isExerciseUsed(long exerciseId) {
        // Any matching row makes the count positive; the rows' content is not read.
        String sql = "SELECT 1 FROM WorkoutsExercises WHERE ExerciseId=" + exerciseId;
        Cursor cursor = db.rawQuery(sql, null);
        int length = cursor.getCount();
        cursor.close();
        return length > 0;
    }

    /**
     * Deletes workout exercise from db, and the exercise itself if it is deletable
     */
    public void remove(long exerciseId, long workoutId) {
        // The link row is deleted first; the exercise row is deleted only when the exercise store
        // finds the exercise and reports it deletable.
        db.delete("WorkoutsExercises", "WorkoutId=" + workoutId + " and ExerciseId=" + exerciseId, null);
        Exercise exercise = App.exerciseStore.findExercise(exerciseId);
        if (exercise != null) {
            exercise.setInWorkout(false);
            if (exercise.isDeletable()) {
                db.delete("Exercises", "Id=" + exerciseId, null);
                // After the exercise row is deleted, the exercise store's cache is cleared and its
                // needsRefresh flag is set.
                App.exerciseStore.invalidateCache();
                App.exerciseStore.needsRefresh = true;
            }
        }
        App.workoutStore.clearWorkoutCache(workoutId);
    }

    public void updateExercises(long workoutId, List<Exercise> exercises) {
        // The stored ids are read before the transaction begins. Every id missing from the new
        // list is removed, which can also delete the exercise itself.
        List<Long> ids = getExerciseIds(workoutId);
        db.beginTransaction();
        for (long id : ids) {
            if (!containsExerciseId(id, exercises)) {
                remove(id, workoutId);
            }
        }
        // Positions are rewritten from the list order starting at 0, together with each exercise's
        // current plan type.
        int index = 0;
        for (Exercise exercise : exercises) {
            updateTypeAndOrder(exercise.getId(), workoutId, exercise.getPlanType(), index);
            index++;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updateTypeAndNote(long exerciseId, long workoutId, SetType type, String note) {
        ContentValues value = new ContentValues();
        value.put("Type", type.getValue());
        value.put("Note", note);
        db.update("WorkoutsExercises", value, "WorkoutId=" + workoutId + " AND ExerciseId=" + exerciseId, null);
    }
}
