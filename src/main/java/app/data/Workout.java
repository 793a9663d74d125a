/*
 * Models one stored workout with its name, note, sort order and creation time, and turns it into
 * ContentValues for the database. Derived values are fetched through the app's stores by workout
 * id: the exercise count, the latest set Date, and whether the latest set SessionDate falls within
 * the last four hours. The Date value is cached after its first lookup until setDate replaces it.
 * The id must be set before any of these lookups.
 */
package app.data;

import android.content.ContentValues;

import com.obsatix.gymace.App;

public class Workout {

    private long id;
    private String name;
    private String note;
    private int order;
    private long createDate;
    private Long cachedDate = null;

    public Workout() {
    }

    public Workout(String name, String note) {
        this.setName(name);
        this.setNote(note);
    }

    /**
     * The id is left out, so the row's id is taken from the database rather than from this object.
     */
    public final ContentValues toContentValues() {
        ContentValues value = new ContentValues();
        value.put("Name", this.name);
        value.put("Note", this.note);
        // Order is an SQL keyword, so the column name is quoted.
        value.put("\"Order\"", this.order);
        value.put("CreateDate", this.createDate);
        return value;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getExerciseCount() {
        return App.workoutStore.countExercises(id);
    }

    public long getId() {
        return id;
    }

    /**
     * The first call asks the set store for the largest Date among this workout's sets. Later
     * calls reuse that value until setDate changes it; setting it to null forces a new lookup.
     */
    public long getDate() {
        if (cachedDate == null) {
            cachedDate = App.setStore.maxColumnForWorkout("Date", id);
        }
        return cachedDate;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    /**
     * Falls back to the creation time when getDate returns 0.
     */
    public long getBestDate() {
        return getDate() != 0 ? getDate() : getCreateDate();
    }

    public boolean hasRecentSession() {
        // The workout's session date is less than 4 hours ago
        long sessionDate = App.setStore.maxColumnForWorkout("SessionDate", id);
        // Four hours is 1000 * 60 * 60 * 4 = 14,400,000 ms; a session 3 hours old gives true and
        // one 5 hours old gives false.
        return System.currentTimeMillis() - sessionDate < 1000 * 60 * 60 * 4;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the cached Date; passing null makes the next getDate query the store again.
     */
    public void setDate(Long cachedDate) {
        this.cachedDate = cachedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
