/*
 * Builds two checkbox lists, one of body parts and one of equipment, from the details of the
 * exercises the caller asked for, and writes each tick straight into the shared filter collections
 * on App.exerciseStore. onCreate reads the "filter_type" extra, picks either all exercises or only
 * static ones, collects each distinct body part and equipment in first-seen order, and hands the
 * two lists to the two adapters. Each row's click handler updates its collection, sets RESULT_OK
 * and invalidates the options menu, so onCreateOptionsMenu runs again and shows the clear action
 * only while hasActiveFilters is true. The result stays RESULT_CANCELED until a tick, an untick or
 * the clear action happens.
 */
package com.obsatix.gymace.pages;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseDetails;

import app.util.ListViewUtils;
import app.util.LocaleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick body parts and equipment to narrow an exercise list. Ticks go straight into
 * App.exerciseStore.bodyPartFilters and equipmentFilters, so they stay in
 * effect however the screen is left.
 */
public class ExercisesFilterActivity extends LocaleActivity {

    private TextView infoText;
    /**
     * Both lists get a touch listener in onCreate that stops their parent from taking over their
     * gestures.
     */
    private ListView bodypartsList;
    private ListView equipmentsList;

    /**
     * Sent as the Serializable "filter_type" extra. filterAllExercises reads from
     * getExercises(false), and filterStaticExercises reads from getAllStaticExercises(false).
     */
    public enum FilterType {
        filterAllExercises,
        filterStaticExercises
    }

    /**
     * True when at least one of the two collections holds an entry. It decides only whether the
     * clear action is visible.
     */
    private boolean hasActiveFilters() {
        return !App.exerciseStore.bodyPartFilters.isEmpty() || !App.exerciseStore.equipmentFilters.isEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Set the orientation for the phone */
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_filter);

        // Set up toolbar
        final Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(mToolbar);

        // Turn on the Navigation Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getText(R.string.Filter));

        this.infoText = findViewById(R.id.textInfo);
        this.infoText.setText(R.string.Exercise2);

        this.bodypartsList = findViewById(R.id.listBodyparts);
        this.bodypartsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept lets this list keep the scroll gesture.
                // Returning false leaves the event to the ListView's normal handling, so taps
                // still reach the checkboxes.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        this.equipmentsList = findViewById(R.id.listEquipments);
        this.equipmentsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Requires extras carrying "filter_type". A missing key gives null, which fails the
        // equality test below and so selects the static-exercise branch.
        FilterType type = (FilterType) getIntent().getExtras().getSerializable("filter_type");
        List<Exercise> exercises = type == FilterType.filterAllExercises ?
                App.exerciseStore.getExercises(false) :
                App.exerciseStore.getAllStaticExercises(false);

        // An ArrayList with contains checks before each add keeps each value once and keeps
        // first-seen order, which is the row order in each list.
        ArrayList<ExerciseData.BodyPart> bodyparts = new ArrayList<>();
        ArrayList<ExerciseData.Equipment> equipments = new ArrayList<>();
        ExerciseDetails details;

        for(Exercise exercise: exercises) {
            // Exercises with static id 0 are skipped before the lookup and add nothing to either
            // list.
            if (exercise.getStaticId() == 0) continue;
            details = (ExerciseDetails) ExerciseData.exercises.get(exercise.getStaticId());

            // Example: the first exercise adds body part X. The next has X as primary and Y as
            // secondary, so only Y is appended, giving [X, Y]. Null slots are ignored.
            if (details.getPrimaryBodyPart() != null && !bodyparts.contains(details.getPrimaryBodyPart())) {
                bodyparts.add(details.getPrimaryBodyPart());
            }
            if (details.getSecondaryBodyPart() != null &&  !bodyparts.contains(details.getSecondaryBodyPart())) {
                bodyparts.add(details.getSecondaryBodyPart());
            }
            if (details.getTertiaryBodyPart() != null &&  !bodyparts.contains(details.getTertiaryBodyPart())) {
                bodyparts.add(details.getTertiaryBodyPart());
            }

            // Equipment has only a primary and a secondary slot, deduplicated the same way as body
            // parts.
            if (details.getPrimaryEquipment() != null && !equipments.contains(details.getPrimaryEquipment())) {
                equipments.add(details.getPrimaryEquipment());
            }
            if (details.getSecondaryEquipment() != null && !equipments.contains(details.getSecondaryEquipment())) {
                equipments.add(details.getSecondaryEquipment());
            }
        }

        BodypartAdapter bodypartAdapter = new BodypartAdapter(this, bodyparts);
        this.bodypartsList.setAdapter(bodypartAdapter);
        ListViewUtils.setHeightToChildren(bodypartsList);

        EquipmentAdapter equipmentAdapter = new EquipmentAdapter(this, equipments);
        this.equipmentsList.setAdapter(equipmentAdapter);
        ListViewUtils.setHeightToChildren(equipmentsList);

        // Starts as RESULT_CANCELED, so leaving without touching a box reports no change. Any
        // later tick, untick or clear overwrites it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exercises_filter, menu);
        // Runs again on each invalidateOptionsMenu call from the adapters. The clear action
        // therefore appears after the first tick and hides again once every box is unticked.
        menu.findItem(R.id.action_delete).setVisible(hasActiveFilters());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up only finishes. The filter collections were already changed in place, and the
                // result is whatever the ticks last set.
                finish();
                return true;

