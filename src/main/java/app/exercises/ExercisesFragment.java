/*
 * Displays the exercise lists either as five tabs in a ViewPager (four when App.customOnly is set)
 * or, for a tab index of 5 or more, as a single search list. Each page gets its list from an
 * AsyncTask loader: the constructor creates the list adapter, doInBackground loads its title, and
 * onPostExecute attaches the adapter and stores the title in listTitles, which feeds the action
 * bar info text. Tab strip and titles work in section indexes and the pager in page indexes,
 * converted by pageToSection and sectionToPage. The SearchView built in onCreateOptionsMenu swaps
 * the tabs for searchList, and onCreateOptionsMenu relies on onViewCreated having already set
 * searchList, tabStrip and pager. Activity results, context menu actions and the shared
 * App.exerciseStore.needsRefresh flag (handled in onResume) decide which lists are reloaded.
 */
package app.exercises;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.AddToWorkoutActivity;
import com.obsatix.gymace.pages.ExerciseActivity;
import com.obsatix.gymace.pages.ExercisesFilterActivity;
import com.obsatix.gymace.pages.TrainingActivity;
import com.obsatix.gymace.view.SlidingTabLayout;

import app.exercises2.ExerciseList;
import app.exercises2.ExercisesByCategoryAdapter;
import app.exercises2.ExercisesByLetterAdapter;
import app.exercises2.ExercisesLinkedAdapter;
import app.exercises2.ExercisesWithSetsAdapter;
import app.exercises2.ExerciseSearchAdapter;
import app.exercises2.RecentExercisesAdapter;

import app.ui.ActionBarHost;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the exercise lists as tabs in a ViewPager or, when the tab index is 5 or more, only the
 * search list. Item clicks arrive through onItemClick, from FlexibleAdapter.OnItemClickListener.
 */
public class ExercisesFragment extends Fragment implements FlexibleAdapter.OnItemClickListener {

    /**
     * Read from the arguments in both onCreate and onViewCreated, and passed to every list adapter
     * and to the search adapter; LINK opens on section 1 and SELECT enables selectAdapters.
     */
    private ExerciseList.ExerciseAdapterMode adapterMode;
    /**
     * True when the tab index is 5 or more; pager and tabStrip are then never assigned, so each
     * path that touches them checks this flag first.
     */
    private boolean searchOnly;

    private RecyclerView searchList;
    private SearchView searchView;
    private ExerciseSearchAdapter searchResults;
    /**
     * The App.customOnly value the current pager adapter was built with; onResume rebuilds the
     * adapter when the two differ.
     */
    private boolean proAtSetup;
    private SlidingTabLayout tabStrip;
    private ViewPager pager;
    /**
     * Exercise id returned by request 10; after the next tab reload applyPendingExercise selects
     * it once and resets it to -1, and a value of 0 or less means nothing is pending.
     */
    private long selectedExerciseId;
    /**
     * Created only in SELECT mode, otherwise null; each loader appends its tab's FlexibleAdapter
     * once attached, and the same list is handed to each tab adapter and copied into the search
     * adapter.
     */
    private List selectAdapters;

