/*
 * Shows one training session summary as a list row: workout names, set count, volume, records and
 * a note. The caller creates the item with an activity and must call setSession before the adapter
 * binds or compares it. bindSession fills the holder from the DaySummary and builds one inflated
 * row per workout through WorkoutListAdapter. Each row's flag button opens SummaryActivity for
 * that workout and the session date.
 */
package app.exercises2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.DaySummary;
import app.data.Workout;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.recycler.ItemViewHolder;
import app.util.AppUtils;

import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SummaryActivity;

import java.util.ArrayList;
import java.util.List;

public class SessionItem extends AbstractFlexibleItem {

    /**
     * Used to inflate the workout rows and to start SummaryActivity.
     */
    Activity activity;
    /**
     * Must be set through setSession before binding, equals or hashCode, which dereference it.
     */
    DaySummary session;

    public SessionItem(Activity parent) {
        activity = parent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_sets_session;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their sessions share a date in millis, whatever the rest of the
        // summary holds.
        return o instanceof SessionItem && session.getDateMillis() == ((SessionItem) o).session.getDateMillis();
    }

    @Override
    public int hashCode() {
        // The millis are narrowed to int, so different dates can share a hash, but equal items
        // always hash alike.
        return (int) session.getDateMillis();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindSession(adapter, (SessionHolder) holder, position, payloads);
    }

    public void bindSession(FlexibleAdapter adapter, SessionHolder holder, int position, List payloads) {

        // A session with no workouts removes the block of workout names.
        if (session.getWorkouts().size() == 0)
            holder.workoutNamesLayout.setVisibility(View.GONE);
        else {
            holder.workoutNamesLayout.setVisibility(View.VISIBLE);
            // A recycled holder still has the previous session's rows, so they are cleared before
            // the new ones are added.
            if (holder.workoutNamesLayout.getChildCount() > 0)
                holder.workoutNamesLayout.removeAllViews();

            // The ArrayAdapter serves only as a row factory: each position is inflated fresh, with
            // no view to reuse and no parent.
            WorkoutListAdapter workoutAdapter = new WorkoutListAdapter(activity, session.getWorkouts());
            int view_count = workoutAdapter.getCount();
            for (int j = 0; j < view_count; ++j) {
                View wView = workoutAdapter.getView(j, null, null);
                holder.workoutNamesLayout.addView(wView);
            }
        }
        AppUtils.setTextOrHide(holder.setCountView, session.getSetLabel());
        AppUtils.setTextOrHide(holder.volumeView, session.getWorkloadText());
        AppUtils.setTextOrHide(holder.recordsView, session.getRecordLabel());
        AppUtils.setTextOrHide(holder.noteView, session.getSessionNote());
    }

    @Override
    public SessionHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SessionHolder(view, adapter, activity);
    }

    public void setSession(DaySummary session) {
        this.session = session;
    }

    /**
     * Keeps the header's child views, found once at inflation.
     */
    static final class SessionHolder extends ItemViewHolder {

        LinearLayout workoutNamesLayout;
        TextView setCountView;
        TextView volumeView;
        TextView recordsView;
        TextView noteView;
        Activity activity;

        public SessionHolder(View view, FlexibleAdapter adapter, Activity act) {
            super(view, adapter);
            workoutNamesLayout = view.findViewById(R.id.layoutWorkoutNames);
            setCountView = view.findViewById(R.id.textSetCount);
            volumeView = view.findViewById(R.id.textVolume);
            recordsView = view.findViewById(R.id.textRecords);
            noteView = view.findViewById(R.id.textSessionNote);
            activity = act;
        }
    }

    /**
     * An inner class, so its flag listener can read the enclosing item's activity and its current
     * session.
     */
    private class WorkoutListAdapter extends ArrayAdapter {
        private final Context context;
        private final ArrayList workouts;

        public WorkoutListAdapter(Context context, ArrayList objects) {
            super(context, R.layout.listrow_workout, objects);
            this.context = context;
            this.workouts = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row, and convertView is ignored.
            View rowView = inflater.inflate(R.layout.listrow_workout, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.textWorkoutName);
            textView.setText(((Workout)workouts.get(position)).getName());
            ImageButton flagButton = (ImageButton) rowView.findViewById(R.id.buttonFlag);
            // The tag carries the workout id. The listener casts it back to Long, so it must be a
            // boxed long.
            flagButton.setTag(((Workout) workouts.get(position)).getId());
            flagButton.setOnClickListener(flagClickListener);
            return rowView;
        }

        /**
         * Each row reports itself as disabled, so rows cannot be selected as list items and only
         * the flag button reacts.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        final View.OnClickListener flagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session date is read at click time, so it reflects whichever session the
                // item holds then.
                Intent intent = new Intent(activity, SummaryActivity.class);
                intent.putExtra("workout_id", ((Long) v.getTag()).longValue());
                intent.putExtra("session_date", session.getDateMillis());
                // CLEAR_TOP with SINGLE_TOP brings back an existing SummaryActivity in the task
                // and hands it the new intent, instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        };
    }
}
