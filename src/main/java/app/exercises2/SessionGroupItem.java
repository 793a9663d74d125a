/*
 * Builds a header row for one training session, identified by its date. Binding formats the date
 * and colours it by the session's age and by whether the latest session belongs to this item's
 * workout. The latest session's name is shown only when it belongs to another workout. The rounded
 * workload is shown with a signed percentage badge. The RecyclerView and AnimationType are only
 * handed to the holder, which stores them without reading them here.
 */
package app.exercises2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import app.data.Workout;
import com.obsatix.gymace.lite.R;

import java.text.DateFormat;
import java.util.List;

public class SessionGroupItem extends AbstractHeaderItem {

    long date;
    float workload, workloadPercent;
    long workoutId;
    Workout lastSession;
    RecyclerView recyclerView;
    SetItem.AnimationType animationType;

    public SessionGroupItem(long date, float workload, float workloadPercent,
                            long workoutId, Workout lastSession,
                            RecyclerView recyclerView, SetItem.AnimationType animationType) {
        this.date = date;
        this.workload = workload;
        // Rounds to one decimal: 12.345 becomes 123.45, rounds to 123 and gives 12.3; -4.06 gives
        // -40.6, which rounds to -41 and gives -4.1. Magnitudes under 0.05 become 0, so bind shows
        // no badge for them.
        this.workloadPercent = Math.round(workloadPercent * 10) / 10f;
        this.workoutId = workoutId;
        this.lastSession = lastSession;
        this.recyclerView = recyclerView;
        this.animationType = animationType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.group_sets_session;
    }

    @Override
    public SessionHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SessionHolder(view, adapter, recyclerView, animationType);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionGroupItem && date == ((SessionGroupItem) o).date;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low halves of date, which agrees with equality on the
        // full date.
        return ((Long)date).hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (SessionHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter adapter, SessionHolder h, int position, List payloads) {
        // date is epoch milliseconds; DateFormat formats the boxed long as a date in the default
        // locale's medium style.
        h.dateText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
        String lastName = "";
        // With no lastSession, lastId stays 0 and lastName stays empty, so an item whose workoutId
        // is 0 counts as matching and shows a blank name.
        long lastId = 0;
        if (lastSession != null) {
            lastId = lastSession.getId();
            lastName = lastSession.getName();
        }

        // Sessions from the last four hours are highlighted
        if (System.currentTimeMillis() - date < 4 * 60 * 60 * 1000) {
            h.dateText.setTextColor(h.itemView.getContext().getResources().getColor(R.color.color_accent));
            if (lastId == workoutId) {
                h.nameText.setText("");
            } else {
                h.nameText.setText(lastName);
            }
        } else if (lastId == workoutId) {
            h.dateText.setTextColor(h.itemView.getContext().getResources().getColor(android.R.color.secondary_text_dark));
            h.nameText.setText("");
        } else {
            h.dateText.setTextColor(h.itemView.getContext().getResources().getColor(R.color.gray));
            h.nameText.setText(lastName);
        }

        // A workload of exactly 0 hides both the workload and percent views; otherwise the value
        // is rounded to a whole number, so 152.6 shows as 153.
        if (workload != 0) {
            h.workloadText.setText(String.valueOf(Math.round(workload)));

            if (workloadPercent == 0) {
                // Clearing both the text and the background matters because the holder may be
                // recycled from a row that showed a badge.
                h.percentText.setText("");
                h.percentText.setBackground(null);
            } else if (workloadPercent > 0) {
                // Positive values get an explicit plus sign, so 3.5 shows as "+3.5%"; negative
                // values already carry the minus sign from String.valueOf, so -2.1 shows as
                // "-2.1%".
                h.percentText.setText("+" + String.valueOf(workloadPercent) + "%");
                h.percentText.setBackground(h.itemView.getContext().getResources().getDrawable(R.drawable.workload_background_green));
            } else if (workloadPercent < 0) {
                h.percentText.setText(String.valueOf(workloadPercent) + "%");
                h.percentText.setBackground(h.itemView.getContext().getResources().getDrawable(R.drawable.workload_background_red));
            }

            h.workloadText.setVisibility(View.VISIBLE);
            h.percentText.setVisibility(View.VISIBLE);
        } else {
            h.workloadText.setVisibility(View.GONE);
            h.percentText.setVisibility(View.GONE);
        }
    }

    public long getDate() {
        return date;
    }

    static final class SessionHolder extends FlexibleViewHolder {
        TextView dateText;
        TextView nameText;
        TextView workloadText;
        TextView percentText;
        RecyclerView recyclerView;
        SetItem.AnimationType animationType;

        SessionHolder(View itemView, FlexibleAdapter adapter, RecyclerView recyclerView, SetItem.AnimationType animationType) {
            super(itemView, adapter, true);
            dateText = (TextView) itemView.findViewById(R.id.textHeader);
            nameText = (TextView) itemView.findViewById(R.id.textWorkoutName);
            workloadText = (TextView) itemView.findViewById(R.id.textWorkload);
            percentText = (TextView) itemView.findViewById(R.id.textWorkloadPercent);
            this.recyclerView = recyclerView;
            this.animationType = animationType;
        }
    }
}
