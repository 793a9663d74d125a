/*
 * Sets a ListView's height to the summed measured height of every adapter row plus the dividers
 * between them, so that the list lays out with all its rows. Nothing is changed when the list has
 * no adapter.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class ListViewUtils {

    public static void setHeightToChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null)
            return;

        int activityWidthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed as convertView, so an adapter that recycles views
            // can measure every row with one view.
            view = adapter.getView(i, view, listView);

            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(activityWidthSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(activityWidthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40 px with 2 px dividers give 120 + 2 * 2 =
        // 124, and no rows give 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
