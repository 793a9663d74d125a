/*
 * Presents the app's preferences in three swipeable tabs (general, training, timer) and writes the
 * edited values back to the shared App fields and the default SharedPreferences when the screen is
 * paused. The pager adapter inflates each tab on demand, fills its controls from the current App
 * values and stores the control references in this activity's fields. onPause saves a group of
 * settings only when its control field is non-null, that is, only once its tab has been built. The
 * selected tab is kept across instances in a static index, and a changed language restarts the
 * activity and flags MainActivity for a reload.
 */
package com.obsatix.gymace.pages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.view.SlidingTabLayout;

import app.util.ActivityRestarter;
import app.util.AppUtils;
import app.util.LocaleActivity;
import app.util.SoundPlayer;

import java.util.ArrayList;

/**
 * The control fields stay null until the pager has instantiated their tab, which is how onPause
 * tells which settings the user could have edited.
 */
public class SettingsActivity extends LocaleActivity {

    ViewPager pager;
    private SlidingTabLayout tabLayout;

    /**
     * Static, so it outlives this activity instance: onPause writes it and the next onCreate
     * restores it unless the intent asks for a tab. It is not persisted, so it starts at 0 again
     * in a new process.
     */
    private static int savedTabIndex = 0;  // saved selected tab index

    // control elements
    private Switch customSwitch;
    private Spinner languageSpinner;
    private EditText timer1Edit;
    private EditText timer2Edit;
    private EditText timer3Edit;
    private Switch autoTimer1Switch;
    private Switch autoTimer2Switch;
    private Switch soundsSwitch;
    private Switch vibrationSwitch;
    private Spinner recordSoundSpinner;
    private RadioButton sessionBasedRadio;
    private RadioButton lastSetRadio;

    /**
     * Parallel lists: spinner position i shows languageNames[i] and maps to languageCodes[i], so
     * both must keep the same order and length.
     */
    private ArrayList languageNames;    // spinner items
    private ArrayList languageCodes;
    /**
     * Captured in onCreate and compared with the chosen code in onPause to decide whether a
     * restart is needed.
     */
    private String initialLanguage;     // remember start language

    /**
     * Parallel lists like the language ones: spinner position i names the raw resource at
     * recordSoundIds[i].
     */
    private ArrayList recordSoundNames;
    private ArrayList recordSoundIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock activity in portrait mode
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Whether to lock comes from a boolean resource, so some device configurations can
            // allow rotation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_settings);

        // Set color and title for the ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.Preferences);

