/*
 * Lets the user write, change or delete the free-text note tied to one workout session, which is
 * identified by the "session_date" extra in the launching intent. onCreate looks the note up in
 * App.sessionNoteStore by that date and fills the editor. A text watcher marks the screen dirty
 * and rebuilds the menu, so the Save item is enabled only after an edit that leaves text in the
 * field. onOptionsItemSelected then inserts, updates or deletes the stored note depending on
 * whether one existed and whether the trimmed text is empty, and closes the screen.
 */
package com.obsatix.gymace.pages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.SessionNote;

import app.util.AppUtils;
import app.util.LocaleActivity;

import java.text.DateFormat;

public class SessionNoteActivity extends LocaleActivity {

    private TextView infoText;
    private EditText noteInput;

    /**
     * True once the user has edited the text; together with a non-empty field it enables Save in
     * onCreateOptionsMenu.
     */
    private boolean dirty;
    /**
     * Id of the stored note, or 0 when none exists for this session; 0 hides the Delete item and
     * makes Save insert a new note.
     */
    private long noteId;
    private long sessionDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_session_note);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        infoText = findViewById(R.id.textInfo);
        noteInput = findViewById(R.id.editNote);

        dirty = false;

        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, and the store is then queried with that
        // value.
        sessionDate = intent.getLongExtra("session_date", 0);

        // This note already exists
        SessionNote note = App.sessionNoteStore.findBySessionDate(sessionDate);
        if ( note != null ) {
            noteId = note.getId();
            noteInput.setText(note.getNote());
        }
        else {
            noteId = 0;
            noteInput.setText("");
        }

        infoText.setText(R.string.Session);
        getSupportActionBar().setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(sessionDate));
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));


        // Added after the initial setText, so filling the field with the stored note does not set
        // dirty.
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dirty = true;
                // Forces onCreateOptionsMenu to run again so the Save item's enabled state follows
                // each edit.
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_session_note, menu);

        MenuItem saveItem = menu.findItem(R.id.action_save);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);

        if ( noteId == 0l ) {
            // This is a new note
            deleteItem.setVisible(false);
        }

        // For example, loading "Leg day" and not touching it leaves Save disabled; typing one
        // letter enables it, and clearing the field disables it again.
        AppUtils.setMenuItemEnabled(saveItem, noteInput.getText().length() > 0 && dirty);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            String note = noteInput.getText().toString().trim();
            // Whitespace-only text passes the length check that enables Save but trims to empty
            // here, so a new note is then not saved at all.
            if (noteId == 0) {
                if (!TextUtils.isEmpty(note)) {
                    SessionNote n = new SessionNote(sessionDate,note);
                    App.sessionNoteStore.save(n);
                }
            } else {
                // Emptying an existing note removes it instead of storing an empty note.
                if (TextUtils.isEmpty(note)) {
                    App.sessionNoteStore.deleteBySessionDate(sessionDate);
                }
                else {
                    SessionNote n = App.sessionNoteStore.findBySessionDate(sessionDate);
                    n.setNote(note);
                    App.sessionNoteStore.save(n);
                }
            }

            finish();
            return true;
        }
        else if (id == R.id.action_delete) {
            App.sessionNoteStore.deleteBySessionDate(sessionDate);
            finish();
            return true;
        }
        else if ( id == android.R.id.home ) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
