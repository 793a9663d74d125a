/*
 * Lists exercises that have a date, grouped into time buckets counted back from today. refresh is
 * the entry point: it fixes today, then loads the exercises and buckets them in a TreeMap keyed by
 * bucket id. It then flattens the buckets in ascending key order into items, records where each
 * bucket starts in sectionStarts, and calls buildItems to wrap them in rows under
 * RecentGroupHeader headers. getSectionId and getSectionKey read today, so they only work after
 * refresh has set it.
 */
package app.exercises2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import app.util.AppUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class RecentExercisesAdapter extends ExerciseList {
    private LocalDate today;
    /**
     * Maps each bucket id to its exercises. The TreeMap keeps the keys sorted, which fixes the
     * section order.
     */
    private Map<Long, List<Exercise>> groupsByDate = new TreeMap<>();

    public RecentExercisesAdapter(Activity activity, RecyclerView recyclerView, ExerciseAdapterMode mode, List adapters) {
        super(activity, recyclerView, false, mode, adapters);
        this.emptyView = ((View) recyclerView.getParent()).findViewById(R.id.textNoItems);
        if (emptyView != null)
            emptyView.setText(activity.getString(R.string.NoRecent));
    }

    @Override
    void buildItems() {
        sections = new ArrayList<>();
        // Starts at -1 so that a first bucket with id 0 still gets a header.
        long sectionId = -1;
        RecentGroupHeader currentHeader = null;
        for (int i = 0; i < items.size(); ++i) {
            long itemSectionId = getSectionId(items.get(i));
            if (sectionId != itemSectionId) {
                sectionId = itemSectionId;
                currentHeader = new RecentGroupHeader(itemSectionId, getSectionKey(items.get(i)));
            }
            sections.add(new ExerciseWithCategoryItem(items.get(i), currentHeader, mode));
        }
    }

    @Override
    protected List<Exercise> loadItems() {
        List<Exercise> sessionExercises = new ArrayList<>();
        for (Exercise e: (List<Exercise>) App.exerciseStore.getExercises(true)) {
            // Skips exercises without a positive id and those whose date is 0.
            if (e.getId() > 0 && e.getDate() != 0)
                sessionExercises.add(e);
        }

        Collections.sort(sessionExercises, new Comparator<Exercise>() {
            @Override
            public int compare(Exercise lhs, Exercise rhs) {
                // Compares the long dates instead of subtracting them, so large gaps cannot
                // overflow. Later dates sort first, and equal dates keep their order because
                // Collections.sort is stable.
                return lhs.getDate() > rhs.getDate() ? -1 : (lhs.getDate() < rhs.getDate()) ? 1 : 0;
            }
        });
        return sessionExercises;
    }

    @Override
    protected String getSectionKey(Exercise exercise) {
        return AppUtils.formatTimeSpan(AppUtils.bucketDaysSince(today, exercise.getDate()));
    }

    @Override
    protected long getSectionId(Exercise exercise) {
        return  AppUtils.bucketDaysSince(today, exercise.getDate());
    }

    @Override
    protected String buildHeaderTitle(int exerciseCount, int categoryCount) {
        return AppUtils.formatCountWithUnit(exerciseCount, R.string.Exercise, R.string.Exercise2, R.string.Exercise10);
    }

    @Override
    public String refresh() {
        today = new DateTime(System.currentTimeMillis()).toLocalDate();
        // Rebuilt on each call so buckets from an earlier refresh do not carry over.
        groupsByDate = new TreeMap<>();
        for (Exercise item: loadItems()) {
            Long date = getSectionId(item);
            if (!groupsByDate.containsKey(date)) {
                List<Exercise> dateGroup = new ArrayList<>();
                dateGroup.add(item);
                groupsByDate.put(date, dateGroup);
            } else
                groupsByDate.get(date).add(item);
        }
        items = new ArrayList<>();
        sectionStarts = new int[groupsByDate.keySet().size()];
        int index = 0;
        for (Long key : groupsByDate.keySet()) {
            // Records each bucket's first index: buckets of 2, 3 and 1 exercises give
            // sectionStarts 0, 2, 5.
            sectionStarts[index] = items.size();
            index++;
            List<Exercise> dateGroup = groupsByDate.get(key);
            Collections.sort(dateGroup, new Comparator<Exercise>() {
                @Override
                public int compare(Exercise lhs, Exercise rhs) {
                    return lhs.getDate() > rhs.getDate() ? -1 : (lhs.getDate() < rhs.getDate()) ? 1 : 0;
                }
            });
            items.addAll(dateGroup);
        }

        buildItems();

        // index now equals the number of buckets, which this title ignores.
        return buildHeaderTitle(items.size(), index);
    }
}
