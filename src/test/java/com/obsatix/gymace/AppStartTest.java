/*
 * Checks what the application does on start under Robolectric: preference defaults, the data field
 * store, and the sample workout with its exercises in a fresh database. It then deletes the sample
 * through the confirm dialog and calls onCreate again, to show that the sample comes back without
 * the data fields doubling. Finally it stores a language preference and checks that
 * loadPreferences and ActivityRestarter.wrapContext carry it into the wrapped context's locale.
 */
package com.obsatix.gymace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.data.Workout;
import app.util.ActivityRestarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start: preferences, database, stores, default data fields and the sample workout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startBuildsStoresAndSampleData() {
        App app = (App) RuntimeEnvironment.getApplication();
        // preferences never stored give their defaults; the app language is the device's
        assertEquals(90, App.timer2.getDuration());
        assertEquals(App.language, App.appLanguage);
        // a fresh database gets the twelve data fields and the sample workout with its 19 exercises
        assertEquals(12, App.dataFieldStore.loadOrderedFields().size());
        assertEquals(1, App.workoutStore.getWorkouts().size());
        Workout sample = (Workout) App.workoutStore.getWorkouts().get(0);
        assertEquals(app.getString(com.obsatix.gymace.lite.R.string.SampleWorkoutTitle), sample.getName());
        // Both stores must agree on 19 for the same workout id: the workout's exercise links, and
        // the plan exercises loaded from them.
        assertEquals(19, App.workoutExerciseStore.getByWorkout(sample.getId()).size());
        assertEquals(19, App.exerciseStore.getPlanExercises(sample.getId()).size());

        // the user deletes every workout; the next start brings the sample back, fields stay twelve
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Deletion waits for the dialog: the empty Runnable is passed as the callback, the
        // positive button confirms, and idling the main looper runs anything posted to it before
        // the count is read.
        App.workoutStore.confirmDeleteWorkout(sample.getId(), activity, new Runnable() { public void run() { } });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, App.workoutStore.getWorkouts().size());
        // Calling onCreate again on the same App plays the next start against the database that is
        // already there.
        app.onCreate();
        assertEquals(1, App.workoutStore.getWorkouts().size());
        assertEquals(12, App.dataFieldStore.loadOrderedFields().size());

        // a stored app language is loaded and applied to the contexts the app wraps
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_language", "de").commit();
        // loadPreferences must run after the commit so App picks up the stored language before the
        // context is wrapped.
        App.loadPreferences(app);
        Context wrapped = ActivityRestarter.wrapContext(app);
        assertEquals("de", ActivityRestarter.getLocale(wrapped.getResources()).getLanguage());
    }
}
