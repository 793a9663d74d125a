/*
 * Base of the FlexibleAdapter rows that each stand for one Exercise inside a section. Two items
 * are equal when their exercises share an id, whatever their subclass or header, so a rebuilt item
 * for the same exercise matches the old one. Subclasses supply the layout and binding, and the two
 * listeners here serve their buttons.
 */
package app.exercises2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;

import com.obsatix.gymace.pages.ExerciseInfoActivity;

/**
 * An exercise row under its group header. Its info button opens the built-in exercise's
 * description; its edit button opens the row's context menu (Edit, AddToWorkout, Delete).
 */
public abstract class ExerciseItem extends AbstractSectionableItem<RecyclerView.ViewHolder, GroupHeader> {

    Exercise exercise;
    ExerciseList.ExerciseAdapterMode mode;

    View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ExerciseInfoActivity.class);
            // Built-in exercises are looked up by static id, not by the row's exercise id.
            intent.putExtra("static_id", exercise.getStaticId());
            v.getContext().startActivity(intent);
        }
    };

    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the menu that ExerciseItemHolder registers, which exists only in DEFAULT
            // mode.
            v.showContextMenu();
        }
    };

    public ExerciseItem(Exercise exercise, GroupHeader header, ExerciseList.ExerciseAdapterMode mode) {
        super(header);
        this.exercise = exercise;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExerciseItem && exercise.getId() == ((ExerciseItem) o).exercise.getId();
    }

    @Override
    public int hashCode() {
        // The long id is narrowed to int; equal ids still give equal hashes, which is all that
        // equals needs.
        return (int) exercise.getId();
    }

    @Override
    public String getBubbleText(int position) {
        // With no header, the fast scroller's bubble shows the first letter of the name.
        return header != null ? header.getBubbleText(position) : exercise.getName().substring(0, 1);
    }
}
