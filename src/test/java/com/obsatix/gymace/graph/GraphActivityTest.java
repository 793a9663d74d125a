/*
 * Checks GraphActivity for exercise, workout, measurement and BMI graphs. Each test writes sets or
 * measurements straight into the database and opens the screen with an exercise_id, workout_id or
 * datafield_id extra. It then fires surfaceCreated by hand so the graph draws, and reads the min
 * and max date labels and the tooltip a tap adds to frameGraph. The DrawnSurface shadow supplies a
 * bitmap canvas so drawing runs under native graphics. The fixed 360×640 dp xhdpi screen gives the
 * plot size the tap coordinates are taken from.
 */
package com.obsatix.gymace.graph;

import static com.obsatix.gymace.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.GraphActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.data.DataField;
import app.data.DatabaseHelper;
import app.data.ExerciseSet;
import app.data.Measurement;

/**
 * Opens each graph with the Intent the app sends and reads what it shows: the first and last
 * date under the plot, the tooltip of the middle point, and the range after a time-span pick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = GraphActivityTest.DrawnSurface.class)
public class GraphActivityTest {

    /** Robolectric's surface is never created and gives no canvas; this one draws into a bitmap. */
    @Implements(SurfaceView.class)
    public static class DrawnSurface extends ShadowSurfaceView {
        /**
         * Every lockCanvas returns a canvas on a new 720×1280 bitmap, the pixel size of 360×640 dp
         * at xhdpi's factor 2. Nothing drawn on it is kept.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Three days 45 days apart, at noon; the middle point sits in the middle of the plot. */
    private final DateTime last = new DateTime(2024, 6, 15, 12, 0);
    /**
     * 90, 45 and 0 days before the last day. addSets and addMeasurements index this array, so data
     * can fall on these three days only.
     */
    private final long[] days = {last.minusDays(90).getMillis(), last.minusDays(45).getMillis(), last.getMillis()};
    /**
     * Test rows go through this helper's writable database, so they are in place before any graph
     * opens.
     */
    private final SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    private Activity open(String key, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class).putExtra(key, id);
        Activity a = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        SurfaceHolder h = ((SurfaceView) a.findViewById(R.id.surfaceGraph)).getHolder();
        // Calls surfaceCreated on every registered callback. The graph draws only after this.
        for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) h).getCallbacks()) c.surfaceCreated(h);
        return a;
    }

    private static String date(long time) {
        // The default locale's short date, compared with the label text.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(time));
    }

    private void assertRange(Activity a, long first, long lastDay) {
        assertEquals(date(first), text(a, R.id.textMinX));
        assertEquals(date(lastDay), text(a, R.id.textMaxX));
    }

    /** Taps at (x, y) of the plot and returns the tooltip text, or null when none shows. */
    private static String tap(Activity a, float x, float y) {
        View surface = a.findViewById(R.id.surfaceGraph);
        // A down and an up at the same point and time 0 make a single tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ViewGroup frame = a.findViewById(R.id.frameGraph);
        // A tooltip is a second child of frameGraph whose first child holds the text. With only
        // the surface there, the result is null.
        return frame.getChildCount() < 2 ? null : ((TextView) ((ViewGroup) frame.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private static String tapMiddle(Activity a) {
        // The footer's layout width is used as the plot width. Half of it across and the middle of
        // the surface's height land on the middle point.
        float plotWidth = a.findViewById(R.id.layoutFooter).getLayoutParams().width;
        return tap(a, plotWidth / 2, (a.findViewById(R.id.surfaceGraph).getHeight() - 1) / 2f);
    }

    /** A touch on the plot by pointers 0, 1, ... at the given xs, with the pointer's index in the action. */
    private static void touch(View surface, int action, int pointer, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 200;
        }
        // The pointer index goes into the action's index bits, which ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP need. Every pointer sits at y = 200, so only the horizontal spread
        // changes.
        action |= pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void pick(Activity a, int label) {
        a.findViewById(R.id.buttonTimespan).performClick();
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the popup row whose text equals the label's string.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(a.getString(label))) list.getChildAt(i).performClick();
        }
    }

    private void addSets(long exerciseId, long workoutId, String... weights) {
        for (int i = 0; i < weights.length; i++) {
            // Two sets per day: i = 0 and 1 fall on days[0], 2 and 3 on days[1], 4 and 5 on
            // days[2], each a minute (i × 60 000 ms) after the day's time. Six weights therefore
            // make three sessions, and a seventh would run past the array.
            long day = days[i / 2];
            db.insert("Sets", null, new ExerciseSet(day, day + i * 60000, exerciseId, workoutId, weights[i], "10", "", "", "", "").toContentValues());
        }
    }

    private void addMeasurements(int staticId, int firstDay, float... values) {
        // Values go to consecutive days starting at firstDay, under the field whose static id
        // matches.
        long fieldId = fieldId(staticId);
        for (int i = 0; i < values.length; i++) {
            Measurement m = new Measurement();
            m.setDate(days[firstDay + i]);
            m.setValue(values[i]);
            m.setDataFieldId(fieldId);
            m.setSource(Measurement.MeasurementSource.Manual);
            db.insert("Measurements", null, m.toContentValues());
        }
    }

    /**
     * Returns 0 when no field has that static id.
     */
    private static long fieldId(int staticId) {
        for (Object o : App.dataFieldStore.loadOrderedFields()) {
            if (((DataField) o).getStaticId() == staticId) return ((DataField) o).getFieldId();
        }
        return 0;
    }

    @Test
    public void exerciseGraphShowsMaxWeightPerSessionAndNarrows() throws Exception {
        // The session maxima are 100, 105 and 110, so the middle point reads 105.
        addSets(10, 0, "100", "90", "105", "95", "110", "100");
        Activity a = open("exercise_id", 10);
        a.findViewById(R.id.rbWeight).performClick();

        assertRange(a, days[0], days[2]);
        // a tap far above every point shows no tooltip
        assertNull(tap(a, 10, 0));
        Thread.sleep(400); // so the next tap is not a double tap
        // a tap at the right edge, level with the middle point, is nearest the last point, which
        // has no tooltip at the edge
        float plotWidth = a.findViewById(R.id.layoutFooter).getLayoutParams().width;
        assertNull(tap(a, plotWidth - 1, (a.findViewById(R.id.surfaceGraph).getHeight() - 1) / 2f));
        Thread.sleep(400);
        assertEquals(date(days[1]) + ", 105", tapMiddle(a));

        pick(a, R.string.TimespanOneMonth);
        // After the one-month pick, the first label moves from days[0] to days[1].
        assertRange(a, days[1], days[2]);
        assertEquals(a.getString(R.string.TimespanOneMonth), text(a, R.id.buttonTimespan));

        // a double tap resets zoom and span
        tap(a, 10, 0);
        tap(a, 10, 0);
        assertRange(a, days[0], days[2]);
        assertEquals(a.getString(R.string.All), text(a, R.id.buttonTimespan));
    }

    @Test
    public void pinchZoomsAroundTheFingersAndStopsWhenOneLifts() {
        addSets(10, 0, "100", "90", "105", "95", "110", "100");
        Activity a = open("exercise_id", 10);
        View surface = a.findViewById(R.id.surfaceGraph);
        // The first move, at 500 px apart, sets the spread the zoom compares against. The second,
        // at 750 px, is 1.5 times that, so the 90 days shown become 60 centred on the middle
        // point: 75 to 15 days before the last.
        float middle = a.findViewById(R.id.layoutFooter).getLayoutParams().width / 2f;
        touch(surface, MotionEvent.ACTION_DOWN, 0, middle - 200);
        touch(surface, MotionEvent.ACTION_POINTER_DOWN, 1, middle - 200, middle + 200);
        touch(surface, MotionEvent.ACTION_MOVE, 0, middle - 250, middle + 250);
        touch(surface, MotionEvent.ACTION_MOVE, 0, middle - 375, middle + 375);
        // fingers 1.5 times as far apart around the middle point: 60 of the 90 days, around it
        long[] shown = {last.minusDays(75).getMillis(), last.minusDays(15).getMillis()};
        assertRange(a, shown[0], shown[1]);

        // one finger lifts, the other stays down and moves on the spot: no more zoom
        touch(surface, MotionEvent.ACTION_POINTER_UP, 1, middle - 375, middle + 375);
        // Two moves on the same spot check that a lone finger neither zooms nor scrolls the range.
        touch(surface, MotionEvent.ACTION_MOVE, 0, middle - 375);
        touch(surface, MotionEvent.ACTION_MOVE, 0, middle - 375);
        assertRange(a, shown[0], shown[1]);
        touch(surface, MotionEvent.ACTION_UP, 0, middle - 375);
    }

    @Test
    public void workoutGraphShowsWorkloadPerSessionAndNarrows() {
        // In the Push workout, exercise 10 has weights 50 and 50, then 50 and 55, then 55 and 55
        // per day. Exercise 11's two sets on days[0] belong to workout 0 and must not count.
        long workoutId = App.workoutStore.addWorkout("Push", "");
        addSets(10, workoutId, "50", "50", "50", "55", "55", "55");
        addSets(11, 0, "70", "70");
        Activity a = open("workout_id", workoutId);

        // the sets of this workout alone
        assertEquals("6 Sets in 3 Sessions", text(a, R.id.textInfo));
        assertRange(a, days[0], days[2]);
        // The middle session's workload is 50 × 10 + 55 × 10 = 1050.
        assertEquals(date(days[1]) + ", 1050", tapMiddle(a));

        pick(a, R.string.TimespanThreeMonths);
        // Three months reach back past days[0], 90 days before, so the range does not change.
        assertRange(a, days[0], days[2]);
        pick(a, R.string.TimespanOneMonth);
        assertRange(a, days[1], days[2]);
    }

    @Test
    public void graphsWithoutSetsOpenEmpty() {
        // an exercise with no sets gives the graph no data, a workout with none an empty list
        assertEquals("0 Sets in 0 Sessions", text(open("exercise_id", 10), R.id.textInfo));
        Activity a = open("workout_id", App.workoutStore.addWorkout("Legs", ""));
        a.findViewById(R.id.rbWorkoutSets).performClick();
        // An empty min label means nothing was plotted.
        assertEquals("", text(a, R.id.textMinX));
    }

    @Test
    public void measurementAndBmiGraphsShowStoredValuesAndNarrow() {
        // Weights 140, 150 and 160 on the three days under static id 1, and one height of 70 under
        // static id 2 on the first day only.
        addMeasurements(1, 0, 140, 150, 160);
        addMeasurements(2, 0, 70);

        Activity weight = open("datafield_id", fieldId(1));
        assertRange(weight, days[0], days[2]);
        assertEquals(date(days[1]) + ", 150", tapMiddle(weight));

        // BMI from weight in lb and height in in (the test locale is US): 150 * 703 / 70² = 21.5
        Activity bmi = open("datafield_id", fieldId(6));
        assertEquals(date(days[1]) + ", 21.5", tapMiddle(bmi));
        pick(bmi, R.string.TimespanOneMonth);
        assertRange(bmi, days[1], days[2]);
    }

    @Test
    public void bmiTakesTheHeightInEffectOnEachWeightDay() {
        // Weight 148 on every day, and heights of 74 on days[1] and 76 on days[2], with none on
        // days[0].
        addMeasurements(1, 0, 148, 148, 148);
        addMeasurements(2, 1, 74, 76);
        // no height yet on the first day: that weight makes no point
        assertRange(open("datafield_id", fieldId(6)), days[1], days[2]);

        addMeasurements(2, 0, 72);
        // the middle day takes its own 74 in, not the later 76: 148 * 703 / 74² = 19
        assertEquals(date(days[1]) + ", 19", tapMiddle(open("datafield_id", fieldId(6))));
    }

    @Test
    public void aMeasurementIsDrawnOnItsLocalDayOutsideUtc() {
        // Both the java.util and the Joda default zones are changed, and restored in finally so
        // later tests run in the usual zone.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
            // 02:00 on 10 December in New York is 07:00 UTC the same day, while midnight UTC on
            // the 10th is 19:00 on the 9th there. The label must read the 10th both as first and
            // last date.
            days[0] = new DateTime(2024, 12, 10, 2, 0).getMillis();
            addMeasurements(1, 0, 150);
            assertRange(open("datafield_id", fieldId(1)), days[0], days[0]);
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}
