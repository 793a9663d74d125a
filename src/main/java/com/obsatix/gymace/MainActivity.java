/*
 * Hosts the main screen: a navigation drawer whose entries, along with several click handlers,
 * swap fragments into R.id.container under the tag "fragment_tag". The chosen drawer position is
 * kept in selectedPosition, saved in the instance state and restored in onCreate. Each fragment is
 * created with that position plus one, the same 1-based number updateActionBar turns into either
 * the logo (1) or a drawer title. Four buttons open the settings, database, manual and about
 * screens after closing the drawer. Back needs two presses within two seconds to leave, and the
 * static reloadPending flag lets a restart run on the next onResume.
 */
package com.obsatix.gymace;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.exercises.ExercisesFragment;
import app.exercises.HistoryFragment;
import app.exercises.HomeFragment;
import app.exercises.HomeScreenHelper;
import app.exercises.WorkoutsFragment;

import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.AboutActivity;
import com.obsatix.gymace.pages.CalendarActivity;
import com.obsatix.gymace.pages.DatabaseActivity;
import com.obsatix.gymace.pages.SettingsActivity;

import app.exercises2.ExerciseList;

import app.util.AppUtils;
import app.util.LocaleActivity;

import app.ui.ActionBarHost;

public class MainActivity extends LocaleActivity implements ActionBarHost {

    /**
     * Static, so it is shared by all instances; onCreate clears it, and if it is true at onResume
     * the activity clears it and calls App.restartApplication().
     */
    public static boolean reloadPending;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private ListView drawerList;
	/**
	 * Labels from HomeScreenHelper.getHomeTabTitles(); updateActionBar also indexes them 1-based
	 * to pick the toolbar title.
	 */
	private String[] drawerTitles;
	private TextView infoText;
    /**
     * Drawer index of the shown screen, written by selectItem and onExercisesClick and saved under
     * "currentSelectedPosition" across recreation.
     */
    private int selectedPosition = 0;
	/**
	 * Time in ms of the last Back press that showed the toast; it starts at 0, so the first press
	 * never exits.
	 */
	private long lastBackPress;

