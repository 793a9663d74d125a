/*
 * Application subclass that keeps process-wide state in static fields: preference values, a
 * session stopwatch, three rest timers, a partial wake lock and ten data stores sharing one
 * writable database. attachBaseContext runs first; it records the system language and loads
 * preferences before wrapping the context. onCreate then stores the application context, picks the
 * locale's decimal separator and calls initDatabase. initDatabase needs appContext set, builds the
 * stores, seeds measurement types and a sample workout when needed, and marks the exercise store
 * for refresh. Static helpers acquire and release the wake lock, close the database, reset timers
 * and relaunch the process.
 */
package com.obsatix.gymace;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obsatix.gymace.lite.R;

import app.data.CategoryDao;
import app.data.DatabaseHelper;
import app.data.DataField;
import app.data.DataFieldRepository;
import app.data.Exercise;
import app.data.ExerciseData;
import app.data.ExerciseRepository;
import app.data.HiddenCategoryRepository;
import app.data.HiddenExerciseRepository;
import app.data.MeasurementDao;
import app.data.SessionNoteDao;
import app.data.SetRepository;
import app.data.WorkoutDao;
import app.data.WorkoutExercise;
import app.data.WorkoutExerciseDao;

import app.util.ActivityRestarter;
import app.util.SessionTimerView;
import app.util.RestTimer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class App extends Application {

    /**
     * The preference flags below are filled in by loadPreferences; until it runs they hold Java's
     * default of false.
     */
    public static boolean autoTimer1;
    public static boolean autoTimer2;
    public static boolean enableSounds;
    public static boolean customOnly;
    public static boolean vibration;
    public static boolean predictionSession;
    public static boolean filterSetsByWorkout;
    public static boolean sortWorkoutsByName;

    /**
     * Holds a raw resource id; if the record_sound key is absent it falls back to R.raw.cheering.
     */
    public static int recordSound;

    /**
     * Holds the language of the unwrapped system locale and is set in attachBaseContext. It is the
     * default for appLanguage, so it must be set before loadPreferences runs.
     */
    public static String language;
    public static String appLanguage;
    /**
     * Set once in onCreate from the default locale's number format.
     */
    public static char decimalSeparator;

    /**
     * The stopwatch and timers are created when the class initialises, so they already exist when
     * loadPreferences sets the timer durations.
     */
    public static SessionTimerView stopwatch = new SessionTimerView();
    public static RestTimer timer1 = new RestTimer();
    public static RestTimer timer2 = new RestTimer();
    public static RestTimer timer3 = new RestTimer();

    /**
     * Created on the first acquireWakeLock call and reused after that.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Assigned in onCreate. acquireWakeLock, initDatabase and the string lookups in initDatabase
     * need it, and getContext returns null until then.
     */
    private static Context appContext;
    /**
     * Created by initDatabase. closeDatabase throws NullPointerException if it runs first, because
     * this field is still null.
     */
    private static DatabaseHelper dbHelper;

    /**
     * Every initDatabase call replaces all ten stores, and all of them are built around the same
     * database handle.
     */
    public static ExerciseRepository exerciseStore;
    public static CategoryDao categoryStore;
    public static HiddenExerciseRepository hiddenExerciseStore;
    public static HiddenCategoryRepository hiddenCategoryStore;
    public static WorkoutDao workoutStore;
    public static WorkoutExerciseDao workoutExerciseStore;
    public static SetRepository setStore;
    public static SessionNoteDao sessionNoteStore;
    public static DataFieldRepository dataFieldStore;
    public static MeasurementDao measurementStore;

    /**
     * Builds the lock only on the first call. A partial wake lock keeps the CPU running while the
     * screen may turn off. Android wake locks are reference counted by default, so each acquire
     * needs its own release.
     */
    public static void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gymace:timer");
        }
        wakeLock.acquire();
    }

    /**
     * Closes the helper that opened the handle held by every store, so the stores should not be
     * used until initDatabase runs again.
     */
    public static void closeDatabase() {
        dbHelper.close();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Reads each setting from the default shared preferences and uses the shown default when a key
     * is absent. Example: with no timer2 key stored, timer2 gets a duration of 90. The appLanguage
     * default is App.language, which attachBaseContext sets just before calling this.
     */
    public static void loadPreferences(Context context) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        App.customOnly = myPrefs.getBoolean("custom_only", false);
        App.appLanguage = myPrefs.getString("app_language", App.language);

        App.timer1.setDuration(myPrefs.getInt("timer1", 60));
        App.timer2.setDuration(myPrefs.getInt("timer2", 90));
        App.timer3.setDuration(myPrefs.getInt("timer3", 120));

        App.autoTimer1 = myPrefs.getBoolean("auto_timer1", true);
        App.autoTimer2 = myPrefs.getBoolean("auto_timer2", false);

        App.vibration = myPrefs.getBoolean("vibration", true);
        App.enableSounds = myPrefs.getBoolean("enable_sounds", true);
        App.recordSound = myPrefs.getInt("record_sound", R.raw.cheering);

        App.predictionSession = myPrefs.getBoolean("prediction_session", true);
        App.filterSetsByWorkout = myPrefs.getBoolean("filter_sets_by_workout", false);
        App.sortWorkoutsByName = myPrefs.getBoolean("sort_workouts_by_name", false);
    }

    /**
     * Opens the writable database once and gives that same handle to all ten stores, so they share
     * one connection and its transactions. initData gates only the measurement-type seeding. The
     * sample workout is seeded whenever the workout list is empty, whatever initData is.
     */
    public static void initDatabase(boolean initData) {
        // Uses appContext, so onCreate must assign it before this call.
        dbHelper = new DatabaseHelper(appContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        App.exerciseStore = new ExerciseRepository(db);
        App.categoryStore = new CategoryDao(db);
        App.hiddenExerciseStore = new HiddenExerciseRepository(db);
        App.hiddenCategoryStore = new HiddenCategoryRepository(db);
        App.workoutStore = new WorkoutDao(db);
        App.workoutExerciseStore = new WorkoutExerciseDao(db);
        App.setStore = new SetRepository(db);
        App.sessionNoteStore = new SessionNoteDao(db);
        App.dataFieldStore = new DataFieldRepository(db);
        App.measurementStore = new MeasurementDao(db);

        // This step runs only when isCreated() reports false and hasMultipleWeights() is true.
        // refreshAll runs before resetStaticFields.
        if (!dbHelper.isCreated() && App.dataFieldStore.hasMultipleWeights()) {
            App.measurementStore.refreshAll();
            App.dataFieldStore.resetStaticFields();
        }

        // Wraps fixed exercise ids in Exercise objects for the sample workout rows added further
        // down.
        Exercise e10 = new Exercise(10);
        Exercise e440 = new Exercise(440);
        Exercise e560 = new Exercise(560);
        Exercise e520 = new Exercise(520);
        Exercise e570 = new Exercise(570);
        Exercise e480 = new Exercise(480);
        Exercise e490 = new Exercise(490);
        Exercise e550 = new Exercise(550);
        Exercise e1170 = new Exercise(1170);
        Exercise e2200 = new Exercise(2200);
        Exercise e2210 = new Exercise(2210);
        Exercise e1090 = new Exercise(1090);
        Exercise e1120 = new Exercise(1120);
        Exercise e2380 = new Exercise(2380);
        Exercise e970 = new Exercise(970);
        Exercise e1010 = new Exercise(1010);
        Exercise e930 = new Exercise(930);
        Exercise e270 = new Exercise(270);
        Exercise e260 = new Exercise(260);
        Exercise e460 = new Exercise(460);
        Exercise e60 = new Exercise(60);
        Exercise e200 = new Exercise(200);
        Exercise e350 = new Exercise(350);
        Exercise e70 = new Exercise(70);
        Exercise e1650 = new Exercise(1650);
        Exercise e1700 = new Exercise(1700);
        Exercise e1780 = new Exercise(1780);
        Exercise e1550 = new Exercise(1550);
        Exercise e1070 = new Exercise(1070);
        Exercise e1560 = new Exercise(1560);
        Exercise e1980 = new Exercise(1980);
        Exercise e230 = new Exercise(230);
        Exercise e2040 = new Exercise(2040);
        Exercise e850 = new Exercise(850);
        Exercise e890 = new Exercise(890);

        // Each localized fragment gets a space on the side where it joins the set scheme. Example:
        // optional + "3 x 12" + unit reads as the Optional text, a space, 3 x 12, a space and the
        // reps unit.
        String unit = " " + getContext().getString(R.string.RepsUnit);
        String muscleFailure = " " + getContext().getString(R.string.UntilMuscleFailure);
        String superset = getContext().getString(R.string.Superset) + " ";
        String optional = getContext().getString(R.string.Optional) + " ";
        String alternative = getContext().getString(R.string.Alternative) + " ";

        // The measurement types are inserted only when initData is set and isCreated() reports
        // true. One transaction groups the twelve inserts.
        if (initData && dbHelper.isCreated()) {
            // transaction and insert types
            db.beginTransaction();

            // Each DataField pairs a measurement key with a localized label and a unit kind. BMI
            // has a fixed label and UnitType.None.
            DataField mea = new DataField(ExerciseData.Measurement.Weight, getContext().getString(R.string.meaWeight), DataField.UnitType.Weight);
            DataField mea1 = new DataField(ExerciseData.Measurement.Height, getContext().getString(R.string.meaHeight), DataField.UnitType.Length);
            DataField mea2 = new DataField(ExerciseData.Measurement.Waist, getContext().getString(R.string.meaWaist), DataField.UnitType.Length);
            DataField mea3 = new DataField(ExerciseData.Measurement.Neck, getContext().getString(R.string.meaNeck), DataField.UnitType.Length);
            DataField mea4 = new DataField(ExerciseData.Measurement.BodyFat, getContext().getString(R.string.meaBodyFat), DataField.UnitType.Percent);
            DataField mea5 = new DataField(ExerciseData.Measurement.BMI, "BMI", DataField.UnitType.None);
            DataField mea6 = new DataField(ExerciseData.Measurement.Chest, getContext().getString(R.string.meaChest), DataField.UnitType.Length);
            DataField mea7 = new DataField(ExerciseData.Measurement.Arms, getContext().getString(R.string.meaArms), DataField.UnitType.Length);
            DataField mea8 = new DataField(ExerciseData.Measurement.Forearms, getContext().getString(R.string.meaForearms), DataField.UnitType.Length);
            DataField mea9 = new DataField(ExerciseData.Measurement.Hips, getContext().getString(R.string.meaHips), DataField.UnitType.Length);
            DataField mea10 = new DataField(ExerciseData.Measurement.Thighs, getContext().getString(R.string.meaThighs), DataField.UnitType.Length);
            DataField mea11 = new DataField(ExerciseData.Measurement.Calves, getContext().getString(R.string.meaCalves), DataField.UnitType.Length);

            // The fields are inserted in the order written here, which does not follow the mea
            // numbering: mea7 comes straight after mea2, and mea3 after mea5.
            App.dataFieldStore.saveField(mea);
            App.dataFieldStore.saveField(mea1);
            App.dataFieldStore.saveField(mea2);
            App.dataFieldStore.saveField(mea7);
            App.dataFieldStore.saveField(mea4);
            App.dataFieldStore.saveField(mea5);
            App.dataFieldStore.saveField(mea3);
            App.dataFieldStore.saveField(mea6);
            App.dataFieldStore.saveField(mea8);
            App.dataFieldStore.saveField(mea9);
            App.dataFieldStore.saveField(mea10);
            App.dataFieldStore.saveField(mea11);

            // Marking the transaction successful before endTransaction commits all twelve inserts
            // together. Without this call, endTransaction rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        long workout;

        // The check depends only on the workout list being empty, so the sample is added again on
        // a later start if every workout has been deleted.
        if (App.workoutStore.getWorkouts().size() == 0) {
            // The long that addWorkout returns is passed to each add call below, which ties the
            // sample rows to this workout.
            workout = App.workoutStore.addWorkout(appContext.getString(R.string.SampleWorkoutTitle),
                                                  appContext.getString(R.string.SampleWorkoutNote));

            // Each row passes 0 as its third argument, with a SetType and a matching note prefix.
            // Optional rows get the optional prefix, SupersetStart and Superset rows get the
            // superset prefix, Alternative rows get the alternative prefix, and Regular rows get
            // none.
            App.workoutExerciseStore.add(e1170, workout, 0, WorkoutExercise.SetType.Regular, "3 x 15-20" + unit);
            App.workoutExerciseStore.add(e970, workout, 0, WorkoutExercise.SetType.Regular, "3 x 8-10" + unit);

            App.workoutExerciseStore.add(e1090, workout, 0, WorkoutExercise.SetType.Optional, optional + "3 x 12" + unit);

            // Each SupersetStart row is added right before the Superset row it pairs with, so the
            // order of these calls matters.
            App.workoutExerciseStore.add(e2200, workout, 0, WorkoutExercise.SetType.SupersetStart, superset + "3 x 8-12" + unit);
            App.workoutExerciseStore.add(e1120, workout, 0, WorkoutExercise.SetType.Superset, superset + "3 x 8-12" + unit);

            App.workoutExerciseStore.add(e10, workout, 0, WorkoutExercise.SetType.Regular, "3 x 8-12" + unit);
            // Alternative rows are added directly after the Regular row they stand in for.
            App.workoutExerciseStore.add(e440, workout, 0, WorkoutExercise.SetType.Alternative, alternative + "3 x 8-12" + unit);

            App.workoutExerciseStore.add(e570, workout, 0, WorkoutExercise.SetType.Regular, "3 x 12/10/8" + unit);
            App.workoutExerciseStore.add(e480, workout, 0, WorkoutExercise.SetType.Alternative, alternative + "3 x 12/10/8" + unit);
            App.workoutExerciseStore.add(e490, workout, 0, WorkoutExercise.SetType.Alternative, alternative + "3 x 8" + unit);

            App.workoutExerciseStore.add(e930, workout, 0, WorkoutExercise.SetType.Regular, "3 x 8-12" + unit);
            App.workoutExerciseStore.add(e890, workout, 0, WorkoutExercise.SetType.Alternative, alternative + "3 x" + muscleFailure);

            App.workoutExerciseStore.add(e270, workout, 0, WorkoutExercise.SetType.Regular, "3 x 8-12" + unit);

            App.workoutExerciseStore.add(e1780, workout, 0, WorkoutExercise.SetType.SupersetStart, superset + "3 x 8-12" + unit);
            App.workoutExerciseStore.add(e1550, workout, 0, WorkoutExercise.SetType.Superset, superset + "3 x 8-12" + unit);

            App.workoutExerciseStore.add(e2040, workout, 0, WorkoutExercise.SetType.Regular, "3 x" + muscleFailure);
            App.workoutExerciseStore.add(e1980, workout, 0, WorkoutExercise.SetType.Alternative, alternative + "3 x" + muscleFailure);
            App.workoutExerciseStore.add(e230, workout, 0, WorkoutExercise.SetType.Optional, optional + "1 x" + muscleFailure);
            App.workoutExerciseStore.add(e2380, workout, 0, WorkoutExercise.SetType.Regular, "4 x 12-15" + unit);
        }

        // Set on every call, including when nothing was seeded, so the exercise store is always
        // left marked for refresh.
        App.exerciseStore.needsRefresh = true;
    }

    /**
     * Releases once, and only if the lock exists and is held. Before the first acquire, or once
     * every hold has been released, it does nothing.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * Relaunches the app by scheduling the package's launch intent about 100 ms ahead and then
     * ending the process. Running timers are stopped first. If the context, package manager or
     * launch intent is null, it logs an error and returns without exiting. Any exception is caught
     * and logged the same way.
     */
    public static void restartApplication() {
        try {
            if (appContext != null) {
                PackageManager pm = appContext.getPackageManager();
                if (pm != null) {
                    Intent startActivity = pm.getLaunchIntentForPackage(appContext.getPackageName());
                    if (startActivity != null) {
                        App.resetTimers();
                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above the launched one in
                        // its task if it is already running, so a duplicate is not stacked on top.
                        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent
                        // with the same request code. FLAG_IMMUTABLE stops whoever receives it
                        // from changing the intent.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(
                                appContext, 223344, startActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager mgr = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
                        // RTC takes a wall-clock time. The alarm fires after the process has
                        // exited below, and RTC does not wake a sleeping device to deliver it.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        // Ends the process straight away, so all static state here is lost and
                        // rebuilt by attachBaseContext and onCreate on the relaunch.
                        System.exit(0);
                    } else {
                        Log.e("GymACE", "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e("GymACE", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("GymACE", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Log.e("GymACE", "Was not able to restart application");
        }
    }

    /**
     * Stops and resets a timer only if isRunning reports true; a timer that is not running is left
     * as it is.
     */
    public static void resetTimers() {
        if (App.timer1.isRunning()) {
            App.timer1.stop();
            App.timer1.reset();
        }

        if (App.timer2.isRunning()) {
            App.timer2.stop();
            App.timer2.reset();
        }

        if (App.timer3.isRunning()) {
            App.timer3.stop();
            App.timer3.reset();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        Resources resources = base.getResources();
        App.language = ActivityRestarter.getLocale(resources).getLanguage();

        loadPreferences(base);
        super.attachBaseContext(ActivityRestarter.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        // Example: for a German default locale, NumberFormat.getInstance returns a DecimalFormat
        // whose separator is a comma. Any other NumberFormat subclass falls back to a period.
        NumberFormat format = NumberFormat.getInstance();

        if (format instanceof DecimalFormat)
            App.decimalSeparator = ((DecimalFormat) format).getDecimalFormatSymbols().getDecimalSeparator();
        else
            App.decimalSeparator = '.';

        initDatabase(true);
    }
}
