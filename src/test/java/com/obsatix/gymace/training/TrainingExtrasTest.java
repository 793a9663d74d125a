/*
 * Robolectric tests for the extras around the training screen: the rating request, the session and
 * pause timers, the per-workout history filter, the exercise picture loop and the YouTube link,
 * and German number formatting. TrainingFixture supplies context, exerciseId, workoutId and
 * history(), which logs past sets hours back. Each check opens a fresh TrainingActivity through
 * train(), logs sets with enter(), and reads the result through the visible texts or shared
 * preferences.
 */
package com.obsatix.gymace.training;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.TrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Training's extras: the rating request, the session timer, the workout filter, images and locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrainingExtrasTest extends TrainingFixture {

    /**
     * These are the default preferences the app writes, and the tests read the rating and filter
     * keys from them.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** TrainingActivity opened as WorkoutActivity opens it, or as the exercise list does (workout 0). */
    private TrainingActivity train(long workout) {
        Intent intent = new Intent(context, TrainingActivity.class).putExtra("exercise_id", exerciseId);
        // A workout of 0 leaves the extra out, as the exercise list does.
        if (workout != 0) intent.putExtra("workout_id", workout);
        TrainingActivity a = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /**
     * Each pass logs one set of the given weight with 8 reps, so times equals the number of sets
     * added.
     */
    private static void enter(Activity a, String weight, int times) {
        for (int i = 0; i < times; i++) {
            ((EditText) a.findViewById(R.id.editWeight)).setText(weight);
            ((EditText) a.findViewById(R.id.editReps)).setText("8");
            a.findViewById(R.id.buttonAdd).performClick();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every visible text on the screen, each in brackets. */
    private static String screen(Activity a) {
        shadowOf(getMainLooper()).idle();
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        // A hidden view prunes its whole subtree, so texts inside it never appear.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? "[" + ((TextView) v).getText() + "]" : "";
        // Children are visited in tree order and their texts are appended in that order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also requires every ancestor to be visible, and a missing id gives false.
        return v != null && v.isShown();
    }

    @Test
    public void ratingRequestAsksAfter12SetsThenAfter36More() {
        TrainingActivity a = train(workoutId);
        enter(a, "100", 12);
        // The request is checked on a newly opened screen. After 12 sets it is still absent, and
        // it first appears on the screen opened after the 13th set.
        assertFalse(shown(train(workoutId), R.id.layoutNudge));
        enter(a, "100", 1);
        a = train(workoutId);
        assertTrue(shown(a, R.id.layoutNudge));
        // "Not really", then no feedback: the answer is stored and the request waits for 37 more sets
        a.findViewById(R.id.buttonNudgeDecline).performClick();
        assertTrue(shown(a, R.id.layoutFeedback));
        a.findViewById(R.id.buttonFeedbackDecline).performClick();
        assertFalse(shown(a, R.id.layoutFeedback));
        // Declining stores the set count at the time of the answer, 13, and the next request comes
        // at 13 + 37 = 50 sets.
        assertEquals(13, prefs.getInt("rating_last_set_count", 0));

        enter(a, "100", 36);
        // At 49 sets there is still no request, and the 50th set below brings it back.
        assertFalse(shown(train(workoutId), R.id.layoutNudge));
        enter(a, "100", 1);
        a = train(workoutId);
        a.findViewById(R.id.buttonNudgeAccept).performClick();
        assertTrue(shown(a, R.id.layoutRate));
        a.findViewById(R.id.buttonRateAccept).performClick();
        assertEquals(context.getString(R.string.store_link) + context.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("rating_rated", false));
        // rated: never asked again
        enter(a, "100", 37);
        assertFalse(shown(train(workoutId), R.id.layoutNudge));
    }

    @Test
    public void sessionTimerShowsSessionLengthAndPause() throws InterruptedException {
        history(5, workoutId, "100", "5");
        TrainingActivity a = train(workoutId);
        // the last set is over four hours old: the logo instead of the timers
        assertTrue(shown(a, R.id.imageLogo));
        assertFalse(shown(a, R.id.textPauseTimer));

        // The sets lie 45 and 3 minutes back, so the session length is 45 − 3 = 42 minutes, and
        // the pause since the last set is about 3 minutes.
        history(0.75, workoutId, "100", "5");
        history(0.05, workoutId, "100", "5");
        a = train(workoutId);
        assertFalse(shown(a, R.id.imageLogo));
        assertEquals("00:42", text(a, R.id.textSessionDuration));
        assertTrue(text(a, R.id.textPauseTimer), text(a, R.id.textPauseTimer).matches("3:0\\d"));

        enter(a, "100", 1);
        // Adding a set now stretches the session to 45 minutes and resets the pause to zero.
        assertEquals("00:45", text(a, R.id.textSessionDuration));
        assertEquals("00", text(a, R.id.textPauseTimer));
        // the pause time ticks each second (the app reads the real clock)
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("01", text(a, R.id.textPauseTimer));
    }

    @Test
    public void historyNarrowsToTheWorkoutAndImagesLoop() {
        history(48, 0, "60", "5");
        history(24, workoutId, "70", "5");
        TrainingActivity a = train(workoutId);
        String all = screen(a);
        // Unfiltered, the history holds both the set without a workout and the workout's own set.
        assertTrue(all, all.contains("[60 x 5 reps]") && all.contains("[70 x 5 reps]"));
        assertFalse(shown(a, R.id.textFilterHint));

        a.findViewById(R.id.imageFilter).performClick();
        String narrowed = screen(a);
        assertTrue(narrowed, narrowed.contains("[70 x 5 reps]") && !narrowed.contains("[60 x 5 reps]"));
        assertTrue(shown(a, R.id.textFilterHint));
        // The filter choice is stored in preferences.
        assertTrue(prefs.getBoolean("filter_sets_by_workout", false));

        // opened from the exercise list, with no workout, the filter has no say
        TrainingActivity plain = train(0);
        assertFalse(shown(plain, R.id.imageFilter));
        assertTrue(screen(plain).contains("[60 x 5 reps]"));

        // the exercise's two pictures take turns every 800 ms
        ImageView image = a.findViewById(R.id.imageAnim);
        Drawable first = image.getDrawable();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // After 800 ms the second picture is shown, and after another 800 ms the first one is
        // back.
        assertNotSame(first, image.getDrawable());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertSame(first, image.getDrawable());

        a.findViewById(R.id.buttonYoutube).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("search_query=Barbell%20Squat"));
    }

    @Test
    @Config(qualifiers = "de-rDE-w400dp-h2000dp")
    public void germanLocaleShowsDecimalCommaAndReadsBothSeparators() {
        TrainingActivity a = train(workoutId);
        enter(a, "82.5", 1);
        // the next set repeats it, with the German decimal comma
        assertEquals("82,5", text(a, R.id.editWeight));
        // 1RM trace: 82.5 / (1.0278 − 0.0278 × 8) = 82.5 / 0.8054 ≈ 102.
        assertTrue(screen(a).contains("[82,5 x 8 Wdh.  1RM 102]"));
        // a weight typed with a comma counts as a number too: 85.5 / (1.0278 - 0.0278 * 8) = 106
        enter(a, "85,5", 1);
        assertTrue(screen(a).contains("[85,5 x 8 Wdh.  1RM 106]"));
        // Both weights were parsed and stored, so the store holds 2 sets.
        assertEquals(2, App.setStore.getSets().size());
    }
}
