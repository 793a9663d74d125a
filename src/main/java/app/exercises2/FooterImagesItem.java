/*
 * Builds a footer row that plays an exercise's pictures as a looping animation and wires two click
 * listeners supplied by the caller. setExerciseId chooses the exercise. Binding loads that
 * exercise's image assets and starts a Runnable on the holder's Handler that re-posts itself every
 * 800 ms. Both binding and unbinding first empty that Handler's queue.
 */
package app.exercises2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import app.data.ExerciseData;
import app.data.ExerciseDetails;
import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.io.InputStream;
import java.util.List;

public class FooterImagesItem extends AbstractFlexibleItem {

    /**
     * The default of 0 means no exercise was set, and binding then hides the image view; equals
     * and hashCode use only this field.
     */
    int exerciseId;
    final View.OnClickListener onImageClick;
    final View.OnClickListener onYoutubeClick;

    public FooterImagesItem(View.OnClickListener onImageClick, View.OnClickListener onYoutubeClick) {
        this.onImageClick = onImageClick;
        this.onYoutubeClick = onYoutubeClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.footer_sets_images;
    }

    @Override
    public FooterHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FooterHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        recycle(adapter, (FooterHolder) holder, position);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FooterImagesItem && exerciseId == ((FooterImagesItem) o).exerciseId;
    }

    @Override
    public int hashCode() {
        return exerciseId;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (FooterHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, FooterHolder h, int position, List payloads) {
        // A reused holder may still have the Runnable from an earlier bind posted; without this it
        // would keep running beside the new one, swapping frames twice as often or showing the
        // previous exercise.
        h.handler.removeCallbacksAndMessages(null);
        h.imageAnim.setOnClickListener(onImageClick);
        h.youtubeButton.setOnClickListener(onYoutubeClick);

        if (exerciseId != 0) {
            ExerciseDetails e = ExerciseData.exercises.get(exerciseId);
            int img = 0;
            // At most three drawables are kept; img counts successful loads, so an asset that
            // fails to open is skipped and later images move up; an index past the end throws
            // inside the try and is swallowed the same way.
            final Drawable[] drawables = new Drawable[3];
            for (Object note : e.getImages()) {
                try {
                    InputStream is = App.getContext().getAssets().open((String) note);
                    drawables[img] = Drawable.createFromStream(is, null);
                    ++img;
                    is.close();
                } catch (Exception ex) {
                }
            }

            // Example: with two images loaded, index cycles 0, 1, 0, 1. With none loaded, count is
            // 0, index becomes 1, 1 > -1 resets it to 0, and drawables[0] stays null, so each tick
            // sets an empty image.
            final int count = img;
            // Cycle through the loaded images every 800 ms
            Runnable animation = new Runnable() {
                int index = 0;

                @Override
                public void run() {
                    h.imageAnim.setImageDrawable(drawables[index]);
                    ++index;
                    if (index > count - 1) {
                        index = 0;
                    }
                    h.handler.postDelayed(this, 800);
                }
            };
            // The first frame is shown straight away on the calling thread; only the later frames
            // come through postDelayed.
            animation.run();
            h.imageAnim.setVisibility(View.VISIBLE);
        } else {
            h.imageAnim.setVisibility(View.GONE);
        }
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    static final class FooterHolder extends FlexibleViewHolder {
        ImageView imageAnim;
        ImageButton youtubeButton;
        Handler handler;

        public FooterHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            imageAnim = (ImageView) view.findViewById(R.id.imageAnim);
            youtubeButton = (ImageButton) view.findViewById(R.id.buttonYoutube);
            // The no-argument Handler binds to the Looper of the thread that creates the holder,
            // and the animation's posts run there.
            handler = new Handler();
        }
    }

    public void recycle(FlexibleAdapter adapter, FooterHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        // Emptying the queue on unbind stops the self-reposting Runnable from driving a view that
        // has left this item.
        holder.handler.removeCallbacksAndMessages(null);
    }
}
