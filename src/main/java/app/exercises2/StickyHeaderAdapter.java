package app.exercises2;

import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.obsatix.gymace.lite.R;

import eu.davidea.fastscroller.FastScroller;

import java.util.List;
import java.util.Objects;

/**
 * Grid adapter that adds sticky headers and fast-scroller bubbles.
 */
public class StickyHeaderAdapter extends FlexibleAdapter {
    public StickyHeaderAdapter(List items) {
        super(items);
    }

    /**
     * Fed by the fast scroller's state change. While it scrolls the adapter is not idle, and when
     * it stops the adapter is idle.
     */
    private void onScrollStateChange(boolean scrolling) {
        onFastScrollerStateChange(scrolling);
    }

    /**
     * Returns the text shown on the fast scroller bubble.
     *
     * @param position current position
     * @return String to be shown on the bubble
     */
    @Override
    public String onCreateBubbleText(int position) {
        IFlexible item = getItem(position);
        // A position with no item throws here instead of returning null text.
        Objects.requireNonNull(item);
        return item.getBubbleText(position);
    }

    /**
     * Enables sticky headers and connects the fast scroller when the RecyclerView sits in a FrameLayout.
     *
     * @param recyclerView the RecyclerView managed by the adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ViewParent vp = recyclerView.getParent();
        // Only a FrameLayout parent gets sticky headers. Without R.id.stickyContainer, the fast
        // scroller is not connected either.
        if (vp instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) vp;
            FrameLayout stickyHeader = frameLayout.findViewById(R.id.stickyContainer);
            if (stickyHeader == null)
                return;
            setStickyHeaders(true, stickyHeader);
            // Init FastScroller
            FastScroller fastScroller = ((FrameLayout) recyclerView.getParent()).findViewById(R.id.fast_scroller);
            fastScroller.addOnScrollStateChangeListener(this::onScrollStateChange);
            setFastScroller(fastScroller);
        }
    }
}
