/*
 * Models one logged set, holding its raw text columns and parsing them into numbers on demand.
 * Weight text is read as a number, as empty (bodyweight), or as a single letter with an optional
 * leading minus that maps to its alphabet position. getWeightValue and getRepsValue parse once and
 * cache, getEstimated1RM builds on both, and the setters clear the caches they feed. Exercise and
 * workout objects are looked up through App stores on first access, describe renders the set as
 * text, and toContentValues maps the raw fields to database columns.
 */
package app.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.util.AppUtils;

/**
 * weight holds the text of the Weight column, and cardio1 to cardio3 those of Cardio1 to Cardio3.
 * The boxed fields are lazy caches where null means not yet computed. Setters reset the caches
 * they affect.
 */
public class ExerciseSet {
    private long id;
    private long date;
    private long sessionDate;
    private long exerciseId;
    private long workoutId;
    private Boolean letterWeight;
    /**
     * Meaningful only after isLetterWeight has returned true.
     */
    private char weightUnitLetter;
    private String reps;
    private String weight;
    private String cardio1;
    private String cardio2;
    private String cardio3;
    private String note;
    private Exercise exercise;
    private Workout workout;
    private Boolean negative;
    /**
     * workload, workloadPercent, setNumber and trend are held only in memory; toContentValues does
     * not write them.
     */
    private float workload;
    private float workloadPercent;
    private int setNumber;
    /**
     * Filled as a side effect of getWeightValue: true for empty or numeric weight, false for a
     * letter weight or text that fails to parse.
     */
    private Boolean bodyweight = null;

    public static enum RecordType {
        None,
        Best1RM,
        BestRep,
        Award
    }
    private AppUtils.Trend trend;
    private RecordType recordType;
    private Float weightValue = null;
    private Float repsValue = null;
    private Float estimated1RM = null;
    /**
     * Only the record type is set; every other field keeps its default until a setter runs.
     */
    public ExerciseSet() {
        setRecordType(RecordType.None);
    }

    public ExerciseSet(long sessionDate, long date, long exerciseId, long workoutId, String weight, String reps, String note, String cardio1, String cardio2, String cardio3) {
        setSessionDate(sessionDate);
        setDate(date);
        setExerciseId(exerciseId);
        setWorkoutId(workoutId);
        setWeight(weight);
        setReps(reps);
        setNote(note);
        setCardio1(cardio1);
        setCardio2(cardio2);
        setCardio3(cardio3);
        setRecordType(RecordType.None);
    }

    private String localizeDecimal(String str) {
        if (str == null) {
            return str;
        }
        if (App.decimalSeparator != '.') {
            return str.replace('.', App.decimalSeparator);
        } else if (App.decimalSeparator != ',') {
            return str.replace(',', App.decimalSeparator);
        } else {
            return str;
        }
    }

    /**
     * A letter weight is exactly one letter, or a minus sign followed by one letter: "c" gives
     * letter C and "-b" gives B, while "cb" and "10" are not letter weights. The result is cached
     * until setWeight.
     */
    public boolean isLetterWeight() {
        if (letterWeight == null) {
            if (!TextUtils.isEmpty(weight)) {
                if (isNegative()) {
                    letterWeight = weight.length() == 2 && Character.isLetter(weight.charAt(1));
                    if (letterWeight) {
                        weightUnitLetter = Character.toUpperCase(weight.charAt(1));
                    }
                } else {
                    letterWeight = weight.length() == 1 && Character.isLetter(weight.charAt(0));
                    if (letterWeight) {
                        weightUnitLetter = Character.toUpperCase(weight.charAt(0));
                    }
                }
            } else {
                letterWeight = false;
            }
        }
        return letterWeight;
    }

    public boolean isNegative() {
        if (negative == null) {
            // Only the first character is checked, so "-5" and "-a" both count as negative.
            negative = !TextUtils.isEmpty(weight) && weight.charAt(0) == '-';
        }
        return negative;
    }

    public boolean isBodyweight() {
        if (bodyweight == null) {
            // bodyweight is filled in only by getWeightValue, so that call has to run first.
            getWeightValue();
        }
        return bodyweight;
    }
    public void setRecordType(RecordType type) {
        this.recordType = type;
    }

    public void setCardio1(String cardio1) {
        this.cardio1 = cardio1;
    }

    public void setCardio2(String cardio2) {
        this.cardio2 = cardio2;
    }

