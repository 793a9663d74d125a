/*
 * Lists the user's exercises that have a positive id, under one header per category, using
 * ExerciseItem2 rows. loadItems drops the other exercises. buildItems walks the rest in order and
 * opens a CategoryHeader whenever the category id changes from the row before. The title counts
 * both exercises and categories.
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

public class ExercisesWithSetsAdapter extends ExerciseList {

    public ExercisesWithSetsAdapter(Activity activity, RecyclerView recyclerView, ExerciseAdapterMode mode, List adapters) {
        super(activity, recyclerView, true, mode, adapters);
        // The empty-state view comes from the parent and is null when the layout lacks it.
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
            // Headers follow runs of equal category id, so ids 2, 2, 4 give two headers. Leading
            // items in category 0 keep a null header.
            if (lastCategoryId != exerCategory.getId()) {
                lastCategoryId = exerCategory.getId();
                currentCategory = new CategoryHeader(exerCategory.getId(), exerCategory.getDisplayName());
            }
            sections.add(new ExerciseItem2(items.get(i), currentCategory, mode));
        }
    }

    @Override
    protected List<Exercise> loadItems() {
        List<Exercise> sessionExercises = new ArrayList<>();
        // The store's list is cast to List<Exercise> without a check. Exercises with id 0 or less
        // are left out in every mode.
        for (Exercise e: (List<Exercise>) App.exerciseStore.getExercises(true)) {
            if (e.getId() > 0)
                sessionExercises.add(e);
        }
        return sessionExercises;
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
