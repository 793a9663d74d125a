/*
 * Lists exercises in LINK mode across three swipeable tabs (by category, images grid, A to Z),
 * plus a search list that replaces the tabs while the search view is open. The pager adapter
 * inflates each tab and starts a background task that loads that tab's list. The task then
 * attaches the adapter on the main thread, and the list object is kept in a field so later
 * refreshes can reload it. The filter action opens ExercisesFilterActivity for static exercises
 * with request code 80. A RESULT_OK for that request updates the info text, reloads every built
 * tab with the current tab first, and sets exerciseStore.needsRefresh.
 */
package com.obsatix.gymace.pages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.view.SlidingTabLayout;

import app.exercises2.ExerciseList;
import app.exercises2.ExercisesByCategoryAdapter;
import app.exercises2.ExercisesByLetterAdapter;
import app.exercises2.ExercisesLinkedAdapter;
import app.exercises2.ExerciseSearchAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import app.util.LocaleActivity;

public class ExercisesLinkActivity extends LocaleActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private RecyclerView searchList;
    private TextView infoText;
    /**
     * Replaced by a new ExerciseSearchAdapter each time the search icon is clicked. Query
     * submissions use whichever one is current.
     */
    private ExerciseSearchAdapter searchController;
    private SearchView searchView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 80 is the request code used when starting ExercisesFilterActivity from the filter
            // menu item.
            case 80:
                // The filter screen sets RESULT_OK after any tick, untick or clear, and leaves
                // RESULT_CANCELED otherwise, so unchanged filters skip the reload.
                if (resultCode == RESULT_OK) {
                    ((ExercisePagerAdapter)this.viewPager.getAdapter()).refreshTabs();
                    // Set on the shared store after this screen's own tabs have been reloaded.
                    // Nothing in this class reads it.
                    App.exerciseStore.needsRefresh = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Set the orientation for the phone */
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_exercises_link);

        // Set up toolbar
        final Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(mToolbar);

        // Turn on the Navigation Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getText(R.string.Exercise2));

        this.infoText = findViewById(R.id.textInfo);
        // Passes null and the Link label. refreshTabs repeats the same call so the text follows
        // filter changes.
        this.infoText.setText(App.exerciseStore.buildFilterTitle(null, getText(R.string.Link).toString()));

        this.viewPager = findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every page in range, so all three are created and
        // none is removed. PagerAdapter's default destroyItem, which this adapter does not
        // override, throws if it is called.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(new ExercisePagerAdapter(this));

        this.tabLayout = findViewById(R.id.tabs);
        this.tabLayout.setViewPager(this.viewPager);

        // Modify the colors of the dividers and corresponding indicator.
        this.tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.dark_gray);
            }
            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.color_accent);
            }
        });
        // Opens on the Images tab. Because of the page limit, the other two tabs are built at the
        // same time and start loading as well.
        this.viewPager.setCurrentItem(1);
        this.searchList = findViewById(R.id.searchList);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exercises_link, menu);

        // Runs on every menu rebuild, including the one triggered by closing search, so the tabs
        // come back and the search list is hidden again.
        this.searchList.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);

        // The SearchView and its three listeners are wired again each time the menu is rebuilt.
        this.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        this.searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu != null) {
                    menu.findItem(R.id.action_filter).setVisible(false);
                }
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                // Each opening builds a fresh LINK-mode search adapter and puts it on the list,
                // dropping the previous one.
                searchController = new ExerciseSearchAdapter(ExercisesLinkActivity.this, searchList, ExerciseList.ExerciseAdapterMode.LINK, null);
                searchList.setAdapter(searchController.getAdapter());
            }
        });
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Invalidating reruns onCreateOptionsMenu, which restores the tabs and the filter
                // item. Returning false lets SearchView collapse as usual.
                invalidateOptionsMenu();
                return false;
            }
        });
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit. onQueryTextChange does nothing, so typing
                // alone does not filter.
                searchController.filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_filter:
                Intent intent = new Intent(this, ExercisesFilterActivity.class);
                // The filter screen builds its checkboxes from getAllStaticExercises because of
                // this type.
                intent.putExtra("filter_type", ExercisesFilterActivity.FilterType.filterStaticExercises);
                startActivityForResult(intent, 80);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The three list fields stay null until the matching tab's load task is constructed, and
     * refreshTab skips any that are still null.
     */
    public class ExercisePagerAdapter extends PagerAdapter {

        Activity activity;
        ExercisesByCategoryAdapter allExercisesList;
        ExercisesLinkedAdapter imagesList;
        ExercisesByLetterAdapter alphabeticalList;

        /**
         * Evaluated at construction using the outer activity. The order matches the case numbers
         * in instantiateItem and refreshTab, and the length of 3 is getCount.
         */
        private String[] titles = {
                getString(R.string.All),
                getString(R.string.Images),
                "A - Z",
        };

        public ExercisePagerAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return object == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position)
        {
            View view = null;
            RecyclerView recyclerView;

            // getCount is 3, so position is always 0, 1 or 2 and view is set before addView.
            switch (position) {
                case 0:
                    view = this.activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, viewGroup, false);
                    recyclerView = view.findViewById(R.id.listView);
                    new AllExercisesLoadTask(recyclerView).execute();
                    break;

                case 1:
                    view = this.activity.getLayoutInflater().inflate(R.layout.tab_exercises_images, viewGroup, false);
                    recyclerView = view.findViewById(R.id.gridView);
                    new ImagesLoadTask(recyclerView).execute();
                    break;

                case 2:
                    view = this.activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, viewGroup, false);
                    recyclerView = view.findViewById(R.id.listView);
                    new AlphabeticalLoadTask(recyclerView).execute();
                    break;
            }
            viewGroup.addView(view);
            return view;
        }

        /**
         * The constructor runs on the thread calling instantiateItem and creates the list object.
         * doInBackground loads it on a worker thread, and onPostExecute attaches the adapter back
         * on the main thread.
         */
        private class AllExercisesLoadTask extends AsyncTask {

            RecyclerView recyclerView;

            AllExercisesLoadTask(RecyclerView recyclerView) {
                this.recyclerView = recyclerView;
                // The field is assigned before execute, so refreshTab already sees a non-null list
                // while this first load is still running.
                allExercisesList = new ExercisesByCategoryAdapter(ExercisePagerAdapter.this.activity, recyclerView, ExerciseList.ExerciseAdapterMode.LINK, null);
            }

            @Override
            protected Void doInBackground(Object[] objects) {
                allExercisesList.loadExercises();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // The RecyclerView has no adapter until loading finishes, so the tab stays empty
                // until then.
                this.recyclerView.setAdapter(allExercisesList.getAdapter());
            }
        }

        private class AlphabeticalLoadTask extends AsyncTask {

            RecyclerView recyclerView;

            AlphabeticalLoadTask(RecyclerView recyclerView) {
                this.recyclerView = recyclerView;
                alphabeticalList = new ExercisesByLetterAdapter(ExercisePagerAdapter.this.activity, recyclerView, ExerciseList.ExerciseAdapterMode.LINK, null);
            }

            @Override
            protected Void doInBackground(Object[] objects) {
                alphabeticalList.loadExercises();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                this.recyclerView.setAdapter(alphabeticalList.getAdapter());
            }
        }

        /**
         * Same pattern as the other tasks, except the grid needs a span lookup before its adapter
         * is attached.
         */
        private class ImagesLoadTask extends AsyncTask {

            RecyclerView recyclerView;

            ImagesLoadTask(RecyclerView recyclerView) {
                this.recyclerView = recyclerView;
                imagesList = new ExercisesLinkedAdapter(ExercisePagerAdapter.this.activity, recyclerView, ExerciseList.ExerciseAdapterMode.LINK, null);
            }

            @Override
            protected Void doInBackground(final Object[] objects) {
                imagesList.loadExercises();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                final FlexibleAdapter adapter = imagesList.getAdapter();
                // The cast requires the grid's layout manager to be a GridLayoutManager.
                final GridLayoutManager layoutManager = (GridLayoutManager)this.recyclerView.getLayoutManager();
                // Header items span the full row
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // For example, with a span count of 3, a header takes all 3 columns and
                        // each exercise takes 1, so exercises fill rows of three under their
                        // header.
                        return adapter.isHeader(adapter.getItem(position)) ? layoutManager.getSpanCount() : 1;
                    }
                });
                this.recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Unlike the first load, this calls loadExercises on the calling thread, which is the main
         * thread when it comes from onActivityResult. It then calls refreshAdapter on the same
         * list.
         */
        private void refreshTab(int position) {

            ExerciseList list;

            switch (position) {

                case 0:
                    if (allExercisesList == null) return;
                    allExercisesList.loadExercises();
                    list = allExercisesList;
                    break;

                case 1:
                    if (imagesList == null) return;
                    imagesList.loadExercises();
                    list = imagesList;
                    break;

                case 2:
                    if (alphabeticalList == null) return;
                    alphabeticalList.loadExercises();
                    list = alphabeticalList;
                    break;

                default:
                    return;
            }
            list.refreshAdapter();
        }

        public void refreshTabs() {

            // The info text is rebuilt before any tab reloads.
            infoText.setText(App.exerciseStore.buildFilterTitle(null, getText(R.string.Link).toString()));
            int[] tabPositions;
            // The visible tab is reloaded first and the others after it. For example, with tab 2
            // showing, the order is 2, 1, 0.
            switch (viewPager.getCurrentItem()) {

                case 0: tabPositions = new int[] { 0, 1, 2 }; break;
                case 1: tabPositions = new int[] { 1, 0, 2 }; break;
                case 2: tabPositions = new int[] { 2, 1, 0 }; break;
                default: tabPositions = null; break;
            }
            if (tabPositions != null) {
                for (int i = 0; i < tabPositions.length; i++) {
                    refreshTab(tabPositions[i]);
                }
            }
        }
    }
}
