/*
 * Robolectric tests that call the stores held on App directly, without any screen, and check what
 * they store and compute. They cover workout plans and their labels, sets grouped into sessions
 * with records and trends, session notes, purging, categories, hidden exercises, and measurement
 * fields with BMI. Deletions go through the stores' confirm methods, which show an AlertDialog;
 * each test answers it with pressDialog and then reads the stores again. Sets are always created
 * through logSet so that dates and session grouping come out as in normal use.
 */
package app.data;

import static com.obsatix.gymace.TestUtil.pressDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import app.data.WorkoutExercise.SetType;
import chartdata.ChartPoint;

import com.obsatix.gymace.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The data layer's jobs, through the stores App builds on start. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final long HOUR = 3600000L;
    /**
     * Callback passed to the confirm methods; the tests check the stores, not the callback.
     */
    private static final Runnable NOTHING = new Runnable() { public void run() { } };
    private Activity activity;
    private long t0;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two days back, so every set a test logs, at up to ten hours after t0, still lies in the
        // past.
        t0 = System.currentTimeMillis() - 48 * HOUR;
    }

    private static Exercise builtIn(int staticId) {
        // Built-in exercises are looked up by the negative of their static id.
        return App.exerciseStore.findExercise(-staticId);
    }

    /** Logs a set as the training screen does, then moves it to the given time as the set screen does. */
    private static ExerciseSet logSet(Exercise e, long workoutId, String weight, String reps, long date) {
        // Its result is unused; the call only keeps the order the training screen follows before
        // addSet.
        App.setStore.getSets(e.getId(), workoutId);
        long id = App.setStore.addSet(e, workoutId, weight, reps, null, null, null, null);
        ExerciseSet set = App.setStore.findSetById(id);
        set.setDate(date);
        App.setStore.updateSet(set);
        // Regrouping runs after the date change, and the set is read again so the returned copy
        // has its updated session date.
        App.setStore.refreshSessions();
        return App.setStore.findSetById(id);
    }

    @Test
    public void workoutWithExercisesIsLabelledOrderedCompletedAndDeleted() {
        App.workoutStore.confirmDeleteWorkout(999, activity, NOTHING);   // no such workout: nothing asked
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        long w = App.workoutStore.addWorkout("Legs", "heavy");
        App.workoutStore.addWorkout("Arms", null);
        // Three after two adds: one workout is already stored when each test starts.
        assertEquals(3, App.workoutStore.getWorkouts().size());
        assertEquals("heavy", App.workoutStore.findWorkout(w).getNote());

        int[] ids = {20, 30, 40, 50, 80};
        SetType[] types = {SetType.Regular, SetType.Alternative, SetType.Superset, SetType.Superset, SetType.Optional};
        // Position i follows the ids array, each exercise with the set type at the same index.
        for (int i = 0; i < ids.length; i++) App.workoutExerciseStore.add(builtIn(ids[i]), w, i, types[i], null);
        List<Exercise> plan = App.exerciseStore.getPlanExercises(w);
        assertEquals(2, App.workoutExerciseStore.assignLabels(plan));
        String labels = "";
        for (Exercise e : plan) labels += e.getPositionLabel() + " ";
        // In the expected labels the Alternative joins the Regular before it as 1b, the two
        // Supersets share group 2, and the Optional gets a letter instead of a number.
        assertEquals("1a 1b 2a 2b A ", labels);

        App.exerciseStore.setWorkoutId(w);   // ticking an exercise already in the workout adds nothing
        // This is the state toggleWorkoutMembership sees; the workout must still hold five rows
        // afterwards.
        plan.get(0).setInWorkout(true);
        App.exerciseStore.toggleWorkoutMembership(plan.get(0));
        assertEquals(5, App.workoutExerciseStore.getByWorkout(w).size());

        Exercise dropped = plan.remove(1);   // edit mode: drop the alternative, move the optional first
        // After removing index 1 the plan is 20, 40, 50, 80; moving index 3 to the front gives 80,
        // 20, 40, 50, so the first stored row must be static id 80.
        plan.add(0, plan.remove(3));
        // Cleared first, so the assertion below proves that updateExercises sets it.
        App.exerciseStore.needsRefresh = false;
        App.workoutExerciseStore.updateExercises(w, plan);
        assertEquals(2, App.workoutStore.countExercises(w));
        assertEquals(80, App.exerciseStore.findExercise(App.workoutExerciseStore.getByWorkout(w).get(0).getExerciseId()).getStaticId());
        // The dropped exercise loses its row in the exercise table, not only its link to the
        // workout.
        assertFalse(App.exerciseStore.existsInDb("Id", String.valueOf(dropped.getId())));
        assertTrue(App.exerciseStore.needsRefresh);

        // After the reordering, plan.get(1) is static id 20.
        Exercise trained = plan.get(1);
        logSet(trained, w, "100", "5", System.currentTimeMillis());
        assertEquals(33, App.workoutExerciseStore.getCompletionPercent(plan));

        App.workoutStore.confirmDeleteWorkout(w, activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, App.workoutStore.getWorkouts().size());
        assertFalse(App.setStore.hasSetsInWorkout(w));
        assertEquals(1, App.setStore.countSetsForExercise(trained));   // the set stays in history
        // plan.get(2), static id 40, loses its exercise row together with the workout.
        assertFalse(App.exerciseStore.existsInDb("Id", String.valueOf(plan.get(2).getId())));
    }

    @Test
    public void setsFormSessionsWithRecordsAndTrends() {
        App.setStore.confirmDeleteSet(999, activity, NOTHING);   // no such set: nothing asked
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Exercise e = builtIn(20);
        // Workout id 0 means the sets are logged outside any workout.
        ExerciseSet a = logSet(e, 0, "100", "5", t0);
        ExerciseSet b = logSet(e, 0, "100", "3", t0 + 2 * HOUR);
        ExerciseSet c = logSet(e, 0, "110", "8", t0 + 5 * HOUR);
        assertEquals(t0, b.getSessionDate());   // under 4 hours after the session start
        // Five hours after t0 is past the four-hour window, so c starts a second session.
        assertEquals(t0 + 5 * HOUR, c.getSessionDate());
        ArrayList<DaySummary> sessions = App.setStore.getGroupedSets();
        assertEquals(2, sessions.size());
        // The list is newest first, so index 1 is the older session, holding a and b.
        assertEquals(2, sessions.get(1).getSetCount());

        ArrayList<ExerciseSet> history = App.setStore.getSets(e.getId(), 0);
        // History is also newest first, and c is both the latest and the heaviest set.
        assertEquals(c.getId(), history.get(0).getId());
        assertEquals(ExerciseSet.RecordType.Best1RM, history.get(0).getRecordType());
        // 110 for 8 reps: 110 / (1.0278 - 0.0278 × 8) = 110 / 0.8054 ≈ 136.6.
        assertEquals(136.6f, history.get(0).getEstimated1RM(), 0.1f);   // Brzycki
        // c's volume, 110 × 8 = 880, against the earlier session's 100 × 5 + 100 × 3 = 800 gives
        // (880 - 800) / 800 = 10 %.
        assertEquals(10f, history.get(0).getWorkloadPercent(), 0.01f);   // 880 after 800
        assertEquals(c.getId(), App.setStore.getPersonalBest(e.getId(), 0).getSet().getId());

        DaySummary last = (DaySummary) App.setStore.getSetsForWorkout(0).get(0);
        // The newest session holds only c, so its volume is 110 × 8.
        assertEquals(880f, last.getTotalVolume(), 0f);
        // Only the stored set changes; last keeps its old totals until resolveSets runs.
        c.setReps("9");
        App.setStore.updateSet(c);
        last.resolveSets(0);   // takes the stored sets again: the totals follow them
        assertEquals(9f, last.getTotalReps(), 0f);
        // 110 × 9 = 990.
        assertEquals(990f, last.getTotalVolume(), 0f);

        App.setStore.confirmDeleteSet(a.getId(), activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, App.setStore.getGroupedSets().size());   // b now starts the session, c joins it
        // c is 3 hours after b, so its session date moves from its own time to b's time, t0 + 2h.
        assertEquals(t0 + 2 * HOUR, App.setStore.findSetById(c.getId()).getSessionDate());
    }

    @Test
    public void sessionNotesFollowTheirSession() {
        Exercise e = builtIn(30);
        ExerciseSet a = logSet(e, 0, "50", "10", t0);
        logSet(e, 0, "50", "10", t0 + 2 * HOUR);
        logSet(e, 0, "50", "10", t0 + 5 * HOUR);
        // Notes are keyed by the start date of their session: t0 for the first session and t0 + 5h
        // for the second.
        App.sessionNoteStore.save(new SessionNote(t0, "warm"));
        App.sessionNoteStore.save(new SessionNote(t0 + 5 * HOUR, "cool"));
        App.sessionNoteStore.deleteBySessionDate(t0 + HOUR);   // no note on that date: nothing happens
        assertEquals("warm", App.sessionNoteStore.findBySessionDate(t0).getNote());

        App.setStore.confirmDeleteSet(a.getId(), activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        // Deleting a merges both sessions into one that starts at b, so neither old date keeps a
        // note.
        assertNull(App.sessionNoteStore.findBySessionDate(t0));
        assertNull(App.sessionNoteStore.findBySessionDate(t0 + 5 * HOUR));
        // The merged note joins both texts with a newline, the earlier session first.
        assertEquals("warm\ncool", App.sessionNoteStore.findBySessionDate(t0 + 2 * HOUR).getNote());
        assertEquals("warm\ncool", ((DaySummary) App.setStore.getGroupedSets().get(0)).getSessionNote());
    }

    @Test
    public void purgeRemovesSessionsBeforeADate() {
        Exercise e = builtIn(40);
        // Sets at t0, t0 + 5h and t0 + 10h, each 5 hours apart, so three separate sessions.
        for (int i = 0; i < 3; i++) logSet(e, 0, "20", "12", t0 + i * 5 * HOUR);
        App.setStore.confirmPurge(t0 + 5 * HOUR, activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_NEGATIVE);   // cancelled: nothing goes
        assertEquals(3, App.setStore.getGroupedSets().size());
        App.setStore.confirmPurge(t0 + 5 * HOUR, activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        // Only the session at t0 lies before the cut-off; the session starting exactly at t0 + 5h
        // stays.
        assertEquals(2, App.setStore.getGroupedSets().size());
        // Newest first, so index 1 is now the oldest session that remains.
        assertEquals(t0 + 5 * HOUR, ((DaySummary) App.setStore.getGroupedSets().get(1)).getDateMillis());
    }

    @Test
    public void categoriesAndHiddenExercises() {
        // The number of built-in categories, read first so that later sizes need not be
        // hard-coded.
        int defaults = App.categoryStore.getCategories().size();
        Category mine = new Category();
        mine.setName("Mine");
        long categoryId = App.categoryStore.saveCategory(mine);
        Exercise curl = new Exercise();
        curl.setName("My curl");
        curl.setCategoryId(categoryId);
        long curlId = App.exerciseStore.saveExercise(curl);
        assertTrue(App.exerciseStore.findExercise(curlId).isCustom());
        assertEquals("Mine", App.exerciseStore.findExercise(curlId).getCategory().getDisplayName());
        assertEquals(defaults + 1, App.categoryStore.getCategories().size());

        App.categoryStore.confirmDeleteCategory(categoryId, activity, NOTHING);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        // Deleting a category keeps its exercises and leaves them with no category.
        assertFalse(App.exerciseStore.findExercise(curlId).hasCategory());
        App.categoryStore.confirmDeleteCategory(-4, activity, NOTHING);   // built-in Chest is hidden
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(App.categoryStore.findByStaticId(4));
        // Mine deleted and Chest hidden: defaults + 1 - 1 - 1.
        assertEquals(defaults - 1, App.categoryStore.getCategories().size());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        App.categoryStore.confirmDeleteCategory(-4, activity, NOTHING);   // already hidden: nothing asked
        // The same instance means no new dialog was shown.
        assertTrue(shown == ShadowAlertDialog.getLatestAlertDialog());

        App.exerciseStore.confirmDelete(-60, activity, NOTHING);   // a built-in with no row is hidden
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(App.exerciseStore.findExercise(-60));
        // Hiding is keyed by the static id 60, not by the negative exercise id.
        assertTrue(App.hiddenExerciseStore.isExerciseHidden(60));
    }

    /**
     * Returns the stored field whose static id equals the measurement's code, or 0 when no field
     * matches.
     */
    private static long fieldId(ExerciseData.Measurement m) {
        for (Object o : App.dataFieldStore.loadOrderedFields()) {
            if (((DataField) o).getStaticId() == m.getCode()) return ((DataField) o).getFieldId();
        }
        return 0;
    }

    private static void measure(SQLiteDatabase db, long field, int day, float value) {
        Measurement m = new Measurement();
        // Days count from a fixed base timestamp; day × 24 is an int and becomes a long only when
        // multiplied by HOUR.
        m.setDate(1700000000000L + day * 24 * HOUR);
        m.setValue(value);
        m.setDataFieldId(field);
        m.setSource(Measurement.MeasurementSource.Manual);
        // Written straight into the table, bypassing the stores, so the test sets dates and values
        // exactly.
        db.insert("Measurements", null, m.toContentValues());
    }

    @Test
    public void dataFieldsAndMeasurementsGiveBmiPoints() {
        long weight = fieldId(ExerciseData.Measurement.Weight);
        long height = fieldId(ExerciseData.Measurement.Height);
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        measure(db, weight, 1, 160);
        measure(db, weight, 8, 170);
        assertEquals(0, App.dataFieldStore.getBmiPoints().size());   // no height yet: no BMI
        // A single height reading is enough for both weight points, including the one a week
        // later.
        measure(db, height, 1, 70);

        DataField biceps = new DataField();
        biceps.setName("Biceps");
        biceps.setUnitType(DataField.UnitType.Custom);
        biceps.setUnitLabel("cm");
        App.dataFieldStore.saveField(biceps);
        // Twelve fields exist before the custom one is added.
        assertEquals(13, App.dataFieldStore.loadOrderedFields().size());
        assertEquals("cm", App.dataFieldStore.findField(biceps.getFieldId()).getUnitSuffix());
        // A field's label is its latest value: day 8's 170 rather than day 1's 160.
        assertEquals("170", App.dataFieldStore.findField(weight).getLabel());
        assertEquals(2, App.measurementStore.findByDataField(weight).size());

        ArrayList<ChartPoint> bmi = App.dataFieldStore.getBmiPoints();   // US units: lb and in
        assertEquals(2, bmi.size());
        // 703 × 160 / 70² = 112480 / 4900 ≈ 22.96; the second point uses 170 and gives 119510 /
        // 4900 ≈ 24.39.
        assertEquals(22.96f, bmi.get(0).value, 0.01f);
        assertEquals(24.39f, bmi.get(1).value, 0.01f);
        // The BMI field's label shows the latest point rounded to one decimal.
        assertEquals("24.4", App.dataFieldStore.findField(fieldId(ExerciseData.Measurement.BMI)).getLabel());
    }
}
