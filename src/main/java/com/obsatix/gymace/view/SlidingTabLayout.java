/*
 * Keeps a horizontal row of tabs in step with a ViewPager. setViewPager builds one bold, centred
 * tab per adapter page and registers a PageListener. From then on each pager scroll or selection
 * writes a position and offset into the TabStrip, which redraws its indicator, and the scroll view
 * moves so that the current tab's left edge follows. The optional outside listener is called after
 * each of these updates. The pager must already have its adapter when setViewPager is called; a
 * second call rebuilds the tabs.
 */
package com.obsatix.gymace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip above a ViewPager: one TextView per page title, tapping a tab selects its page, and an
 * indicator under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours of the indicator under a tab and of the divider after it. */
    public interface TabColorizer {
        /**
         * Called with a tab's index each time the strip draws; without a colorizer, fixed colours
         * are used.
         */
        int getIndicatorColor(int position);

        /**
         * Asked for every tab except the last, because the last tab's right edge gets no divider.
         */
        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets the strip stretch to the full width when the tabs are narrower than
        // this view, so the weighted tabs share the spare room.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        // The strip reads the colorizer only in onDraw, so it must be invalidated for the new
        // colours to show.
        tabStrip.colorizer = colorizer;
        tabStrip.invalidate();
    }

    /** The listener hears the pager's page changes after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs go first, so the strip's children match the adapter's pages one to one; onDraw
        // and scrollToTab index them by page position.
        tabStrip.removeAllViews();
        viewPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // The tab count and titles are read only here, so a later change to the adapter's pages
        // shows only after setViewPager is called again.
        PagerAdapter adapter = pager.getAdapter();
        // 12 density units in pixels: at a density of 2.0 this is 24 px of padding on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setAllCaps(true);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy for the click listener, because the loop variable keeps changing.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A WRAP_CONTENT width with weight 1 makes each tab at least as wide as its title and
            // shares any leftover width equally.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts the indicator under the pager's current page, with no offset, before any page event
        // arrives.
        tabStrip.position = pager.getCurrentItem();
        tabStrip.offset = 0f;
        tabStrip.invalidate();
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so that the tab's left edge, moved on by the swipe fraction of its width,
            // lines up with the view's left edge: a tab at 100 px that is 120 px wide, with offset
            // 0.5, gives scrollTo(160). HorizontalScrollView clamps this to its scroll range, and
            // a position past the last tab leaves the scroll alone.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page to the left of the swipe and positionOffset is the fraction
            // moved toward the next page, from 0 up to just below 1.
            tabStrip.position = position;
            tabStrip.offset = positionOffset;
            tabStrip.invalidate();
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.position = position;
            // Resets the offset so the indicator sits wholly under the newly selected tab, even
            // when the selection jumps without a scroll.
            tabStrip.offset = 0f;
            tabStrip.invalidate();
            scrollToTab(position, 0f);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the indicator under the selected tab and the dividers between tabs. */
    private static class TabStrip extends LinearLayout {
        /**
         * The three fields below are written by the outer class on every page event and read in
         * onDraw.
         */
        TabColorizer colorizer;
        int position;
        /**
         * How far, from 0 to 1, the indicator has moved from the tab at position toward the next
         * tab.
         */
        float offset;
        private final Paint paint = new Paint();
        private final float density;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background unless this flag is cleared, and
            // the indicator and dividers are painted only in onDraw.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        private int indicatorColor(int index) {
            return colorizer != null ? colorizer.getIndicatorColor(index) : 0xFF33B5E5;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                paint.setColor(colorizer != null ? colorizer.getDividerColor(i) : 0x20000000);
                // Draws a divider one density unit wide at each tab's right edge, from a quarter
                // to three quarters of the strip's height.
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + density, height * 3 / 4f, paint);
            }
            View selected = getChildAt(position);
            // With no tabs, or a position beyond the last tab, no indicator is drawn.
            if (selected == null) return;
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(position + 1);
            // During a swipe both indicator edges move linearly toward the next tab's edges: tab 1
            // spans 100 to 200, the next spans 200 to 320, and offset 0.5 gives 150 to 260.
            if (offset > 0f && next != null) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(indicatorColor(position));
            // The indicator is 3 density units tall and runs along the strip's bottom edge.
            canvas.drawRect(left, height - 3 * density, right, height, paint);
        }
    }
}
