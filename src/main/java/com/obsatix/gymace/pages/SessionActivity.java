/*
 * Shows the sets of one training session, grouped under one header row per run of consecutive sets
 * of the same exercise, with a session header row on top. The session is picked by the
 * "session_date" extra, and all loading happens in onResume. Returning from the note, set or
 * training screens therefore rebuilds the list and summary from the store. onPause records the
 * first visible row and onResume scrolls back to it. The static sessionDate written in onResume is
 * what the menu actions and row clicks send on.
 */
package com.obsatix.gymace.pages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.exercises.HomeScreenHelper;
import app.exercises2.ExerciseGroupItem;
import app.exercises2.SessionItem;
import app.exercises2.SetItem;

import app.data.DaySummary;
import app.data.Exercise;
import app.data.ExerciseSet;
import app.data.Workout;

import app.util.LocaleActivity;

import java.util.ArrayList;
import java.util.List;

public class SessionActivity extends LocaleActivity {

    private Toolbar toolbar;

    /**
     * Built from the session's sets in each onResume. The share action reads it to produce the
     * report text.
     */
    private DaySummary summary;

    private TextView infoText;
    private TextView noteText;
    private RecyclerView setList;
    private eu.davidea.flexibleadapter.FlexibleAdapter adapter;
    /**
     * First visible adapter position saved in onPause. It starts at 0, so the first resume scrolls
     * to the top.
     */
    private int scrollPosition = 0;

    /**
     * Created once in onCreate and reused; each onResume only feeds it the new summary before
     * re-adding it to a fresh adapter.
     */
    private SessionItem header;

    /**
     * Static, so it is shared by every SessionActivity instance and holds the date read by the
     * most recent onResume.
     */
    public static long sessionDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        setContentView(R.layout.activity_session);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        infoText = findViewById(R.id.textInfo);
        noteText = findViewById(R.id.textNote);
        setList = findViewById(R.id.listSets);

        header = new SessionItem(this);

        HomeScreenHelper.loadBannerAd(findViewById(android.R.id.content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_session, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in the following onResume would still return the old intent and
        // show the previous session.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                return true;

            case R.id.action_add_note:

                intent = new Intent(this, SessionNoteActivity.class);
                intent.putExtra("session_date", sessionDate);
                startActivity(intent);
                return true;

            case R.id.action_delete_session:

                // finish is passed as the callback, so the screen closes only when the store runs
                // that Runnable.
                App.setStore.confirmDeleteSession(sessionDate, this, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

                return true;

            case R.id.action_share_session:

                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.GymACESessionReport));
                intent.putExtra(Intent.EXTRA_TEXT, summary.describe(true));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getString(R.string.ShareSession)));
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // save current scroll position
        LinearLayoutManager lm = (LinearLayoutManager) setList.getLayoutManager();
        // Saved here because onResume replaces the adapter, which would otherwise leave the list
        // at the top.
        scrollPosition = lm.findFirstVisibleItemPosition();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A missing extra gives 0, which is then looked up like any other date.
        sessionDate = getIntent().getLongExtra("session_date", 0);

        ArrayList<ExerciseSet> sets = App.setStore.getSessionSets(sessionDate);
        // An empty session, for example one deleted from another screen, closes this screen
        // instead of showing an empty list.
        if (sets.isEmpty()) {

            finish();

        } else {

            summary = new DaySummary(sets);

            getSupportActionBar().setTitle(summary.getDateText());
            infoText.setText(summary.getExerciseLabel());
            noteText.setText(summary.getHeader());

            long offset = System.currentTimeMillis() - sessionDate;
            // 4 × 60 × 60 × 1000 = 14,400,000 ms. A session that started 3 hours ago (10,800,000
            // ms) gets the accent title color, and one 5 hours ago gets the primary color.
            if (offset < (4 * 60 * 60 * 1000)) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.color_accent));
            } else {
                toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
            }

            header.setSession(summary);

            // A new adapter is built on every resume, so any state held by the previous adapter is
            // dropped.
            List<eu.davidea.flexibleadapter.items.IFlexible> rows = toRows(sets);
            adapter = new eu.davidea.flexibleadapter.FlexibleAdapter(rows);
            adapter.setDisplayHeadersAtStartUp(true);
            adapter.setAnimationOnForwardScrolling(true);
            adapter.addListener((eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener) (view, position) -> onRowClicked(view, position));
            adapter.addScrollableHeader(header);
            setList.setAdapter(adapter);
            adapter.setStickyHeaders(true);
        }

        // restore previous scroll position
        setList.getLayoutManager().scrollToPosition(scrollPosition);
    }

    /**
     * Wraps each set in a SetItem attached to an ExerciseGroupItem. A new group starts only when
     * the exercise id differs from the previous set's, so non-adjacent sets of one exercise land
     * in separate groups.
     */
    private List<eu.davidea.flexibleadapter.items.IFlexible> toRows (List<ExerciseSet> sets) {

        List<eu.davidea.flexibleadapter.items.IFlexible> items = new ArrayList<>();

        ExerciseGroupItem group = null;
        long exerciseId = 0;
        for (int i = 0; i < sets.size(); i++) {

            ExerciseSet set = sets.get(i);
            Exercise e = set.getExercise();

            // start a new group whenever the exercise changes
            if (e.getId() != exerciseId) {

                exerciseId = e.getId();
                long workoutId = 0;
                Workout w = set.getWorkout();
                // The group's workout id comes from the first set of the run; a set with no
                // workout leaves it 0.
                if (w != null) workoutId = w.getId();
                group = new ExerciseGroupItem(e.getName(), exerciseId, workoutId);
            }

            SetItem item = new SetItem(set, group, setList, SetItem.AnimationType.NONE);

            items.add(item);
        }

        return items;
    }

    /**
     * Opens the screen for the tapped row and always reports the click as handled, including for
     * unknown row types.
     */
    private boolean onRowClicked(View view, int position) {

        Intent intent;
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        if (adapter.isHeader(item)) {
            ExerciseGroupItem group = (ExerciseGroupItem)item;

            intent = new Intent(this, TrainingActivity.class);
            intent.putExtra("exercise_id", group.getExerciseId());
            // A non-zero getWorkoutId() is passed on as "workout_id"; zero leaves the extra out.
            if (group.getWorkoutId() != 0) {
                intent.putExtra("workout_id", group.getWorkoutId());
            }

            // With CLEAR_TOP and SINGLE_TOP, an existing TrainingActivity in the task is brought
            // forward and handed the new intent, and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        } else if (item instanceof SetItem) {

            intent = new Intent(this, SetActivity.class);
            intent.putExtra("set_id", ((SetItem)item).getSetId());

        } else if (item instanceof SessionItem) {

            intent = new Intent(this, SessionNoteActivity.class);
            intent.putExtra("session_date", sessionDate);
            startActivity(intent);
            return true;

        } else return true;

        startActivity(intent);
        return true;
    }

}
