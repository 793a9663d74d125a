/*
 * Binds one exercise row in a sectioned list and picks its layout and visible controls from the
 * list mode it was built with. The adapter calls createViewHolder to cache the row's child views
 * in an ExerciseHolder, then bindViewHolder, which passes that holder to bindItem to fill it from
 * the exercise. Holders are recycled, so bindItem sets each visibility it touches on both branches
 * and a row never keeps state from the exercise it showed before.
 */
package app.exercises2;

import android.text.TextUtils;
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

public class ExerciseItem2 extends ExerciseItem {

    public ExerciseItem2(Exercise exercise, GroupHeader header, ExerciseList.ExerciseAdapterMode mode) {
        super(exercise, header, mode);
    }

    @Override
    public int getLayoutRes() {
        // Only SELECT mode gets the layout with the checkbox that the holder looks up.
        if (mode == ExerciseList.ExerciseAdapterMode.SELECT)
            return R.layout.item_exercises_name_select;
        else
            return R.layout.item_exercises_name;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItem(adapter, (ExerciseHolder) holder, position, payloads);
    }

    public void bindItem(FlexibleAdapter adapter, ExerciseHolder holder, int position, List payloads) {
        // The long id is narrowed to int here.
        holder.exerciseId = (int) exercise.getId();
        holder.nameView.setText(exercise.getName());
        // Recently used exercises are tinted with the accent color and the rest with the secondary
        // dark text color.
        if (exercise.wasRecentlyUsed())
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_accent));
        else
            holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.secondary_text_dark));
        String note = exercise.getNote();
        // With no note (null or empty) the name may wrap to two lines and the note row is removed.
        // With a note, the name is held to one line so the note fits under it.
        if (TextUtils.isEmpty(note)) {
            // setSingleLine(false) undoes a single-line state left by a recycled row before the
            // two-line cap applies.
            holder.nameView.setSingleLine(false);
            holder.nameView.setMaxLines(2);
            holder.noteView.setVisibility(View.GONE);
        } else {
            holder.nameView.setSingleLine(true);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setText(note);
        }

        // Only exercises with a positive static id get the info button.
        if (exercise.getStaticId() > 0) {
            holder.infoButton.setVisibility(View.VISIBLE);
            holder.infoButton.setOnClickListener(infoClickListener);
        } else
            holder.infoButton.setVisibility(View.GONE);

        // DEFAULT shows the edit button and LINK hides it. Any other mode falls to the checkbox,
        // which mirrors whether the exercise is in the workout. The holder looks that checkbox up
        // only in SELECT mode.
        if (mode == ExerciseList.ExerciseAdapterMode.DEFAULT) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(editClickListener);
        } else if (mode == ExerciseList.ExerciseAdapterMode.LINK) {
            holder.editButton.setVisibility(View.GONE);
        } else
            holder.checkBox.setChecked(exercise.isInWorkout());
    }

    @Override
    public ExerciseHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ExerciseHolder(view, adapter, mode);
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ExerciseHolder extends ExerciseItemHolder {

        ImageButton editButton;
        TextView noteView;
        ImageButton infoButton;
        CheckBox checkBox;

        public ExerciseHolder(View view, FlexibleAdapter adap, ExerciseList.ExerciseAdapterMode mode) {
            super(view, adap, mode);
            noteView = view.findViewById(R.id.textNote);
            infoButton = view.findViewById(R.id.buttonInfo);
            editButton = view.findViewById(R.id.buttonEdit);
            // The checkbox exists only in the select layout, so this field stays null in other
            // modes.
            if (mode == ExerciseList.ExerciseAdapterMode.SELECT) {
                checkBox = view.findViewById(R.id.checkBox);
            } else
                editButton = view.findViewById(R.id.buttonEdit);
        }

        @Override
        public void scrollAnimators(List animators, final int position, boolean isForward) {
            // Position and isForward are ignored. The row always scales in from 0.
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }
    }
}
