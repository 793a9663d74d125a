/*
 * Lists a sorted copy of the workout store's workouts in the summary-list layout. Sorting happens
 * once, when the adapter is built, so a change to App.sortWorkoutsByName only shows in a new
 * adapter. Row ids are the workout ids, passed as workout_id on a tap. Each row shows the name, an
 * exercise count and, when the workout has a date, how long ago that was.
 */
package adapters;

import android.app.Activity;
import android.view.View;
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
public class WorkoutsAdapter extends SummaryListAdapter<Workout> {

    public WorkoutsAdapter(Activity activity, ListView listView) {
        super(activity, listView, sortedWorkouts(), R.layout.listrow_workout_summary,
                WorkoutActivity.class, "workout_id");
    }

    private static List<Workout> sortedWorkouts() {
        // Sorting this new list leaves the order of the store's own list unchanged.
        List<Workout> workouts = new ArrayList<Workout>(App.workoutStore.getWorkouts());
        if (App.sortWorkoutsByName) {
            Collections.sort(workouts, new Comparator<Workout>() {
                @Override
                public int compare(Workout left, Workout right) {
                    // The comparison ignores case, so "arms" sorts before "Back" instead of after
                    // uppercase names.
                    return String.CASE_INSENSITIVE_ORDER.compare(left.getName(), right.getName());
                }
            });
        } else {
            // Latest trained (or created) first.
            Collections.sort(workouts, new Comparator<Workout>() {
                @Override
                public int compare(Workout left, Workout right) {
                    // The arguments are swapped to get descending order, so a best date of 200
                    // sorts before one of 100.
                    return Long.compare(right.getBestDate(), left.getBestDate());
                }
            });
        }
        return workouts;
    }

    /** The workout count, like "3 Workouts". */
    public String getSubtitle() {
        return AppUtils.formatCountWithUnit(items.size(), R.string.Workout, R.string.Workout2, R.string.Workout2);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    protected void bindRow(View row, Workout workout) {
        ((TextView) row.findViewById(R.id.textName)).setText(workout.getName());
        String info = AppUtils.formatCountWithUnit(workout.getExerciseCount(), R.string.Exercise, R.string.Exercise2, R.string.Exercise10);
        // A zero date counts as no date, and the time span is then left out.
        if (workout.getDate() != 0) {
            info += ", " + AppUtils.formatTimeSpan(AppUtils.daysSince(workout.getDate()));
        }
        ((TextView) row.findViewById(R.id.textInfo)).setText(info);
    }
}
