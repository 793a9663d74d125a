/*
 * Drives the Database page through backup, restore, export, local save and load, and purge,
 * checking the status and count texts and the rows left in the store. Each test starts a
 * DriveServer in a temporary folder, stores its root URL in the drive_root_url preference, seeds
 * four sets in three sessions, and only then builds the Activity. tearDown stops the server. Drive
 * work finishes on another thread, so tests wait through waitFor, which polls and drains the main
 * looper, and they answer dialogs through pressDialog.
 */
package com.obsatix.gymace.database;

import static com.obsatix.gymace.TestUtil.idle;
import static com.obsatix.gymace.TestUtil.pressDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.DatabaseActivity;
import com.obsatix.gymace.stubs.DriveServer;

import app.util.FileChooserDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Database page's jobs, against the local Drive replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseActivityTest {
    /**
     * A fresh folder per test holds the server's files, and JUnit deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DriveServer drive;
    private ActivityController<DatabaseActivity> controller;
    private DatabaseActivity activity;

    @Before
    public void setUp() throws Exception {
        drive = DriveServer.start(0, tmp.newFolder("drive"));
        Context context = App.getContext();
        // commit writes synchronously, and it runs before the Activity is built so the page can
        // read the URL when it starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("drive_root_url", drive.rootUrl()).commit();
        // Bench Press at noon 10, 5 and 1 days ago, plus Rowing (type 3) at noon 5 days ago, give
        // four sets. The two day-5 sets share one SessionDate, hence "4 Sets in 3 Sessions".
        addSets("Bench Press", 0, 10, 5, 1);
        addSets("Rowing", 3, 5);
        controller = Robolectric.buildActivity(DatabaseActivity.class, new Intent(context, DatabaseActivity.class)).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    /** Stores an exercise of the given type with one set at noon of each of the days ago, as a separate session. */
    private static void addSets(String name, int type, int... daysAgo) {
        long[] dates = new long[daysAgo.length];
        for (int i = 0; i < dates.length; i++) dates[i] = daysAgo(daysAgo[i]).getTimeInMillis();
        addSetsAt(name, type, dates);
    }

    private static void addSetsAt(String name, int type, long... dates) {
        // The app's database is closed before the file is opened directly and reinitialised
        // afterwards, so the app reads the rows inserted here.
        App.closeDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(App.getContext().getDatabasePath("GymACE.db").getPath(), null, 0);
        // Each set takes the newest exercise's Id through MAX(Id), so the sets must be inserted
        // right after this row on the same connection.
        db.execSQL("INSERT INTO Exercises(Name, CategoryId, Type) VALUES(?, 0, ?)", new Object[] {name, type});
        for (long date : dates) {
            // Date equals SessionDate, so sets at the same millisecond fall in one session. Weight
            // 50, Reps 8 and Cardio1 2000 are the values the export test later finds in the CSV
            // lines.
            db.execSQL("INSERT INTO Sets(Date, SessionDate, Weight, Reps, ExerciseId, WorkoutId, Cardio1) "
                    + "VALUES(?, ?, '50', '8', (SELECT MAX(Id) FROM Exercises), 0, '2000')", new Object[] {date, date});
        }
        db.close();
        App.initDatabase(false);
    }

    /**
     * The clock fields are set before the day is subtracted. add on DAY_OF_MONTH rolls back across
     * months, so 3 days before the 2nd is the last day but one of the previous month, at 12:00.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /** Lets the Drive calls, which run on another thread, hand their results to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, draining the main looper each round so
        // results posted from the worker thread get delivered. The final assertTrue fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserting isEnabled first makes a test fail when it taps a button the page has turned off,
     * instead of the click silently doing nothing.
     */
    private void click(int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    /** Connect, then the stand-in sign-in screen signs in and hands its result back. */
    private void connect() throws InterruptedException {
        click(R.id.buttonConnect);
        // The Connect tap starts sign-in for a result. SignInHubActivity is built from that same
        // Intent, and its result code and Intent are handed back to the page, which is ready once
        // the status reads Ready.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(activity).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        waitFor(() -> text(R.id.textStatus).equals(activity.getString(R.string.Ready)));
    }

    private void backUp() throws InterruptedException {
        // The backup counts as done once the spinner holds one more entry than before the tap.
        int backups = ((Spinner) activity.findViewById(R.id.spinnerFiles)).getCount();
        click(R.id.buttonBackup);
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spinnerFiles)).getCount() == backups + 1);
    }

    @Test
    public void backUpChangeAndRestore() throws Exception {
        assertFalse(activity.findViewById(R.id.buttonBackup).isEnabled());
        connect();
        // no backup yet: nothing to restore
        assertEquals(activity.getString(R.string.NoBackupAvailable), text(R.id.textDate));
        assertFalse(activity.findViewById(R.id.buttonRestore).isEnabled());
        // Kept so the count text after the restore can be compared with it.
        String stored = text(R.id.textSetCount);
        assertEquals("4 Sets in 3 Sessions", stored);

        backUp();
        assertTrue(text(R.id.textDate).startsWith(activity.getString(R.string.LastBackup)));
        // Two Squat sets on days 2 and 3 are added after the backup. Restoring must drop them, so
        // both the text and getTotalSetCount return to four.
        addSets("Squat", 0, 2, 3);
        click(R.id.buttonRestore);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> text(R.id.textStatus).equals(activity.getString(R.string.RestoreComplete)));
        assertEquals(stored, text(R.id.textSetCount));
        assertEquals(4, App.setStore.getTotalSetCount());

        // disconnecting signs out and clears the list
        click(R.id.buttonConnect);
        assertEquals(activity.getString(R.string.NotSignedIn), text(R.id.textStatus));
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinnerFiles)).getCount());
    }

    @Test
    public void deleteOldBackupsKeepsTheNewest() throws Exception {
        connect();
        backUp();
        // one backup: no old ones to delete
        assertEquals(View.GONE, activity.findViewById(R.id.buttonDeleteOldFiles).getVisibility());
        backUp();
        backUp();
        Spinner files = (Spinner) activity.findViewById(R.id.spinnerFiles);
        // Position 0 is taken as the newest file. After the delete, the one entry left must have
        // that same id.
        String newest = ((com.google.api.services.drive.model.File) files.getItemAtPosition(0)).getId();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonDeleteOldFiles).getVisibility());
        click(R.id.buttonDeleteOldFiles);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spinnerFiles)).getCount() == 1);
        assertEquals(newest, ((com.google.api.services.drive.model.File) ((Spinner) activity.findViewById(R.id.spinnerFiles)).getItemAtPosition(0)).getId());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonDeleteOldFiles).getVisibility());
    }

    @Test
    public void exportWritesTheSetsAsTwoCsvFiles() throws Exception {
        // not connected: nothing to export to
        assertFalse(activity.findViewById(R.id.buttonExport).isEnabled());
        connect();
        click(R.id.buttonExport);
        waitFor(() -> text(R.id.textStatus).equals(activity.getString(R.string.UploadComplete)));
        // The header plus one line per weight set: three Bench Press sets give 4 lines, and
        // Rowing's single set gives the cardio file 2.
        String[] weights = new String(drive.read("GymACE_Weights_"), StandardCharsets.UTF_8).split("\n");
        assertEquals(4, weights.length);
        assertTrue(weights[0].startsWith("Date;Name;Category;Weight;"));
        assertTrue(weights[1].contains(";Bench Press;;50;8;"));
        String[] cardio = new String(drive.read("GymACE_Cardio_"), StandardCharsets.UTF_8).split("\n");
        assertEquals(2, cardio.length);
        assertTrue(cardio[1].contains(";Rowing;;2000;"));
    }

    @Test
    public void saveToALocalFileAndLoadItBack() throws Exception {
        click(R.id.buttonSave);
        // Save asks for storage permission with request code 1. The grant is fed back by hand, and
        // the dialog's OK then writes the file under GymACE in external storage.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        File folder = new File(Environment.getExternalStorageDirectory(), "GymACE");
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // The default name is GymAce_, eight digits, an underscore, four digits and .db.
        assertTrue(saved[0].matches("GymAce_\\d{8}_\\d{4}\\.db"));
        // with the name box cleared, the chooser's given name is taken, ".db" added
        String[] chosen = new String[1];
        // The chooser is opened directly, with a callback that stores the returned path in
        // chosen[0], to check how an emptied name box is handled.
        FileChooserDialog named = new FileChooserDialog(activity, 1, path -> chosen[0] = path);
        named.initialName = "backup";
        named.showDirectory(folder.getPath());
        ((EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1)).setText("");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chosen[0], chosen[0].endsWith("/GymACE/backup.db"));

        // One more Squat set after the save. Loading the saved file must bring the counts back to
        // the seeded four.
        addSets("Squat", 0, 2);
        load(saved[0]);
        assertEquals("4 Sets in 3 Sessions", text(R.id.textSetCount));
        assertEquals(4, App.setStore.getTotalSetCount());

        // a file that fails on reading leaves the database as it was, and open
        Files.createSymbolicLink(new File(folder, "unreadable.db").toPath(), Paths.get("/proc/self/mem"));
        load("unreadable.db");
        assertEquals(activity.getString(R.string.RestoreFailed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // getSets still returning four rows shows that the database kept its rows and can still be
        // read after the failed load.
        assertEquals(4, App.setStore.getSets().size());
    }

    /** Load, pick the named file in the chooser, confirm. */
    private void load(String name) {
        // Load uses request code 0 for its permission, and granting it opens the file chooser.
        click(R.id.buttonLoad);
        activity.onRequestPermissionsResult(0, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // no file picked yet: OK is off
        assertFalse(chooser.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ListView list = chooser.getListView();
        // Clicks the row whose item equals the name. A name not in the list clicks nothing.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        idle();
        // Two positive presses: the chooser's, then that of the dialog shown after it.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void purgeSessionsBeforeADate() throws Exception {
        assertEquals("4 Sets in 3 Sessions", text(R.id.textSetCount));
        // 30 days ago is older than every seeded set, the oldest of which is 10 days ago.
        pickDate(30);
        // nothing before that date: nothing to purge
        assertFalse(activity.findViewById(R.id.buttonPurge).isEnabled());
        assertEquals("", text(R.id.textDeleteCount));
        // a session at the picked day's midnight is not before that day
        Calendar midnight = daysAgo(3);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        // A Squat set at 00:00 three days ago.
        addSetsAt("Squat", 0, midnight.getTimeInMillis());
        pickDate(3);
        // Picking 3 days ago counts the sets of days 10 and 5: three sets in two sessions. The
        // midnight Squat is earlier than noon on that day yet is not counted, so the cut-off is
        // the start of the picked day.
        assertEquals("3 Sets in 2 Sessions", text(R.id.textDeleteCount));
        click(R.id.buttonPurge);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // Left after the purge: Bench Press on day 1 and Squat on day 3, two sets in two sessions.
        assertEquals("2 Sets in 2 Sessions", text(R.id.textSetCount));

        // left on the Purge tab with the date picker open, the screen reopens there, signed out,
        // and the date then picked counts
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        click(R.id.buttonDate);
        activity = controller.recreate().get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(activity.getString(R.string.NotSignedIn), text(R.id.textStatus));
        assertFalse(activity.findViewById(R.id.buttonBackup).isEnabled());
        // Picking today counts both remaining sets, days 3 and 1, as before today.
        choose(0);
        assertEquals("2 Sets in 2 Sessions", text(R.id.textDeleteCount));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        controller.pause();
    }

    private void pickDate(int days) {
        click(R.id.buttonDate);
        choose(days);
    }

    /** Sets the open date picker to that many days ago and presses its OK. */
    private void choose(int days) {
        // The picker is looked up through its fragment tag, so the dialog restored after recreate
        // is found the same way as one opened directly.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        Calendar day = daysAgo(days);
        // Only year, month and day are set. DatePickerDialog months are zero-based, as Calendar's
        // are, so the values pass straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
