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
import com.obsatix.gymace.pages.WorkoutActivity;

import app.data.Workout;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The workouts list of the Home and Workouts sections, sorted by name or by date as
 * App.sortWorkoutsByName says. Row ids are workout ids; tapping a row opens WorkoutActivity.
 */
public class WorkoutsAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Workout> workouts;
    private int shownRows;

    public WorkoutsAdapter(final Activity activity, ListView listView) {
        this.activity = activity;
        workouts = new ArrayList<Workout>(App.workoutStore.getWorkouts());
        if (App.sortWorkoutsByName) {
            Collections.sort(workouts, new Comparator<Workout>() {
                @Override
                public int compare(Workout left, Workout right) {
                    return String.CASE_INSENSITIVE_ORDER.compare(left.getName(), right.getName());
                }
            });
        } else {
            // Latest trained (or created) first.
            Collections.sort(workouts, new Comparator<Workout>() {
                @Override
                public int compare(Workout left, Workout right) {
                    return Long.compare(right.getBestDate(), left.getBestDate());
                }
            });
        }
        shownRows = workouts.size();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WorkoutActivity.class);
                intent.putExtra("workout_id", id);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows at most maxRows workouts. Returns true when some were left out, so the caller shows the
     * button to the full list.
     */
    public boolean fitsRows(int maxRows) {
        shownRows = Math.min(maxRows, workouts.size());
        return shownRows < workouts.size();
    }

    /** The workout count, like "3 Workouts". */
    public String getSubtitle() {
        return AppUtils.formatCountWithUnit(workouts.size(), R.string.Workout, R.string.Workout2, R.string.Workout2);
    }

    @Override
    public int getCount() {
        return shownRows;
    }

    @Override
    public Workout getItem(int position) {
        return workouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return workouts.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.listrow_workout_summary, parent, false);
        Workout workout = workouts.get(position);
        ((TextView) row.findViewById(R.id.textName)).setText(workout.getName());
        String info = AppUtils.formatCountWithUnit(workout.getExerciseCount(), R.string.Exercise, R.string.Exercise2, R.string.Exercise10);
        if (workout.getDate() != 0) {
            info += ", " + AppUtils.formatTimeSpan(AppUtils.daysSince(workout.getDate()));
        }
        ((TextView) row.findViewById(R.id.textInfo)).setText(info);
        return row;
    }
}
