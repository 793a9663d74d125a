/*
 * Manages the app's database from a three-page screen (Backup, Export, Purge). Signing in to
 * Google Drive leads to connectDrive, which builds a Drive client and a DriveFolderClient. That
 * goes on to findBackupFolder, then handleFolderId or a folder creation, then fetchBackupList and
 * showBackupFiles, with each async step reporting through statusText and dateText. From there the
 * user can upload GymACE.db, restore a listed copy, delete all but the newest, or upload weights
 * and cardio CSV exports. The same database file can also be saved to or loaded from local storage
 * after a storage permission request. Sessions dated before a chosen day can be purged. The view
 * fields are assigned by DatabasePagerAdapter.instantiateItem, and folderId and driveHelper gate
 * the Drive actions.
 */
package com.obsatix.gymace.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.view.SlidingTabLayout;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import app.data.Category;
import app.data.DatabaseHelper;
import app.data.DaySummary;
import app.data.Exercise;
import app.data.ExerciseSet;

import app.util.AppUtils;
import app.util.DriveFolderClient;
import app.util.FileChooserDialog;
import app.util.LocaleActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class DatabaseActivity extends LocaleActivity {
    /**
     * Request code for the Google sign-in activity. onActivityResult connects to Drive only when
     * the result carries this code and the sign-in succeeded.
     */
    private static final int REQUEST_CODE_SIGN_IN = 9001;
    /**
     * The read and write codes are passed to requestPermissions by onLoadClicked and
     * onSaveClicked. onRequestPermissionsResult branches on them to open the load or the save file
     * chooser.
     */
    private static final int READ_PERMISSION_REQUEST_CODE = 0;
    private static final int WRITE_PERMISSION_REQUEST_CODE = 1;
    /**
     * Static, so it outlives one activity instance. onPause stores the current tab and onCreate
     * restores it, so a recreated screen reopens on the same page; it is 0 in a fresh process.
     */
    private static int savedPageIndex;

    private com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
    /**
     * Built anew by connectDrive on every connect, together with driveHelper.
     */
    private Drive driveService;
    /**
     * Stays null until the first connect. downloadBackup, deleteOldBackups and exportCsv return
     * early while it is null, and findBackupFolder does nothing.
     */
    private DriveFolderClient driveHelper;
    /**
     * Null until the folder lookup or creation succeeds, and reset to null at the start of each
     * lookup. uploadBackup refuses to run while it is null.
     */
    private String folderId;

    /**
     * Starts empty and is replaced by a new adapter each time a non-empty backup list arrives. It
     * is cleared on disconnect. deleteOldBackups reads the backups to remove from it.
     */
    private DriveBackupAdapter fileAdapter;
    private boolean connecting;
    private TextView statusText, dateText, deleteLabel, setCountText, deleteCountText;
    private LinearLayout connectLayout;
    private Button connectButton, backupButton, restoreButton, deleteOldFilesButton, exportButton, saveButton, loadButton, dateButton, purgeButton;
    private Spinner fileSpinner;
    private TextView startingText;
    /**
     * Epoch milliseconds of the purge boundary. Sessions strictly earlier than it are counted in
     * purgeDateListener and removed by confirmPurge; it also seeds the date picker.
     */
    private long purgeDate;

    /**
     * The same object as this, kept so anonymous listeners and the pager adapter can use it as the
     * context for dialogs and permission requests.
     */
    private AppCompatActivity activity;
    ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        activity = this;

        // When the portrait_only resource is true for the current configuration, the screen is
        // locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_database);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.Database);

        connectLayout = (LinearLayout) findViewById(R.id.layoutConnect);
        statusText = (TextView) findViewById(R.id.textStatus);

        connectButton = (Button) findViewById(R.id.buttonConnect);
        connectButton.setText(R.string.Connect);
        // The button text doubles as the connection state. onConnectClicked compares it with the
        // Connect string to decide between signing in and signing out.
        connectButton.setOnClickListener(view -> onConnectClicked(view));

        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 3 keeps all three pages alive. The view fields assigned in
        // DatabasePagerAdapter.instantiateItem therefore stay bound to live views and are not left
        // pointing at discarded ones.
        viewPager.setOffscreenPageLimit(3);
        // Each page's views are created inside this adapter, so most fields used below stay null
        // until their page has been instantiated.
        viewPager.setAdapter(new DatabasePagerAdapter(this));

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageSelected(int position) {
                // Position 2 is the Purge page, which does not use Drive, so the connect bar is
                // hidden there and shown on Backup and Export.
                connectLayout.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }
        });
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

        connecting = false;
        // An empty adapter exists from the start so the Backup page's spinner has one to attach to
        // before any list arrives.
        fileAdapter = new DriveBackupAdapter(this, new ArrayList<com.google.api.services.drive.model.File>());
        // Restores the tab saved by onPause; savedPageIndex is 0 in a fresh process.
        viewPager.setCurrentItem(savedPageIndex);

        // A date picker left open when the screen is recreated comes back without its listener.
        DatePickerFragment datePicker = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
        if (datePicker != null) datePicker.setListener(purgeDateListener);

        // The drive.file scope limits Drive access to files this app created or opened. The same
        // scope is used again for the credential in connectDrive.
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .requestEmail()
                .build();
        signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, options);
    }

    private void signOut() {
        // Sign-out is asynchronous. The screen switches to the signed-out state only when the task
        // succeeds; a failed sign-out leaves it unchanged.
        signInClient.signOut().addOnCompleteListener(result -> onSignOutComplete(result));
    }

    private void onSignOutComplete(com.google.android.gms.tasks.Task signOutTask) {
        if (signOutTask.isSuccessful()) {
            showSignedOut();
        }
    }

    private void findBackupFolder() {
        // Cleared before the lookup, so uploadBackup refuses to run until a folder id arrives.
        folderId = null;
        // Without a prior connectDrive there is no helper, and the method does nothing, leaving
        // the status text as it was.
        if (driveHelper != null) {
            statusText.setText(getString(R.string.LoadingFolder));
            driveHelper.findFolderAsync()
                .addOnSuccessListener(folderId -> handleFolderId((String) folderId))
                .addOnFailureListener(exception -> onLoadFolderFailed(exception));
        }
    }

    private void handleFolderId(String folderId) {
        // A null id means no backup folder exists yet. A new one is created, and onFolderCreated
        // then shows no backups without listing anything.
        if (folderId == null) {
            driveHelper.createFolderAsync()
                    .addOnSuccessListener(id -> onFolderCreated((String) id))
                    .addOnFailureListener(exception -> onCreateFolderFailed(exception));
            return;
        }
        // Backup and export are enabled only once a folder is known, because both uploads are sent
        // into folderId.
        this.folderId = folderId;
        statusText.setText(getString(R.string.Ready));
        dateText.setText(getString(R.string.CheckingPreviousBackup));
        backupButton.setEnabled(true);
        exportButton.setEnabled(true);
        fetchBackupList();
    }

    private void onLoadFolderFailed(Exception exception) {
        statusText.setText(getString(R.string.Error));
    }

    /**
     * A freshly created folder holds no files, so the list is not fetched and the restore button
     * stays as it was.
     */
    private void onFolderCreated(String folderId) {
        this.folderId = folderId;
        statusText.setText(getString(R.string.Ready));
        dateText.setText(getString(R.string.NoBackupAvailable));
        backupButton.setEnabled(true);
        exportButton.setEnabled(true);
    }

    private void onCreateFolderFailed(Exception exception) {
        statusText.setText(getString(R.string.Error));
    }

    private void connectDrive() {
        // The button flips to Disconnect before Drive is reached. A later click therefore signs
        // out even while the folder lookup is still pending.
        connecting = false;
        connectButton.setText(R.string.Disconnect);
        connectButton.setEnabled(true);
        statusText.setText(R.string.AccessingGoogleDrive);

        // Non-null at both call sites: onActivityResult calls this only after a successful
        // sign-in, and instantiateItem calls it only when this same lookup returned an account.
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);
        // OAuth2 credential for the drive.file scope, bound to the signed-in account on the next
        // line. The Drive client uses it for every request.
        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
                .usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive.file")
        );
        credential.setSelectedAccount(account.getAccount());

        // The "drive_root_url" setting points the client at another Drive server, such as the local
        // replacement in stubs/; by default it is the client's own.
        String rootUrl = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .getString("drive_root_url", Drive.DEFAULT_ROOT_URL);
        driveService = new Drive.Builder(
                com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                new com.google.api.client.json.gson.GsonFactory(),
                credential
        ).setRootUrl(rootUrl).setApplicationName("GymACE").build();

        // Every folder lookup, list, upload, download and delete below goes through this helper.
        driveHelper = new DriveFolderClient(driveService, "GymACE");

        findBackupFolder();
    }

    private void onConnectClicked(View view) {
        // Compares against the localized Connect string, which is the text showSignedOut sets and
        // connectDrive replaces.
        if (this.connectButton.getText().equals(getString(R.string.Connect))) {
            connecting = true;
            startSignIn();
        } else {
            connecting = false;
            signOut();
            // Empties the current adapter so the spinner stops showing the old account's backups.
            fileAdapter.clear();
        }
    }

    private void startSignIn() {
        // The result comes back in onActivityResult under REQUEST_CODE_SIGN_IN.
        startActivityForResult(signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, or a cancelled or failed sign-in, leaves the screen in its
        // signed-out state.
        if (requestCode == REQUEST_CODE_SIGN_IN && com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(intent).isSuccessful()) {
            connectDrive();
        }
    }

    private void showSignedOut() {
        statusText.setText(R.string.NotSignedIn);
        connectButton.setText(R.string.Connect);
        // On a screen reopened on the Purge tab, that page is built before the Backup and Export
        // pages, which then start in this signed-out state.
        if (restoreButton != null) {
            restoreButton.setEnabled(false);
            backupButton.setEnabled(false);
            deleteOldFilesButton.setVisibility(View.GONE);
        }
        // The Export page is built separately from the Backup page, so it is checked on its own.
        if (exportButton != null) exportButton.setEnabled(false);
    }

    private void onFetchListFailed(Exception e) {
        statusText.setText(getString(R.string.Error));
    }

    private void fetchBackupList() {
        dateText.setText(getString(R.string.ObtainingBackup));
        // Lists the backup folder with "GymAce_" and ".db" as the name parts. These match the
        // names newBackupFileName produces, for example "GymAce_" + yyyyMMdd + "_" + HHmm + ".db".
        driveHelper.listFilesAsync(folderId, "GymAce_", ".db")
            .addOnSuccessListener(fileList -> showBackupFiles((FileList) fileList))
            .addOnFailureListener(exception -> onFetchListFailed(exception));
    }

    private void showBackupFiles(FileList fileList) {
        // An empty folder changes only the date text; the spinner and restore button keep their
        // earlier state.
        if (fileList.getFiles().isEmpty()) {
            dateText.setText(getString(R.string.NoBackupAvailable));
        } else {
            ArrayList backups = new ArrayList(fileList.getFiles());
            // Newest first, so index 0 is the latest backup. That is the copy dated on screen and
            // the one deleteOldBackups keeps.
            Collections.sort(backups, new NewestFirstComparator());

            fileAdapter = new DriveBackupAdapter(this, backups);
            fileSpinner.setAdapter(fileAdapter);

            // getCreatedTime returns the Drive file's creation time; getValue gives it as epoch
            // milliseconds.
            long newestBackupTime = ((com.google.api.services.drive.model.File) backups.get(0)).getCreatedTime().getValue();
            LocalDate today = LocalDate.now();
            // Both dates use the device time zone, so "today" means the same local calendar day. A
            // backup at 23:50 the previous evening falls in the medium-date branch.
            LocalDate fileDate = new LocalDate(newestBackupTime);
            // A backup from today shows as "<Today>, <short time>". Any other day shows a medium
            // date with a short time.
            String dateText = today.compareTo(fileDate) == 0
                    ? getString(R.string.TimeSpanToday) + ", " + DateFormat.getTimeInstance(DateFormat.SHORT).format(Long.valueOf(newestBackupTime))
                    : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Long.valueOf(newestBackupTime));
            this.dateText.setText(getString(R.string.LastBackup) + ": " + dateText);

            this.restoreButton.setEnabled(true);
            // The delete link appears only when there is something older than the newest backup;
            // with exactly one backup there is nothing to delete.
            if (backups.size() > 1)
                deleteOldFilesButton.setVisibility(View.VISIBLE);
            else
                deleteOldFilesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Raw Comparator used by showBackupFiles to sort Drive File objects.
     */
    public class NewestFirstComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareNewestFirst((com.google.api.services.drive.model.File) o1, (com.google.api.services.drive.model.File) o2);
        }

        public int compareNewestFirst(com.google.api.services.drive.model.File a, com.google.api.services.drive.model.File b) {
            try {
                // b is passed before a, so the larger, newer time sorts first. With a at 1000 and
                // b at 2000, Long.compare(2000, 1000) is 1, placing b ahead. A file without a
                // creation time throws here and is treated as equal.
                return Long.compare(b.getCreatedTime().getValue(), a.getCreatedTime().getValue());
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    private void onBackupFailed(Exception exception) {
        Toast.makeText(getApplicationContext(), R.string.BackupErrorMessage, Toast.LENGTH_SHORT).show();
        statusText.setText(R.string.BackupErrorText);
        dateText.setText("");
    }

    private void downloadBackup() {
        // The file chosen in the spinner is the one restored. Nothing happens when nothing is
        // selected or Drive was never connected.
        com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) fileSpinner.getSelectedItem();
        if (file == null || driveHelper == null) {
            return;
        }
        statusText.setText(R.string.DownloadingBackup);
        try {
            // The download goes to a temporary file in the app's data directory, so the live
            // database is untouched until the whole file has arrived.
            File tempFile = new File(getApplicationInfo().dataDir + "/GymAceDB~.tmp");
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }

            // Opened with append false, so leftovers from an earlier download are truncated. The
            // stream stays open and is closed by finishRestore on success.
            FileOutputStream outputStream = new FileOutputStream(tempFile, false);
            driveHelper.downloadFileAsync(file.getId(), outputStream)
                    .addOnSuccessListener(voidValue -> finishRestore(outputStream, tempFile, (Void) voidValue))
                    .addOnFailureListener(exception -> onBackupFailed(exception));
        } catch (Exception e) {
            statusText.setText(getString(R.string.Error));
        }
    }

    /**
     * Runs only after a successful download. It closes the stream, closes the database, deletes
     * the current file and moves the download into its place.
     */
    private void finishRestore(FileOutputStream outputStream, File srcFile, Void voidValue) {
        try {
            outputStream.flush();
            outputStream.close();

            // The database is closed before its file is deleted and replaced, so no open
            // connection still refers to the old file.
            App.closeDatabase();
            File dstFile = new File(getDatabasePath("GymACE.db").getAbsolutePath());
            dstFile.delete();
            srcFile.renameTo(dstFile);
            statusText.setText(R.string.RestoreComplete);

        } catch (Exception e) {
            statusText.setText(getString(R.string.Error));
            new AlertDialog.Builder(this)
                    .setTitle(R.string.Error)
                    .setMessage(R.string.RestoreFailed)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(true)
                    .show();
        }

        // Runs on both the success and error paths, so the database is reopened either way.
        // refreshPurgeTab then recounts from whatever file is now in place.
        App.initDatabase(false);
        refreshPurgeTab();
    }

    private void deleteOldBackups() {
        if (driveHelper == null || fileAdapter == null) {
            return;
        }

        // Needs at least two backups, since the newest at index 0 is always kept.
        if (fileAdapter.getCount() > 1) {
            restoreButton.setEnabled(false);
            statusText.setText(R.string.DeletingFiles);

            // Starts at 1 to skip the newest backup; every older entry is sent for deletion.
            for (int i = 1; i < fileSpinner.getCount(); i++) {
                com.google.api.services.drive.model.File file = fileAdapter.getItem(i);
                driveHelper.deleteFileAsync(file.getId());
            }

            statusText.setText(R.string.Ready);
            // The list is fetched again so the spinner, the date text and the delete link reflect
            // the remaining backups.
            fetchBackupList();
        }
    }

    private void uploadBackup() {
        // No folder yet means Drive is not connected or the lookup is still running, so nothing is
        // uploaded.
        if (this.folderId == null) {
            return;
        }

        this.statusText.setText(getString(R.string.UploadingBackup));
        this.dateText.setText("");

        // The live database file itself is uploaded, under a timestamped name, as binary content.
        File databaseFile = getDatabasePath("GymACE.db");
        java.io.File exportDb = new File(databaseFile.getAbsolutePath());

        driveHelper.uploadFileAsync(folderId, newBackupFileName(), "application/octet-stream", exportDb)
            .addOnSuccessListener(createdFileId -> onBackupUploaded((String) createdFileId))
            .addOnFailureListener(exception -> onBackupUploadFailed(exception));
    }

    private void onBackupUploadFailed(Exception exception) {
        Toast.makeText(getApplicationContext(), R.string.BackupErrorMessage, Toast.LENGTH_SHORT).show();
        statusText.setText(R.string.BackupErrorText);
        dateText.setText("");
    }

    /**
     * The list is re-fetched so the date text and spinner show the newly uploaded backup at index
     * 0.
     */
    private void onBackupUploaded(String createdFileId) {
        statusText.setText(R.string.BackupComplete);
        dateText.setText(R.string.CheckingNewBackup);
        fetchBackupList();
    }

    /**
     * Local time with minute precision and 24-hour HH. A backup at 09:05 ends in "_0905.db", and
     * two backups in the same minute get the same name.
     */
    private String newBackupFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmm");
        String suffix = "_" + simpleDateFormat.format(new Date());
        return "GymAce" + suffix + ".db";
    }

    /**
     * A null value writes nothing, so it leaves an empty field between separators. Write errors
     * are swallowed here, as they are in writeCsvRow.
     */
    private void writeCsvField(OutputStreamWriter outputStreamWriter, String value) {
        if (value == null)
            return;
        try {
            // Quote fields that contain the separator, quotes or line breaks
            if (indexOfAnyChar(value, "\",;\n\r") != -1) {
                outputStreamWriter.write(34);
                outputStreamWriter.write(value.replace("\"", "\"\""));
                outputStreamWriter.write(34);
            } else {
                outputStreamWriter.write(value);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the position in value of its first character that also appears in chars, or -1. For
     * example, "5;3" with ";" gives 1. A null or empty value or set also gives -1.
     */
    private static int indexOfAnyChar(String value, String chars) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(chars)) {
            return -1;
        }

        for (int i = 0; i < value.length(); i++) {
            if (chars.indexOf(value.charAt(i)) != -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fields are separated by ';', and each row ends with a single LF. For example, ("a", null,
     * "b") becomes a;;b followed by a newline.
     */
    private void writeCsvRow(OutputStreamWriter outputStreamWriter, String... vals) {
        try {
            boolean first = true;

            for (String value : vals) {
                if (!first) {
                    outputStreamWriter.write(';');
                }

                writeCsvField(outputStreamWriter, value);
                first = false;
            }

            outputStreamWriter.write("\n");
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the weights CSV to a temporary file and uploads it. Only when that upload succeeds
     * does exportCardioCsv build and upload the cardio file.
     */
    private void exportCsv() {
        if (driveHelper == null) {
            return;
        }

        statusText.setText(R.string.UploadingFile);
        // Both names share one timestamp suffix, so a pair from the same export can be matched by
        // name.
        String now = "_" + new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date()) + ".csv";
        String weightsFileName = "GymACE_Weights" + now;
        String cardioFileName = "GymACE_Cardio" + now;

        try {
            File exportFile = new File(getApplicationInfo().dataDir + "/GymAceCSVw~.tmp");

            if (!exportFile.exists()) {
                exportFile.createNewFile();
            }

            FileOutputStream exportStream = new FileOutputStream(exportFile, false);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(exportStream);

            writeCsvRow(outputStreamWriter,
                getString(R.string.Date),
                getString(R.string.Name),
                getString(R.string.Category),
                getString(R.string.Weight).replace(":", ""),
                getString(R.string.Rep2),
                getString(R.string.Note),
                getString(R.string.Workout)
            );

            List<ExerciseSet> sets = App.setStore.getStrengthSets();

            for (ExerciseSet exerciseSet : sets) {
                Exercise exercise = exerciseSet.getExercise();
                // Categories are compared by reference against the none category, which is
                // exported as an empty field.
                String categoryName = exercise.getCategory() != Category.getNoneCategory()
                    ? exercise.getCategory().getDisplayName()
                    : "";
                String workoutName = exerciseSet.getWorkout() != null
                    ? exerciseSet.getWorkout().getName()
                    : "";

                writeCsvRow(outputStreamWriter,
                    DateFormat.getDateTimeInstance().format(Long.valueOf(exerciseSet.getDate())),
                    exercise.getName(),
                    categoryName,
                    exerciseSet.getWeightText(),
                    exerciseSet.getReps(),
                    exerciseSet.getNote(),
                    workoutName
                );
            }

            // The writer is closed before the upload so all buffered text has reached the file.
            outputStreamWriter.close();
            exportStream.flush();
            exportStream.close();

            // The cardio export is chained here; a failed weights upload shows an error and skips
            // the cardio file.
            driveHelper
                .uploadFileAsync(folderId, weightsFileName, "text/csv", exportFile)
                .addOnSuccessListener(createdFileId -> exportCardioCsv(exportFile, cardioFileName, (String) createdFileId))
                .addOnFailureListener(exception -> onExportFailed(exception));
        } catch (Exception exception2) {
            statusText.setText(R.string.ErrorUploadingFile);
        }
    }

    private void exportCardioCsv(File weightsExportFile, String cardioFileName, String createdFileId) {
        // The weights file has already been uploaded, so its temporary copy is removed first.
        weightsExportFile.delete();

        List<ExerciseSet> sets = App.setStore.getCardioSets();
        // With no cardio sets, no cardio file is created and the export finishes after the weights
        // file.
        if (!sets.isEmpty()) {
            try {
                File cardioExportFile = new File(getApplicationInfo().dataDir + "/GymAceCSVc~.tmp");

                if (!cardioExportFile.exists()) {
                    cardioExportFile.createNewFile();
                }

                FileOutputStream cardioExportStream = new FileOutputStream(cardioExportFile, false);
                OutputStreamWriter cardioOutputStreamWriter = new OutputStreamWriter(cardioExportStream);

                // Three generic column names, one for each cardio value on a set.
                writeCsvRow(cardioOutputStreamWriter,
                    getString(R.string.Date),
                    getString(R.string.Name),
                    getString(R.string.Category),
                    "Cardio 1",
                    "Cardio 2",
                    "Cardio 3",
                    getString(R.string.Note),
                    getString(R.string.Workout)
                );

                for (ExerciseSet exerciseSet : sets) {
                    Exercise exercise = exerciseSet.getExercise();
                    Category category = exercise.getCategory();
                    String categoryName = category != Category.getNoneCategory()
                        ? exercise.getCategory().getDisplayName()
                        : "";
                    String workoutName = exerciseSet.getWorkout() != null
                        ? exerciseSet.getWorkout().getName()
                        : "";

                    writeCsvRow(cardioOutputStreamWriter,
                        DateFormat.getDateTimeInstance().format(exerciseSet.getDate()),
                        exercise.getName(),
                        categoryName,
                        exerciseSet.getCardio1(),
                        exerciseSet.getCardio2(),
                        exerciseSet.getCardio3(),
                        exerciseSet.getNote(),
                        workoutName
                    );
                }

                cardioOutputStreamWriter.close();
                cardioExportStream.flush();
                cardioExportStream.close();

                // A failed cardio upload goes to ignoreError, so the status keeps its
                // UploadingFile text and the temporary file remains.
                driveHelper.uploadFileAsync(folderId, cardioFileName, "text/csv", cardioExportFile)
                    .addOnSuccessListener(cardioCreatedFileId -> onUploadComplete(cardioExportFile, (String) cardioCreatedFileId))
                    .addOnFailureListener(exception -> ignoreError(exception));
            } catch (Exception e) {
                statusText.setText(R.string.ErrorUploadingFile);
            }
        } else {
            statusText.setText(R.string.UploadComplete);
        }
    }

    /**
     * Failure callback that deliberately does nothing.
     */
    private static void ignoreError(Exception exception) {
    }

    private void onUploadComplete(File cardioExportFile, String cardioCreatedFileId) {
        // The temporary cardio file is removed only after its upload succeeded.
        cardioExportFile.delete();
        statusText.setText(R.string.UploadComplete);
    }

    private void onExportFailed(Exception exception) {
        Toast.makeText(getApplicationContext(), R.string.BackupErrorMessage, Toast.LENGTH_SHORT).show();
        statusText.setText(R.string.ErrorUploadingFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Saves the tab before pausing so onCreate can return to it.
        savedPageIndex = viewPager.getCurrentItem();
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 starts the save flow and 0 the load flow. Both are shown only when the
        // permission is granted.
        if (requestCode == WRITE_PERMISSION_REQUEST_CODE) {
            // Only one permission is requested per call, so only the first result is checked. A
            // denial closes nothing and shows nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The chooser gets 1 here and 0 in the load branch.
                FileChooserDialog fileChooser = new FileChooserDialog(this, 1,
                        new FileChooserDialog.OnFileSelectedListener() {
                            public void onFileSelected(String path) {
                                FileOutputStream ofs;
                                File fOut = null;
                                File dbFile = null;
                                try {
                                    fOut = new File(path);
                                    // Called before the copy starts. Only the single GymACE.db
                                    // file is copied.
                                    DatabaseHelper.checkpointWal();
                                    dbFile = new File(getDatabasePath("GymACE.db").getAbsolutePath());
                                    FileInputStream ifs = new FileInputStream(dbFile);
                                    ofs = new FileOutputStream(fOut);
                                    // Copies in 1024-byte chunks until read returns 0 or -1.
                                    byte[] buffer = new byte[1024];
                                    int numBytesRead = 0;
                                    while ((numBytesRead = ifs.read(buffer)) > 0) {
                                        ofs.write(buffer, 0, numBytesRead);
                                    }
                                    ofs.flush();
                                    ofs.close();
                                    ifs.close();
                                    Toast.makeText(DatabaseActivity.this, "Database file saved.", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(DatabaseActivity.this, R.string.BackupErrorMessage, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                // The proposed name is the same timestamped form used for Drive backups.
                fileChooser.initialName = newBackupFileName();
                File defaultPath = new File(Environment.getExternalStorageDirectory(), "GymACE");
                // The GymACE folder on external storage is created when it is missing. If creation
                // fails, the chooser opens at its own starting point instead.
                if (!defaultPath.exists() && !defaultPath.mkdirs()) {
                    fileChooser.show();
                    return;
                }
                fileChooser.showDirectory(defaultPath.getAbsolutePath());
            }
            return;
        }
        if (requestCode == READ_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileChooserDialog fileChooser = new FileChooserDialog(this, 0,
                        new FileChooserDialog.OnFileSelectedListener() {
                            public void onFileSelected(String path) {
                                // Overwriting the database needs a confirmation; cancel leaves it
                                // untouched.
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.Load)
                                        .setMessage(R.string.RestoreMessage)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                File f = new File(path);
                                                if (f.exists()) {
                                                    // The database is closed before its file is
                                                    // overwritten, which happens only once the whole
                                                    // chosen file has been read. It is reopened either
                                                    // way: at initDatabase below, or after an error.
                                                    App.closeDatabase();
                                                    try {
                                                        InputStream inStream = new FileInputStream(f);
                                                        File outFile = new File(getDatabasePath("GymACE.db").getAbsolutePath());
                                                        FileOutputStream outStream = null;
                                                        // The whole chosen file is read into memory before
                                                        // outFile is opened, so a read error leaves the
                                                        // current database file as it was.
                                                        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                                                        byte[] buffer = new byte[1024];
                                                        try {
                                                            int bytesRead;
                                                            while ((bytesRead = inStream.read(buffer)) != -1) {
                                                                bytestream.write(buffer, 0, bytesRead);
                                                            }
                                                            bytestream.flush();
                                                            // Opened with append false, so the old database
                                                            // contents are fully replaced.
                                                            outStream = new FileOutputStream(outFile, false);
                                                            outStream.write(bytestream.toByteArray());
                                                            outStream.flush();

                                                        } finally {
                                                            inStream.close();
                                                            bytestream.close();
                                                            if (outStream != null) outStream.close();
                                                        }
                                                        App.initDatabase(false);
                                                        refreshPurgeTab();
                                                        Toast.makeText(DatabaseActivity.this, R.string.RestoreComplete, Toast.LENGTH_SHORT).show();
                                                    } catch (Exception excp) {
                                                        App.initDatabase(false);
                                                        new AlertDialog.Builder(DatabaseActivity.this)
                                                                .setTitle(R.string.Error)
                                                                .setMessage(R.string.RestoreFailed)
                                                                .setPositiveButton(android.R.string.ok, null)
                                                                .setCancelable(true).show();
                                                    }
                                                }
                                            }})
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .setCancelable(true)
                                        .show();
                            }
                        });
                // Unlike the save branch, the folder is not created here; if it is missing the
                // chooser opens at its default.
                File defaultPath = new File(Environment.getExternalStorageDirectory(), "GymACE");
                if (!defaultPath.exists()) {
                    fileChooser.show();
                    return;
                }
                fileChooser.showDirectory(defaultPath.getAbsolutePath());
            }
            return;
        }
    }

    private void onSaveClicked(View view) {
        // The answer arrives in onRequestPermissionsResult under WRITE_PERMISSION_REQUEST_CODE,
        // which opens the save chooser.
        ActivityCompat.requestPermissions(
            activity,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            WRITE_PERMISSION_REQUEST_CODE);
    }

    private void onLoadClicked(View view) {
        // The answer arrives under READ_PERMISSION_REQUEST_CODE, which opens the load chooser.
        ActivityCompat.requestPermissions(
            activity,
            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
            READ_PERMISSION_REQUEST_CODE);
    }

    private void onExportClicked(View view) {
        exportCsv();
    }

    private void onRestoreConfirmed(DialogInterface dialogInterface, int which) {
        downloadBackup();
    }

    private void onRestoreClicked(View view) {
        // Restoring replaces the local database, so it is confirmed first; only OK starts the
        // download.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.RestoreTitle)
                .setMessage(R.string.RestoreMessage)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onRestoreConfirmed(dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onDeleteOldClicked(View view) {
        // Deleting older Drive backups is confirmed first; only OK runs deleteOldBackups.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DeleteOldBackupFiles)
                .setMessage(R.string.AreYouSure)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        deleteOldBackups();
    }

    private void onBackupClicked(View view) {
        uploadBackup();
    }

    private void confirmPurge() {
        // The Runnable re-reads the counts once the set store's confirmPurge calls it. When it runs
        // is decided by that confirmPurge.
        App.setStore.confirmPurge(purgeDate, this, new Runnable() {
            public void run() {
                refreshPurgeTab();
            }});
    }

    private void refreshPurgeTab() {
        // One DaySummary per session, so the list size is the session count.
        int sessionCount = App.setStore.getGroupedSets().size();
        int setCount = App.setStore.getTotalSetCount();
        // AppUtils.formatCountWithUnit gets each count with three unit string resources. The two
        // results are joined around the In string, giving a set count followed by a session count.
        setCountText.setText(AppUtils.formatCountWithUnit(
                setCount,
                R.string.Set,
                R.string.Set2,
                R.string.Set10) +
            " " + getString(R.string.In) + " " +
            AppUtils.formatCountWithUnit(
                    sessionCount,
                    R.string.Session,
                    R.string.Session2,
                    R.string.Session10));

        if (sessionCount > 0) {
            ArrayList<DaySummary> sessions = App.setStore.getGroupedSets();
            // The default purge date is the date of the last entry returned by getGroupedSets(), also
            // shown as the starting date. With no sessions it falls back to the current time.
            purgeDate = sessions.get(sessionCount - 1).getDateMillis();
            startingText.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Long.valueOf(purgeDate)));
        } else {
            startingText.setText("-");
            purgeDate = System.currentTimeMillis();
        }

        // The date button shows the default boundary, which is the starting date itself or today
        // when there are no sessions.
        dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Long.valueOf(purgeDate)));
        deleteLabel.setText("");
        deleteCountText.setText("");
        // Purging stays disabled until a date is picked that covers at least one session.
        purgeButton.setEnabled(false);
    }

    /**
     * The picker opens on the current purgeDate. The "datePicker" tag is what onCreate searches
     * for to reattach the listener.
     */
    public void showDatePickerDialog(View view) {
        DatePickerFragment.newInstance(purgeDate, purgeDateListener)
            .show(getSupportFragmentManager(), "datePicker");
    }

    private final DatePickerDialog.OnDateSetListener purgeDateListener = new DatePickerDialog.OnDateSetListener() {

        // Counts the sessions and sets that a purge at the chosen day would remove, and enables
        // the purge button only when that count is non-zero.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // The chosen day at 00:00:00.000 local time. DatePicker months are zero-based like
            // Calendar, so they pass through unchanged.
            calendar.set(year, month, day, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            purgeDate = calendar.getTimeInMillis();

            dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Long.valueOf(purgeDate)));

            ArrayList<DaySummary> sessions = App.setStore.getGroupedSets();
            int deleteSessionCount = 0;
            int deleteSetCount = 0;

            for (DaySummary daySummary : sessions) {
                // Strictly earlier: a session whose millis equal the chosen midnight is kept,
                // while one from the previous day is counted.
                if (daySummary.getDateMillis() < purgeDate) {
                    deleteSessionCount++;
                    deleteSetCount += daySummary.getSetCount();
                }
            }

            if (deleteSessionCount > 0) {
                deleteLabel.setText(R.string.AboutToDelete);
                deleteCountText.setText(
                    AppUtils.formatCountWithUnit(
                        deleteSetCount,
                        R.string.Set,
                        R.string.Set2,
                        R.string.Set10) +
                        " " + getString(R.string.In) + " " +
                        AppUtils.formatCountWithUnit(
                            deleteSessionCount,
                            R.string.Session,
                            R.string.Session2,
                            R.string.Session10));
                purgeButton.setEnabled(true);
            } else {
                deleteLabel.setText("");
                deleteCountText.setText("");
                purgeButton.setEnabled(false);
            }
        }
    };

    public static class DatePickerFragment extends androidx.fragment.app.DialogFragment {

        /**
         * Kept only in this field, not in the arguments, so a recreated fragment has none until
         * onCreate sets it again.
         */
        private DatePickerDialog.OnDateSetListener listener;

        static DatePickerFragment newInstance(long date, DatePickerDialog.OnDateSetListener listener) {
            DatePickerFragment f = new DatePickerFragment();
            f.setListener(listener);

            Bundle args = new Bundle();
            // The date goes through the argument bundle and is read back in onCreateDialog under
            // the same "set_date" key. The listener is held only in a field, so onCreate hands it
            // again to a picker restored with the screen.
            args.putLong("set_date", date);
            f.setArguments(args);
            return f;
        }

        private void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            super.onCreateDialog(savedInstanceState);
            long date = getArguments().getLong("set_date");
            Calendar calendar = Calendar.getInstance();
            // Turns the stored millis back into year, zero-based month and day. This is the
            // inverse of onDateSet, so the picker opens on the current boundary.
            calendar.setTimeInMillis(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), listener, year, month, day);
        }
    }

    /**
     * Spinner adapter over Drive File objects. It keeps its own reference to the list it was
     * given, and getCount and getItem read from that list.
     */
    public class DriveBackupAdapter extends ArrayAdapter {
        private Context context;
        private List files;

        public DriveBackupAdapter(Context context, List list) {
            super(context, R.layout.item_spinner, list);
            this.context = context;
            this.files = list;
        }

        public int getCount() {
            return files.size();
        }

        public com.google.api.services.drive.model.File getItem(int index) {
            return (com.google.api.services.drive.model.File) files.get(index);
        }

        /**
         * The position doubles as the item id.
         */
        public long getItemId(int index) {
            return index;
        }

        /**
         * Shows each backup by its creation time in the default locale format. When the creation
         * time is missing, the exception falls back to the file's name.
         */
        public android.view.View getView(int index, android.view.View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(getContext(), R.layout.item_spinner, null);
            }

            com.google.api.services.drive.model.File file = getItem(index);

            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            try {
                textView.setText(DateFormat.getDateTimeInstance().format(file.getCreatedTime().getValue()));
            } catch (Exception exception) {
                textView.setText(file.getName());
            }

            return view;
        }

        /**
         * The open drop-down uses the same row layout and text as the closed spinner.
         */
        public android.view.View getDropDownView(int index, android.view.View view, ViewGroup viewGroup) {
            return getView(index, view, viewGroup);
        }
    }

    public class DatabasePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        /**
         * Title order must match the page indexes used in instantiateItem: 0 Backup, 1 Export, 2 Purge.
         */
        String[] titles = new String[] {
                getString(R.string.Backup),
                getString(R.string.Export),
                getString(R.string.Purge)};
        /**
         * The hosting activity, whose inflater builds every page.
         */
        Activity activity;

        public DatabasePagerAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Three pages, one per title.
         */
        public int getCount() {
            return titles.length;
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * instantiateItem returns the page view itself as its key, so a page matches by identity.
         */
        public boolean isViewFromObject(android.view.View view, Object obj) {
            return obj == view;
        }

        /**
         * Inflates the layout for the page at this position and assigns the activity's view fields
         * for that page. Methods that use those fields depend on the page having been built.
         */
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            android.view.View view = null;

            switch (position) {
                case 0:
                    view = activity.getLayoutInflater().inflate(R.layout.tab_database_backup, container, false);

                    backupButton = (Button) view.findViewById(R.id.buttonBackup);
                    restoreButton = (Button) view.findViewById(R.id.buttonRestore);
                    deleteOldFilesButton = (Button) view.findViewById(R.id.buttonDeleteOldFiles);
                    dateText = (TextView) view.findViewById(R.id.textDate);
                    fileSpinner = (Spinner) view.findViewById(R.id.spinnerFiles);

                    // Backup stays disabled until a folder is known; handleFolderId or
                    // onFolderCreated enables it.
                    backupButton.setEnabled(false);
                    backupButton.setOnClickListener(v -> onBackupClicked(v));

                    // Underlined so the delete button reads as a link. It stays hidden until
                    // showBackupFiles finds more than one backup.
                    deleteOldFilesButton.setPaintFlags(deleteOldFilesButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    deleteOldFilesButton.setOnClickListener(v -> onDeleteOldClicked(v));
                    deleteOldFilesButton.setVisibility(View.GONE);
                    restoreButton.setEnabled(false);
                    restoreButton.setOnClickListener(v -> onRestoreClicked(v));

                    // Attaches whatever adapter is current; it is the empty one unless a list has
                    // already been loaded.
                    fileSpinner.setAdapter(fileAdapter);

                    break;
                case 1:
                    view = activity.getLayoutInflater().inflate(R.layout.tab_database_export, container, false);

                    exportButton = (Button) view.findViewById(R.id.buttonExport);
                    saveButton = (Button) view.findViewById(R.id.buttonSave);
                    loadButton = (Button) view.findViewById(R.id.buttonLoad);

                    // Disabled until a Drive folder is known, like the backup button.
                    exportButton.setEnabled(false);
                    exportButton.setOnClickListener(v -> onExportClicked(v));
                    saveButton.setOnClickListener(v -> onSaveClicked(v));
                    loadButton.setOnClickListener(v -> onLoadClicked(v));

                    break;
                case 2:
                    view = activity.getLayoutInflater().inflate(R.layout.tab_database_purge, container, false);

                    setCountText = (TextView) view.findViewById(R.id.textSetCount);
                    startingText = (TextView) view.findViewById(R.id.textStarting);
                    deleteLabel = (TextView) view.findViewById(R.id.textDeleteLabel);
                    deleteCountText = (TextView) view.findViewById(R.id.textDeleteCount);
                    dateButton = (Button) view.findViewById(R.id.buttonDate);
                    purgeButton = (Button) view.findViewById(R.id.buttonPurge);

                    purgeButton.setOnClickListener(v -> onPurgeClicked(v));

                    // Fills the counts and the default boundary as soon as the Purge views exist.
                    refreshPurgeTab();

                    // connectDrive and showSignedOut both touch buttons and texts that belong to
                    // the Backup and Export pages, which are built after this page when the screen
                    // reopens on it: showSignedOut skips those not built yet, and connectDrive
                    // reaches them only once its folder lookup returns.
                    GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(activity);
                    // The Drive connection is started from here, when page 2 is built. Because all
                    // three pages are kept, this happens once per layout whatever tab the screen
                    // opens on.
                    if (account != null) {
                        connectDrive();
                    } else {
                        showSignedOut();
                    }

                    break;
            }

            // The view is added to the container and also returned as the key that
            // isViewFromObject and destroyItem expect.
            container.addView(view);

            return view;
        }

        private void onPurgeClicked(View view) {
            // confirmPurge hands purgeDate to the set store and refreshes this page afterwards.
            confirmPurge();
        }

        /**
         * This removes the view that instantiateItem added and returned as the key.
         */
        public void destroyItem(android.view.ViewGroup container, int position, Object obj) {
            container.removeView((android.view.View) obj);
        }

    }
}
