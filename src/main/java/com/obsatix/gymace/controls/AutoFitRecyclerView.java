/*
 * Grid RecyclerView that picks its column count from its measured width and the
 * android:columnWidth attribute, recomputing it on each measure pass.
 */
package com.obsatix.gymace.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecyclerView extends RecyclerView {
	/**
	 * Pixel width from android:columnWidth; it stays -1 when the attribute is not set, which keeps
	 * the grid at one column.
	 */
	private int columnWidth = -1;
	private GridLayoutManager layoutManager;

	public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		try {
			if (attrs != null) {
				int[] attrsArray = { android.R.attr.columnWidth };
				TypedArray array = context.obtainStyledAttributes( attrs, attrsArray);
				columnWidth = array.getDimensionPixelSize(0, -1);
				array.recycle();
			}
			// Starts with one span; onMeasure raises it once a width is known.
			layoutManager = new GridLayoutManager(context, 1);
			setLayoutManager(layoutManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    return super.dispatchTouchEvent(ev);
	}

    @Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		try {
			if (columnWidth > 0) {
				// Floors width / columnWidth with a minimum of 1: 1080 px at 300 px gives 3
				// columns, and 200 px at 300 px gives 0, raised to 1.
				int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
				layoutManager.setSpanCount(spanCount);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
