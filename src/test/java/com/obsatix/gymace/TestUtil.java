package com.obsatix.gymace;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.obsatix.gymace.lite.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way a user does, from its launcher, and opens the drawer's sections. */
public final class TestUtil {

    private TestUtil() { }

    /** Starts the launcher Activity the package manager names, and lets its first screen settle. */
    public static MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Taps drawer row 0 Home, 1 Exercises, 2 Workouts, 3 History or 4 the Pro teaser. */
    public static void openSection(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        shadowOf(drawer).performItemClick(position);
        shadowOf(getMainLooper()).idle();
    }
}
