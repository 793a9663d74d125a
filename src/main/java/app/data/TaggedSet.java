package app.data;

/**
 * Pairs a personal-best set with whether it is the 1RM best rather than the rep best; both are
 * fixed at construction.
 */
public class TaggedSet {
    private ExerciseSet set;
    private boolean best1Rm;

    public TaggedSet(ExerciseSet set, boolean best1Rm) {
        this.set = set;
        this.best1Rm = best1Rm;
    }

    public boolean isBest1Rm() {
        return best1Rm;
    }

    public ExerciseSet getSet() {
        return set;
    }
}