    public void setCardio3(String cardio3) {
        this.cardio3 = cardio3;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
        // always reinitialize the exercise model field on assigning an exercise ID, so there is no stale cached info
        this.exercise = null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReps(String reps) {
        this.reps = reps;
        // Reps feed both the parsed value and the 1RM estimate, so both caches are cleared.
        repsValue = null;
        estimated1RM = null;
    }

    public void setSessionDate(long sessionDate) {
        this.sessionDate = sessionDate;
    }

    public void setWorkload(float value) {
        workload = value;
    }

    public void setWorkloadPercent(float value) {
        workloadPercent = value;
    }

    public void setSetNumber(int value) {
        setNumber = value;
    }

    public void setWeight(String weight) {
        this.weight = weight;
        // Every weight-derived cache is cleared, including the 1RM estimate.
        weightValue = null;
        negative = null;
        letterWeight = null;
        bodyweight = null;
        estimated1RM = null;
    }

    public void setTrend(AppUtils.Trend trend) {
        this.trend = trend;
    }

    public void setWorkoutId(long workoutId) {
        // always reinitialize the workout model field on assigning an ID, so there is no stale cached info
        this.workoutId = workoutId;
        this.workout = null;
    }

    public RecordType getRecordType() {
        if (recordType == null) {
            return RecordType.None;
        }
        return recordType;
    }

    public String getCardio1() {
        return localizeDecimal(this.cardio1);
    }

    public String getCardio2() {
        return localizeDecimal(this.cardio2);
    }

    public String getCardio3() {
        return localizeDecimal(this.cardio3);
    }

    /**
     * Writes only the raw text fields, the dates and the two ids; the row id and the in-memory
     * fields are left out.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Date", date);
        values.put("SessionDate", sessionDate);
        values.put("Weight", weight);
        values.put("Reps", reps);
        values.put("Note", note);
        values.put("ExerciseId", exerciseId);
        values.put("WorkoutId", workoutId);
        values.put("Cardio1", cardio1);
        values.put("Cardio2", cardio2);
        values.put("Cardio3", cardio3);
        return values;
    }

    public long getDate() {
        return this.date;
    }

    public Exercise getExercise() {
        if (this.exercise == null) {
            // A non-null lookup result is kept; a null result is not, so the lookup runs again on
            // the next call.
            this.exercise = App.exerciseStore.findExercise(this.exerciseId);
        }
        return this.exercise;
    }

    public Exercise getExerciseIncludingDeleted() {
        if (this.exercise == null) {
            this.exercise = App.exerciseStore.findExercise(this.exerciseId);
        }
        return this.exercise;
    }

    public long getId() {
        return this.id;
    }

    public String getNote() {
        return this.note;
    }

    public float getEstimated1RM() {
        if (estimated1RM == null) {
            // Reps above 10 use the first formula and 1 to 10 the second: 100 at 5 reps gives 100
            // / (1.0278 - 0.139) ≈ 112.5, and 100 at 12 reps gives 100 × 1.396 = 139.6. Zero or
            // negative reps give 0.
            float reps = getRepsValue();
            if (reps > 0) {
                float weight = getWeightValue();
                if (weight > 0) {
                    if (reps > 10) {
                        estimated1RM = (float)(weight * (1.0 + 0.033 * reps)); // Epley
                    } else {
                        estimated1RM = (float)(weight / (1.0278 - 0.0278 * reps)); // Brzycki
                    }
                } else if (weight == 0 && isBodyweight()) {
                    // A bodyweight set with zero weight stores its negated, rounded reps, so 12
                    // reps gives -12; that is not positive, so hasEstimated1RM reports false.
                    estimated1RM = (float)Math.round(-reps);
                } else {
                    estimated1RM = 0.0f;
                }
            } else {
                estimated1RM = 0.0f;
            }
        }
        return estimated1RM;
    }

    public String format1RM() {
        float estimated1RMValue = getEstimated1RM();
        if (hasEstimated1RM()) {
            String est1RMText = String.valueOf(Math.round(estimated1RMValue));
            String prefix = "";
            // The "1RM " label is added only when the reps, weight and estimate texts together are
            // under 10 characters, e.g. "5", "100" and "113" total 7.
            if ((reps.length() + weight.length() + est1RMText.length()) < 10) {
                prefix = "1RM ";
            }
            return prefix + est1RMText;
        } else {
            return "";
        }
    }

    public String getReps() {
        return localizeDecimal(this.reps);
    }

    public float getRepsValue() {
        if (repsValue == null) {
            try {
                // Empty text counts as 0 reps, and text that fails to parse also becomes 0.
                if (TextUtils.isEmpty(this.reps)) {
                    repsValue = 0.0f;
                } else {
                    repsValue = AppUtils.parseFloatLocale(getReps());
                }
            } catch (Exception e) {
                repsValue = 0.0f;
            }
        }
        return repsValue;
    }

    public long getSessionDate() {
        return this.sessionDate;
    }

    public String getWeightText() {
        return localizeDecimal(this.weight);
    }

    public float getWeightValue() {
        if (weightValue == null) {
            // An empty weight means a bodyweight set with value 0.
            if (TextUtils.isEmpty(weight)) {
                weightValue = 0.0f;
                bodyweight = true;
            } else {
                try {
                    if (isLetterWeight()) {
                        // A letter maps to its alphabet position, so C gives 3 and "-c" gives -3;
                        // a letter outside A to Z gives 0.
                        weightValue = (float)("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(weightUnitLetter) + 1);
                        if (isNegative()) {
                            weightValue = -weightValue;
                        }
                        bodyweight = false;
                    } else {
                        weightValue = AppUtils.parseFloatLocale(getWeightText());
                        // A numeric weight, including 0, is flagged as bodyweight; with value 0
                        // that marks a bodyweight-only set.
                        bodyweight = true;
                    }
                } catch (Exception e) {
                    // Text that fails to parse gives 0 and not bodyweight, so the set counts as
                    // neither weighted nor bodyweight-only.
                    weightValue = 0.0f;
                    bodyweight = false;
                }
            }
        }
        return weightValue;
    }

    public String describe() {
        String reps = getReps();
        boolean emptyReps = TextUtils.isEmpty(reps);
        if (emptyReps) {
            reps = "0";
        }
        String weight = getWeightText();
        float weightValue = 0;
        boolean emptyWeight = TextUtils.isEmpty(weight);
        if (!emptyWeight) {
            weightValue = getWeightValue(); // could be negative
        }
        // Cardio text is used only when both reps and weight are empty; each filled cardio value
        // is printed with its name from the exercise, two spaces apart, and values whose name is
        // empty are skipped.
        if (emptyReps && emptyWeight && (getExercise().getType() == Exercise.ExerciseType.Cardio)) {
            String text = "";
            if (!TextUtils.isEmpty(getExercise().getCardio1Name())) {
                if (!TextUtils.isEmpty(getCardio1())) {
                    text += getCardio1() + " " + getExercise().getCardio1Name();
                }
            }
            if (!TextUtils.isEmpty(getExercise().getCardio2Name())) {
                if (!TextUtils.isEmpty(getCardio2())) {
                    if (text != "") {
                        text += "  ";
                    }
                    text += getCardio2() + " " + getExercise().getCardio2Name();
                }
            }
            if (!TextUtils.isEmpty(getExercise().getCardio3Name())) {
                if (!TextUtils.isEmpty(getCardio3())) {
                    if (text != "") {
                        text += "  ";
                    }
                    text += getCardio3() + " " + getExercise().getCardio3Name();
                }
            }
            return text;
        } else {
            // A zero bodyweight weight prints only the reps and unit; otherwise the weight text
            // comes first, as weight x reps, with empty reps shown as 0.
            if (weightValue == 0 && isBodyweight()) {
                return reps + " " + App.getContext().getString(R.string.RepsUnit);
            } else {
                return weight + " x " + reps + " " + App.getContext().getString(R.string.RepsUnit);
            }

        }
    }

    public Workout getWorkout() {
        if (this.workout == null) {
            this.workout = App.workoutStore.findWorkout(this.workoutId);
        } 
        return this.workout;
    }

    public Workout getWorkoutIncludingDeleted() {
        if (this.workout == null) {
            this.workout = App.workoutStore.findWorkout(this.workoutId);
        }
        return this.workout;
    }

    public boolean isBodyweightOnly() {
        // True for an empty or numeric zero weight; a letter weight or text that fails to parse is
        // excluded.
        return (getWeightValue() == 0) && isBodyweight();
    }

    public boolean hasEstimated1RM() {
        return (getEstimated1RM() > 0);
    }

    public float getWorkload() {
        return workload;
    }

    public float getWorkloadPercent() {
        return workloadPercent;
    }

    public int getSetNumber() {
        return setNumber;
    }
}
