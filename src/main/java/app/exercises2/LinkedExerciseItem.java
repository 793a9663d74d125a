/*
 * Exercise item for exercises tied to a built-in exercise, drawn with the image layout. Binding
 * looks up the built-in details by static id and opens the first listed image from the app's
 * assets. It shows no image when the details, the images or the asset are missing. The checkbox
 * appears only in SELECT mode and reflects isInWorkout.
 */
package app.exercises2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseDetails;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.obsatix.gymace.lite.R;

import java.io.InputStream;
import java.util.List;

/**
 * Grid cell of an exercise linked to a built-in exercise: its first image and its name.
 */
public class LinkedExerciseItem extends ExerciseItem {

    public LinkedExerciseItem(Exercise exercise, CategoryHeader header, ExerciseList.ExerciseAdapterMode mode) {
        super(exercise, header, mode);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_exercises_image;
    }

    @Override
    public ImageHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ImageHolder(view, adapter, mode);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageHolder h = (ImageHolder) holder;
        // The holder keeps the id, narrowed to int, for its context menu.
        h.exerciseId = (int) exercise.getId();
        h.nameView.setText(exercise.getName());
        // The image starts as null so that a recycled cell never keeps the previous exercise's
        // picture.
        Drawable image = null;
        ExerciseDetails details = ExerciseData.exercises.get(exercise.getStaticId());
        if (details != null && !details.getImages().isEmpty()) {
            // Any failure while opening or decoding leaves image null, and that null then clears
            // the view. Image entries are asset paths, cast to String.
            try {
                InputStream is = h.itemView.getContext().getAssets().open((String) details.getImages().get(0));
                image = Drawable.createFromStream(is, null);
                is.close();
            } catch (Exception ignored) {
            }
        }
        h.imageView.setImageDrawable(image);
        h.checkBox.setVisibility(mode == ExerciseList.ExerciseAdapterMode.SELECT ? View.VISIBLE : View.GONE);
        h.checkBox.setChecked(exercise.isInWorkout());
    }

    static class ImageHolder extends ExerciseItemHolder {
        ImageView imageView;
        CheckBox checkBox;

        ImageHolder(View view, FlexibleAdapter adapter, ExerciseList.ExerciseAdapterMode mode) {
            super(view, adapter, mode);
            imageView = view.findViewById(R.id.imageExercise);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
