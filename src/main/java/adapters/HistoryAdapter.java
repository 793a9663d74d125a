package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SessionActivity;

import app.data.DaySummary;
import app.util.AppUtils;

import java.util.List;

/**
 * The logged sessions of the Home and History sections, newest first. Row ids are session dates;
 * tapping a row opens SessionActivity for that session.
 */
public class HistoryAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<DaySummary> sessions;
    private int shownRows;

    public HistoryAdapter(final Activity activity, ListView listView) {
        this.activity = activity;
        sessions = App.setStore.getGroupedSets();
        shownRows = sessions.size();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, SessionActivity.class);
                intent.putExtra("session_date", id);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows at most maxRows sessions. Returns true when some were left out, so the caller shows the
     * button to the full list.
     */
    public boolean fitsRows(int maxRows) {
        shownRows = Math.min(maxRows, sessions.size());
        return shownRows < sessions.size();
    }

    /** The session count, like "12 Sessions". */
    public String getTitle() {
        return AppUtils.formatCountWithUnit(sessions.size(), R.string.Session, R.string.Session2, R.string.Session10);
    }

    @Override
    public int getCount() {
        return shownRows;
    }

    @Override
    public DaySummary getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return sessions.get(position).getDateMillis();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.listrow_session_summary, parent, false);
        DaySummary session = sessions.get(position);
        ((TextView) row.findViewById(R.id.textDate)).setText(session.getDayName() + ", " + session.getDateText());
        ((TextView) row.findViewById(R.id.textInfo)).setText(session.getEquipmentNames() + " - " + session.getSetLabel());
        return row;
    }
}
