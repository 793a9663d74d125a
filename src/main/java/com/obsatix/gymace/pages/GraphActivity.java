/*
 * Draws a chart for one of four sources picked by intent extras: a weight/reps exercise, a cardio
 * exercise, a measurement data field or a workout. onCreate reads the extras, fixes mode, shows
 * only the matching radio group, checks its default button and loads the first chart. Later radio
 * clicks rebuild the chart from scratch by reading the App stores again, and the checked button
 * decides both the plotted value and the chart title. When only one day of data exists, its value
 * is drawn as two points so the chart still gets a pair of points.
 */
package com.obsatix.gymace.pages;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.graph.GraphView;
import com.obsatix.gymace.lite.R;

import chartdata.ChartPoint;
import chartdata.IndexedChartPoint;

import app.data.DataField;
import app.data.DaySummary;
import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseSet;
import app.data.Measurement;
import app.data.Workout;

import app.util.AppUtils;
import app.util.LocaleActivity;
import app.util.TimeZoneUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GraphActivity extends LocaleActivity {

    /**
     * Set once in onCreate and never changed; refreshGraph dispatches on it, so the exercise radio
     * clicks only do work in the two exercise modes.
     */
    private GraphMode mode;
    private long exerciseId;
    private long dataFieldId;
    /**
     * Stays 0 when no workout is given. 0 is what getSets receives whenever
     * App.filterSetsByWorkout is off.
     */
    private long workoutId = 0;

    private TextView infoText;
    private GraphView chart;
    private RadioGroup weightRepsGroup;
    private RadioGroup cardioGroup;
    private RadioGroup workoutGroup;

    private RadioButton intensityButton;
    private RadioButton volumeButton;
    private RadioButton weightButton;
    private RadioButton repsButton;

    private RadioButton workoutVolumeButton;
    private RadioButton workoutSetsButton;
    private RadioButton workoutRepsButton;
    private RadioButton workoutRepsPerSetButton;

    private RadioButton cardio1Button;
    private RadioButton cardio2Button;
    private RadioButton cardio3Button;
    /**
     * Each cardio title stays null when the exercise's matching cardio name is empty; that button
     * is then hidden and never checked.
     */
    private String cardioTitle1;
    private String cardioTitle2;
    private String cardioTitle3;

    /**
     * Chosen by which extra is present; CardioExercise versus WeightRepExercise depends on the
     * exercise type.
     */
    private enum GraphMode {
        WeightRepExercise,
        CardioExercise,
        Measurement,
        Workout
    }

    /**
     * Picks what accumulateMeasure computes from each set of a session: a running maximum for
     * three of the measures, a running sum for VolumeMeasure.
     */
    private enum GraphMeasure {
        OneRepMaxMeasure,
        WeightMeasure,
        RepsMeasure,
        VolumeMeasure
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        setContentView(R.layout.activity_graph);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        infoText = findViewById(R.id.textInfo);
        chart = findViewById(R.id.graphView);

        weightRepsGroup = findViewById(R.id.rgWeightReps);
        cardioGroup = findViewById(R.id.rgCardio);
        workoutGroup = findViewById(R.id.rgWorkout);

        intensityButton = findViewById(R.id.rbIntensity);
        volumeButton = findViewById(R.id.rbVolume);
        weightButton = findViewById(R.id.rbWeight);
        repsButton = findViewById(R.id.rbReps);

        workoutVolumeButton = findViewById(R.id.rbWorkoutVolume);
        workoutSetsButton = findViewById(R.id.rbWorkoutSets);
        workoutRepsButton = findViewById(R.id.rbWorkoutReps);
        workoutRepsPerSetButton = findViewById(R.id.rbWorkoutRepsPerSet);

        cardio1Button = findViewById(R.id.rbCardio1);
        cardio2Button = findViewById(R.id.rbCardio2);
        cardio3Button = findViewById(R.id.rbCardio3);

        Bundle extras = getIntent().getExtras();

        // exercise_id wins over the other keys, so a workout_id sent with it only narrows the
        // exercise's sets. If none of the three keys is present, nothing is loaded.
        if (extras.containsKey("exercise_id")) {

            exerciseId = extras.getLong("exercise_id");
            if (extras.containsKey("workout_id"))
                workoutId = extras.getLong("workout_id");

            Exercise e = App.exerciseStore.findExercise(exerciseId);
            // Every exercise type other than Cardio is graphed as weight/reps.
            if (e.getType() == Exercise.ExerciseType.Cardio) {

                mode = GraphMode.CardioExercise;
                weightRepsGroup.setVisibility(View.GONE);
                cardioGroup.setVisibility(View.VISIBLE);
                workoutGroup.setVisibility(View.GONE);

                // Only the first cardio button with a non-empty name ends up checked: later
                // buttons check themselves only if no earlier one is checked. With names for slots
                // 2 and 3 only, slot 2 is checked. If all three names are empty, no button is
                // checked and loadCardioGraph plots zeros under an unchanged title.
                if (TextUtils.isEmpty(e.getCardio1Name())) {

                    cardio1Button.setVisibility(View.GONE);

                } else {

                    cardio1Button.setVisibility(View.VISIBLE);
                    cardioTitle1 = e.getCardio1Name();
                    cardio1Button.setText(cardioTitle1);
                    cardio1Button.setChecked(true);
                }

                if (TextUtils.isEmpty(e.getCardio2Name())) {

                    cardio2Button.setVisibility(View.GONE);

                } else {

                    cardio2Button.setVisibility(View.VISIBLE);
                    cardioTitle2 = e.getCardio2Name();
                    cardio2Button.setText(cardioTitle2);
                    if (!cardio1Button.isChecked()) cardio2Button.setChecked(true);
                }

                if (TextUtils.isEmpty(e.getCardio3Name())) {

                    cardio3Button.setVisibility(View.GONE);

                } else {

                    cardio3Button.setVisibility(View.VISIBLE);
                    cardioTitle3 = e.getCardio3Name();
                    cardio3Button.setText(cardioTitle3);
                    if (!cardio1Button.isChecked() && !cardio2Button.isChecked()) cardio3Button.setChecked(true);
                }

                loadCardioGraph ();

            } else {

                mode = GraphMode.WeightRepExercise;
                weightRepsGroup.setVisibility(View.VISIBLE);
                cardioGroup.setVisibility(View.GONE);
                workoutGroup.setVisibility(View.GONE);
                // The intensity (1RM) button is the default measure, so refreshGraph takes the
                // OneRepMaxMeasure branch on first load.
                intensityButton.setChecked(true);
                refreshGraph();
            }

            getSupportActionBar().setTitle(e.getName());

        } else if (extras.containsKey("datafield_id")) {

            // The measurement title and chart color are set in loadMeasurementGraph, not here.
            dataFieldId = extras.getLong("datafield_id");
            mode = GraphMode.Measurement;
            weightRepsGroup.setVisibility(View.GONE);
            cardioGroup.setVisibility(View.GONE);
            workoutGroup.setVisibility(View.GONE);

            loadMeasurementGraph();

        } else if (extras.containsKey("workout_id")) {

            workoutId = extras.getLong("workout_id");
            mode = GraphMode.Workout;
            weightRepsGroup.setVisibility(View.GONE);
            cardioGroup.setVisibility(View.GONE);
            workoutGroup.setVisibility(View.VISIBLE);
            // Volume is the default workout measure; it matches the first branch of
            // loadWorkoutGraph.
            workoutVolumeButton.setChecked(true);

            loadWorkoutGraph();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads only when the clicked button ends up checked. In Measurement and Workout mode,
     * refreshGraph does nothing.
     */
    public void onRadioButtonClicked(View view) {

        boolean checked = ((RadioButton) view).isChecked();

        if (checked) refreshGraph();
    }

    /**
     * Unlike onRadioButtonClicked, this calls loadWorkoutGraph directly because refreshGraph has
     * no Workout case.
     */
    public void onWorkoutRadioButtonClicked(View view) {

        boolean checked = ((RadioButton) view).isChecked();

        if (checked) loadWorkoutGraph();
    }

    private void refreshGraph () {

        switch (mode) {

            case WeightRepExercise:
                loadWeightRepGraph();
                break;
            case CardioExercise:
                loadCardioGraph();
                break;
            default:
                break;
        }
    }

    /**
     * BMI values come from getBmiPoints(), not from stored measurements. With no entries the
     * chart gets an empty list.
     */
    private void loadMeasurementGraph () {

        DataField f = App.dataFieldStore.findField(dataFieldId);

        getSupportActionBar().setTitle(f.getDisplayName());

        chart.setChartColor(getResources().getColor(R.color.beige));
        chart.setTitle(f.getUnitSuffix());

        ArrayList<ChartPoint> points = new ArrayList<>();

        // special treatment for BMI measurement
        if (f.getStaticId() == ExerciseData.Measurement.BMI.getCode()) {

            // BMI points come with their own time and value fields, while the stored-measurement
            // branch below reads getDate and getValue.
            ArrayList<ChartPoint> entries = App.dataFieldStore.getBmiPoints();

            infoText.setText(AppUtils.formatCountWithUnit(entries.size(), R.string.Entry, R.string.Entry2, R.string.Entry10));

            if (entries.size() == 1) {

                // a single entry is drawn as two points
                ChartPoint point = entries.get(0);
                points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(point.time, 1), point.value));
                points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(point.time, 23), point.value));

            } else if (entries.size() > 1) {

                for (ChartPoint entry : entries) {

                    // With two or more entries, each one becomes one point using offset 12 of its
                    // own day.
                    points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(entry.time, 12), entry.value));
                }
            }

        } else {

            ArrayList<Measurement> entries = App.measurementStore.findByDataField(f.getFieldId());

            infoText.setText(AppUtils.formatCountWithUnit(entries.size(), R.string.Entry, R.string.Entry2, R.string.Entry10));

            if (entries.size() == 1) {

                // a single entry is drawn as two points
                Measurement entry = entries.get(0);
                points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(entry.getDate(), 1), entry.getValue()));
                points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(entry.getDate(), 23), entry.getValue()));

            } else if (entries.size() > 1) {

                for (Measurement entry : entries) {

                    points.add(new ChartPoint(TimeZoneUtils.shiftToLocalDay(entry.getDate(), 12), entry.getValue()));
                }
            }
        }

        chart.setGraphData(points);
    }

    /**
     * Groups the sets by session date in a TreeMap, then builds one point per session for the
     * checked measure. With no sets, setGraphData is never called and the chart keeps whatever it
     * showed before.
     */
    private void loadWeightRepGraph () {

        ArrayList<ChartPoint> points = new ArrayList<>();

        ArrayList<ExerciseSet> sets = App.setStore.getSets(exerciseId, App.filterSetsByWorkout ? workoutId : 0);
        ExerciseSet lastSet = null;
        TreeMap<Long, List<ExerciseSet>> daySets = new TreeMap<>();

        boolean inFirstSession = true;

        for (ExerciseSet set : sets) {
            if (!daySets.containsKey(set.getSessionDate())) {

                // Once a second distinct date appears, this turns false and stays false. For dates
                // A, A, B, A, lastSet is the second A set. The fourth set is still grouped under A
                // but never becomes lastSet.
                inFirstSession &= daySets.isEmpty();

                ArrayList<ExerciseSet> sessionSets = new ArrayList<>();
                sessionSets.add(set);
                daySets.put(set.getSessionDate(), sessionSets);

            } else {
                List<ExerciseSet> sessionSets = daySets.get(set.getSessionDate());
                sessionSets.add(set);
            }

            // remember the last set of the first session
            if (inFirstSession) lastSet = set;
        }

        // The session count is the number of distinct session dates, not the number of days or
        // workouts.
        String sessionLabel = getString(R.string.In) + " " +
                AppUtils.formatCountWithUnit(daySets.keySet().size(), R.string.Session, R.string.Session2, R.string.Session10);
        infoText.setText(AppUtils.formatCountWithUnit(sets.size(), R.string.Set, R.string.Set2, R.string.Set10) + " " + sessionLabel);

        if (lastSet != null) {
            // The estimated-1RM flag of that one set decides, for every session, whether intensity
            // means estimated 1RM or reps. It also picks the titles for intensity and volume.
            boolean hasOneRepMax = lastSet.hasEstimated1RM();
            GraphMeasure measure;
            float startStat = 0;
            if (intensityButton.isChecked()) {

                measure = GraphMeasure.OneRepMaxMeasure;
                chart.setTitle(getString(hasOneRepMax ? R.string.Best1RMPerSession : R.string.MaxRepsPerSession));

            } else if (volumeButton.isChecked()) {

                measure = GraphMeasure.VolumeMeasure;
                chart.setTitle(getString(hasOneRepMax ? R.string.WorkloadPerSession : R.string.TotalRepsPerSession));

            } else if (weightButton.isChecked()) {

                measure = GraphMeasure.WeightMeasure;
                chart.setTitle(getString(R.string.MaxWeightPerSession));

                // weights start from a marker value that is reset to 0 if nothing exceeds it
                startStat = Float.MIN_VALUE;

            } else {

                measure = GraphMeasure.RepsMeasure;
                chart.setTitle(getString(R.string.MaxRepsPerSession));
            }

            // Float.MIN_VALUE is the smallest positive float, not the most negative one. A session
            // whose weights are all 0 therefore never beats it, keeps the marker, and is then
            // plotted as 0.
            float stat = startStat;

            // With one session, lastSet's date is that session's key. Its two points use offsets 1
            // and 23, while the multi-session branch plots the raw session date.
            if (daySets.keySet().size() == 1) {

                // only one session: pad it with a second point
                for (ExerciseSet set : daySets.get(lastSet.getSessionDate())) {
                    stat = accumulateMeasure(measure, set, hasOneRepMax, stat);
                }

                if (stat == Float.MIN_VALUE) stat = 0;

                ChartPoint startPoint = new ChartPoint(TimeZoneUtils.shiftToLocalDay(lastSet.getSessionDate(), 1), stat);
                ChartPoint endPoint = new ChartPoint(TimeZoneUtils.shiftToLocalDay(lastSet.getSessionDate(), 23), stat);
                points.add(startPoint);
                points.add(endPoint);

            } else {

                // TreeMap iterates keys in ascending order, so points are added from the smallest
                // session date to the largest.
                for (Long sessionDate : daySets.keySet()) {

                    // Each session restarts from the measure's start value; without this reset,
                    // maxima and volume sums would carry over between sessions.
                    stat = startStat;
                    for (ExerciseSet set : daySets.get(sessionDate)) {

                        stat = accumulateMeasure(measure, set, hasOneRepMax, stat);
                    }

                    if (stat == Float.MIN_VALUE) stat = 0;

                    ChartPoint point = new ChartPoint(sessionDate, stat);
                    points.add(point);
                }
            }

            chart.setGraphData(points);
        }
    }

    /**
     * Plots the value of the checked cardio field for each set, as indexed points in the order
     * given by sortByDate. The store's result is copied before sorting, so the list returned by
     * getSets is not reordered here.
     */
    private void loadCardioGraph () {

        ArrayList<IndexedChartPoint> points = new ArrayList<>();

        ArrayList<ExerciseSet> sets = new ArrayList<>(App.setStore.getSets(exerciseId, App.filterSetsByWorkout ? workoutId : 0));
        App.setStore.sortByDate(sets);
        infoText.setText(AppUtils.formatCountWithUnit(sets.size(), R.string.Set, R.string.Set2, R.string.Set10));

        // If no cardio button is checked, the title is left unchanged.
        if (cardio1Button.isChecked()) chart.setTitle(cardioTitle1);
        else if (cardio2Button.isChecked()) chart.setTitle(cardioTitle2);
        else if (cardio3Button.isChecked()) chart.setTitle(cardioTitle3);

        if (sets.size() == 1) {

            String cardio;
            // Stays 0 when no cardio button is checked.
            float cardioValue = 0;

            if (cardio1Button.isChecked()) {
                cardio = sets.get(0).getCardio1();
                cardioValue = parseValue(cardio);
            } else if (cardio2Button.isChecked()) {
                cardio = sets.get(0).getCardio2();
                cardioValue = parseValue(cardio);
            } else if (cardio3Button.isChecked()) {
                cardio = sets.get(0).getCardio3();
                cardioValue = parseValue(cardio);
            }

            // A single set becomes two points with indices 0 and 1 and the same date. With more
            // sets, indices start at 1 instead.
            IndexedChartPoint startPoint = new IndexedChartPoint(0, sets.get(0).getDate(), cardioValue);
            IndexedChartPoint endPoint = new IndexedChartPoint(1, sets.get(0).getDate(), cardioValue);

            points.add(startPoint);
            points.add(endPoint);

        } else if (sets.size() > 1) {

            int index = 1;
            for (ExerciseSet set : sets) {

                String cardio;
                float cardioValue = 0;

                if (cardio1Button.isChecked()) {
                    cardio = set.getCardio1();
                    cardioValue = parseValue(cardio);
                } else if (cardio2Button.isChecked()) {
                    cardio = set.getCardio2();
                    cardioValue = parseValue(cardio);
                } else if (cardio3Button.isChecked()) {
                    cardio = set.getCardio3();
                    cardioValue = parseValue(cardio);
                }

                IndexedChartPoint point = new IndexedChartPoint(index, set.getDate(), cardioValue);
                points.add(point);

                index++;
            }
        }

        chart.setGraphData(points);
    }

    /**
     * Plots one value per DaySummary of the workout. Total volume, set count, total reps or reps
     * per set is chosen by the checked workout button, and the same button order picks the chart
     * title.
     */
    private void loadWorkoutGraph () {

        ArrayList<ChartPoint> points = new ArrayList<>();

        Workout w = App.workoutStore.findWorkout(workoutId);
        ArrayList<DaySummary> summaries = App.setStore.getSetsForWorkout(workoutId);

        getSupportActionBar().setTitle(w.getName());

        String sessionLabel = getString(R.string.In) + " " +
                AppUtils.formatCountWithUnit(summaries.size(), R.string.Session, R.string.Session2, R.string.Session10);
        // The set count comes from getWorkoutSetCount() with no argument, not from the summaries
        // list.
        infoText.setText(AppUtils.formatCountWithUnit(App.setStore.getWorkoutSetCount(), R.string.Set, R.string.Set2, R.string.Set10) + " " + sessionLabel);

        chart.setChartColor(getResources().getColor(R.color.color_primary));

        if (workoutVolumeButton.isChecked()) chart.setTitle(getString(R.string.WorkloadPerSession));
        else if (workoutSetsButton.isChecked()) chart.setTitle(getString(R.string.TotalSetsPerSession));
        else if (workoutRepsButton.isChecked()) chart.setTitle(getString(R.string.TotalRepsPerSession));
        else chart.setTitle(getString(R.string.RepsPerSet));

        if (summaries.size() == 1) {

            float value;

            if (workoutVolumeButton.isChecked()) value = summaries.get(0).getTotalVolume();
            else if (workoutSetsButton.isChecked()) value = summaries.get(0).getSetCount();
            else if (workoutRepsButton.isChecked()) value = summaries.get(0).getTotalReps();
            else value = summaries.get(0).getTotalReps() / summaries.get(0).getSetCount();

            ChartPoint startPoint = new ChartPoint(TimeZoneUtils.shiftToLocalDay(summaries.get(0).getDateMillis(), 1), value);
            ChartPoint endPoint = new ChartPoint(TimeZoneUtils.shiftToLocalDay(summaries.get(0).getDateMillis(), 23), value);
            points.add(startPoint);
            points.add(endPoint);

        } else if (summaries.size() > 1) {

            // Walks summaries from last to first, so the points come out in the reverse of
            // getSetsForWorkout's order.
            for (int i = summaries.size() - 1; i >= 0; i--) {

                ChartPoint point;
                if (workoutVolumeButton.isChecked())
                    point = new ChartPoint(summaries.get(i).getDateMillis(), summaries.get(i).getTotalVolume());
                else if (workoutSetsButton.isChecked()) point = new ChartPoint(summaries.get(i).getDateMillis(), summaries.get(i).getSetCount());
                else if (workoutRepsButton.isChecked()) point = new ChartPoint(summaries.get(i).getDateMillis(), summaries.get(i).getTotalReps());
                else point = new ChartPoint(summaries.get(i).getDateMillis(), summaries.get(i).getTotalReps() / summaries.get(i).getSetCount());

                points.add(point);
            }
        }

        chart.setGraphData(points);
    }

    /**
     * Empty or null input gives 0. A value containing ':' goes to parseDuration (e.g. "12:30");
     * anything else goes to parseFloatLocale (e.g. "5,2" or "5.2").
     */
    private float parseValue (String val) {

        float f = 0;

        if (!TextUtils.isEmpty(val)) {
            if (val.contains(":")) {
                f = AppUtils.parseDuration(val);
            } else {
                f = AppUtils.parseFloatLocale(val);
            }
        }

        return f;
    }

    /**
     * Folds one set into the running stat and returns it. Intensity, weight and reps keep the
     * maximum. Volume adds reps × weight, with any weight below 1 counted as 1, so a 10-rep set at
     * weight 0 adds 10 and 8 reps at 50 adds 400, giving a session total of 410.
     */
    private float accumulateMeasure (GraphMeasure measure, ExerciseSet set, boolean hasOneRepMax, float stat) {

        switch (measure) {

            case OneRepMaxMeasure: {

                // When the chart's deciding set has no estimated 1RM, reps are compared instead,
                // for every set.
                float oneRepMax = hasOneRepMax ? set.getEstimated1RM() : set.getRepsValue();
                if (oneRepMax > stat) stat = oneRepMax;

                break;
            }

            case WeightMeasure: {

                float weight = set.getWeightValue();

                if (weight > stat) stat = weight;

                break;
            }

            case RepsMeasure: {

                float reps = set.getRepsValue();
                if (reps > stat) stat = reps;

                break;
            }

            case VolumeMeasure: {

                float volume;
                float reps = set.getRepsValue();
                float weight = set.getWeightValue();

                volume = reps * (weight < 1 ? 1 : weight);

                stat += volume;

                break;
            }

        }

        return stat;
    }

}
