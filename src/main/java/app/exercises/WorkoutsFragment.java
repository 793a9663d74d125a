/*
 * Lists workouts in a ListView and lets the user sort, create, edit, choose exercises for, or
 * delete them. onResume rebuilds the list through populateWorkoutList, which installs a fresh
 * WorkoutsAdapter, hands its subtitle to the host, stores the row count in workoutCount and
 * requests a menu redraw. onPrepareOptionsMenu then combines that count with the shared
 * App.sortWorkoutsByName flag to choose which sort item to show. onPause saves the scroll position
 * and onResume restores it, and the delete callback reuses onResume to refresh.
 */
package app.exercises;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapters.WorkoutsAdapter;

import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.ExercisesSelectActivity;
import com.obsatix.gymace.pages.WorkoutNameActivity;

import app.ui.ActionBarHost;

public class WorkoutsFragment extends Fragment {
    /**
     * Index of the first visible row. onPause saves it and onResume restores it; it stays 0 until
     * the first pause.
     */
    private int scrollPosition = 0;
    /**
     * Distance in pixels from the list's top padding to the first visible row's top. It is
     * negative when that row is partly scrolled off; for example, a row top of 10 with padding 16
     * gives -6.
     */
    private int scrollOffset = 0;
    private ListView listView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort_by_date:
                // Both sort items set the shared flag, rebuild the list so the new order shows at
                // once, then persist the flag. The rebuild also invalidates the menu, which swaps
                // the visible sort item.
                App.sortWorkoutsByName = false;
                populateWorkoutList();
                saveSortOrder();
                return true;
            case R.id.action_sort_by_name:
                App.sortWorkoutsByName = true;
                populateWorkoutList();
                saveSortOrder();
                return true;
            case R.id.action_new_workout:
                HomeScreenHelper.startNewWorkout(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveSortOrder() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor edit = preferences.edit();
        // Saved under "sort_workouts_by_name". apply() writes in the background and reports no
        // failure.
        edit.putBoolean("sort_workouts_by_name", App.sortWorkoutsByName);
        edit.apply();
    }

    /* заполнение списка тренировок */
    private void populateWorkoutList() {
        // A new adapter replaces the old one on every call instead of updating it in place.
        WorkoutsAdapter adapter = new WorkoutsAdapter(getActivity(), listView);
        ((ActionBarHost) getActivity()).setInfoText(adapter.getSubtitle());
        listView.setAdapter(adapter);
        // Cached for onPrepareOptionsMenu, which runs after invalidateOptionsMenu below. Without
        // this the sort items would follow a stale count.
        workoutCount = adapter.getCount();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Row count from the last populateWorkoutList. With 0 or 1 rows both sort items stay hidden.
     */
    int workoutCount = 0;

    public static WorkoutsFragment newInstance(int sectionNumber) {
        WorkoutsFragment fragment = new WorkoutsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public WorkoutsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the system would not call onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).updateActionBar(getArguments().getInt("section_number"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_workouts,
                container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // This makes a long press on a row call onCreateContextMenu; onContextItemSelected then
        // receives the chosen item.
        registerForContextMenu(listView);
        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // String resource ids double as item ids, so onContextItemSelected switches on R.string
        // values.
        menu.add(0, R.string.Edit, 0, R.string.Edit);
        menu.add(0, R.string.SelectExercises, 0, R.string.SelectExercises);
        menu.add(0, R.string.Delete, 0, R.string.Delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because the menu was registered on a ListView. info.id is the adapter's
        // id for the long-pressed row and is passed on as "workout_id".
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.string.SelectExercises: {
                Intent intent = new Intent(getActivity(), ExercisesSelectActivity.class);
                intent.putExtra("workout_id", info.id);
                startActivity(intent);
                return true;
            }

            case R.string.Edit: {
                Intent intent = new Intent(getActivity(), WorkoutNameActivity.class);
                intent.putExtra("workout_id", info.id);
                startActivity(intent);
                return true;
            }

            case R.string.Duplicate:
                return true;

            case R.string.Delete: {
                // The Runnable is the callback; when it runs, it calls onResume to rebuild the
                // list and reapply the saved scroll position.
                App.workoutStore.confirmDeleteWorkout(info.id, getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                });
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_workouts, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem sortByName = menu.findItem(R.id.action_sort_by_name);
        MenuItem sortByDate = menu.findItem(R.id.action_sort_by_date);

        // Shows only the item that switches to the other order. For example, with workoutCount 3
        // and sortWorkoutsByName false, "sort by name" is shown and "sort by date" is hidden. With
        // 0 or 1 rows there is nothing to reorder, so both are hidden.
        if (workoutCount > 1) {
            if (!App.sortWorkoutsByName) {
                sortByDate.setVisible(false);
                sortByName.setVisible(true);
            } else {
                sortByDate.setVisible(true);
                sortByName.setVisible(false);
            }
        } else {
            sortByDate.setVisible(false);
            sortByName.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Read while the view still exists, so onResume can put the list back after the adapter is
        // replaced.
        scrollPosition = listView.getFirstVisiblePosition();

        View v = listView.getChildAt(0);
        // getChildAt(0) is null when no rows are shown, and then the offset falls back to 0.
        scrollOffset = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt first, so the scroll restore below applies to the adapter that was
        // just installed.
        populateWorkoutList();

        /* Возвращение к сохранённой позиции прокрутки, если она ещё есть в списке */
        if (listView.getCount() > scrollPosition) {
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        } else {
            // For example, a saved position of 7 with only 5 rows fails the check (5 > 7 is
            // false), so the list returns to the top.
            listView.setSelectionFromTop(0, 0);
        }
    }
}
