/*
 * Base of the summary list adapters: it holds the item list, a row layout and how many rows to
 * show, and wires the ListView's item clicks to start a target Activity. Subclasses supply
 * getItemId and bindRow. The click listener passes on the adapter's item id, so whatever a
 * subclass returns from getItemId is exactly what the opened Activity receives. Callers may call
 * limitRows after construction to shorten the list.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A summary list of the Home, Workouts and History sections: shows the first rows of its items
 * and opens the tapped row's Activity with the row id in idExtra.
 */
abstract class SummaryListAdapter<T> extends BaseAdapter {

    private final Activity activity;
    protected final List<T> items;
    private final int rowLayout;
    private int shownRows;

    SummaryListAdapter(final Activity activity, ListView listView, List<T> items, int rowLayout,
                       final Class<? extends Activity> target, final String idExtra) {
        this.activity = activity;
        this.items = items;
        this.rowLayout = rowLayout;
        // Every item shows until limitRows is called.
        shownRows = items.size();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, target);
                // id is the value getItemId returned for the tapped position, sent as a long
                // extra.
                intent.putExtra(idExtra, id);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows at most maxRows items. Returns true when some were left out, so the caller shows the
     * button to the full list.
     */
    public boolean limitRows(int maxRows) {
        // For example, 12 items with maxRows 5 show 5 rows and return true, while 3 items show all
        // 3 and return false.
        shownRows = Math.min(maxRows, items.size());
        return shownRows < items.size();
    }

    /**
     * Fills a row's views with the item.
     */
    protected abstract void bindRow(View row, T item);

    @Override
    public int getCount() {
        return shownRows;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reach bindRow with the previous item's values, so a subclass must set
        // every view it uses.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(rowLayout, parent, false);
        bindRow(row, items.get(position));
        return row;
    }
}
