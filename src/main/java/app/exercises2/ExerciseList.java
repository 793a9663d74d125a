/*
 * Base of the exercise lists. Subclasses say where exercises come from, how each one is keyed into
 * a section, and how the items and title are built; this class groups and sorts the exercises and
 * hands them to a StickyHeaderAdapter. The usual order of calls is loadExercises or loadTitle to
 * fill items and sections, then getAdapter, which builds the adapter on first use, and later load
 * to reload and push new sections. Taps go to one of three listeners, chosen by mode in prepare,
 * and each listener ignores header rows.
 */
package app.exercises2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import com.obsatix.gymace.App;
import com.obsatix.gymace.pages.TrainingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One exercise list of the exercise screens: loads exercises from the store, groups them into
 * sections under headers and shows them in a FlexibleAdapter with sticky headers, fast scroller
 * and empty view. What a tap does depends on the mode.
 */
public abstract class ExerciseList {

    /**
     * DEFAULT opens the exercise for training, LINK returns the picked built-in exercise to the
     * caller of the activity, SELECT ticks the exercise in or out of the current workout.
     */
    public enum ExerciseAdapterMode { DEFAULT, LINK, SELECT }

    protected Activity activity;
    protected RecyclerView recyclerView;
    /**
     * True when the sections are categories, so setCategoryId can find a category's section.
     */
    protected boolean byCategory;
    protected ExerciseAdapterMode mode;
    /**
     * In SELECT mode the adapters of every list on the screen, so a tick shows in all of them.
     */
    protected List adapters;
    /**
     * The exercises in display order, section by section with each section sorted by name;
     * sectionStarts indexes into this list.
     */
    protected List<Exercise> items = new ArrayList<>();
    /**
     * The flexible items the adapter shows, which buildItems fills from items.
     */
    protected List<IFlexible> sections = new ArrayList<>();
    /**
     * Index in items of each section's first exercise.
     */
    protected int[] sectionStarts = new int[0];
    protected FlexibleAdapter adapter;
    protected TextView emptyView;
    /**
     * The title from the last loadExercises.
     */
    private String title;