    /**
     * Runs when the SearchView expands: it hides the new-exercise and filter menu items, shows
     * searchList in place of the tabs and builds a fresh ExerciseSearchAdapter on each expansion.
     */
    private void onSearchClick(Menu menu, View view) {
        if(menu != null) {
            menu.findItem(R.id.action_new_exercise).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
        }
        if (!searchOnly) {
            // hide tabs, show only search view
            tabStrip.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
        }
        ((ActionBarHost) getActivity()).setInfoText(getString(R.string.Search));
        searchList.setVisibility(View.VISIBLE);
        // This is a new list, so in SELECT mode the search adapter gets the tab adapters without
        // selectAdapters itself being changed.
        List list = new ArrayList();
        if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
            list.addAll(selectAdapters);
        }
        searchResults = new ExerciseSearchAdapter(getActivity(), searchList, adapterMode, list);
        // The search adapter's own FlexibleAdapter goes after the tab adapters, so in SELECT mode
        // the list ends with it and in other modes it holds only that one adapter.
        list.add(searchResults.getAdapter());
        searchList.setAdapter(searchResults.getAdapter());
        // Focus moves to the query field so typing can start at once.
        searchView.requestFocus();
    }

    /**
     * Returning false lets SearchView carry on with its default close handling of clearing and
     * collapsing the field.
     */
    private boolean onSearchClose() {
        if(searchOnly) {
            ((MainActivity)getActivity()).selectItem(0);
        }
        else {
            ((ExercisesPagerAdapter) pager.getAdapter()).updateActionBarTitle();
            // Rebuilding the menu runs onCreateOptionsMenu again, which inflates the hidden menu
            // items afresh and swaps searchList back out for the tabs.
            getActivity().invalidateOptionsMenu();
        }
        return false;
    }

    /**
     * tabId is a section index, for example 4 for the A - Z tab; a value of 5 or more makes
     * onViewCreated open in search-only mode.
     */
    public static ExercisesFragment newTabInstance(int tabId, int sectionNumber) {
        ExercisesFragment fragment = new ExercisesFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putInt("tab_index", tabId);
        args.putSerializable("exercise_adapter_mode", ExerciseList.ExerciseAdapterMode.DEFAULT);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a tab_index argument onViewCreated chooses the tab by mode: LINK gives section 1,
     * SELECT section 0 and any other mode the static lastTabIndex.
     */
    public static ExercisesFragment newModeInstance(ExerciseList.ExerciseAdapterMode mode, int sectionNumber) {
        ExercisesFragment fragment = new ExercisesFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putSerializable("exercise_adapter_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With App.customOnly set, pages 0, 1, 2 and 3 become sections 0, 1, 3 and 4; without it both
     * indexes are equal.
     */
    private static int pageToSection(int pageIndex) {
        // convert page index to section index; with App.customOnly the section after index 1 has no page
        return App.customOnly && pageIndex > 1 ? pageIndex + 1 : pageIndex;
    }

    /**
     * With App.customOnly set, sections 3 and 4 become pages 2 and 3, and section 2 yields page 1.
     */
    private static int sectionToPage(int sectionIndex) {
        // convert section index to page index; with App.customOnly the section after index 1 has no page
        return App.customOnly && sectionIndex > 1 ? sectionIndex - 1 : sectionIndex;
    }

    /**
     * Both actions start an activity for a result: request 10 for a new exercise and request 80
     * for the filter, both handled in onActivityResult.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        int request;
        switch (id) {
            case R.id.action_new_exercise:
                intent = new Intent(getActivity(), ExerciseActivity.class);
                request = 10;
                break;
            case R.id.action_filter:
                intent = new Intent(getActivity(), ExercisesFilterActivity.class);
                intent.putExtra("filter_type", ExercisesFilterActivity.FilterType.filterAllExercises);
                request = 80;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivityForResult(intent, request);
        return true;
    }

    /**
     * Static, so it is shared by all instances and survives fragment recreation; it holds a
     * section index, not a page index.
     */
    private static int lastTabIndex;

    @Override
    public void onPause() {
        super.onPause();
        if(adapterMode == ExerciseList.ExerciseAdapterMode.DEFAULT && !searchOnly) {
            // Stored as a section so it still points at the same list if App.customOnly changes
            // before the next onViewCreated converts it back with sectionToPage.
            lastTabIndex = pageToSection(pager.getCurrentItem());
        }
    }

    /**
     * When App.customOnly has changed since the pager was built, the page count changes too, so
     * the adapter is replaced and the open tab carried across; otherwise lists reload only when
     * needsRefresh is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!searchOnly && proAtSetup != App.customOnly) {
            int currentPage = pager.getCurrentItem();
            pager.setAdapter(new ExercisesPagerAdapter(getActivity()));
            tabStrip.setViewPager(pager);
            // Assigns App.customOnly to proAtSetup and then tests it. Going to four pages, old
            // page 2 has no counterpart and is skipped, while old page 3 maps to page 2.
            if (proAtSetup = App.customOnly) {
                if (currentPage != 2)
                    pager.setCurrentItem(sectionToPage(currentPage));
            } else {
                // Going back to five pages, a four-page index above 1 moves up by one, e.g. old
                // page 3 becomes page 4.
                if (currentPage > 1) ++currentPage;
                if (currentPage < 5)
                    pager.setCurrentItem(currentPage);
            }
        } else if (App.exerciseStore.needsRefresh) {
            // only if needsRefresh has been changed
            if (searchOnly) {
                // needsRefresh is set by a filter result (request 80) before onResume runs, and is
                // cleared again in onViewCreated and refreshAllTabs.
                searchResults.filter(searchView.getQuery().toString());
            } else {
                // refresh all tabs
                ((ExercisesPagerAdapter) pager.getAdapter()).refreshAllTabs();
            }
        }
    }

    /**
     * Picks the starting tab as a section index from mode, argument or lastTabIndex, then builds
     * either the tabbed pager or the search-only layout.
     */
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        Log.d("ExercisesFragment", "onViewCreated,  savedInstanceState " + (savedInstanceState != null)) ;
        Bundle args = getArguments();
        adapterMode = (ExerciseList.ExerciseAdapterMode) args.getSerializable("exercise_adapter_mode");
        int tabIndex = 0;
        if(adapterMode == ExerciseList.ExerciseAdapterMode.LINK) {
            tabIndex = 1;
        }
        else if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
            selectAdapters = new ArrayList();
        }
        else if(args.containsKey("tab_index"))
            tabIndex = args.getInt("tab_index", 0);
        else
            tabIndex = lastTabIndex;
        // Indexes 0 to 4 are sections that get a pager; anything larger shows only the search
        // list.
        if(tabIndex < 5) {
            pager = (ViewPager) v.findViewById(R.id.pager);
            // A limit of 5 keeps every page instantiated, so each loader runs once and
            // refreshAllTabs can reach every list adapter.
            pager.setOffscreenPageLimit(5);
            pager.setAdapter(new ExercisesPagerAdapter(getActivity()));
            // Recorded right after the adapter is built so onResume can detect a later
            // App.customOnly change.
            proAtSetup = App.customOnly;
            tabStrip = (SlidingTabLayout)v.findViewById(R.id.tabs);
            tabStrip.setViewPager(pager);
            tabStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.dark_gray);
                }

                @Override
                public int getDividerColor(int position) {
                    return getResources().getColor(R.color.color_accent);
                }
            });
            // tabIndex is a section and must be converted, e.g. section 3 is page 2 when
            // App.customOnly is set.
            pager.setCurrentItem(sectionToPage(tabIndex));
            searchOnly = false;
        }
        else {
            searchOnly = true; // no tabs, just search mode
            v.findViewById(R.id.tabs).setVisibility(View.GONE);
            v.findViewById(R.id.pager).setVisibility(View.GONE);
        }
        // Every list is about to be loaded fresh, so a refresh request left over from before is
        // dropped.
        App.exerciseStore.needsRefresh = false;
        searchList = (RecyclerView) v.findViewById(R.id.searchList);

        // context menu for the search results
        registerForContextMenu(searchList);

        // ad view
        HomeScreenHelper.loadBannerAd(v);
    }

    /**
     * The clicked view's parent is taken to be the RecyclerView, and its adapter turns the
     * position into an exercise id for TrainingActivity; returning true marks the click as
     * handled.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // Start Training Activity with selected exercise id
        RecyclerView list = (RecyclerView)view.getParent();
        long id = list.getAdapter().getItemId(position);
        Intent intent = new Intent(getActivity(), TrainingActivity.class);
        intent.putExtra("exercise_id", id);
        startActivity(intent);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run and the search view would never be
        // created.
        setHasOptionsMenu(true);

        // Only DEFAULT mode updates the action bar for its section_number; LINK and SELECT leave
        // it unchanged.
        adapterMode = (ExerciseList.ExerciseAdapterMode) getArguments().getSerializable("exercise_adapter_mode");
        if(adapterMode == ExerciseList.ExerciseAdapterMode.DEFAULT)
            ((ActionBarHost) getActivity()).updateActionBar(getArguments().getInt("section_number"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored in search-only mode, where no pager exists, and for any result other
        // than RESULT_OK.
        if(!searchOnly && resultCode == Activity.RESULT_OK) {
            if(requestCode == 10) { // Exercise added or edited
                // Defaults to -1 when the extra is missing, which finishLoadingTab treats as
                // nothing to select.
                selectedExerciseId = data.getLongExtra("exercise_id", -1);
                ((ExercisesPagerAdapter) pager.getAdapter()).refreshAllTabs();
            }
            else if(requestCode == 50) { // Category
                // Applied only to the list of the section now showing; sections 3 and 4 ignore it.
                long categoryId = data.getLongExtra("category_id", -1);
                ((ExercisesPagerAdapter) pager.getAdapter()).refreshCategory(categoryId);
            }
            else if(requestCode == 80) { // Filter; refresh happens in onResume
                // onActivityResult runs before onResume, which sees the flag and reloads the
                // lists.
                App.exerciseStore.needsRefresh = true;
            }
            else if(requestCode == 90) { // Add to workout
                // Page 2 is section 2 only in the five-page layout, so this refresh is skipped
                // when App.customOnly is set.
                if(!App.customOnly && data.hasExtra("exercise_id")) {
                    // refresh tab
                    ((ExercisesPagerAdapter) pager.getAdapter()).refreshTab(2);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items are told apart by their title text, and each item id carries the exercise id,
        // widened to long for the intent extras.
        CharSequence title = item.getTitle();
        if (title.equals(getString(R.string.Edit))) {
            Intent intent = new Intent(getActivity(), ExerciseActivity.class);
            intent.putExtra("exercise_id", (long)item.getItemId());
            // Shares request code 10 with the new-exercise action, so onActivityResult reloads all
            // tabs and then selects the returned exercise.
            startActivityForResult(intent, 10);
            return true;
        }
        else if (title.equals(getString(R.string.AddToWorkout))) {
            Intent intent = new Intent(getActivity(), AddToWorkoutActivity.class);
            intent.putExtra("exercise_id", (long)item.getItemId());
            // Request 90 reloads only page 2 on return.
            startActivityForResult(intent, 90);
            return true;
        }
        else if (title.equals(getString(R.string.Delete))) {
            // The callback reloads whichever view is on screen: the search results in search-only
            // mode, otherwise all tabs.
            App.exerciseStore.confirmDelete (item.getItemId(), getActivity(), new Runnable() {
                @Override
                public void run() {
                    // refresh the search results in search-only mode, else all tabs
                    if (searchOnly) searchResults.filter(searchView.getQuery().toString());
                    else ((ExercisesPagerAdapter) pager.getAdapter()).refreshAllTabs();
                }
            });
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called again after each invalidateOptionsMenu, so the SearchView and its listeners are
     * rebuilt each time.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_exercises, menu);
        // search view
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        searchView = (SearchView)searchViewItem.getActionView();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Limits the expanded field to half the display width, e.g. 540 px on a 1080 px wide
        // screen.
        searchView.setMaxWidth(size.x/2);

        // The lambda keeps this menu so onSearchClick can hide its items.
        searchView.setOnSearchClickListener(v -> onSearchClick(menu, v));

        searchView.setOnCloseListener(this::onSearchClose);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search runs only on submit; returning false lets SearchView perform its
                // default submit handling.
                searchResults.filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter the list; results change only when a query is submitted.
                return false;
            }
        });
        if(searchOnly) {
            // Expanding the field this way makes SearchView call its search-click listener, so
            // onSearchClick sets up searchList without a tap.
            searchView.setIconified(false);
        }
        else {
            // Each menu rebuild in tabbed mode returns to the tab view with search hidden.
            searchList.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout holds the tabs, pager, searchList and adView views used by
        // onViewCreated and HomeScreenHelper.loadBannerAd.
        return inflater.inflate(R.layout.fragment_exercises, container, false);
    }

    /**
     * Five sections but only four pages when App.customOnly is set. tabTitles and listTitles are
     * indexed by section, the pager by page.
     */
    public class ExercisesPagerAdapter extends PagerAdapter {
        /**
         * Cast to ActionBarHost whenever the info text is set.
         */
        Activity activity;
        /**
         * Indexed by section, so with App.customOnly set the CustomExercises title at index 2 is
         * never shown.
         */
        String [] tabTitles = new String[]{
                getString(R.string.All),
                getString(R.string.Images),
                getString(R.string.CustomExercises),
                getString(R.string.Recent),
                "A - Z"
        };
        /**
         * The last list title per section, used to build the action bar title.
         */
        String[] listTitles = new String[5];
        /**
         * Starts at -1 so the first setPrimaryItem call always sets the title.
         */
        private int primaryPage = -1;

        /**
         * Each list field is created in its loader's constructor and stays null until that page is
         * instantiated, which is why refreshTab checks for null.
         */
        ExercisesByCategoryAdapter allList;
        ExercisesWithSetsAdapter customList;
        ExercisesLinkedAdapter imagesList;
        RecentExercisesAdapter recentList;
        ExercisesByLetterAdapter alphaList;

        public ExercisesPagerAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * tab is a section index; the info text changes only if that section is on screen and the
         * search list is hidden.
         */
        private void storeListTitle(int tab, String title) {
            listTitles[tab] = title;
            if(pageToSection(pager.getCurrentItem()) == tab && searchList.getVisibility() != View.VISIBLE)
                ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[tab],null));
        }

        /**
         * tab is a page index, as refreshTab passes it.
         */
        private void finishLoadingTab(ExerciseList list, int tab, String title) {
            // Reloads the list on the calling thread, unlike the loaders, which fetch the title in
            // the background.
            list.load();
            storeListTitle(pageToSection(tab), title);
            // Compares page indexes, since tab is the page passed to refreshTab.
            if(pager.getCurrentItem() == tab && searchList.getVisibility() != View.VISIBLE)
                ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[pageToSection(tab)],null));
            // Checked after each reload, but applyPendingExercise clears the id, so only the first
            // reload after request 10 selects it.
            if(selectedExerciseId > 0)  // if refreshed as result of an activity selected exercise, select it
                applyPendingExercise();
        }

        /**
         * Selects in the list of the section on screen, whichever tab was reloaded; refreshAllTabs
         * reloads the current page first, so that list is already fresh.
         */
        private void applyPendingExercise() {
            switch (pageToSection(pager.getCurrentItem())) {
                case 0:
                    allList.selectExercise(selectedExerciseId);
                    break;
                case 1:
                    imagesList.selectExercise(selectedExerciseId);
                    break;
                case 2:
                    customList.selectExercise(selectedExerciseId);
                    break;
                case 3:
                    recentList.selectExercise(selectedExerciseId);
                    break;
                case 4:
                    alphaList.selectExercise(selectedExerciseId);
                    break;
            }
            selectedExerciseId = -1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so removing it is
            // enough.
            container.removeView((View) object);
        } 

        @Override
        public int getCount() {
            // Four pages with App.customOnly set, otherwise five.
            return App.customOnly ? tabTitles.length - 1 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int pageIndex) {
            // Pages go through pageToSection, e.g. page 2 shows Recent when App.customOnly is set.
            return tabTitles[pageToSection(pageIndex)];
        }

        /**
         * Each call inflates the page view and starts a new loader, which replaces that section's
         * adapter field; the images section uses a grid and the others a list.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            Log.d("ExercisesFragment", "instantiateItem " + position);
            RecyclerView list;
            switch (pageToSection(position)) {
                case 0: // All Exercises
                    view = activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, container, false);
                    list = (RecyclerView) view.findViewById(R.id.listView);
                    registerForContextMenu(list);
                    new AllExercisesLoader(list).execute();
                    break;
                case 1: // Exercise with Links
                    view = activity.getLayoutInflater().inflate(R.layout.tab_exercises_images, container, false);
                    list = (RecyclerView) view.findViewById(R.id.gridView);
                    registerForContextMenu(list);
                    new ImageExercisesLoader(list).execute();
                    break;
                case 2: // Custom Exercises
                    view = activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, container, false);
                    list = (RecyclerView) view.findViewById(R.id.listView);
                    registerForContextMenu(list);
                    new CustomExercisesLoader(list).execute();
                    break;
                case 3: // Recent
                    view = activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, container, false);
                    list = (RecyclerView) view.findViewById(R.id.listView);
                    registerForContextMenu(list);
                    new RecentExercisesLoader(list).execute();
                    break;
                case 4: // Alphabetical
                    view = activity.getLayoutInflater().inflate(R.layout.tab_exercises_names, container, false);
                    list = (RecyclerView) view.findViewById(R.id.listView);
                    registerForContextMenu(list);
                    new AlphabeticalExercisesLoader(list).execute();
                    break;
            }
            container.addView(view);
            Log.d("ExercisesFragment", "Created Position " + String.valueOf(position));
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by their own view, matching what instantiateItem returns.
            return o == view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object){
            super.setPrimaryItem(container, position, object);
            if(primaryPage != position) {
                primaryPage = position;
                String title = App.exerciseStore.buildFilterTitle(listTitles[pageToSection(position)], null);
                ((ActionBarHost) activity).setInfoText(title);
            }
        }

        /**
         * Takes a page index; unlike the loaders it reads the title synchronously, then hands off
         * to finishLoadingTab.
         */
        private void refreshTab(int tabIndex) {
            switch (pageToSection(tabIndex)) {
                case 0:
                    if(allList == null)
                        return;
                    finishLoadingTab(allList, tabIndex, allList.loadTitle());
                    break;
                case 1:
                    if (imagesList == null)
                        return;
                    finishLoadingTab(imagesList, tabIndex, imagesList.loadTitle());
                    break;
                case 2:
                    if (customList == null)
                        return;
                    finishLoadingTab(customList, tabIndex, customList.loadTitle());
                    break;
                case 3:
                    if (recentList == null)
                        return;
                    finishLoadingTab(recentList, tabIndex, recentList.loadTitle());
                    break;
                case 4:
                    if (alphaList == null)
                        return;
                    finishLoadingTab(alphaList, tabIndex, alphaList.loadTitle());
                    break;
            }
        }

        public void updateActionBarTitle() {
            String title = App.exerciseStore.buildFilterTitle(listTitles[pageToSection(pager.getCurrentItem())], null);
            ((ActionBarHost) activity).setInfoText(title);
        }

        /**
         * Changes the category only for sections 0 to 2; in every case any pending selection is
         * dropped.
         */
        public void refreshCategory(long categoryId) {
            switch (pageToSection(pager.getCurrentItem())) {
                case 0:
                    allList.setCategoryId(categoryId);
                    break;
                case 1:
                    imagesList.setCategoryId(categoryId);
                    break;
                case 2:
                    customList.setCategoryId(categoryId);
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
            selectedExerciseId = -1; // no specific selection
        }

        /**
         * Reloads the search results when visible, then every tab starting with the current page
         * and moving outward, e.g. page 2 in the five-page layout gives 2, 1, 3, 4, 0.
         */
        public void refreshAllTabs() {
            // if search refresh first
            if(searchList.getVisibility() == View.VISIBLE) {
                searchResults.filter(searchView.getQuery().toString());
            }
            App.exerciseStore.needsRefresh = false;
            // The orders hold page indexes, so the four-page lists stop at 3.
            int[] refreshTabIndexList = null;
            if (App.customOnly) {
                switch (pager.getCurrentItem()) {
                    case 0:
                        refreshTabIndexList = new int[]{0, 1, 2, 3};
                        break;
                    case 1:
                        refreshTabIndexList = new int[]{1, 0, 2, 3};
                        break;
                    case 2:
                        refreshTabIndexList = new int[]{2, 1, 3, 0};
                        break;
                    case 3:
                        refreshTabIndexList = new int[]{3, 2, 1, 0};
                        break;
                }
            } else {
                switch (pager.getCurrentItem()) {
                    case 0:
                        refreshTabIndexList = new int[]{0, 1, 2, 3, 4};
                        break;
                    case 1:
                        refreshTabIndexList = new int[]{1, 0, 2, 3, 4};
                        break;
                    case 2:
                        refreshTabIndexList = new int[]{2, 1, 3, 4, 0};
                        break;
                    case 3:
                        refreshTabIndexList = new int[]{3, 2, 4, 1, 0};
                        break;
                    case 4:
                        refreshTabIndexList = new int[]{4, 3, 2, 1, 0};
                        break;
                }
            }
            // refresh tabs
            if (refreshTabIndexList != null) {
                for(int tab: refreshTabIndexList) {
                    // An exception from one tab is swallowed so the remaining tabs are still
                    // reloaded.
                    try {
                        refreshTab(tab);
                    }
                    catch (Exception e) {}
                }
            }
        }

        /**
         * The constructor runs on the UI thread and creates the adapter at once; only loadTitle
         * runs in the background, and the adapter is attached in onPostExecute.
         */
        private class AllExercisesLoader extends AsyncTask {

            RecyclerView listView; String title;
            AllExercisesLoader(RecyclerView listView) {
                allList = new ExercisesByCategoryAdapter(activity, this.listView = listView, adapterMode, selectAdapters);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                title = allList.loadTitle();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                if(allList == null) return;
                allList.prepare();
                listView.setAdapter(allList.getAdapter());
                // In SELECT mode each attached tab adapter is added to selectAdapters, so the search
                // adapter can include it.
                if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT && selectAdapters != null) {
                    selectAdapters.add(allList.getAdapter());
                }
                storeListTitle(0, title);
                // Pages 0 and 1 equal sections 0 and 1 in both layouts, so the page index is
                // compared directly here and in ImageExercisesLoader.
                if(pager.getCurrentItem() == 0)
                    ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[0],null));
            }
        }

        private class ImageExercisesLoader extends AsyncTask {

            RecyclerView listView; String title;
            ImageExercisesLoader(RecyclerView listView) {

                imagesList = new ExercisesLinkedAdapter(activity, this.listView = listView, adapterMode, selectAdapters);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                title = imagesList.loadTitle();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                imagesList.prepare();
                // Held in a final local so the span lookup below can read it.
                final FlexibleAdapter gridAdapter = imagesList.getAdapter();
                GridLayoutManager layoutManager = (GridLayoutManager) listView.getLayoutManager();
                // Span size: an item takes the whole row when gridAdapter.isHeader holds for it,
                // otherwise one cell; with a span count of 3 that gives 3 or 1.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The header test is made against the adapter's item at that position.
                        IFlexible item = gridAdapter.getItem(position);
                        return gridAdapter.isHeader(item) ? layoutManager.getSpanCount() : 1;
                    }
                });
                listView.setAdapter(gridAdapter);
                if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
                    // Added only once the grid adapter is attached, so a search opened earlier
                    // does not include this tab.
                    selectAdapters.add(gridAdapter);
                }
                storeListTitle(1, title);
                if(pager.getCurrentItem() == 1)
                    ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[1],null));
            }
        }

        /**
         * Loads the custom-exercise list the same way, recording its title under section 2.
         */
        private class CustomExercisesLoader extends AsyncTask {

            RecyclerView listView; String title;
            CustomExercisesLoader(RecyclerView listView) {
                customList = new ExercisesWithSetsAdapter(activity, this.listView = listView, adapterMode, selectAdapters);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                title = customList.loadTitle();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                customList.prepare();
                listView.setAdapter(customList.getAdapter());
                if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
                    selectAdapters.add(customList.getAdapter());
                }
                storeListTitle(2, title);
                if(pager.getCurrentItem() == 2)
                    ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[2],null));
            }
        }

        /**
         * Loads the recent list, recording its title under section 3 and comparing through
         * pageToSection because its page index shifts with App.customOnly.
         */
        private class RecentExercisesLoader extends AsyncTask {

            RecyclerView listView; String title;
            RecentExercisesLoader(RecyclerView listView) {
                recentList = new RecentExercisesAdapter(activity, this.listView = listView, adapterMode, selectAdapters);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                title = recentList.loadTitle();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                recentList.prepare();
                listView.setAdapter(recentList.getAdapter());
                if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
                    selectAdapters.add(recentList.getAdapter());
                }
                storeListTitle(3, title);
                if(pageToSection(pager.getCurrentItem()) == 3)
                    ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[3],null));
            }
        }

        /**
         * Loads the alphabetical list, recording its title under section 4 and showing it when
         * that section is on screen.
         */
        private class AlphabeticalExercisesLoader extends AsyncTask {

            RecyclerView listView; String title;

            AlphabeticalExercisesLoader(RecyclerView listView) {
                alphaList = new ExercisesByLetterAdapter(activity, this.listView = listView, adapterMode, selectAdapters);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                title = alphaList.loadTitle();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                alphaList.prepare();
                listView.setAdapter(alphaList.getAdapter());
                if(adapterMode == ExerciseList.ExerciseAdapterMode.SELECT) {
                    selectAdapters.add(alphaList.getAdapter());
                }
                storeListTitle(4, title);
                if(pageToSection(pager.getCurrentItem()) == 4)
                    ((ActionBarHost)activity).setInfoText(App.exerciseStore.buildFilterTitle(listTitles[4],null));
            }
        }
    }
}