	/**
	 * Renders drawer rows: position 0 as the home icon with no text, every other position as its
	 * label with no icon.
	 */
	public class DrawerAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] labels;

		public DrawerAdapter(Context context, String[] labels) {
			super(context, R.layout.listrow_drawer, labels);
			this.context = context;
			this.labels = labels;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.listrow_drawer, parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
			// Customize icon and text visibility depending on type of item
            if (position == 0) {
		    	imageView.setImageResource(R.drawable.ic_menu_home);
				// INVISIBLE rather than GONE keeps the label's space in the row layout.
				textView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
				textView.setText(labels[position]);
				textView.setVisibility(View.VISIBLE);
			}
			return rowView;
		}
	}

	/**
	 * Each open* helper closes the drawer before starting the next screen, so the drawer is shut
	 * when the user comes back.
	 */
	private void openSettings(View view) {
		if (drawerLayout != null) drawerLayout.closeDrawers();
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	private void openDatabase(View view) {
		if (drawerLayout != null) drawerLayout.closeDrawers();
		Intent intent = new Intent(this, DatabaseActivity.class);
		startActivity(intent);
	}
	
	private void openManual(View view) {
		if (drawerLayout != null) drawerLayout.closeDrawers();
        AppUtils.openManual(this);
	}
	
	private void openAbout(View view) {
		if (drawerLayout != null) drawerLayout.closeDrawers();
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	@Override
	public void setInfoText(String title) {
		infoText.setText(title);
	}

	/**
	 * Hides the keyboard if a view has focus, records and checks the position, closes the drawer,
	 * then builds the fragment for positions 0 to 4 and replaces the container's content. Any
	 * other position only updates the selection state and leaves the current fragment shown. Each
	 * fragment gets position + 1; for example, position 2 builds WorkoutsFragment with 3.
	 */
	public void selectItem(int position) {
		if (this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
        selectedPosition = position;
		if (drawerList != null) drawerList.setItemChecked(position, true);
		if (drawerLayout != null) drawerLayout.closeDrawers();
		Fragment fragment = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		switch (position) {
			case 0:
				fragment = HomeFragment.newInstance(position + 1);
				break;
			case 1:
				fragment = ExercisesFragment.newModeInstance(ExerciseList.ExerciseAdapterMode.DEFAULT, position + 1);
				break;
			case 2:
				fragment = WorkoutsFragment.newInstance(position + 1);
				break;
			case 3:
				fragment = HistoryFragment.newInstance(position + 1);
				break;
			case 4:
				// Position 4 uses HomeScreenHelper's factory and passes no number.
				fragment = HomeScreenHelper.createHomeFragment();
				break;
			default:
				break;
		}
        if (fragment != null) {
            // replace removes whatever fragment the container holds, so only one screen fragment
            // sits there at a time; commit runs the change later, not immediately.
            fragmentManager.beginTransaction().replace(R.id.container, fragment, "fragment_tag").commit();
        }
	}

	@Override
	public void updateActionBar(int number) {
        ActionBar actionBar = getSupportActionBar();
        LinearLayout header = (LinearLayout) findViewById(R.id.header);
        if (number == 1) {
            // The logo view is built once and kept as the custom view; later calls only switch its
            // display on or off.
            if (actionBar.getCustomView() == null) {
                ImageView imageView = new ImageView(this);
                // Converts 8 dp to px with rounding: at density 2.0 this is 8 * 2 + 0.5 = 16.5,
                // cast to 16 px; at 1.5 it is 12.5, giving 12.
                int padding = (int)(8 * getResources().getDisplayMetrics().density + 0.5f);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setImageResource(R.drawable.gymace_logo_big);
                actionBar.setCustomView(imageView, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            header.setVisibility(View.GONE);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }  else {
            header.setVisibility(View.VISIBLE);
            actionBar.setTitle(drawerTitles[number - 1]);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
	}

	@Override
	public void onBackPressed() {
		// Exits only when this press comes within 2000 ms of the last toast. Presses at 10000 and
		// 11500 ms exit (12000 > 11500), while presses at 10000 and 12500 show the toast again and
		// restart the window.
		if (lastBackPress + 2000L > System.currentTimeMillis()) {
			// Timers are reset before the default back handling runs.
			App.resetTimers();
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), R.string.TabBackAgain, Toast.LENGTH_SHORT).show();
			lastBackPress = System.currentTimeMillis();
		}
	}

	/**
	 * Opens the calendar screen without changing the drawer selection or the shown fragment.
	 */
	public void onCalendarClick(View view) {
		Intent intent = new Intent(this, CalendarActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Locks to portrait only when the portrait_only resource is true, and that value can
        // differ by resource qualifiers.
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		setContentView(R.layout.activity_main);

		infoText = (TextView)findViewById(R.id.textInfo);

		Button buttonSettings = (Button)findViewById(R.id.buttonSettings);
		buttonSettings.setOnClickListener(view -> MainActivity.this.openSettings(view));
		Button buttonDatabase = (Button)findViewById(R.id.buttonDatabase);
		buttonDatabase.setOnClickListener(view -> MainActivity.this.openDatabase(view));
		Button buttonManual = (Button)findViewById(R.id.buttonManual);
		buttonManual.setOnClickListener(view -> MainActivity.this.openManual(view));
		Button buttonAbout = (Button)findViewById(R.id.buttonAbout);
		buttonAbout.setOnClickListener(view -> MainActivity.this.openAbout(view));

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			// Ties the toolbar's navigation icon to the drawer; the overrides refresh the options
			// menu and the icon state after each open or close.
			drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
				syncState();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
				syncState();
			}
		};
		// Set the drawer toggle as the DrawerListener
		drawerLayout.addDrawerListener(drawerToggle);
			toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
			// The getSupportActionBar() calls below depend on the toolbar set here as the action
			// bar.
			setSupportActionBar(toolbar);

		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Aligns the toggle icon with the drawer's current open or closed state.
		drawerToggle.syncState();
    
		drawerTitles = HomeScreenHelper.getHomeTabTitles();
		drawerList = (ListView)findViewById(R.id.drawer_list);
		drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		// Rows are inflated with the action bar's themed context rather than the activity's.
		drawerList.setAdapter(new DrawerAdapter(getSupportActionBar().getThemedContext(), drawerTitles));
		// After recreation the FragmentManager restores the previous fragment itself, so only the
		// drawer row is re-checked. On a fresh start selectItem loads the fragment for position 0.
		if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("currentSelectedPosition", 0);
            drawerList.setItemChecked(selectedPosition, true);
        } else {
        	drawerList.setItemChecked(selectedPosition, true);
            selectItem(selectedPosition);
        }

        // Drops any restart request left from before this instance, so the onResume that follows
        // creation does not restart.
        MainActivity.reloadPending = false;

        HomeScreenHelper.doNothingWith(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HomeScreenHelper.doNothing();
	}

	/**
	 * Opens the Exercises screen (drawer position 1) on a given tab: the clicked button's id picks
	 * tab 0 to 5, and the fragment gets number 2. Unlike selectItem, it neither closes the drawer
	 * nor hides the keyboard.
	 */
	public void onExercisesClick(View view) {
        Fragment fragment = null;
        selectedPosition = 1;
        if (drawerList != null) drawerList.setItemChecked(selectedPosition, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (view.getId()) {
            case R.id.buttonExercisesAll:
                fragment = ExercisesFragment.newTabInstance(0, selectedPosition + 1);
                break;
            case R.id.buttonExercisesImages:
                fragment = ExercisesFragment.newTabInstance(1, selectedPosition + 1);
                break;
            case R.id.buttonExercisesCustom:
                fragment = ExercisesFragment.newTabInstance(2, selectedPosition + 1);
                break;
            case R.id.buttonExercisesRecent:
                fragment = ExercisesFragment.newTabInstance(3, selectedPosition + 1);
                break;
            case R.id.buttonExercisesAlpha:
                fragment = ExercisesFragment.newTabInstance(4, selectedPosition + 1);
                break;
            case R.id.buttonExercisesSearch:
                fragment = ExercisesFragment.newTabInstance(5, selectedPosition + 1);
                break;
            default:
                break;
        }
        fragmentManager.beginTransaction().replace(R.id.container, fragment, "fragment_tag").commit();
	}

	public void onGettingStartedClick(View view) {
        AppUtils.openManual(this);
	}

	public void onHistoryClick(View view) {
        // 3 is the History position in selectItem.
        selectItem(3);
	}

	public void onNewWorkoutClick(View view) {
		HomeScreenHelper.startNewWorkout(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle consume taps on the toolbar's navigation button to open or close the
		// drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action buttons
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume; the flag is cleared before the restart so the next resume does
		// not trigger it again.
		if (MainActivity.reloadPending) {
			MainActivity.reloadPending = false;
			App.restartApplication();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreate reads back.
		outState.putInt("currentSelectedPosition", selectedPosition);
	}

	public void onWorkoutsClick(View view) {
        // 2 is the Workouts position in selectItem.
        selectItem(2);
	}
}
