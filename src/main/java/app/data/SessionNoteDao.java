/*
 * Stores notes keyed by session date in the SessionNotes table and keeps an in-memory list of all
 * notes for lookups. findBySessionDate loads every row into that list on first use and scans it;
 * save and deleteBySessionDate clear it so the next lookup reloads. deleteOrphans removes notes
 * whose session date no longer has a matching set.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsatix.gymace.App;

import java.util.ArrayList;

public class SessionNoteDao {
    private static final String[] COLUMNS = {
            "Id",
            "SessionDate",
            "Note",
    };
    private SQLiteDatabase db;
    /**
     * null means not loaded; any write has to clear it, or lookups return the old notes.
     */
    private ArrayList cache = null;

    public SessionNoteDao(SQLiteDatabase db) {
        this.db = db;
    }

    private SessionNote readNote(Cursor cursor) {
        SessionNote item = new SessionNote();
        item.setId(cursor.getLong(0));
        item.setSessionDate(cursor.getLong(1));
        item.setNote(cursor.getString(2));
        return item;
    }

    /**
     * Notes are collected first and deleted only after the cursor is closed.
     */
    public void deleteOrphans() {
        ArrayList deleteItems = new ArrayList();
        Cursor cursor = db.query("SessionNotes", COLUMNS, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SessionNote item = readNote(cursor);
            if (!App.setStore.hasMatch("SessionDate", String.valueOf(item.getSessionDate()))) {
                deleteItems.add(item);
            }
            cursor.moveToNext();
        }
        cursor.close();
        for (Object object : deleteItems) {
            SessionNote item = (SessionNote)object;
            deleteBySessionDate(item.getSessionDate());
        }
    }
    public void deleteBySessionDate(long sessionDate) {
        SessionNote note = findBySessionDate(sessionDate);
        if (note != null) {
            // Removes every row with that session date, not only the note found.
            db.delete("SessionNotes", "SessionDate=" + String.valueOf(sessionDate), null);
            clearCache();
        }
    }
    public void clearCache() {
        cache = null;
    }
    public SessionNote findBySessionDate(long sessionDate) {
        if (cache == null) {
            cache = new ArrayList();
            Cursor cursor = db.query("SessionNotes", COLUMNS, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SessionNote note = readNote(cursor);
                cache.add(note);
                cursor.moveToNext();
            }
            cursor.close();
        }
        for (Object object : cache) {
            SessionNote note = (SessionNote)object;
            // Returns the first matching note in row order, or null when none matches.
            if (note.getSessionDate() == sessionDate) {
                return note;
            }
        }
        return null;
    }

    public long save(SessionNote note) {
        long id = note.getId();
        // Id 0 means a new note: insert it and store the returned row id on the note, which is -1
        // if the insert fails; otherwise update the row with that id.
        if (id == 0) {
            id = db.insert("SessionNotes", null, note.toContentValues());
            note.setId(id);
        } else {
            db.update("SessionNotes", note.toContentValues(), "Id=" + note.getId(), null);
        }
        clearCache();
        return id;
    }
}
