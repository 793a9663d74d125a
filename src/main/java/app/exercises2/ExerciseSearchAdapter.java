/*
 * Backs a search list of exercises that starts empty and fills only when filter is called with
 * text. filter reloads all exercises and keeps those whose name or note contains the search text,
 * ignoring case. It pushes them as rows without headers into the adapter that getAdapter built
 * over the same sections list. getAdapter must run before filter, because filter uses the adapter
 * field directly.
 */
package app.exercises2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.obsatix.gymace.App;

import java.util.ArrayList;
import java.util.List;

public class ExerciseSearchAdapter extends ExerciseList {
    private ExerciseAdapterMode mode;
    private Activity activity;
    private RecyclerView recyclerView;

    public ExerciseSearchAdapter(Activity activity, RecyclerView recyclerView, ExerciseAdapterMode mode, List adapters) {
        super(activity, recyclerView, false, mode, adapters);
        this.activity = activity;
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    /**
     * Left empty so that no rows exist until the first search.
     */
    @Override
    void buildItems() {
    }

    @Override
    public FlexibleAdapter getAdapter() {
        // Built once, and later calls return the same adapter. The click listener follows the mode
        // fixed at construction.
        if (adapter == null) {
            adapter = new FlexibleAdapter(sections);
            adapter.addListener(mode == ExerciseAdapterMode.SELECT ? selectClickListener : (mode == ExerciseAdapterMode.LINK ? linkClickListener : defaultClickListener));
        }
        return adapter;
    }

    @Override
    protected List<Exercise> loadItems() {
        List<Exercise> sessionExercises;
        // LINK mode searches the static exercise list, and other modes search the user's
        // exercises.
        if (mode == ExerciseAdapterMode.LINK)
            sessionExercises = App.exerciseStore.getAllStaticExercises(false);
        else
            sessionExercises = App.exerciseStore.getExercises(false);
        return sessionExercises;
    }

    @Override
    protected String getSectionKey(Exercise exercise) {
        return null;
    }

    @Override
    protected long getSectionId(Exercise exercise) {
        return 0;
    }

    @Override
    protected String buildHeaderTitle(int exerciseCount, int categoryCount) {
        return null;
    }

    public void filter(String strSearch) {
        sections = new ArrayList<>();
        // A null or empty search clears the list instead of showing everything. For the search
        // "PRESS", the name "Bench press" matches, and so does the note "press slowly".
        if (!TextUtils.isEmpty(strSearch)) {
            String search = strSearch.toLowerCase();
            List<Exercise> items = loadItems();
            for (int i = 0; i < items.size(); ++i) {
                String name = items.get(i).getName();
                if (name.toLowerCase().contains(search) ||
                        (items.get(i).getNote() != null && items.get(i).getNote().toLowerCase().contains(search)))
                    sections.add(new ExerciseWithCategoryItem(items.get(i), null, mode));
            }
        }
        adapter.updateDataSet(sections);
    }
}