    FlexibleAdapter.OnItemClickListener defaultClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position) {
            // A tap on a header gives null, and the listener returns false so the click counts as
            // not handled.
            Exercise exercise = getExercise(position);
            if (exercise == null)
                return false;
            Intent intent = new Intent(activity, TrainingActivity.class);
            intent.putExtra("exercise_id", exercise.getId());
            activity.startActivity(intent);
            return true;
        }
    };

    FlexibleAdapter.OnItemClickListener linkClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position) {
            Exercise exercise = getExercise(position);
            if (exercise == null)
                return false;
            // The activity's result is an empty intent that carries only the static id, and the
            // activity then closes.
            Intent intent = new Intent();
            intent.putExtra("static_id", exercise.getStaticId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }
    };

    FlexibleAdapter.OnItemClickListener selectClickListener = new FlexibleAdapter.OnItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position) {
            Exercise exercise = getExercise(position);
            if (exercise == null)
                return false;
            // The flag is flipped locally before the store call, so rows bound after this show the
            // new state.
            exercise.setInWorkout(!exercise.isInWorkout());
            App.exerciseStore.toggleWorkoutMembership(exercise);
            // Every toggle sets RESULT_OK with no data, even when a second tap returns the
            // exercise to where it started.
            activity.setResult(Activity.RESULT_OK);
            if (adapters != null) {
                // Every adapter on the screen is redrawn in full, because the same exercise may be
                // a row in several lists.
                for (Object other : adapters)
                    ((FlexibleAdapter) other).notifyDataSetChanged();
            }
            // This row is rebound as well, whether or not adapters includes this list's own
            // adapter.
            adapter.notifyItemChanged(position);
            return true;
        }
    };

    public ExerciseList(Activity activity, RecyclerView recyclerView, boolean byCategory, ExerciseAdapterMode mode, List adapters) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.byCategory = byCategory;
        this.mode = mode;
        this.adapters = adapters;
    }

    /**
     * The exercise of the row at this position, or null for a header.
     */
    private Exercise getExercise(int position) {
        IFlexible item = adapter.getItem(position);
        return item instanceof ExerciseItem ? ((ExerciseItem) item).exercise : null;
    }

    /**
     * Fills sections from items, one item per exercise under its section header.
     */
    abstract void buildItems();

    protected abstract List<Exercise> loadItems();

    protected abstract String getSectionKey(Exercise exercise);

    protected abstract long getSectionId(Exercise exercise);

    protected abstract String buildHeaderTitle(int exerciseCount, int categoryCount);

    /**
     * Reloads the exercises from the store, groups them by section key in key order, each group
     * sorted by name, and rebuilds the sections. Returns the title that counts them.
     */
    public String refresh() {
        // Keys are compared without regard to case, so sections "arms" and "Arms" with the same id
        // merge into one group.
        Map<String, List<Exercise>> groups = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Exercise item : loadItems()) {
            // two sections may share a name: the id keeps them apart
            String key = getSectionKey(item) + '\0' + getSectionId(item);
            if (!groups.containsKey(key))
                groups.put(key, new ArrayList<Exercise>());
            groups.get(key).add(item);
        }
        items = new ArrayList<>();
        // There is one start per group, and index counts the groups, so it ends as the section
        // count.
        sectionStarts = new int[groups.size()];
        int index = 0;
        for (List<Exercise> group : groups.values()) {
            // For example, groups of 3 and 2 exercises give sectionStarts {0, 3}.
            sectionStarts[index++] = items.size();
            Collections.sort(group, new Comparator<Exercise>() {
                @Override
                public int compare(Exercise lhs, Exercise rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
            items.addAll(group);
        }
        buildItems();
        // index now equals the number of groups and is passed as the category count.
        return buildHeaderTitle(items.size(), index);
    }

    public void loadExercises() {
        title = refresh();
    }

    /**
     * Loads the exercises and returns the list's title.
     */
    public String loadTitle() {
        loadExercises();
        return title;
    }

    /**
     * Builds the adapter over the loaded sections, with the click listener of the mode.
     */
    public void prepare() {
        // The adapter wraps the current sections list, so it starts empty unless the exercises
        // were loaded first.
        adapter = new StickyHeaderAdapter(sections);
        adapter.setDisplayHeadersAtStartUp(true);
        adapter.addListener(mode == ExerciseAdapterMode.SELECT ? selectClickListener : (mode == ExerciseAdapterMode.LINK ? linkClickListener : defaultClickListener));
        updateEmptyView();
    }

    public FlexibleAdapter getAdapter() {
        // The adapter is built on first use, so refreshAdapter on a list that was never prepared
        // also creates it.
        if (adapter == null)
            prepare();
        return adapter;
    }

    public void refreshAdapter() {
        // The adapter receives the sections list as the last buildItems left it.
        getAdapter().updateDataSet(sections);
        updateEmptyView();
    }

    public void load() {
        loadExercises();
        refreshAdapter();
    }

    private void updateEmptyView() {
        // With no empty view set, nothing is shown or hidden.
        if (emptyView != null)
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls to the exercise with this id.
     */
    public void selectExercise(long exerciseId) {
        // A linear scan over adapter positions, headers included; the first match wins and an
        // unknown id leaves the scroll position as it was. The adapter must already exist, because
        // this method does not call getAdapter.
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            IFlexible item = adapter.getItem(i);
            if (item instanceof ExerciseItem && ((ExerciseItem) item).exercise.getId() == exerciseId) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Reloads the list after a category change and scrolls to that category's section.
     */
    public void setCategoryId(long categoryId) {
        load();
        // Lists that are not grouped by category still reload, but they never scroll.
        if (!byCategory)
            return;
        for (int start : sectionStarts) {
            if (getSectionId(items.get(start)) == categoryId) {
                int position = adapter.getGlobalPositionOf(sections.get(start));
                // Scrolls to one row above the found position, never below 0, so position 5
                // scrolls to 4.
                recyclerView.scrollToPosition(position > 0 ? position - 1 : 0);
                return;
            }
        }
    }
}
