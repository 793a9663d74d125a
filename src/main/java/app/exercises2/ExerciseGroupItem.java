/*
 * Builds the header row that shows one exercise's name in a FlexibleAdapter list. The adapter
 * takes the layout from getLayoutRes, creates an ExerciseHolder, and then calls bindViewHolder to
 * write the name into it. The exercise and workout ids are kept for callers through the getters.
 */
package app.exercises2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obsatix.gymace.lite.R;

import java.util.List;

/**
 * Header row for one exercise. Equality uses only exerciseId, so the name and workout id play no part.
 */
public class ExerciseGroupItem extends AbstractHeaderItem {

    String exerciseName;
    long exerciseId;
    long workoutId;

    public ExerciseGroupItem(String exerciseName, long exerciseId, long workoutId) {
        this.exerciseName = exerciseName;
        this.exerciseId = exerciseId;
        this.workoutId = workoutId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_sets_exercise;
    }

    @Override
    public ExerciseHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ExerciseHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExerciseGroupItem && exerciseId == ((ExerciseGroupItem) o).exerciseId;
    }

    @Override
    public int hashCode() {
        // The narrowing cast keeps only the low 32 bits, so ids that differ only above bit 31
        // share a hash bucket, while equals still tells them apart.
        return (int) exerciseId;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The generic adapter overload casts the holder and hands it to the typed overload below;
        // a holder of another class would throw ClassCastException here.
        bindViewHolder(adapter, (ExerciseHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, ExerciseHolder h, int position, List payloads) {
        h.nameText.setText(exerciseName);
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    static final class ExerciseHolder extends FlexibleViewHolder {
        TextView nameText;

        ExerciseHolder(View itemView, FlexibleAdapter adapter) {
            // The true flag passed to the FlexibleViewHolder constructor is the library's
            // sticky-header option, which lets this header row stick at the top while its section
            // scrolls.
            super(itemView, adapter, true);
            nameText = (TextView) itemView.findViewById(R.id.textHeader);
        }
    }
}
