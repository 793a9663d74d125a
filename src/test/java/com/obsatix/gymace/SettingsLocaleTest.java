/*
 * Checks the language setting end to end: MainActivity opens Settings, choose() picks a language
 * on the General tab and confirms with OK, and the choice is stored under app_language. The choice
 * also sets MainActivity.reloadPending and reaches screens built afterwards. restartWith plays a
 * new process by building a fresh App on the system context after storing a language, so later
 * screens and AppUtils formatting use that language. reloadPending is static state shared with
 * MainActivity, so tearDown clears it after every test.
 */
package com.obsatix.gymace;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SettingsActivity;

import app.util.ActivityRestarter;
import app.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The language setting, from the drawer's Settings button; the chosen language reaches new screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLocaleTest {

    @After
    public void tearDown() {
        // a pending reload would make MainActivity's next onResume exit the process
        MainActivity.reloadPending = false;
    }

    /** Opens Settings with the Intent the app sent, picks a language row on the General tab, leaves with OK. */
    private static void choose(Intent intent, String language) {
        // setup() runs the activity up to resumed. The same Intent can be passed again because
        // each call builds a new activity.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(0);
        // Idling lets the pager build page 0 before the language spinner is looked up on it.
        shadowOf(getMainLooper()).idle();
        Spinner spinner = settings.findViewById(R.id.spinnerLanguage);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Rows are matched by the name they show, such as Deutsch; a name that is not in the
            // spinner leaves the selection as it was.
            if (spinner.getItemAtPosition(i).equals(language)) spinner.setSelection(i);
        }
        shadowOf(settings).clickMenuItem(R.id.action_ok);
        // Pausing after OK runs what the screen does on leaving, so the stored preference and the
        // reload flag can be read right after.
        controller.pause();
    }

    @Test
    public void chosenLanguageIsStoredAndUsedByNewScreens() {
        MainActivity main = TestUtil.startApp();
        // (the lite edition's banner sits under the exercise list)
        TestUtil.openSection(main, 1);
        // isShown is true only when the view and all its parents are visible.
        assertTrue(main.findViewById(R.id.adView).isShown());
        main.findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        choose(intent, "Deutsch");
        // The stored value is the language code, not the name shown in the spinner.
        assertEquals("de", prefs.getString("app_language", null));
        assertTrue(MainActivity.reloadPending);
        // a screen opened now speaks German, and shows German as the chosen language
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("de", ActivityRestarter.getLocale(settings.getResources()).getLanguage());
        assertEquals("Deutsch", ((Spinner) settings.findViewById(R.id.spinnerLanguage)).getSelectedItem());
        // the manual opens in German, also with the language as read back from the stored settings
        App.appLanguage = new String("de");
        AppUtils.openManual(settings);
        // The manual link carries the language as a path segment.
        assertTrue(shadowOf(settings).getNextStartedActivity().getData().toString().contains("/manual/de/"));

        // back to the device's language (English here): nothing is stored for it
        choose(intent, "English");
        // Choosing the device's language removes the key instead of storing a code for it.
        assertFalse(prefs.contains("app_language"));
        // leaving with the language unchanged asks for no reload
        choose(intent, "English");
        assertFalse(MainActivity.reloadPending);
    }

    /** The app as App.restartApplication starts it anew, with a stored choice: drawer, Home and counts in that language. */
    @Test
    public void restartedAppSpeaksTheStoredLanguage() {
        restartWith("de");
        MainActivity main = TestUtil.startApp();
        // Drawer row 1 is the exercises entry, here in German.
        assertEquals("Übungen", ((ListView) main.findViewById(R.id.drawer_list)).getItemAtPosition(1));
        assertEquals("Erste Schritte", TestUtil.text(main, R.id.buttonGettingStarted));

        // Russian counts take one, few and other
        restartWith("ru");
        // formatCountWithUnit chooses among three string ids, and per the assertions 1, 3 and 5
        // each take a different Russian form.
        assertEquals("1 Подход", AppUtils.formatCountWithUnit(1, R.string.Set, R.string.Set2, R.string.Set10));
        assertEquals("3 Подхода", AppUtils.formatCountWithUnit(3, R.string.Set, R.string.Set2, R.string.Set10));
        assertEquals("5 Подходов", AppUtils.formatCountWithUnit(5, R.string.Set, R.string.Set2, R.string.Set10));
    }

    /** A new process: App attaches to the system's context, reads the stored settings, builds its stores. */
    private static void restartWith(String language) {
        // The default preferences written through the base context are the ones the new App reads.
        Context system = RuntimeEnvironment.getApplication().getBaseContext();
        PreferenceManager.getDefaultSharedPreferences(system).edit().putString("app_language", language).commit();
        // The App is made by hand and attached before onCreate, in the order Android uses, so
        // onCreate already sees the stored language.
        App app = new App();
        app.attachBaseContext(system);
        app.onCreate();
    }
}
