/*
 * Builds a header row that shows a title, a time and a filter icon whose opacity follows the
 * global App.filterSetsByWorkout flag. The setters only store state, and it shows on the next
 * bind. The filter click listener is fixed at construction and attached on every bind. Equality
 * and hash depend on the title alone.
 */
package app.exercises2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import app.util.AppUtils;
import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.List;

public class RecordHeaderItem extends AbstractFlexibleItem {

    String title;
    String time;
    boolean filterShown;
    /**
     * This flag counts only while filterShown is true; when the filter icon is hidden, the hint is
     * hidden whatever this says.
     */
    boolean filterHintShown;
    final View.OnClickListener filterClickListener;

    public RecordHeaderItem(View.OnClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_sets_record;
    }

    @Override
    public RecordHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new RecordHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null titles as equal, which matches hashCode returning 0 for
        // null.
        return o instanceof RecordHeaderItem && java.util.Objects.equals(title, ((RecordHeaderItem) o).title);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (RecordHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, RecordHolder h, int position, List payloads) {
        AppUtils.setTextOrHide(h.titleText, title);
        AppUtils.setTextOrHide(h.timeText, time);
        // The alpha is read from the global flag at bind time, so a change to
        // App.filterSetsByWorkout shows only after the row is rebound.
        h.filterImage.setAlpha(App.filterSetsByWorkout ? 1f : 0.5f);
        h.filterImage.setOnClickListener(filterClickListener);
        // Cases: shown with hint makes both visible, and the early return skips the final hide;
        // shown without hint leaves the icon visible and the hint gone; not shown hides both.
        if (filterShown) {
            h.filterImage.setVisibility(View.VISIBLE);
            if (filterHintShown) {
                h.filterHint.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            h.filterImage.setVisibility(View.GONE);
        }
        h.filterHint.setVisibility(View.GONE);
    }

    /**
     * These setters do not touch any view; the adapter has to rebind the item before a new value
     * appears.
     */
    public void setFilterShown(boolean filterShown) {
        this.filterShown = filterShown;
    }

    public void setFilterHintShown(boolean filterHintShown) {
        this.filterHintShown = filterHintShown;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    static final class RecordHolder extends FlexibleViewHolder {
        TextView titleText;
        TextView timeText;
        ImageView filterImage;
        TextView filterHint;

        public RecordHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            titleText = (TextView) view.findViewById(R.id.textRecordTitle);
            timeText = (TextView) view.findViewById(R.id.textRecordTime);
            filterImage = (ImageView) view.findViewById(R.id.imageFilter);
            filterHint = (TextView) view.findViewById(R.id.textFilterHint);
        }
    }
}
