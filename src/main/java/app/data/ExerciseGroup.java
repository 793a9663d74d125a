/*
 * Holds one run of sets of a single exercise as built by DaySummary.groupByExercise: the exercise,
 * how many sets the run had, and its best set, which is null when no set qualified.
 */
package app.data;

public class ExerciseGroup {
    private Exercise exercise;
    private int setCount;
    private ExerciseSet bestSet;

    public ExerciseGroup(Exercise exercise, int setCount, ExerciseSet bestSet) {
        this.exercise = exercise;
        this.setCount = setCount;
        this.bestSet = bestSet;
    }

    public ExerciseSet getBestSet() {
        return bestSet;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public int getSetCount() {
        return setCount;
    }
}
