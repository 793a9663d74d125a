/*
 * Builds the home page, which has a short workouts list, a short history list, buttons that open
 * the full lists and a getting-started button. On every resume it measures the visible window and
 * turns its height into a row budget that the two lists share. It then rebuilds both adapters and
 * sets each button's visibility from what they report. A long press on a workout offers edit,
 * exercise selection and delete. Delete hands over a callback that runs onResume again, so every
 * list and button is rebuilt.
 */
package app.exercises;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapters.HistoryAdapter;
import adapters.WorkoutsAdapter;

import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.AboutActivity;
import com.obsatix.gymace.pages.DatabaseActivity;
import com.obsatix.gymace.pages.ExercisesSelectActivity;
import com.obsatix.gymace.pages.SettingsActivity;
import com.obsatix.gymace.pages.WorkoutNameActivity;

import app.util.AppUtils;

public class HomeFragment extends Fragment {

	private ListView workoutsList;
	private ListView historyList;
	private ImageButton customExercisesButton;
	private ImageButton workoutsButton;
	private ImageButton historyButton;
	private Button gettingStartedButton;

	/**
	 * Returns a new instance of this fragment
	 */
	public static HomeFragment newInstance(int sectionNumber) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle saved) {
		super.onCreate(saved);

		// Activate options
		this.setHasOptionsMenu(true);

		// Update navigation
		MainActivity mainActivity = (MainActivity) this.getActivity();
		Bundle args = this.getArguments();
		// getArguments is null unless the fragment came from newInstance, and the host must be a
		// MainActivity; both are used here without checks.
		mainActivity.updateActionBar(args.getInt("section_number"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,	false);
		this.workoutsList = (ListView) rootView.findViewById(R.id.listWorkouts);
		this.historyList = (ListView) rootView.findViewById(R.id.listHistory);
		this.workoutsButton = (ImageButton) rootView.findViewById(R.id.buttonWorkouts);
		this.historyButton = (ImageButton) rootView.findViewById(R.id.buttonHistory);
		this.customExercisesButton = (ImageButton) rootView.findViewById(R.id.buttonExercisesCustom);
		this.gettingStartedButton = (Button) rootView.findViewById(R.id.buttonGettingStarted);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Exposes list context menu (on long press)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Each item uses its string resource id as its item id, and onContextItemSelected switches
		// on those same values.
		menu.add(Menu.NONE, R.string.Edit, Menu.NONE, R.string.Edit);
		menu.add(Menu.NONE, R.string.SelectExercises, Menu.NONE, R.string.SelectExercises);
		menu.add(Menu.NONE, R.string.Delete, Menu.NONE, R.string.Delete);
	}

	/**
	 * Handles context menu (from long press)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// For a long press on a list row, the menu info holds that row's adapter id, which is
		// passed on as workout_id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean result = false;
		Intent intent;

		switch (item.getItemId()) {
			case R.string.Edit:
				intent = new Intent(this.getActivity(), WorkoutNameActivity.class);
				intent.putExtra("workout_id", info.id);
				this.startActivity(intent);
				result = true;
				break;
			case R.string.SelectExercises:
				intent = new Intent(this.getActivity(), ExercisesSelectActivity.class);
				intent.putExtra("workout_id", info.id);
				this.startActivity(intent);
				result = true;
				break;
			case R.string.Duplicate:
				result = true;
				break;
			case R.string.Delete:
				// The callback calls onResume directly, so the row budget is computed again and
				// both lists and all buttons are rebuilt from fresh adapters.
				App.workoutStore.confirmDeleteWorkout(info.id, getActivity(), new Runnable() {
					public void run() {
						HomeFragment.this.onResume();
					}
				});
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_database:
				Intent intent = new Intent(this.getActivity(), DatabaseActivity.class);
				this.startActivity(intent);
				return true;
			case R.id.action_manual:
				AppUtils.openManual(this.getActivity());
				return true;
			case R.id.action_settings:
				intent = new Intent(this.getActivity(), SettingsActivity.class);
				this.startActivity(intent);
				return true;
			case R.id.action_about:
				intent = new Intent(this.getActivity(), AboutActivity.class);
				this.startActivity(intent);
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Refreshes the contents of this view.
	 */
	public void onResume() {
		super.onResume();

		// Calculate available space
		Rect r = new Rect();
		// The height comes from the window's visible display frame, in pixels, and is divided by
		// the density to give dp.
		View rootView = this.getActivity().getWindow().getDecorView();
		rootView.getWindowVisibleDisplayFrame(r);
		float density = this.getResources().getDisplayMetrics().density;
		Log.i("Window", String.valueOf(r.height() / density));
		// The row budget is the height in dp minus 320, divided by 62 with the fraction dropped.
		// For example, 1400 px at density 2 is 700 dp, and (700 − 320) / 62 gives 6 rows.
		int rows = (int) (r.height() / density);
		rows -= 320;
		rows = rows / 62;
		// A window under 320 dp gives a zero or negative count, and this floor of 3 covers that
		// case as well.
		if (rows < 3) {
			rows = 3;
		}
		// On an odd budget the workouts list gets the larger half, so 5 rows become 3 workouts and
		// 2 history.
		int rowsWorkouts = rows / 2;
		if (rowsWorkouts + rowsWorkouts < rows) {
			rowsWorkouts += 1;
		}
		int rowsHistory = rows - rowsWorkouts;
		// A small budget moves one more row to workouts when history can spare it, so 6 rows go
		// from 3/3 to 4/2. A budget of 3 stays 2/1, because history has only one row.
		if (rowsWorkouts < 4 && rowsHistory > 2) {
			rowsWorkouts += 1;
			rowsHistory -= 1;
		}

		// Toggle visibility of the custom exercises button
		if (App.customOnly) {
			this.customExercisesButton.setVisibility(View.GONE);
		} else {
			this.customExercisesButton.setVisibility(View.VISIBLE);
		}

		// Update workouts list and toggle visibility of the "Workouts" button if necessary
		WorkoutsAdapter workouts = new WorkoutsAdapter(this.getActivity(), this.workoutsList);
		// The Workouts button's visibility follows limitRows for the row budget computed above.
		if (workouts.limitRows(rowsWorkouts)) {
			this.workoutsButton.setVisibility(View.VISIBLE);
		} else {
			this.workoutsButton.setVisibility(View.GONE);
		}
		this.workoutsList.setAdapter(workouts);
		this.registerForContextMenu(this.workoutsList);

		// Update history list and toggle visibility of the "History" button if necessary
		HistoryAdapter history = new HistoryAdapter(this.getActivity(), this.historyList);
		if (history.limitRows(rowsHistory)) {
			this.historyButton.setVisibility(View.VISIBLE);
		} else {
			this.historyButton.setVisibility(View.GONE);
		}
		this.historyList.setAdapter(history);
		// The getting-started button shows while history has at most one entry, and that includes
		// an empty history.
		if (history.getCount() > 1) {
			this.gettingStartedButton.setVisibility(View.GONE);
		} else {
			this.gettingStartedButton.setVisibility(View.VISIBLE);
		}
	}
}
