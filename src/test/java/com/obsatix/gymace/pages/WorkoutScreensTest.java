/*
 * Robolectric tests that drive the workout screens the way a user would, by clicking menu items
 * and buttons, and then check both the views and App's stores. Each test starts from a store
 * holding one sample workout, which sample() returns. A screen a test starts is followed with
 * Screens.next, and results are sent back by hand with receiveResult. Lifecycle calls such as
 * pause and resume are made in the order the real app would see them, because saved values and
 * reloaded views depend on them.
 */
package com.obsatix.gymace.pages;

import static android.os.Looper.getMainLooper;
import static com.obsatix.gymace.TestUtil.idle;
import static com.obsatix.gymace.TestUtil.openSection;
import static com.obsatix.gymace.TestUtil.pressDialog;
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

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mobeta.android.dslv.DragSortListView;
import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.Workout;
import app.data.WorkoutExercise;
import app.exercises2.ExerciseItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WorkoutScreensTest {

    @Test
    public void createWorkoutNeedsANameAndTheSixthAsksForPro() {
        MainActivity main = startApp();
        openSection(main, 2);
        shadowOf(main).clickMenuItem(R.id.action_new_workout);
        WorkoutNameActivity name = next(main, WorkoutNameActivity.class);
        shadowOf(name).clickMenuItem(R.id.action_ok);
        // With an empty name, OK sets an error on the field and leaves the screen open.
        assertNotNull(((EditText) name.findViewById(R.id.editName)).getError());
        assertFalse(name.isFinishing());
        // The surrounding spaces check that the stored name is trimmed.
        type(name, R.id.editName, " Push day ");
        type(name, R.id.editNote, "Chest and triceps");
        shadowOf(name).clickMenuItem(R.id.action_ok);
        assertTrue(name.isFinishing());
        // Index 1 is used because the sample workout stays at index 0.
        Workout push = (Workout) App.workoutStore.getWorkouts().get(1);
        assertEquals("Push day", push.getName());
        assertEquals("Chest and triceps", push.getNote());

        // at 4 workouts two quick taps on "+" open two name screens: the second save asks for Pro
        for (String more : new String[] {"Legs", "Back"}) App.workoutStore.addWorkout(more, "");
        shadowOf(main).clickMenuItem(R.id.action_new_workout);
        shadowOf(main).clickMenuItem(R.id.action_new_workout);
        WorkoutNameActivity first = next(main, WorkoutNameActivity.class);
        WorkoutNameActivity second = next(main, WorkoutNameActivity.class);
        for (WorkoutNameActivity screen : new WorkoutNameActivity[] {first, second}) {
            type(screen, R.id.editName, "Arms");
            shadowOf(screen).clickMenuItem(R.id.action_ok);
        }
        // The count is 1 sample, plus Push day, plus Legs and Back, plus the first Arms, which
        // makes 5. The second Arms was never saved.
        assertEquals(5, App.workoutStore.getWorkouts().size());
        // The positive button of the Pro dialog shown by the second screen sends a view Intent to
        // the store page of the pro package.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.obsatix.gymace.pro"));
        // at 5, "+" opens no name screen
        shadowOf(main).clickMenuItem(R.id.action_new_workout);
        // At the limit the "+" item starts nothing at all, so the queue of started activities
        // stays empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void renameAWorkoutFromItsScreen() {
        ActivityController<WorkoutActivity> screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(sample().getId())).setup();
        shadowOf(screen.get()).clickMenuItem(R.id.action_edit);
        WorkoutNameActivity name = next(screen.get(), WorkoutNameActivity.class);
        assertEquals(sample().getName(), text(name, R.id.editName));
        // A name of only spaces is rejected just like an empty one.
        type(name, R.id.editName, "  ");
        shadowOf(name).clickMenuItem(R.id.action_ok);
        assertFalse(name.isFinishing());
        type(name, R.id.editName, "Full body");
        type(name, R.id.editNote, "Mondays");
        shadowOf(name).clickMenuItem(R.id.action_ok);
        // Pausing and resuming makes the workout screen reload its title and note from the store.
        screen.pause().resume();
        assertEquals("Full body", screen.get().getSupportActionBar().getTitle());
        assertEquals("Mondays", text(screen.get(), R.id.textNote));
        // Renaming updates the existing workout and never adds a new one.
        assertEquals(1, App.workoutStore.getWorkouts().size());
    }

    @Test
    public void deleteAWorkoutKeepsItsSets() {
        Workout sample = sample();
        Exercise exercise = (Exercise) App.exerciseStore.getPlanExercises(sample.getId()).get(0);
        App.setStore.getSets(exercise.getId(), sample.getId());
        // Two sets are logged for the first plan exercise of the sample workout, so the test can
        // show they outlive the workout.
        App.setStore.addSet(exercise, sample.getId(), "50", "10", "", "", "", "");
        App.setStore.addSet(exercise, sample.getId(), "55", "8", "", "", "", "");
        App.workoutStore.addWorkout("Legs", "");
        MainActivity main = startApp();
        openSection(main, 2);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.string.Delete, sample.getId()));
        // Choosing negative in the confirm dialog cancels the delete, so the workout is still
        // found.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(App.workoutStore.findWorkout(sample.getId()));
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.string.Delete, sample.getId()));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(App.workoutStore.findWorkout(sample.getId()));
        // Only Legs remains in the list.
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getCount());
        List sets = App.setStore.getSets(exercise.getId(), 0);
        // Both sets still exist after the delete, and their workout reference has been cleared to
        // null.
        assertEquals(2, sets.size());
        assertNull(((ExerciseSet) sets.get(0)).getWorkout());
        // the exercise's plan screen, opened as the workout screen sent it before the delete, closes
        Intent plan = new Intent(main, WorkoutExerciseActivity.class).putExtra("exercise_id", exercise.getId()).putExtra("workout_id", sample.getId());
        // The plan screen for a workout that no longer exists finishes during setup.
        assertTrue(Robolectric.buildActivity(WorkoutExerciseActivity.class, plan).setup().get().isFinishing());
    }

    @Test
    public void openAWorkoutAndStartIt() {
        long empty = App.workoutStore.addWorkout("Empty", "");
        WorkoutActivity screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(sample().getId())).setup().get();
        idle();
        List plan = App.exerciseStore.getPlanExercises(sample().getId());
        DragSortListView list = screen.findViewById(R.id.listView);
        assertEquals(plan.size(), list.getCount());
        // The info line begins with the number of exercises followed by a space.
        assertTrue(text(screen, R.id.textInfo).startsWith(App.workoutStore.countExercises(sample().getId()) + " "));
        View row = list.getInputAdapter().getView(0, null, list);
        // The first plan row is numbered "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.textIndex)).getText().toString());
        screen.findViewById(R.id.buttonStart).performClick();
        Intent training = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        assertEquals(sample().getId(), training.getLongExtra("workout_id", 0));
        // Start opens training on the first plan exercise of this workout.
        assertEquals(((Exercise) plan.get(0)).getId(), training.getLongExtra("exercise_id", 0));

        // an empty workout offers to pick exercises instead, and its Info does nothing
        WorkoutActivity nothing = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(empty)).setup().get();
        assertEquals(View.VISIBLE, nothing.findViewById(R.id.layoutNoItems).getVisibility());
        // With no exercises, the empty-state layout replaces the toolbar.
        assertEquals(View.GONE, nothing.findViewById(R.id.layoutToolbar).getVisibility());
        nothing.onWorkoutInfoClick(null);
        assertNull(shadowOf(nothing).getNextStartedActivity());
    }

    private static void tap(RecyclerView rows, int position) {
        // The view holder exists only for bound rows, and findViewHolderForAdapterPosition returns
        // null for the others, so the list scrolls and idles first.
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tickExercisesIntoAWorkout() {
        // AsyncTasks run inline, so the store writes a tap triggers are finished before the
        // asserts read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        long legs = App.workoutStore.addWorkout("Legs", "");
        ActivityController<WorkoutActivity> screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(legs)).setup();
        shadowOf(screen.get()).clickMenuItem(R.id.action_exercises);
        // Peeking leaves the Intent queued, so next() below can still consume it. The request code
        // is kept for receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(screen.get()).peekNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        ExercisesSelectActivity select = next(screen.get(), ExercisesSelectActivity.class);
        ViewPager pager = select.findViewById(R.id.pager);
        RecyclerView rows = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.listView);
        FlexibleAdapter adapter = (FlexibleAdapter) rows.getAdapter();
        List<Integer> picked = new ArrayList<>();
        // Entries that are not ExerciseItem are skipped, and the loop stops once three exercise
        // positions have been collected.
        for (int i = 0; picked.size() < 3; i++) {
            if (adapter.getItem(i) instanceof ExerciseItem) picked.add(i);
        }
        for (int position : picked) tap(rows, position);
        // one tap too many: a second tap takes that exercise out again
        tap(rows, picked.get(2));
        // Tapping the third exercise again takes it back out, which leaves 2 of the 3 taps in the
        // store.
        assertEquals(2, App.workoutExerciseStore.getExerciseIds(legs).size());
        // The select screen's result code and Intent are handed back to the workout screen as if
        // the system delivered them.
        shadowOf(screen.get()).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        screen.pause().resume();
        assertEquals(2, ((ListView) screen.get().findViewById(R.id.listView)).getCount());
        // Once the workout has exercises, the info line shows the Edit string.
        assertEquals(screen.get().getString(R.string.Edit), text(screen.get(), R.id.textInfo));
    }

    @Test
    public void reorderAndRemoveInEditMode() {
        long workoutId = sample().getId();
        List<Long> before = App.workoutExerciseStore.getExerciseIds(workoutId);
        ActivityController<WorkoutActivity> screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(workoutId)).setup();
        idle();
        // The settings item turns on edit mode, where rows can be dragged and removed.
        shadowOf(screen.get()).clickMenuItem(R.id.action_settings);
        DragSortListView list = screen.get().findViewById(R.id.listView);
        // Starting from [a, b, c, d, …], moving 0 to 2 gives [b, c, a, d, …], and removing index 3
        // then drops d. The asserts below trace exactly this, so the sample workout needs at least
        // four exercises.
        list.moveItem(0, 2);
        list.removeItem(3);
        // A second of looper time lets the list's delayed work finish before Back is pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back instead of OK still keeps the new order
        screen.get().onBackPressed();
        List<Long> after = App.workoutExerciseStore.getExerciseIds(workoutId);
        assertEquals(before.size() - 1, after.size());
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(2));
        assertFalse(after.contains(before.get(3)));
    }

    @Test
    public void planTypeAndNoteOfAnExerciseInAWorkout() {
        long workoutId = sample().getId();
        ActivityController<WorkoutActivity> screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(workoutId)).setup();
        idle();
        // In edit mode a row click opens the plan screen for that exercise, not training.
        shadowOf(screen.get()).clickMenuItem(R.id.action_settings);
        DragSortListView list = screen.get().findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        // The workout screen is paused first, as it would be when another screen starts over it.
        screen.pause();
        ActivityController<WorkoutExerciseActivity> setup = Robolectric.buildActivity(WorkoutExerciseActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        assertTrue(((RadioButton) setup.get().findViewById(R.id.radioRegular)).isChecked());
        setup.get().findViewById(R.id.radioOptional).performClick();
        type(setup.get(), R.id.editNote, "  2 x 20  ");
        // Pausing the plan screen is what writes the type and the trimmed note to the store, so it
        // must come before the lookup.
        setup.pause();
        long exerciseId = list.getItemIdAtPosition(0);
        WorkoutExercise stored = App.workoutExerciseStore.find(workoutId, exerciseId);
        assertEquals(WorkoutExercise.SetType.Optional, stored.getType());
        assertEquals("2 x 20", stored.getNote());
        screen.resume();
        shadowOf(screen.get()).clickMenuItem(R.id.action_ok);
        View row = list.getInputAdapter().getView(0, null, list);
        // After OK ends edit mode, the optional first row shows "A" instead of a number, along
        // with its note.
        assertEquals("A", ((TextView) row.findViewById(R.id.textIndex)).getText().toString());
        assertEquals("2 x 20", ((TextView) row.findViewById(R.id.textWorkoutNote)).getText().toString());
    }

    @Test
    public void workoutInfoShowsItsExercises() {
        WorkoutActivity screen = Robolectric.buildActivity(WorkoutActivity.class, openWorkout(sample().getId())).setup().get();
        idle();
        screen.findViewById(R.id.layoutToolbar).findViewById(R.id.buttonInfo).performClick();
        WorkoutInfoActivity info = next(screen, WorkoutInfoActivity.class);
        assertEquals(sample().getName(), info.getSupportActionBar().getTitle());
        assertEquals(sample().getNote(), text(info, R.id.textNote));
        List plan = App.exerciseStore.getPlanExercises(sample().getId());
        String exercises = text(info, R.id.textExercises);
        assertTrue(exercises.startsWith("1  " + ((Exercise) plan.get(0)).getName()));
        // The fifth plan exercise is listed as "3b", so the sample plan must hold at least five
        // exercises.
        assertTrue(exercises.contains("3b  " + ((Exercise) plan.get(4)).getName()));
        // No sessions have been logged yet, so the count is 0.
        assertTrue(text(info, R.id.textInfo).contains("0 " + info.getString(R.string.Session2)));
    }
}
