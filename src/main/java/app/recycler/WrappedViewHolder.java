/*
 * Lets a view holder wrap its item view in a new FrameLayout and fall back to a cached position.
 * When wrapped, getClickableView returns the inner view, not the frame.
 */
package app.recycler;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

abstract class WrappedViewHolder extends RecyclerView.ViewHolder {
    private int cachedPosition = RecyclerView.NO_POSITION;
    private View originalView;

    WrappedViewHolder(View itemView, FlexibleAdapter adapter, boolean wrap) {
        super(wrap ? new FrameLayout(itemView.getContext()) : itemView);
        if(wrap) {
            // Needs the adapter attached to a RecyclerView with a layout manager.
            this.itemView.setLayoutParams(adapter.getRecyclerView().getLayoutManager().generateLayoutParams(itemView.getLayoutParams()));
            ((FrameLayout)this.itemView).addView(itemView);
            float elevation = ViewCompat.getElevation(itemView);
            // Copies shadow settings to the frame.
            if(elevation > 0) {
                ViewCompat.setBackground(this.itemView, itemView.getBackground());
                ViewCompat.setElevation(this.itemView, elevation);
            }
            originalView = itemView;
        }
    }

    public final int getPositionOrCached() {
        int pos = getAdapterPosition();
        // When the adapter position is NO_POSITION, the value from setCachedPosition is used; with
        // none set, NO_POSITION is returned.
        if(pos == RecyclerView.NO_POSITION)
            pos = cachedPosition;
        return pos;
    }

    public void setCachedPosition(int position) {
        cachedPosition = position;
    }

    public View getClickableView() {
        return originalView != null ? originalView : itemView;
    }
}
