/*
 * Lists the day summaries from the set store's grouped sets in the shared summary-list layout. The
 * base adapter handles row limits and taps. This subclass supplies each row's id as the session's
 * date in milliseconds, which the base click listener passes on as the session_date extra. It
 * fills each row with the day, date, workout names and set label.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SessionActivity;

import app.data.DaySummary;
import app.util.AppUtils;

/**
 * The logged sessions of the Home and History sections, newest first. Row ids are session dates;
 * tapping a row opens SessionActivity for that session.
 */
public class HistoryAdapter extends SummaryListAdapter<DaySummary> {

    public HistoryAdapter(Activity activity, ListView listView) {
        // The list is used in the order App.setStore.getGroupedSets() returns it; nothing here
        // sorts it.
        super(activity, listView, App.setStore.getGroupedSets(), R.layout.listrow_session_summary,
                SessionActivity.class, "session_date");
    }

    /** The session count, like "12 Sessions". */
    public String getTitle() {
        return AppUtils.formatCountWithUnit(items.size(), R.string.Session, R.string.Session2, R.string.Session10);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getDateMillis();
    }

    @Override
    protected void bindRow(View row, DaySummary session) {
        ((TextView) row.findViewById(R.id.textDate)).setText(session.getDayName() + ", " + session.getDateText());
        ((TextView) row.findViewById(R.id.textInfo)).setText(session.getWorkoutNames() + " - " + session.getSetLabel());
    }
}
