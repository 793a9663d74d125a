/*
 * Shared Robolectric helpers: startApp builds MainActivity from the package's launch Intent, and
 * the others tap a drawer row, read a TextView's text or press a button of the latest AlertDialog.
 * Each helper that acts drains the main looper afterwards, so posted work has run before the
 * caller asserts. They hold no state, so any order works once an Activity exists.
 */
package com.obsatix.gymace;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.gymace.lite.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app the way a user does, from its launcher, and opens the drawer's sections; small steps the tests share. */
public final class TestUtil {

    /**
     * Private constructor, since the class has only static helpers.
     */
    private TestUtil() { }

    /** Starts the launcher Activity the package manager names, and lets its first screen settle. */
    public static MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so the returned Activity is already showing its
        // first screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return main;
    }

    /** Taps drawer row 0 Home, 1 Exercises, 2 Workouts, 3 History or 4 the Pro teaser. */
    public static void openSection(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        shadowOf(drawer).performItemClick(position);
        idle();
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks, dialog dismissals and
     * adapter updates finish before the caller checks the screen.
     */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog the app just showed. */
    public static void pressDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
