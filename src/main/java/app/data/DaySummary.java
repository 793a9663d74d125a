/*
 * Summarizes one training session from its list of sets. The constructor scans the sets once for
 * the earliest and latest set time, the distinct workouts and exercises with their comma-joined
 * names, and the set count. Reps, volume and record count are computed lazily by computeTotals,
 * with -1 meaning not yet computed; resolveSets swaps the set list and puts that marker back. The
 * getters turn these values into display text, groupByExercise folds consecutive sets of one
 * exercise into ExerciseGroup entries with a best set, and describe builds a plain-text listing of
 * the whole session.
 */
package app.data;

import android.text.TextUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Duration;
import app.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DaySummary {
    private String dateText;
    /**
     * Raw list of ExerciseSet objects in the caller's order; every loop in this class casts its
     * items to ExerciseSet, and resolveSets replaces it.
     */
    private ArrayList sets;
    private long startTime;
    private long endTime;
    private long dateMillis;
    private int exerciseCount;
    private int setCount;
    private int recordCount;
    /**
     * totalReps, totalVolume and recordCount are -1 until computeTotals runs, which sets all three
     * together.
     */
    private float totalReps;
    private float totalVolume;
    private String workoutNames;
    private String exerciseNames;
    private ArrayList workouts;
    private ArrayList exercises;

    /**
     * sets must be non-empty, because the session date comes from the first set.
     */
    public DaySummary(ArrayList sets) {
        this.sets = sets;
        dateMillis = ((ExerciseSet)sets.get(0)).getSessionDate();
        dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dateMillis);
        // Starting at the opposite extremes lets the first set's date replace both in the loop;
        // with a single set, start and end end up equal.
        startTime = Long.MAX_VALUE;
        endTime = Long.MIN_VALUE;
        workoutNames = "";
        exerciseNames = "";
        workouts = new ArrayList();
        exercises = new ArrayList();
        setCount = 0;
        exerciseCount = 0;
        totalReps = -1;
        totalVolume = -1;
        recordCount = -1;

        for (Object x : sets) {
            ExerciseSet set = (ExerciseSet)x;
            if (set.getDate() < startTime) {
                startTime = set.getDate();
            }
            if (set.getDate() > endTime) {
                endTime = set.getDate();
            }
            // A set whose workout or exercise lookup returns null still counts toward setCount but
            // adds no name.
            if (set.getWorkout() != null) {
                addWorkout(set.getWorkout());
            }
            if (set.getExercise() != null) {
                addExercise(set.getExercise());
            }
            setCount++;
        }
    }
    private void addWorkout(Workout workout) {
        boolean found = false;
        for (Object x : workouts) {
            Workout w = (Workout)x;
            // Matching by id keeps one entry per workout even when different sets hold different
            // Workout objects for it.
            if (workout.getId() == w.getId()) {
                found = true;
                break;
            }
        }
        if (!found) {
            workouts.add(workout);
            // Names are joined in first-seen order with ", " between them, so sets for workouts A,
            // B, A give "A, B".
            if (!workoutNames.isEmpty()) {
                workoutNames += ", ";
            }
            workoutNames += workout.getName();
        }
    }
    /**
     * Works like addWorkout. exerciseCount counts distinct exercises, while setCount counts
     * every set.
     */
    private void addExercise(Exercise exercise) {
        boolean found = false;
        for (Object x : exercises) {
            Exercise e = (Exercise)x;
            if (exercise.getId() == e.getId()) {
                found = true;
                break;
            }
        }
        if (!found) {
            exercises.add(exercise);
            if (!exerciseNames.isEmpty()) {
                exerciseNames += ", ";
            }
            exerciseCount++;
            exerciseNames += exercise.getName();
        }
    }

    // Short day name, like "Fri"
    public String getDayName() {
        // Pattern "E" gives the locale's short weekday name for the session date.
        DateFormat formatter = new SimpleDateFormat("E");
        return formatter.format(dateMillis);
    }

    public String getDateText() {
        return dateText;
    }

    // Full day name followed by the time range and its duration
    public String getHeader() {
        // When start and end print the same, only one time is shown and there is no duration.
        String timeText1 = DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime);
        String timeText2 = DateFormat.getTimeInstance(DateFormat.SHORT).format(endTime);
        String header;
        if (!timeText1.equals(timeText2)) {
            header = timeText1 + " - " + timeText2 + formatDuration(true);
        } else {
            header = timeText1;
        }
        // "EEEE" gives the full weekday name, which is put before the time part with a comma.
        DateFormat formatter = new SimpleDateFormat("EEEE");
        header = formatter.format(dateMillis) + ", " + header;
        return header;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getSetCount() {
        return setCount;
    }

    public ArrayList getWorkouts() {
        return workouts;        
    }

    public String getExerciseLabel() {
        // formatCountWithUnit picks among the three string resources according to the count.
        return AppUtils.formatCountWithUnit(exerciseCount, R.string.Exercise, R.string.Exercise2, R.string.Exercise10);
    }

    public String getSetLabel() {
        return AppUtils.formatCountWithUnit(setCount, R.string.Set, R.string.Set2, R.string.Set10);
    }

    public Duration getTimeRange() {
        // Span from the earliest to the latest set time, so a session with one set, or with all
        // sets at the same moment, gives zero.
        return new Duration(startTime, endTime);
    }

    public String formatDuration(boolean parens) {
        Duration duration = getTimeRange();
        // Spans under one minute return an empty string, so callers that append it add nothing.
        if (duration.getMillis() >= 60000) {
            // Prints hours and minutes with at least two digits each and zeros kept, so 1 h 5 min
            // prints as 01:05 and 45 min as 00:45.
            PeriodFormatter formatter = new PeriodFormatterBuilder()
                    .printZeroAlways()
                    .minimumPrintedDigits(2)
                    .appendHours()
                    .appendSeparator(":")
                    .appendMinutes()
                    .toFormatter();

            if (parens) {
                // The leading space lets callers append the result straight after a time.
                return " (" + formatter.print(duration.toPeriod()) + ")";
            }
            return formatter.print(duration.toPeriod());
        } else {
            return "";
        }
    }

    public String getTimeText() {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime) + formatDuration(true);
    }

    public long getDateMillis() {
        return dateMillis;
    }

    // Combines reps and workload, like "10 Reps / Workload 200"
    public String getWorkloadText() {
        // totalVolume stands for all three totals here, since computeTotals assigns them together.
        if (totalVolume == -1) {
            computeTotals();
        }
        String workloadText = null;
        // The reps part is added only for a positive total; with zero reps and zero volume the
        // result is null.
        if (totalReps > 0) {
            workloadText = AppUtils.formatCountWithUnit(Math.round(totalReps), R.string.Rep, R.string.Rep2, R.string.Rep10);
        }
        if (totalVolume > 0) {
            // Volume is rounded to a whole number, so 1234.6 shows as 1235.
            workloadText += " / " + App.getContext().getString(R.string.Workload) + " " + String.valueOf(Math.round(totalVolume));
        }
        return workloadText;
    }

    public float getTotalReps() {
        if (totalVolume == -1) {
            computeTotals();
        }
        return totalReps;
    }

    public float getTotalVolume() {
        if (totalVolume == -1) {
            computeTotals();
        }
        return totalVolume;
    }

    public String getWorkoutNames() {
        // Falls back to the exercise count label when no set had a workout.
        if (TextUtils.isEmpty(workoutNames)) {
            return getExerciseLabel();
        } else {
            return workoutNames;
        }
    }

    public String getRecordLabel() {
        if (recordCount == -1) {
            computeTotals();
        }
        // A session without records gives null rather than a zero-count label.
        if (recordCount > 0) {
            return AppUtils.formatCountWithUnit(recordCount, R.string.Record, R.string.Record2, R.string.Record10);
        }
        return null;
    }

    public int getRecordCount() {
        if (recordCount == -1) {
            computeTotals();
        }
        return recordCount;
    }

    /**
     * Each set adds its reps to totalReps and reps times weight to totalVolume; weights under 1
     * (empty, zero, negative or unparsed) count as 1, so bodyweight sets still add volume.
     * Example: 10 reps at 20 plus 8 reps with no weight gives reps 18 and volume 200 + 8 = 208. A
     * set counts as a record when its record type is anything but None.
     */
    private void computeTotals() {
        totalReps = 0;
        totalVolume = 0;
        recordCount = 0;
        for (Object x : sets) {
            ExerciseSet set = (ExerciseSet)x;
            totalReps += set.getRepsValue();
            float weight = set.getWeightValue();
            if (weight < 1.0f) {
                weight = 1.0f;
            }
            totalVolume += set.getRepsValue() * weight;
            if (set.getRecordType() != ExerciseSet.RecordType.None) {
                recordCount++;
            }
        }
    }
    /**
     * Walks the sets in list order and starts a new group whenever the exercise id changes, so
     * only consecutive runs merge: sets for A, A, B, A give three groups. The best set of a group
     * is the one with the highest estimated 1RM; sets without one compete only on reps, and the
     * reps leader is used only when no set in the group has a 1RM. An empty list yields no groups.
     */
    public ArrayList groupByExercise() {
        ArrayList groups = new ArrayList();
        Exercise lastExercise = null;
        ExerciseSet bestSet = null, bestSetReps = null;
        int setCount = 0;
        float bestReps = 0, reps = 0;
        float best1RM = 0, thisRM = 0;
        ExerciseSet set;
        for (int i = 0; i < sets.size(); i++) {
            set = (ExerciseSet)sets.get(i);
            if (i == 0) {
                lastExercise = set.getExercise();
            }
            // Same exercise as the previous set: count it and update either the 1RM leader or, for
            // a set without a 1RM, the reps leader.
            if (set.getExercise().getId() == lastExercise.getId()) {
                setCount++;
                if (set.hasEstimated1RM()) {
                    thisRM = set.getEstimated1RM();
                    // Comparisons are strict, so on a tie the earlier set stays best.
                    if (thisRM > best1RM) {
                        bestSet = set;
                        best1RM = thisRM;
                    }
                } else {
                    reps = set.getRepsValue();
                    if (reps > bestReps) {
                        bestSetReps = set;
                        bestReps = reps;
                    }
                }
            } else {
                // Exercise changed: close the previous group with its best set, then seed the new
                // group with the current set.
                if (bestSet == null) {
                    bestSet = bestSetReps;
                }
                groups.add(new ExerciseGroup(lastExercise, setCount, bestSet));
                // Starts at 1 because the current set already belongs to the new group.
                setCount = 1;
                bestSet = null;
                bestSetReps = null;
                reps = 0;
                best1RM = 0;
                bestReps = 0;

                lastExercise = set.getExercise();
                if (set.hasEstimated1RM()) {
                    bestSet = set;
                    thisRM = set.getEstimated1RM();
                    best1RM = thisRM;
                } else {
                    bestSetReps = set;
                    reps = set.getRepsValue();
                    bestReps = reps;
                }
            }
        }
        // Emits the last group, which the loop never closes.
        if (lastExercise != null) {
            if (bestSet == null) {
                bestSet = bestSetReps;
            }
            groups.add(new ExerciseGroup(lastExercise, setCount, bestSet));

        }
        return groups;
    }

    /**
     * Swaps the sets for the exercise-history instances of the given workout (0 for all
     * workouts), which carry record marks. Resetting the totals makes the next getter recompute
     * them all from these sets.
     */
    public void resolveSets(long workoutId) {
        sets = App.setStore.resolveSessionSets(sets, workoutId);
        totalReps = -1;
        totalVolume = -1;
        recordCount = -1;
    }
    public String getSessionNote() {
        // The note is found by the session date taken from the first set.
        SessionNote note = App.sessionNoteStore.findBySessionDate(dateMillis);
        if (note != null) {
            return note.getNote();
        }
        return null;
    }
    public boolean isRecent() {
        // True only while the session date lies in the past and less than 4 hours back (4 * 3600 *
        // 1000 = 14,400,000 ms); a future session date gives false.
        return (System.currentTimeMillis() > dateMillis && System.currentTimeMillis() - dateMillis < 4 * 3600 * 1000);
    }

    /**
     * Detailed mode adds a header with date, workout names, time range and session note, labels
     * each set with its number, time and note, and ends with a footer; otherwise each set is a
     * bullet line under its exercise name.
     */
    public String describe(boolean detailed) {
        String desc = "";
        if (detailed) {
            desc = dateText + "  " + workoutNames + "\n" + getHeader() + "\n";
            String sessionNote = getSessionNote();
            if (sessionNote != null) {
                desc += "\n" + sessionNote + "\n";
            }
        }
        Exercise lastExercise = null;
        for (Object x : sets) {
            ExerciseSet set = (ExerciseSet)x;
            // Exercises are compared by reference, so a heading is written whenever the set's
            // Exercise object differs from the previous set's.
            if (set.getExercise() != lastExercise) {
                lastExercise = set.getExercise();
                if (detailed && desc != "") {
                    desc += "\n";
                }
                desc += lastExercise.getName() + "\n";
            }
            // Without a note each set line just ends with a newline.
            String noteText = "\n";
            if (detailed && !TextUtils.isEmpty(set.getNote())) {
                noteText = "  " + set.getNote() + "\n";
            }
            if (detailed) {
                desc += "(" + set.getSetNumber() + ")  " + DateFormat.getTimeInstance(DateFormat.SHORT).format(set.getDate()) + "  ";
            } else {
                desc += "\u2022 ";
            }

            desc += set.describe() + noteText;
        }
        if (detailed) {
            desc += "\n" + App.getContext().getString(R.string.CreatedWithGymACE) + "\n" + "http://workout-app.example" + "\n";
        }
        return desc;
    }
}
