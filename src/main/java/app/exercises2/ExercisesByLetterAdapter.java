/*
 * Lists exercises under one header per first letter, using rows that also show the category.
 * buildItems walks the loaded exercises in order and starts a LetterHeader when the letter id
 * changes. So only neighbouring names with the same letter share a header.
 */
package app.exercises2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import app.util.AppUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class ExercisesByLetterAdapter extends ExerciseList {

    public ExercisesByLetterAdapter(Activity activity, RecyclerView recyclerView, ExerciseAdapterMode mode, List adapters) {
        super(activity, recyclerView, false, mode, adapters);
        // The empty-state text lives in the RecyclerView's parent and may be absent.
        this.emptyView = ((View) recyclerView.getParent()).findViewById(R.id.textNoItems);
        if (emptyView != null)
            emptyView.setText(activity.getString(R.string.NoExercisesDefined));
    }

    @Override
    void buildItems() {
        sections = new ArrayList<>();
        long sectionId = 0;
        LetterHeader currentHeader = null;
        for (int i = 0; i < items.size(); ++i) {
            long itemSectionId = getSectionId(items.get(i));
            // Section ids come from getSectionId, so a letter header is shared only while the id
            // stays the same from row to row.
            if (sectionId != itemSectionId) {
                sectionId = itemSectionId;
                currentHeader = new LetterHeader(itemSectionId, getSectionKey(items.get(i)));
            }
            sections.add(new ExerciseWithCategoryItem(items.get(i), currentHeader, mode));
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
        // Takes the upper-cased first char, splits accents off with NFD, and strips the marks and
        // any char that is neither a word char nor a space. "ábaco" gives "A", while "#1 row"
        // gives an empty key. An empty name throws here.
        return Normalizer.normalize(String.valueOf(Character.toUpperCase(exercise.getName().charAt(0))),
                Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}|[^\\w\\s]", "");
    }

    @Override
    protected long getSectionId(Exercise exercise) {
        // The id is the key's letter, so "apple", "Apple" and "Ábaco" share the section "A". A key
        // left empty takes the raw first char.
        return (getSectionKey(exercise) + exercise.getName()).charAt(0);
    }

    @Override
    protected String buildHeaderTitle(int exerciseCount, int categoryCount) {
        // Only the exercise count is shown, and the category count is ignored.
        return AppUtils.formatCountWithUnit(exerciseCount, R.string.Exercise, R.string.Exercise2, R.string.Exercise10);
    }
}