        pager = findViewById(R.id.pager);
        // The adapter assigns this activity's control fields as it inflates tabs, so it has to
        // exist before onPause can read any of them.
        pager.setAdapter(new SettingsPagerAdapter(this));

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setViewPager(pager);
        // Every tab position gets the same colours: an accent indicator and a dark gray divider.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.color_accent);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.dark_gray);
            }
        });

        // If a tab was supplied, select it
        int selectTab = getIntent().getIntExtra("select_tab_index", 0);
        // An extra of 0 is indistinguishable from a missing one, so asking for the first tab falls
        // back to the remembered tab; e.g. with savedTabIndex 2 and extra 0 the timer tab opens.
        if (selectTab != 0) pager.setCurrentItem(selectTab);
        else pager.setCurrentItem(savedTabIndex); // recall last tab

        // Baseline for onPause: only if the spinner's code differs from this value is the activity
        // restarted.
        initialLanguage = App.appLanguage; // remember starting language
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both the accept button and the up arrow just finish; saving happens in onPause, which
        // runs on either path, so there is no separate cancel path.
        switch (id) {
            case R.id.action_ok:
                finish();
                return true;

            case android.R.id.home: // back arrow
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when leaving the screen - store the settings.
     */
    @Override
    protected void onPause() {
        // onPause also runs when the activity finishes, so leaving by back, up or accept all reach
        // the save below.
        super.onPause();

        // save selected tab for next time
        savedTabIndex = pager.getCurrentItem();

        // All writes go into one editor and are committed together at the end of this method.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        // Runs whenever the general tab was built, whether or not the switch changed. The exercise
        // store is reset and flagged for reload on every such pause.
        if (customSwitch != null) {
            App.customOnly = customSwitch.isChecked();
            editor.putBoolean("custom_only", App.customOnly);
            App.exerciseStore.invalidateCache();
            App.exerciseStore.needsRefresh = true;
        }

        if (languageSpinner != null) {
            // The spinner position indexes languageCodes directly; e.g. position 3 yields "fr".
            int pos = languageSpinner.getSelectedItemPosition();
            App.appLanguage = (String) languageCodes.get(pos);
            // Choosing the device language removes the stored key instead of storing the code;
            // e.g. with device language "en", choosing "en" removes app_language while choosing
            // "de" stores "de".
            if (App.appLanguage.equals(App.language)) {
                // Device language, delete key
                if (prefs.contains("app_language"))
                    editor.remove("app_language");
            } else
                editor.putString("app_language", App.appLanguage);

            // Compared with the language at onCreate, not with the stored preference, so switching
            // away and back within one visit causes no restart. Otherwise reloadPending is set to
            // false, so it reflects only the latest visit in which the general tab was built.
            if (!initialLanguage.equals(App.appLanguage)) {
                // language changed
                ActivityRestarter.restart(this);
                MainActivity.reloadPending = true;
            } else
                MainActivity.reloadPending = false;
        }

        if (timer1Edit != null) {
            String text = timer1Edit.getText().toString();
            // The parsed number is both persisted and applied to the live timer, so the stored
            // value and the running timer get the same duration.
            int timerSeconds = AppUtils.parseIntSafe(text);
            editor.putInt("timer1", timerSeconds);
            App.timer1.setDuration(timerSeconds);
        }
        // Timers 2 and 3 follow the same pattern under their own keys.
        if (timer2Edit != null) {
            String text = timer2Edit.getText().toString();
            int timerSeconds = AppUtils.parseIntSafe(text);
            editor.putInt("timer2", timerSeconds);
            App.timer2.setDuration(timerSeconds);
        }
        if (timer3Edit != null) {
            String text = timer3Edit.getText().toString();
            int timerSeconds = AppUtils.parseIntSafe(text);
            editor.putInt("timer3", timerSeconds);
            App.timer3.setDuration(timerSeconds);
        }

        // Both auto-timer switches live on the timer tab and are null until that tab is built.
        if (autoTimer1Switch != null) {
            App.autoTimer1 = autoTimer1Switch.isChecked();
            editor.putBoolean("auto_timer1", App.autoTimer1);
        }

        if (autoTimer2Switch != null) {
            App.autoTimer2 = autoTimer2Switch.isChecked();
            editor.putBoolean("auto_timer2", App.autoTimer2);
        }

        // Vibration and sound switches belong to the general tab, built together with the language
        // spinner.
        if (vibrationSwitch != null) {
            App.vibration = vibrationSwitch.isChecked();
            editor.putBoolean("vibration", App.vibration);
        }
        if (soundsSwitch != null) {
            App.enableSounds = soundsSwitch.isChecked();
            editor.putBoolean("enable_sounds", App.enableSounds);
        }

        // The spinner listener has already put the choice into App.recordSound when it was
        // selected; here only that App value is persisted.
        if (recordSoundSpinner != null) {
            editor.putInt("record_sound", App.recordSound);
        }
        // Only the session-based radio is read: predictionSession becomes false whenever it is
        // unchecked, which covers the last-set choice.
        if (sessionBasedRadio != null) {
            App.predictionSession = sessionBasedRadio.isChecked();
            editor.putBoolean("prediction_session", App.predictionSession);
        }

        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    /** Adapter to create tabs of the viewpager */
    public class SettingsPagerAdapter extends PagerAdapter {

        /**
         * Fixed at construction; their count sets getCount, and positions 0 to 2 match the cases
         * in instantiateItem.
         */
        String[] tabTitles;
        Activity activity;

        public SettingsPagerAdapter(Activity activity) {
            this.activity = activity;

            tabTitles = new String[] {
                    getString(R.string.General),
                    getString(R.string.Training),
                    getString(R.string.Timer)
            };
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its View itself, as returned by instantiateItem.
            return (object == view);
        }

        /**
         * ViewPager calls this for the current page and its neighbours, and again when a destroyed
         * page comes back into range; each call reassigns the activity's control fields to the
         * newly inflated views and fills them from the App values.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflate tab layouts
            LayoutInflater inflater = activity.getLayoutInflater();
            View tabView = null;

            switch (position) {
                case 0:
                    tabView = inflater.inflate(R.layout.tab_settings_general,
                            container, false);

                    customSwitch =
                            tabView.findViewById(R.id.switchCustom);
                    languageSpinner =
                            tabView.findViewById(R.id.spinnerLanguage);
                    customSwitch.setChecked(App.customOnly);

                    // Fill language spinner
                    languageNames = new ArrayList();
                    // Names are written in their own language; the order must match languageCodes
                    // below.
                    languageNames.add("Deutsch");
                    languageNames.add("English");
                    languageNames.add("Espa\u00f1ol");
                    languageNames.add("Fran\u00e7ais");
                    languageNames.add("P\u0443\u0441\u0441\u043a\u0438\u0439");
                    languageCodes = new ArrayList();
                    languageCodes.add("de");
                    languageCodes.add("en");
                    languageCodes.add("es");
                    languageCodes.add("fr");
                    languageCodes.add("ru");

                    ArrayAdapter languageAdapter =
                            new ArrayAdapter(activity,
                                    R.layout.item_spinner, languageNames);
                    languageSpinner.setAdapter(languageAdapter);
                    // Preselects the entry whose code equals the current app language.
                    int pos = languageCodes.indexOf(App.appLanguage);
                    languageSpinner.setSelection(pos);

                    vibrationSwitch =
                            tabView.findViewById(R.id.switchVibration);
                    soundsSwitch =
                            tabView.findViewById(R.id.switchSounds);
                    vibrationSwitch.setChecked(App.vibration);
                    soundsSwitch.setChecked(App.enableSounds);

                    break;

                case 1:
                    tabView = inflater.inflate(R.layout.tab_settings_training,
                            container, false);

                    sessionBasedRadio =
                            tabView.findViewById(R.id.rbSessionBased);
                    lastSetRadio =
                            tabView.findViewById(R.id.rbLastSet);
                    recordSoundSpinner =
                            tabView.findViewById(R.id.spinnerRecord);
                    // Both radios are set from one flag, so exactly one of them starts checked.
                    sessionBasedRadio.setChecked(App.predictionSession);
                    lastSetRadio.setChecked(!App.predictionSession);

                    recordSoundNames = new ArrayList();
                    // The order must match recordSoundIds below.
                    recordSoundNames.add("Applause 1");
                    recordSoundNames.add("Applause 2");
                    recordSoundNames.add("Applause 3");
                    recordSoundNames.add("Cheering");
                    recordSoundNames.add("Fanfare");
                    recordSoundNames.add("No Mercy");
                    recordSoundNames.add("Oh Yeah");
                    recordSoundNames.add("Tyrannosaurus");
                    recordSoundNames.add("Yes");
                    recordSoundNames.add("Lightweight (Ronnie Coleman)");
                    recordSoundNames.add("Standard");

                    recordSoundIds = new ArrayList();
                    recordSoundIds.add(R.raw.applause_light);
                    recordSoundIds.add(R.raw.applause_crowd);
                    recordSoundIds.add(R.raw.applause_yeah);
                    recordSoundIds.add(R.raw.cheering);
                    recordSoundIds.add(R.raw.fanfare);
                    recordSoundIds.add(R.raw.nomercy);
                    recordSoundIds.add(R.raw.ohyeah_female);
                    recordSoundIds.add(R.raw.tyrannosaurus);
                    recordSoundIds.add(R.raw.yes);
                    recordSoundIds.add(R.raw.lightweight);
                    recordSoundIds.add(R.raw.metalplate);

                    ArrayAdapter recordSoundAdapter =
                            new ArrayAdapter(activity,
                                    R.layout.item_spinner, recordSoundNames);
                    recordSoundSpinner.setAdapter(recordSoundAdapter);
                    // recordSoundIds holds boxed Integers, so indexOf with the int App.recordSound
                    // autoboxes it and compares by value.
                    int pos2 = recordSoundIds.indexOf(App.recordSound);
                    recordSoundSpinner.setSelection(pos2);
                    // The first callback after layout reports the preselected item; its sound
                    // equals App.recordSound, so the check below skips it and only a real change
                    // acts.
                    recordSoundSpinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent,
                                                           View v,
                                                           int position, long id) {
                                    // The list is raw, so get returns Object; the cast unboxes the
                                    // stored Integer.
                                    int newSound = (int)recordSoundIds.get(position);
                                    if (newSound != App.recordSound) {
                                        // new sound selected
                                        App.recordSound = newSound;
                                        SoundPlayer.restartDefault();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                    break;

                case 2:
                    tabView = inflater.inflate(R.layout.tab_settings_timer,
                            container, false);

                    timer1Edit = tabView.findViewById(R.id.editTimer1);
                    timer2Edit = tabView.findViewById(R.id.editTimer2);
                    timer3Edit = tabView.findViewById(R.id.editTimer3);
                    autoTimer1Switch = tabView.findViewById(R.id.switchAutoTimer1);
                    autoTimer2Switch = tabView.findViewById(R.id.switchAutoTimer2);
                    // Durations are shown as plain integers; onPause parses the same text back.
                    timer1Edit.setText(String.valueOf(App.timer1.getDuration()));
                    timer2Edit.setText(String.valueOf(App.timer2.getDuration()));
                    timer3Edit.setText(String.valueOf(App.timer3.getDuration()));
                    autoTimer1Switch.setChecked(App.autoTimer1);
                    autoTimer2Switch.setChecked(App.autoTimer2);

                    break;

            }
            // PagerAdapter requires the page to be added to the container here; ViewPager doesn't
            // add it itself.
            container.addView(tabView);
            return tabView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed but the activity's control fields still point at it, so onPause
            // reads from that detached view until the tab is built again.
            container.removeView((View) object);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
