/*
 * Test helpers for Robolectric screen tests: they follow an Intent the app just fired to the
 * screen it names, build the Intent the workout lists use, fetch the first stored workout, type
 * into fields and fake a context-menu pick on a list row.
 */
package com.obsatix.gymace.pages;

import static com.obsatix.gymace.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obsatix.gymace.App;

import app.data.Workout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Small steps the screen tests share: follow the app to its next screen, type, pick a context-menu entry. */
final class Screens {

    private Screens() { }

    /** Starts the screen the app just asked for, with the app's own Intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric's getNextStartedActivity removes the Intent it returns, so two calls in a
        // row give two queued starts in the order they were fired.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Setup alone leaves posted main-looper work pending, so idle() runs it before the caller
        // reads any views.
        idle();
        return activity;
    }

    /** The Intent the workout lists send to open a workout. */
    static Intent openWorkout(long workoutId) {
        return new Intent(RuntimeEnvironment.getApplication(), WorkoutActivity.class).putExtra("workout_id", workoutId);
    }

    static Workout sample() {
        // This is the first stored workout, and it throws if the store is empty; the workout tests
        // rely on the store holding exactly one workout at the start.
        return (Workout) App.workoutStore.getWorkouts().get(0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A context-menu entry picked on the list row whose id is rowId. */
    static MenuItem contextItem(int itemId, final long rowId) {
        return new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Only the row id carries meaning here: the view is null and the position is
                // always 0, so a handler that reads either gets nothing useful.
                return new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
            }
        };
    }
}
