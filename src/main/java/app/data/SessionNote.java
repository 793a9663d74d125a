/*
 * Holds a free-text note tied to a session date, plus the row id that SessionNoteDao uses;
 * toContentValues writes only the date and note, leaving the id to the database.
 */
package app.data;

import android.content.ContentValues;

public class SessionNote {
    private long id;
    private String note;
    private long sessionDate;

    public SessionNote() {
    }

    /**
     * Id 0 marks a note not yet stored, which SessionNoteDao.save inserts rather than updates.
     */
    public SessionNote(long sessionDate, String note) {
        setId(0);
        setSessionDate(sessionDate);
        setNote(note);
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("SessionDate", sessionDate);
        values.put("Note", note);
        return values;
    }

    public long getId() {
        return this.id;
    }

    public String getNote() {
        return this.note;
    }

    public long getSessionDate() {
        return sessionDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSessionDate(long date) {
        this.sessionDate = date;
    }
}