            case R.id.action_delete:
                // Empties both collections as a whole and finishes with RESULT_OK.
                // ExercisesLinkActivity reloads its tabs when it receives that result for request
                // code 80.
                App.exerciseStore.bodyPartFilters.clear();
                App.exerciseStore.equipmentFilters.clear();
                setResult(Activity.RESULT_OK);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Body-part checkboxes. A row's checked state is always read from bodyPartFilters and never
     * kept in the row.
     */
    private class BodypartAdapter extends ArrayAdapter<ExerciseData.BodyPart> {

        /**
         * getView reads rows from this copy by position, while getCount comes from the list given
         * to super. The two lists must therefore keep the same length.
         */
        private ArrayList<ExerciseData.BodyPart> items;

        BodypartAdapter(Context context, ArrayList<ExerciseData.BodyPart> bodyparts) {

            // Resource id 0 works here because getView always inflates item_filter itself and
            // never falls back to ArrayAdapter's default view.
            super(context, 0, bodyparts);
            this.items = new ArrayList<>(bodyparts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;

            // A row is inflated and its click listener attached only once. Recycled rows keep
            // their holder and listener, and only the text, checked state and tag are rebound
            // below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_filter, null);

                holder = new ViewHolder();
                holder.checkBox = view.findViewById(R.id.checkBox);
                view.setTag(holder);

                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // The tag is rebound on every getView call. A recycled row's listener
                        // therefore always acts on the body part the row currently shows, not the
                        // one it was first built for.
                        ExerciseData.BodyPart bodyPart = (ExerciseData.BodyPart) checkBox.getTag();
                        // The CheckBox toggles itself before onClick runs, so this already holds
                        // the new state.
                        boolean isChecked = checkBox.isChecked();
                        if (isChecked) {
                            // The contains guards make adding an existing value and removing an
                            // absent one no-ops.
                            if (!App.exerciseStore.bodyPartFilters.contains(bodyPart)) {
                                App.exerciseStore.bodyPartFilters.add(bodyPart);
                            }
                        } else {
                            if (App.exerciseStore.bodyPartFilters.contains(bodyPart)) {
                                App.exerciseStore.bodyPartFilters.remove(bodyPart);
                            }
                        }
                        // Any change counts, even a tick that is later undone. The caller gets
                        // RESULT_OK and reloads anyway.
                        setResult(Activity.RESULT_OK);
                        // Rebuilds the menu so the clear action's visibility follows the updated
                        // filters.
                        invalidateOptionsMenu();
                    }
                });
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ExerciseData.BodyPart bodyPart = items.get(position);
            holder.checkBox.setText(bodyPart.getLabel());
            // Read from bodyPartFilters on each bind, so recycled rows show the current state.
            // setChecked does not fire the click listener, so rebinding never writes back to the
            // filters.
            holder.checkBox.setChecked(App.exerciseStore.bodyPartFilters.contains(bodyPart));
            holder.checkBox.setTag(bodyPart);

            return view;
        }

        /**
         * Stored as the row's tag so a recycled row skips findViewById.
         */
        private class ViewHolder {
            CheckBox checkBox;
        }
    }

    /**
     * Same as BodypartAdapter, but for equipment backed by equipmentFilters.
     */
    private class EquipmentAdapter extends ArrayAdapter<ExerciseData.Equipment> {

        /**
         * Same length rule as in BodypartAdapter: getView indexes this copy, while getCount uses
         * the list passed to super.
         */
        private ArrayList<ExerciseData.Equipment> items;

        EquipmentAdapter(Context context, ArrayList<ExerciseData.Equipment> equipments) {
            super(context, 0, equipments);
            this.items = new ArrayList<>(equipments);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_filter, null);

                holder = new ViewHolder();
                holder.checkBox = view.findViewById(R.id.checkBox);
                view.setTag(holder);

                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // The tag rebound in getView ties a recycled row's listener to the
                        // equipment it currently shows.
                        ExerciseData.Equipment equipment = (ExerciseData.Equipment) checkBox.getTag();
                        boolean isChecked = checkBox.isChecked();
                        if (isChecked) {
                            if (!App.exerciseStore.equipmentFilters.contains(equipment)) {
                                App.exerciseStore.equipmentFilters.add(equipment);
                            }
                        } else {
                            if (App.exerciseStore.equipmentFilters.contains(equipment)) {
                                App.exerciseStore.equipmentFilters.remove(equipment);
                            }
                        }
                        // Marks the result changed and rebuilds the menu, exactly as a body-part
                        // tick does.
                        setResult(Activity.RESULT_OK);
                        invalidateOptionsMenu();
                    }
                });
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ExerciseData.Equipment equipment = items.get(position);
            holder.checkBox.setText(equipment.getLabel());
            // Checked state always comes from equipmentFilters. Setting it here does not trigger
            // onClick.
            holder.checkBox.setChecked(App.exerciseStore.equipmentFilters.contains(equipment));
            holder.checkBox.setTag(equipment);

            return view;
        }

        private class ViewHolder {
            CheckBox checkBox;
        }
    }
}
