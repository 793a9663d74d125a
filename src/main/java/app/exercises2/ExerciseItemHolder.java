/*
 * Row holder shared by the exercise items: it finds the name view and, in DEFAULT mode only,
 * registers itself to build the row's context menu. The item that binds the holder sets
 * exerciseId, so the menu always carries the exercise currently shown.
 */
package app.exercises2;

import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.obsatix.gymace.lite.R;

/**
 * Holder of an exercise row. In DEFAULT mode the row has a context menu whose item ids are the
 * exercise id; ExercisesFragment handles the choice.
 */
public class ExerciseItemHolder extends FlexibleViewHolder implements View.OnCreateContextMenuListener {

    int exerciseId;
    TextView nameView;

    public ExerciseItemHolder(View view, FlexibleAdapter adapter, ExerciseList.ExerciseAdapterMode mode) {
        super(view, adapter);
        nameView = view.findViewById(R.id.textName);
        if (mode == ExerciseList.ExerciseAdapterMode.DEFAULT)
            view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(nameView.getText());
        // All three entries use the exercise id as their item id; they differ only in title and
        // order (0, 1, 2).
        menu.add(0, exerciseId, 0, R.string.Edit);
        menu.add(0, exerciseId, 1, R.string.AddToWorkout);
        menu.add(0, exerciseId, 2, R.string.Delete);
    }
}
