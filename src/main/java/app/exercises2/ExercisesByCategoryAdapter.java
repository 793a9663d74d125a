/*
 * Lists exercises under one header per category, using ExerciseItem2 rows. loadItems fetches the
 * exercises for the mode. buildItems walks them in the order returned and starts a new
 * CategoryHeader each time the category id changes. The header title counts both exercises and
 * categories.
 */
package app.exercises2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Category;
import app.data.Exercise;
import app.util.AppUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;
import java.util.List;

public class ExercisesByCategoryAdapter extends ExerciseList {

    public ExercisesByCategoryAdapter(Activity activity, RecyclerView recyclerView, ExerciseAdapterMode mode, List adapters) {
        super(activity, recyclerView, true, mode, adapters);
        // The empty-state text sits in the RecyclerView's parent, and layouts without it leave
        // emptyView null.
        this.emptyView = ((View) recyclerView.getParent()).findViewById(R.id.textNoItems);
        if (emptyView != null)
            emptyView.setText(activity.getString(R.string.NoExercisesDefined));
    }

    @Override
    void buildItems() {
        sections = new ArrayList<>();
        long lastCategoryId = 0;
        CategoryHeader currentCategory = null;
        for (int i = 0; i < items.size(); ++i) {
            Category exerCategory = items.get(i).getCategory();
            // Headers follow runs, not distinct categories: ids 3, 3, 5, 3 give three headers, the
            // last being a second header for 3. Because lastCategoryId starts at 0, leading items
            // in a category with id 0 keep a null header.
            if (lastCategoryId != exerCategory.getId()) {
                lastCategoryId = exerCategory.getId();
                currentCategory = new CategoryHeader(exerCategory.getId(), exerCategory.getDisplayName());
            }
            sections.add(new ExerciseItem2(items.get(i), currentCategory, mode));
        }
    }

    @Override
    protected List<Exercise> loadItems() {
        if (mode == ExerciseAdapterMode.LINK)
            return App.exerciseStore.getAllStaticExercises(true);
        else
            return App.exerciseStore.getExercises(true);
    }

    @Override
    protected String getSectionKey(Exercise exercise) {
        return exercise.getCategory().getDisplayName();
    }

    @Override
    protected long getSectionId(Exercise exercise) {
        return exercise.getCategory().getId();
    }

    @Override
    protected String buildHeaderTitle(int exerciseCount, int categoryCount) {
        // Each count picks one of three unit strings according to its number.
        return AppUtils.formatCountWithUnit(exerciseCount, R.string.Exercise, R.string.Exercise2, R.string.Exercise10) + " " +
                activity.getString(R.string.In) + " " +
                AppUtils.formatCountWithUnit(categoryCount, R.string.Category, R.string.Category2, R.string.Category10);
    }
}
