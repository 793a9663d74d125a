/*
 * Drives MainActivity under Robolectric through its five sections and its drawer buttons. It
 * checks the workout lists and their sorting, the five-workout limit, a logged session and its
 * detail screen, and every screen or Intent the buttons start. TestUtil.startApp brings the
 * activity up and openSection switches sections by index. After each click, open() takes the
 * Activity Intent that MainActivity queued, checks it against the manifest and builds that screen.
 */
package com.obsatix.gymace;

import static android.os.Looper.getMainLooper;
import static com.obsatix.gymace.TestUtil.openSection;
import static com.obsatix.gymace.TestUtil.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.DaySummary;
import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.Workout;
import app.exercises.ExercisesFragment;
import app.exercises.HistoryFragment;
import app.exercises.HomeFragment;
import app.exercises.TeaserFragment;
import app.exercises.WorkoutsFragment;
import app.exercises2.SessionItem;

import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.AboutActivity;
import com.obsatix.gymace.pages.DatabaseActivity;
import com.obsatix.gymace.pages.SessionActivity;
import com.obsatix.gymace.pages.SettingsActivity;
import com.obsatix.gymace.pages.WorkoutActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the screen the app just started, checks the manifest names it, and that it shows content. */
    private static Activity open(MainActivity main, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the Intent out of Robolectric's queue of started
        // activities, so exactly one start should have happened since the last read.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity gives null when the manifest does not declare the screen, so this fails
        // for an Activity class that the manifest lacks.
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs work posted during setup, so a screen that finishes itself early shows as
        // finishing, and the content check then proves that a layout was set.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void workoutListsShowTheWorkoutsAndOpenOne() {
        // Two workouts are added before start, on top of the sample one, so the lists count 3. The
        // id of Legs is kept to check a later Intent.
        long legs = App.workoutStore.addWorkout("Legs", "");
        App.workoutStore.addWorkout("Arms", "");
        MainActivity main = startApp();

        ListView home = (ListView) main.findViewById(R.id.listWorkouts);
        // 3 workouts with the sample one; the home list shows as many as fit, the button leads to all
        assertEquals(home.getCount() < 3, main.findViewById(R.id.buttonWorkouts).getVisibility() == View.VISIBLE);
        shadowOf(home).performItemClick(0);
        Workout first = (Workout) home.getAdapter().getItem(0);
        // The workout_id extra is read with a default of 0, so a missing extra fails against the
        // real id.
        assertEquals(first.getId(), open(main, WorkoutActivity.class).getIntent().getLongExtra("workout_id", 0));

        // Index 2 is WorkoutsFragment, in the order the sections array in
        // everySectionAndButtonOpensFromTheLauncher lists.
        openSection(main, 2);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        // The info text starts with the count and a space, for example "3 " for three workouts.
        assertTrue(((TextView) main.findViewById(R.id.textInfo)).getText().toString().startsWith("3 "));
        shadowOf(main).clickMenuItem(R.id.action_sort_by_name);
        shadowOf(getMainLooper()).idle();
        // The list is looked up again after sorting, so the assertion reads the view now in the
        // layout and not the one held from before.
        list = (ListView) main.findViewById(R.id.listView);
        assertEquals("Arms", ((Workout) list.getAdapter().getItem(0)).getName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("sort_workouts_by_name", false));
        // With name sorting, position 1 is expected to hold Legs, whose id was kept from
        // addWorkout.
        shadowOf(list).performItemClick(1);
        assertEquals(legs, open(main, WorkoutActivity.class).getIntent().getLongExtra("workout_id", 0));

        // the lite edition keeps to 5 workouts: at 5, "new workout" asks for the Pro edition instead
        App.workoutStore.addWorkout("Back", "");
        App.workoutStore.addWorkout("Chest", "");
        shadowOf(main).clickMenuItem(R.id.action_new_workout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A null from the queue shows that no new-workout screen started in place of the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyListShowsALoggedSessionAndOpensIt() {
        // The sample workout from the fresh database gives a plan exercise to log sets against.
        Workout sample = (Workout) App.workoutStore.getWorkouts().get(0);
        Exercise exercise = (Exercise) App.exerciseStore.getPlanExercises(sample.getId()).get(0);
        App.setStore.getSets(exercise.getId(), sample.getId());
        // Two sets on the same workout and exercise make a single history entry with a set count
        // of 2.
        App.setStore.addSet(exercise, sample.getId(), "50", "10", "", "", "", "");
        App.setStore.addSet(exercise, sample.getId(), "55", "8", "", "", "", "");
        MainActivity main = startApp();
        // The home screen's history list already shows that one session before the history section
        // is opened.
        assertEquals(1, ((ListView) main.findViewById(R.id.listHistory)).getCount());

        // Index 3 is HistoryFragment.
        openSection(main, 3);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        DaySummary session = (DaySummary) list.getAdapter().getItem(0);
        assertEquals(2, session.getSetCount());
        shadowOf(list).performItemClick(0);
        SessionActivity opened = (SessionActivity) open(main, SessionActivity.class);
        // The session screen takes its title from the session's date text.
        assertEquals(session.getDateText(), opened.getSupportActionBar().getTitle());

        // the session header differs from another day's; its row, bound meanwhile to a day without
        // workouts, shows the workouts again
        RecyclerView sets = opened.findViewById(R.id.listSets);
        FlexibleAdapter adapter = (FlexibleAdapter) sets.getAdapter();
        SessionItem header = (SessionItem) adapter.getItem(0);
        // Built from one ExerciseSet created here, so its session differs from the logged one in
        // the header.
        SessionItem otherDay = new SessionItem(opened);
        otherDay.setSession(new DaySummary(new ArrayList<>(Collections.singletonList(
                new ExerciseSet(1000, 1000, exercise.getId(), 0, "20", "5", "", "", "", "")))));
        assertFalse(header.equals(otherDay));
        RecyclerView.ViewHolder row = sets.findViewHolderForAdapterPosition(0);
        // The same row is bound first to otherDay and then to header, as RecyclerView does when it
        // reuses a row. The header's bind has to make the workout names visible again and must not
        // keep the state left by the earlier bind.
        otherDay.bindViewHolder(adapter, row, 0, null);
        header.bindViewHolder(adapter, row, 0, null);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layoutWorkoutNames).getVisibility());
    }

    @Test
    public void everySectionAndButtonOpensFromTheLauncher() {
        // The launcher Intent comes from the manifest's launcher entry, so this checks that
        // MainActivity is the Activity declared there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = startApp();
        // sections and contents share their index: for each section number, the fragment class and
        // a view that fragment must contain.
        Class<?>[] sections = {HomeFragment.class, ExercisesFragment.class, WorkoutsFragment.class,
                HistoryFragment.class, TeaserFragment.class};
        int[] contents = {R.id.listWorkouts, R.id.tabs, R.id.listView, R.id.listView, R.id.buttonGymACEPro};
        String[] titles = app.exercises.HomeScreenHelper.getHomeTabTitles();
        // Going from last to first means each openSection call switches away from a different
        // section, and the loop ends on section 0.
        for (int i = sections.length - 1; i >= 0; i--) {
            openSection(main, i);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(sections[i].isInstance(shown));
            assertNotNull(shown.getView().findViewById(contents[i]));
            // Section 0 is left out of the title check; only sections 1 to 4 are compared with
            // getHomeTabTitles.
            if (i > 0) assertEquals(titles[i], main.getSupportActionBar().getTitle());
            if (i == 1) {
                // the tab strip follows the pager: tapping the second tab shows the second page
                ViewGroup tabs = (ViewGroup) ((ViewGroup) shown.getView().findViewById(R.id.tabs)).getChildAt(0);
                tabs.getChildAt(1).performClick();
                assertEquals(1, ((ViewPager) shown.getView().findViewById(R.id.pager)).getCurrentItem());
            }
        }
        openSection(main, 4);
        main.findViewById(R.id.buttonGymACEPro).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The Pro button opens a view Intent whose data ends with the Pro edition's package name.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.obsatix.gymace.pro"));

        main.findViewById(R.id.buttonSettings).performClick();
        // Settings and Database must each show a tab strip; About is only checked to open and show
        // content.
        assertNotNull(open(main, SettingsActivity.class).findViewById(R.id.tabs));
        main.findViewById(R.id.buttonDatabase).performClick();
        assertNotNull(open(main, DatabaseActivity.class).findViewById(R.id.tabs));
        main.findViewById(R.id.buttonAbout).performClick();
        open(main, AboutActivity.class);

        // Manual opens the browser, and tells so when there is none
        main.findViewById(R.id.buttonManual).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http"));
        // With checkActivities(true), Robolectric throws for a started Intent that nothing
        // resolves, which plays a device without a browser. The second click must then show a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.buttonManual).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
