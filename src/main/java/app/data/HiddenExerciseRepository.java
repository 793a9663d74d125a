/*
 * Reads the HiddenExercises table, whose Id column holds the static ids of catalogue exercises
 * hidden by confirmDelete. It checks a single id and lists all rows.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HiddenExerciseRepository {

    private static final String[] COLUMNS = {"Id"};
    private SQLiteDatabase database;

    public HiddenExerciseRepository(SQLiteDatabase database) {
        this.database = database;
    }

    private HiddenExercise readHiddenExercise(Cursor cursor) {
        HiddenExercise hiddenExercise = new HiddenExercise();
        hiddenExercise.setExerciseId(cursor.getLong(0));
        return hiddenExercise;
    }

    /**
     * True when a row with this id exists. This class only reads the table; ExerciseRepository
     * does the inserts and deletes.
     */
    public boolean isExerciseHidden(int exerciseId) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM HiddenExercises WHERE Id=" + String.valueOf(exerciseId), null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public List getHiddenExercises() {
        List hiddenExercises = new ArrayList();
        Cursor cursor = database.query("HiddenExercises", COLUMNS, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            hiddenExercises.add(readHiddenExercise(cursor));
        }
        cursor.close();
        return hiddenExercises;
    }
}
