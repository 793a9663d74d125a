/*
 * Shows the workout history as a full list and keeps its scroll place across pauses. Each resume
 * builds a fresh HistoryAdapter, shows its title as the host's info text, and returns to the row
 * and pixel offset that the last pause saved in two fields. The options menu opens the calendar
 * screen. The host activity must be both a MainActivity and an ActionBarHost, because both casts
 * are made without checks.
 */
package app.exercises;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import adapters.HistoryAdapter;

import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.CalendarActivity;

import app.ui.ActionBarHost;

public class HistoryFragment extends Fragment {

	private ListView historyList;	
	/**
	 * First visible row index saved by onPause; it lives only in this instance, so a recreated
	 * fragment starts at row 0.
	 */
	private int scrollPosition = 0;
	private int scrollOffset = 0;

	/**
	 * Returns a new instance of this fragment
	 */
	public static HistoryFragment newInstance(int sectionNumber) {
		HistoryFragment fragment = new HistoryFragment();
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
		MainActivity mainActivity = (MainActivity) getActivity();
		Bundle args = this.getArguments();
		// getArguments is null unless the fragment was made through newInstance, so creating it
		// with the bare constructor fails here.
		mainActivity.updateActionBar(args.getInt("section_number"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
		View rootView = inflater.inflate(R.layout.fragment_history, container,	false);
		this.historyList = (ListView) rootView.findViewById(R.id.listView);
		return rootView;
	}

	@Override
	public void onViewCreated(View layout, Bundle saved) {
		super.onViewCreated(layout, saved);

		HomeScreenHelper.loadBannerAd(layout);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_history, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_calendar) {
			Intent intent = new Intent(this.getActivity(), CalendarActivity.class);
			this.startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refresh history and scroll where we left
		HistoryAdapter adapter = new HistoryAdapter(this.getActivity(), this.historyList);
		((ActionBarHost) this.getActivity()).setInfoText(adapter.getTitle());
		this.historyList.setAdapter(adapter);
		// The list may have shrunk since the pause, so if the saved row no longer exists it
		// scrolls to the top instead: a saved position of 12 with 10 rows goes to 0, 0.
		if (this.historyList.getCount() > this.scrollPosition) {
			this.historyList.setSelectionFromTop(this.scrollPosition, this.scrollOffset);
		} else {
			this.historyList.setSelectionFromTop(0, 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Store the index and offset of the visible area
		this.scrollPosition = this.historyList.getFirstVisiblePosition();
		View v = this.historyList.getChildAt(0);
		// An empty list has no child, so the offset is 0; subtracting the top padding gives the
		// offset that setSelectionFromTop expects.
		this.scrollOffset = (v == null) ? 0 : (v.getTop() - this.historyList.getPaddingTop());
	}
}
