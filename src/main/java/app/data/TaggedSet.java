package app.data;

/**
 * Pairs a set with a single flag; both are fixed at construction.
 */
public class TaggedSet {
    private ExerciseSet set;
    private boolean flagged;

    public TaggedSet(ExerciseSet set, boolean flagged) {
        this.set = set;
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public ExerciseSet getSet() {
        return set;
    }
}
