/*
 * Robolectric UI tests for the exercise screens. Each test starts a real activity, waits with
 * settle for the background loaders and layout, then clicks rows, menus and dialogs and checks
 * both the lists on screen and the App stores. The helpers find a tab's list by its place in the
 * ViewPager, read exercises back from the FlexibleAdapter items, scroll a row into view before
 * returning it, and answer the context menu and the confirmation dialogs. The tab indices used are
 * 0 all exercises by category, 1 the image grid, 2 custom exercises, 3 recent and 4 A to Z.
 */
package app.exercises2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.Category;
import app.data.Exercise;
import app.data.ExerciseData;

import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.TestUtil;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.ExerciseInfoActivity;
import com.obsatix.gymace.pages.ExercisesFilterActivity;
import com.obsatix.gymace.pages.ExercisesLinkActivity;
import com.obsatix.gymace.pages.ExercisesSelectActivity;
import com.obsatix.gymace.pages.TrainingActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The exercise lists: tabs, search, filter, hide/delete, categories, link and select. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /** Lets the tab loaders (AsyncTasks) finish and the lists lay out. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 20 ms: idling the main looper runs work that has been posted, and the real
        // sleep gives background threads time to post their results for the next round.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Starts the app from its launcher and opens the drawer's Exercises section. */
    private static ActivityController<MainActivity> openExercises() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Starting from the launcher intent makes MainActivity start the way it does from the home
        // screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        TestUtil.openSection(controller.get(), 1);
        settle();
        return controller;
    }

    /** The list of the pager's page at this position (pages lie side by side). */
    private static RecyclerView page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.pager);
        List<View> pages = new ArrayList<>();
        // Only pages the pager has created are its children.
        for (int i = 0; i < pager.getChildCount(); i++)
            pages.add(pager.getChildAt(i));
        // Child order need not follow page order, so the pages are sorted by left edge.
        Collections.sort(pages, (a, b) -> a.getLeft() - b.getLeft());
        // Page 1 is the image grid with its own view id; every other page holds a listView.
        return pages.get(index).findViewById(index == 1 ? R.id.gridView : R.id.listView);
    }

    private static FlexibleAdapter adapter(RecyclerView list) {
        return (FlexibleAdapter) list.getAdapter();
    }

    private static Exercise exerciseAt(RecyclerView list, int position) {
        // Throws ClassCastException when the position holds a header instead of an exercise.
        return ((ExerciseItem) adapter(list).getItem(position)).exercise;
    }

    private static int countExercises(RecyclerView list) {
        int n = 0;
        // Headers are skipped; only ExerciseItem rows are counted.
        for (int i = 0; i < adapter(list).getItemCount(); i++)
            if (adapter(list).getItem(i) instanceof ExerciseItem) n++;
        return n;
    }

    /** The row of this exercise, scrolled into view; null when the list lacks it. */
    private static View row(RecyclerView list, long exerciseId) throws InterruptedException {
        for (int i = 0; i < adapter(list).getItemCount(); i++) {
            Object item = adapter(list).getItem(i);
            if (item instanceof ExerciseItem && ((ExerciseItem) item).exercise.getId() == exerciseId) {
                // The row must be scrolled to and laid out before a view holder exists for its
                // position.
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Picks an entry (0 Edit, 1 AddToWorkout, 2 Delete) of the context menu a row just opened. */
    private static void chooseFromMenu(int position) throws InterruptedException {
        // Clicks an entry on the latest dialog's list, which is the menu the long press or the
        // edit button just opened.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(position);
        settle();
    }

    /**
     * Clicks a button of the latest dialog, such as the confirmation that the Delete entry shows.
     */
    private static void answer(int button) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    private static Exercise addCustom(String name, long categoryId) {
        Exercise exercise = new Exercise();
        exercise.setName(name);
        exercise.setCategoryId(categoryId);
        // Saved before any screen opens, so the lists include the exercise when they load.
        App.exerciseStore.saveExercise(exercise);
        return exercise;
    }

    @Test
    public void tabsListTheExercisesAndATapOpensOne() throws Exception {
        // A lowercase name, which the A to Z check below must file under its upper-case letter.
        addCustom("arm circles", 0);
        ActivityController<MainActivity> controller = openExercises();
        MainActivity main = controller.get();
        int count = App.exerciseStore.getExercises(true).size();
        // The info line must start with the number of exercises that getExercises(true) returns.
        assertTrue(((TextView) main.findViewById(R.id.textInfo)).getText().toString().startsWith(count + " "));

        RecyclerView all = page(main, 0);
        assertEquals(count, countExercises(all));
        // Position 0 is a category header, so the first exercise is at position 1.
        assertTrue(adapter(all).getItem(0) instanceof CategoryHeader);
        // a header tap does nothing, an exercise tap opens training for it
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent training = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), training.getComponent().getClassName());
        assertEquals(exerciseAt(all, 1).getId(), training.getLongExtra("exercise_id", 0));
        // the info button shows the built-in exercise's description
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonInfo).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(exerciseAt(all, 1).getStaticId(), info.getIntExtra("static_id", 0));

        // A - Z: each letter's header once and in order, each name under its letter, whatever its case
        FlexibleAdapter alpha = adapter(page(main, 4));
        String letter = "";
        for (int i = 0; i < alpha.getItemCount(); i++) {
            Object item = alpha.getItem(i);
            if (item instanceof LetterHeader) {
                // Headers must strictly increase: letter starts empty, so the first header passes,
                // and a repeated letter would fail.
                assertTrue(((LetterHeader) item).title.compareTo(letter) > 0);
                letter = ((LetterHeader) item).title;
            } else {
                assertTrue(((ExerciseItem) item).exercise.getName().toUpperCase().startsWith(letter));
            }
        }
        // the images grid: headers take the whole row, exercises one cell
        GridLayoutManager grid = (GridLayoutManager) page(main, 1).getLayoutManager();
        // The span size of position 0, a header, equals the full span count.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        // a set logged meanwhile shows in the Recent tab once the lists are back
        Exercise trained = exerciseAt(all, 1);
        // The exercise is not in Recent before any set is logged.
        assertNull(row(page(main, 3), trained.getId()));
        // The set is added while the activity is paused, so resume reloads the lists as it does
        // when returning from another screen.
        controller.pause();
        App.setStore.getSets(trained.getId(), 0);
        App.setStore.addSet(trained, 0, "50", "10", "", null, null, null);
        controller.resume();
        settle();
        assertTrue(row(page(main, 3), trained.getId()) != null);
    }

    @Test
    public void searchFromHomeFindsExercisesByName() throws Exception {
        MainActivity main = TestUtil.startApp();
        main.findViewById(R.id.buttonExercisesSearch).performClick();
        settle();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // The home search button leaves the search view expanded.
        assertFalse(search.isIconified());
        search.setQuery("no such exercise", true);
        settle();
        RecyclerView results = main.findViewById(R.id.searchList);
        // The results list stays visible even when nothing matches.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        search.setQuery("Bench Press", true);
        settle();
        assertTrue(results.getAdapter().getItemCount() > 1);
        // Every result must contain the query in its name or its note, ignoring case.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++)
            assertTrue((exerciseAt(results, i).getName() + exerciseAt(results, i).getNote()).toLowerCase().contains("bench press"));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent training = shadowOf(main).getNextStartedActivity();
        assertEquals(exerciseAt(results, 0).getId(), training.getLongExtra("exercise_id", 0));
        // the results fill the screen; a result deleted from its menu leaves them
        assertEquals(View.GONE, main.findViewById(R.id.pager).getVisibility());
        int found = results.getAdapter().getItemCount();
        Exercise deleted = exerciseAt(results, 0);
        results.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        chooseFromMenu(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        // One result fewer after OK; the list updates without a new search.
        assertEquals(found - 1, results.getAdapter().getItemCount());
        assertNull(row(results, deleted.getId()));
    }

    @Test
    public void filterByBodyPartNarrowsTheLists() throws Exception {
        ActivityController<MainActivity> controller = openExercises();
        MainActivity main = controller.get();
        int before = App.exerciseStore.getExercises(true).size();
        shadowOf(main).clickMenuItem(R.id.action_filter);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The filter screen is asked to filter all exercises.
        assertEquals(ExercisesFilterActivity.FilterType.filterAllExercises, intent.getSerializableExtra("filter_type"));

        // Ticking the first body part updates the store's filters at once and sets RESULT_OK.
        Activity filter = Robolectric.buildActivity(ExercisesFilterActivity.class, intent).setup().get();
        ((ListView) filter.findViewById(R.id.listBodyparts)).getChildAt(0).findViewById(R.id.checkBox).performClick();
        assertEquals(1, App.exerciseStore.bodyPartFilters.size());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // an equipment ticked by mistake is unticked again
        CheckBox equipment = ((ListView) filter.findViewById(R.id.listEquipments)).getChildAt(0).findViewById(R.id.checkBox);
        equipment.performClick();
        assertEquals(1, App.exerciseStore.equipmentFilters.size());
        equipment.performClick();
        assertEquals(0, App.exerciseStore.equipmentFilters.size());

        // The filter screen's result is handed back by hand, and then a pause and resume reload
        // the lists.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        controller.pause().resume();
        settle();
        int after = App.exerciseStore.getExercises(true).size();
        // The filter must drop some exercises but keep more than one.
        assertTrue(after > 1 && after < before);
        assertEquals(after, countExercises(page(main, 0)));
        assertTrue(((TextView) main.findViewById(R.id.textInfo)).getText().toString()
                .contains(main.getString(R.string.FilterEnabled)));
    }

    @Test
    public void deletingHidesBuiltInsAndRemovesCustomOnes() throws Exception {
        Exercise custom = addCustom("Zz custom curl", 0);
        MainActivity main = openExercises().get();
        RecyclerView all = page(main, 0);
        // Starts after the header at 0 and moves on to the first exercise whose id is not
        // positive, the kind builtIn finds by a negative id.
        int position = 1;
        while (exerciseAt(all, position).getId() > 0) position++;
        Exercise builtIn = exerciseAt(all, position);

        // long press, Delete, Cancel: nothing happens
        all.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        chooseFromMenu(2);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(App.hiddenExerciseStore.isExerciseHidden(builtIn.getStaticId()));
        // again with OK: the built-in is hidden and leaves the list
        all.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        chooseFromMenu(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(App.hiddenExerciseStore.isExerciseHidden(builtIn.getStaticId()));
        assertNull(row(all, builtIn.getId()));

        // the row's edit button opens the same menu; the custom exercise is deleted
        RecyclerView customs = page(main, 2);
        row(customs, custom.getId()).findViewById(R.id.buttonEdit).performClick();
        chooseFromMenu(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        // A custom exercise is removed from the store, not hidden.
        assertNull(App.exerciseStore.findExercise(custom.getId()));
        assertNull(row(customs, custom.getId()));
    }

    @Test
    public void categoryResultReloadsAndShowsTheCategory() throws Exception {
        MainActivity main = openExercises().get();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        Category category = new Category();
        category.setName("Zumba");
        long categoryId = App.categoryStore.saveCategory(category);
        addCustom("Zumba step", categoryId);
        addCustom("Zumba jump", categoryId);

        // Request code 50 with a category_id extra; the fragment reloads and brings that
        // category's header into view.
        fragment.onActivityResult(50, Activity.RESULT_OK, new Intent().putExtra("category_id", categoryId));
        settle();
        RecyclerView all = page(main, 0);
        int header = -1;
        // Items are matched by equals against a header built from the same id and name.
        for (int i = 0; i < adapter(all).getItemCount(); i++)
            if (adapter(all).getItem(i).equals(new CategoryHeader(categoryId, "Zumba"))) header = i;
        assertTrue(header > 0);
        // Within the category, "Zumba jump" comes before "Zumba step".
        assertEquals("Zumba jump", exerciseAt(all, header + 1).getName());
        LinearLayoutManager layout = (LinearLayoutManager) all.getLayoutManager();
        // The header lies between the first and last visible positions, so the list has scrolled
        // to it.
        assertTrue(layout.findFirstVisibleItemPosition() <= header && header <= layout.findLastVisibleItemPosition());

        // a result without a category only reloads
        int rows = adapter(all).getItemCount();
        fragment.onActivityResult(50, Activity.RESULT_OK, new Intent());
        settle();
        // A plain reload leaves the number of rows unchanged.
        assertEquals(rows, adapter(all).getItemCount());
    }

    @Test
    public void linkReturnsThePickedBuiltIn() throws Exception {
        Activity link = Robolectric.buildActivity(ExercisesLinkActivity.class).setup().get();
        settle();
        RecyclerView grid = page(link, 1);
        // The link screen's grid holds exactly as many exercises as ExerciseData lists.
        assertEquals(ExerciseData.exercises.size(), countExercises(grid));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is a header; tapping it neither picks anything nor closes the screen.
        assertFalse(link.isFinishing());
        Exercise picked = exerciseAt(grid, 2);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(link.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        // The result carries the picked exercise's static id.
        assertEquals(picked.getStaticId(), shadowOf(link).getResultIntent().getIntExtra("static_id", 0));
    }

    @Test
    public void selectTicksExercisesIntoTheWorkout() throws Exception {
        // A fresh workout with no exercises.
        long workoutId = App.workoutStore.addWorkout("Legs", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExercisesSelectActivity.class).putExtra("workout_id", workoutId);
        Activity select = Robolectric.buildActivity(ExercisesSelectActivity.class, intent).setup().get();
        settle();
        RecyclerView all = page(select, 0);
        Exercise first = exerciseAt(all, 1);
        Exercise second = exerciseAt(all, 2);
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        all.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        // Each tap adds the exercise to the workout at once, without a separate save step.
        assertEquals(2, App.workoutExerciseStore.getExerciseIds(workoutId).size());
        assertTrue(App.workoutExerciseStore.getExerciseIds(workoutId).contains(first.getId()));
        assertTrue(((CheckBox) all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // a second tap takes it out again
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        // Unticking removes only that exercise; the second one stays in the workout.
        assertEquals(1, App.workoutExerciseStore.getExerciseIds(workoutId).size());
        assertTrue(App.workoutExerciseStore.getExerciseIds(workoutId).contains(second.getId()));
        assertFalse(((CheckBox) all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).isChecked());
    }
}
