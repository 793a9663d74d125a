/*
 * Models one link between a workout and an exercise, holding its position, plan type and note, and
 * builds the ContentValues for a WorkoutsExercises row. SetType maps each plan type to the integer
 * code stored in the Type column and back. A newly created link defaults to Regular.
 */
package app.data;

import android.content.ContentValues;

public class WorkoutExercise {

    private SetType type;
    private long exerciseId;
    private long workoutId;
    private int order;
    private String note;

    /**
     * Starts as Regular so that toContentValues has a type to write before one is set.
     */
    public WorkoutExercise() {
        setType(SetType.Regular);
    }

    public WorkoutExercise(long workoutId, long exerciseId, int order, SetType type, String note) {
        setWorkoutId(workoutId);
        setExerciseId(exerciseId);
        setOrder(order);
        setType(type);
        setNote(note);
    }

    public final ContentValues toContentValues() {
        ContentValues value = new ContentValues();
        value.put("WorkoutId", this.workoutId);
        value.put("ExerciseId", this.exerciseId);
        value.put("\"Order\"", this.order);
        // Stores the type's integer code, so type must not be null here.
        value.put("Type", this.type.getValue());
        value.put("Note", this.note);
        return value;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public String getNote() {
        return note;
    }

    public SetType getType() {
        return type;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(SetType type) {
        this.type = type;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * The integers are the codes saved in the Type column; changing them would change the meaning
     * of rows already stored.
     */
    public enum SetType {
        Regular(0), Alternative(1), SupersetStart(2), Superset(3), Optional(4);

        private final int value;

        SetType(int value) {
            this.value = value;
        }

        /**
         * Scans all constants for a matching code and returns null for an unknown one, for example
         * 7.
         */
        public static SetType fromValue(int value) {
            for (SetType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
