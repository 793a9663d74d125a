/*
 * Binds one exercise row that shows the exercise's category and note with its name, and picks the
 * layout and controls from the list mode. createViewHolder caches the child views in an
 * ExerciseWithCategoryHolder, and bindViewHolder passes that holder to bindItem, which fills it
 * from the exercise. The letter, recent and search lists build their rows from this item.
 */
package app.exercises2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;

import com.obsatix.gymace.lite.R;

import java.util.List;

public class ExerciseWithCategoryItem extends ExerciseItem {

    public ExerciseWithCategoryItem(Exercise exercise, GroupHeader header, ExerciseList.ExerciseAdapterMode mode) {
        super(exercise, header, mode);
    }

    @Override
    public int getLayoutRes() {
        // Only SELECT mode gets the layout with the checkbox.
        if (mode == ExerciseList.ExerciseAdapterMode.SELECT)
            return R.layout.item_exercises_name_category_select;
        else
            return R.layout.item_exercises_name_category;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem(adapter, (ExerciseWithCategoryHolder) holder, position, payloads);
    }

    public void bindItem(FlexibleAdapter adapter, ExerciseWithCategoryHolder holder, int position, List payloads) {
        // Narrows the long id to int.
        holder.exerciseId = (int) exercise.getId();
        holder.nameView.setText(exercise.getName());
        // The accent color marks a recently used exercise, and the others use the secondary dark
        // text color.
        if (exercise.wasRecentlyUsed())
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_accent));
        else
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.secondary_text_dark));
        String note = exercise.getNote();
        // Unlike ExerciseItem2, the name is always single-line and the note row is never hidden. A
        // null note is shown as empty text.
        holder.nameView.setSingleLine(true);

        // Every exercise must have a category, or this line throws.
        holder.categoryView.setText(exercise.getCategory().getDisplayName());
        holder.noteView.setText(note);

        // Only exercises with a positive static id get the info button.
        if (exercise.getStaticId() > 0) {
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.infoButton.setOnClickListener(infoClickListener);
        } else
            holder.infoButton.setVisibility(View.GONE);

        // DEFAULT shows the edit button and LINK hides it. Any other mode sets the checkbox from
        // isInWorkout, and that checkbox is looked up only for SELECT holders.
        if (mode == ExerciseList.ExerciseAdapterMode.DEFAULT) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(editClickListener);
        } else if (mode == ExerciseList.ExerciseAdapterMode.LINK) {
            holder.editButton.setVisibility(View.GONE);
        } else
            holder.checkBox.setChecked(exercise.isInWorkout());
    }

    @Override
    public ExerciseWithCategoryHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ExerciseWithCategoryHolder(view, adapter, mode);
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    static class ExerciseWithCategoryHolder extends ExerciseItemHolder {

        ImageButton editButton;
        TextView noteView;
        TextView categoryView;
        ImageButton infoButton;
        CheckBox checkBox;

        public ExerciseWithCategoryHolder(View view, FlexibleAdapter adap, ExerciseList.ExerciseAdapterMode mode) {
            super(view, adap, mode);
            noteView = view.findViewById(R.id.textNote);
            categoryView = view.findViewById(R.id.textCategory);
            infoButton = view.findViewById(R.id.buttonInfo);
            editButton = view.findViewById(R.id.buttonEdit);
            // Only the select layout carries a checkbox, so the field is null in other modes.
            if (mode == ExerciseList.ExerciseAdapterMode.SELECT) {
                checkBox = view.findViewById(R.id.checkBox);
            } else
                editButton = view.findViewById(R.id.buttonEdit);
        }

        @Override
        public void scrollAnimators(List animators, final int position, boolean isForward) {
            // Position and isForward are not used. The row always scales in from 0.
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }
    }
}
