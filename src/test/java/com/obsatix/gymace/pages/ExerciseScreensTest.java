/*
 * Robolectric tests of the exercise screens reached from the main Activity, a workout or the
 * history section. They cover creating and editing exercises, linking a custom exercise to a
 * built-in, adding an exercise to a workout, the info and About screens, and the session calendar.
 * Each test acts through the UI or a context-menu item, takes the started Activity through
 * Screens.next, and then checks what the finished screen returned through result and what the
 * stores hold.
 */
package com.obsatix.gymace.pages;

import static com.obsatix.gymace.TestUtil.idle;
import static com.obsatix.gymace.TestUtil.openSection;
import static com.obsatix.gymace.TestUtil.startApp;
import static com.obsatix.gymace.TestUtil.text;
import static com.obsatix.gymace.pages.Screens.contextItem;
import static com.obsatix.gymace.pages.Screens.next;
import static com.obsatix.gymace.pages.Screens.openWorkout;
import static com.obsatix.gymace.pages.Screens.sample;
import static com.obsatix.gymace.pages.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseDetails;
import app.data.ExerciseSet;
import app.data.WorkoutExercise;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {

    /**
     * Looks the name up in ExerciseData.exercises by static id.
     */
    private static String builtInName(int staticId) {
        return ((ExerciseDetails) ExerciseData.exercises.get(staticId)).getName();
    }

    /** An entry of an exercise row's context menu in the Exercises section. */
    private static MenuItem rowMenu(Activity main, long exerciseId, int title) {
        // The item's id carries the exercise id and its title the action's text. In the tests a
        // negative id such as -20 names built-in 20 not yet stored.
        return new RoboMenuItem((int) exerciseId).setTitle(main.getString(title));
    }

    /**
     * Requires the screen to have finished with RESULT_OK, and returns its exercise_id extra, or 0
     * when the extra is absent.
     */
    private static long result(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getLongExtra("exercise_id", 0);
    }

    @Test
    public void createACustomExercise() {
        MainActivity main = startApp();
        openSection(main, 1);
        shadowOf(main).clickMenuItem(R.id.action_new_exercise);
        ExerciseActivity screen = next(main, ExerciseActivity.class);
        // OK with an empty name sets an error on the name box and leaves the screen open.
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertNotNull(((EditText) screen.findViewById(R.id.editName)).getError());
        assertFalse(screen.isFinishing());
        type(screen, R.id.editName, "Sled push");
        type(screen, R.id.editNote, "Outdoors");
        Spinner categories = screen.findViewById(R.id.spinnerCategory);
        // Position 2 is arbitrary; the final check compares against whatever display name the
        // spinner then selects.
        categories.setSelection(2);
        ((Spinner) screen.findViewById(R.id.spinnerType)).setSelection(Exercise.ExerciseType.Cardio.getCode());
        // idle lets the type spinner's selection listener run before the cardio layout is checked.
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutCardio).getVisibility());
        type(screen, R.id.editCardio1, "Distance");
        type(screen, R.id.editCardio2, "Time");
        shadowOf(screen).clickMenuItem(R.id.action_ok);

        Exercise saved = App.exerciseStore.findExercise(result(screen));
        assertEquals("Sled push", saved.getName());
        assertEquals("Outdoors", saved.getNote());
        assertEquals(Exercise.ExerciseType.Cardio, saved.getType());
        assertEquals("Distance", saved.getCardio1Name());
        assertEquals("Time", saved.getCardio2Name());
        assertEquals(categories.getSelectedItem(), saved.getCategory().getDisplayName());
        // Static id 0: the new exercise is linked to no built-in.
        assertEquals(0, saved.getStaticId());
    }

    @Test
    public void editABuiltInNotStoredYet() {
        MainActivity main = startApp();
        openSection(main, 1);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, rowMenu(main, -20, R.string.Edit));
        ExerciseActivity screen = next(main, ExerciseActivity.class);
        // Both the name box and the link text start as built-in 20's name.
        assertEquals(builtInName(20), text(screen, R.id.editName));
        assertEquals(builtInName(20), text(screen, R.id.textLink));
        // The spaces around the name are trimmed on save.
        type(screen, R.id.editName, "  Narrow tate press ");
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        long id = result(screen);
        // The stored copy gets a positive id and keeps static id 20, while -20 is still not a
        // stored exercise.
        assertTrue(id > 0);
        Exercise saved = App.exerciseStore.findExercise(id);
        assertEquals("Narrow tate press", saved.getName());
        assertEquals(20, saved.getStaticId());
        assertNull(App.exerciseStore.findExercise(-20));
    }

    @Test
    public void linkACustomExerciseOfAWorkoutToABuiltIn() {
        Exercise custom = new Exercise();
        custom.setName("Band press");
        App.exerciseStore.saveExercise(custom);
        // custom goes into the sample workout, and its row is read below as the list's last.
        App.workoutExerciseStore.add(custom, sample().getId(), 99, WorkoutExercise.SetType.Regular, null);
        ActivityController<WorkoutActivity> workout = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(sample().getId())).setup();
        workout.get().onContextItemSelected(contextItem(R.string.Edit, custom.getId()));
        ExerciseActivity screen = next(workout.get(), ExerciseActivity.class);

        // the picker left without a choice keeps the exercise unlinked
        screen.findViewById(R.id.buttonLink).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ExercisesLinkActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", text(screen, R.id.textLink));
        screen.findViewById(R.id.buttonLink).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        // An OK result with static_id 10 links to built-in 10, whose name the link then shows.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("static_id", 10));
        assertEquals(builtInName(10), text(screen, R.id.textLink));
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertEquals(custom.getId(), result(screen));
        assertEquals(10, App.exerciseStore.findExercise(custom.getId()).getStaticId());

        // Pausing and resuming the workout screen refreshes its list. The linked custom row keeps
        // its own name and now shows the info button.
        workout.pause().resume();
        DragSortListView list = workout.get().findViewById(R.id.listView);
        View row = list.getInputAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("Band press", ((TextView) row.findViewById(R.id.textName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonInfo).getVisibility());
    }

    @Test
    public void addAnExerciseToAWorkout() {
        long legs = App.workoutStore.addWorkout("Legs", "");
        MainActivity main = startApp();
        openSection(main, 1);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, rowMenu(main, -20, R.string.AddToWorkout));
        AddToWorkoutActivity screen = next(main, AddToWorkoutActivity.class);
        ListView workouts = screen.findViewById(R.id.listView);
        // The new Legs workout and one other are offered, and position 1 is Legs, which then holds
        // exactly the returned id.
        assertEquals(2, workouts.getCount());
        shadowOf(workouts).performItemClick(1);
        long id = result(screen);
        assertEquals(Collections.singletonList(id), App.workoutExerciseStore.getExerciseIds(legs));

        // a workout that already holds the exercise is not offered again
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, rowMenu(main, id, R.string.AddToWorkout));
        screen = next(main, AddToWorkoutActivity.class);
        assertEquals(1, ((ListView) screen.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void builtInExerciseInfoFromAWorkoutRow() {
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(sample().getId())).setup().get();
        idle();
        DragSortListView list = workout.findViewById(R.id.listView);
        // The info button of the sample workout's first row opens the catalogue entry for that
        // exercise's static id.
        list.getInputAdapter().getView(0, null, list).findViewById(R.id.buttonInfo).performClick();
        ExerciseInfoActivity info = next(workout, ExerciseInfoActivity.class);
        Exercise first = (Exercise) App.exerciseStore.getPlanExercises(sample().getId()).get(0);
        ExerciseDetails details = (ExerciseDetails) ExerciseData.exercises.get(first.getStaticId());
        assertEquals(details.getName(), info.getSupportActionBar().getTitle());
        assertEquals(details.getDescription(), text(info, R.id.textDescription));
        // The steps are numbered from 1, so the text starts with "1. " and the first instruction.
        assertTrue(text(info, R.id.textSteps).startsWith("1. " + details.getInstructions()[0]));
        assertEquals(details.getEquipmentLabel(), text(info, R.id.textEquipment));
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.layoutImages)).getChildCount());

        // a number the catalogue lacks closes the screen
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ExerciseInfoActivity.class).putExtra("static_id", 5);
        assertTrue(Robolectric.buildActivity(ExerciseInfoActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = startApp();
        main.findViewById(R.id.buttonAbout).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.textName));
        assertEquals("1.0", text(about, R.id.textVersion));
    }

    /** The cells the calendar shows in the accent colour. */
    private static List<String> markedDays(GridView grid) {
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            if (cell.getCurrentTextColor() == grid.getResources().getColor(R.color.color_accent)) {
                marked.add(cell.getText().toString());
            }
        }
        return marked;
    }

    private static void tapDay(GridView grid, String day) {
        // ArrayAdapter.getPosition gives the first cell whose text equals day, or -1 when none
        // does.
        grid.performItemClick(null, ((ArrayAdapter) grid.getAdapter()).getPosition(day), 0);
    }

    @Test
    public void calendarShowsAMonthWithItsSessionDaysMarked() {
        // sessions on the 1st and twice on the 2nd of this month, and on the 15th of last month
        Exercise exercise = (Exercise) App.exerciseStore.getPlanExercises(sample().getId()).get(0);
        // Each row is {months from now, day of month, hour}.
        int[][] sessions = {{0, 1, 9}, {0, 2, 9}, {0, 2, 18}, {-1, 15, 9}};
        long lastOnThe2nd = 0;
        for (int[] session : sessions) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.DAY_OF_MONTH, session[1]);
            time.add(Calendar.MONTH, session[0]);
            time.set(Calendar.HOUR_OF_DAY, session[2]);
            App.setStore.getSets(exercise.getId(), sample().getId());
            // Each set is added, then its date is moved and sessions regrouped, so its session
            // follows the new date.
            ExerciseSet set = App.setStore.findSetById(App.setStore.addSet(exercise, sample().getId(), "50", "10", "", "", "", ""));
            set.setDate(time.getTimeInMillis());
            App.setStore.updateSet(set);
            App.setStore.regroupSessions();
            // The 18:00 set is the later of the two on the 2nd, the session a tap on that day
            // should open.
            if (session[2] == 18) lastOnThe2nd = time.getTimeInMillis();
        }

        MainActivity main = startApp();
        openSection(main, 3);
        shadowOf(main).clickMenuItem(R.id.action_calendar);
        CalendarActivity calendar = next(main, CalendarActivity.class);
        GridView grid = calendar.findViewById(R.id.gridDays);
        // US format, matching the header text in the test locale.
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM yyyy", Locale.US);
        Calendar month = Calendar.getInstance();
        assertEquals(monthName.format(month.getTime()), text(calendar, R.id.textInfo));
        // The 2nd is listed once, although it holds two sessions.
        assertEquals(Arrays.asList("1", "2"), markedDays(grid));

        tapDay(grid, "2");
        Intent session = shadowOf(calendar).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        // A day with two sessions opens the later one, at 18:00.
        assertEquals(lastOnThe2nd, session.getLongExtra("session_date", 0));

        calendar.findViewById(R.id.buttonPrevious).performClick();
        month.add(Calendar.MONTH, -1);
        assertEquals(monthName.format(month.getTime()), text(calendar, R.id.textInfo));
        assertEquals(Collections.singletonList("15"), markedDays(grid));
        // The 16th has no session, so tapping it starts no Activity.
        tapDay(grid, "16");
        assertNull(shadowOf(calendar).getNextStartedActivity());
    }
}
