/*
 * Reads and rewrites rows of the Measurements table through the database given at construction.
 * readMeasurement maps one cursor row, in COLUMNS order, to a Measurement, normalizing the date to
 * a local day and parsing the value text. The finders collect such rows for one data field, and
 * refreshAll rewrites every row after resolving its field id again.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsatix.gymace.App;

import app.util.AppUtils;
import app.util.TimeZoneUtils;

import java.util.ArrayList;

public class MeasurementDao {
    /**
     * This order fixes the cursor indexes that readMeasurement reads, so reordering it breaks that
     * mapping.
     */
    private static final String[] COLUMNS = {
            "Id",
            "Date",
            "Value",
            "DataFieldId",
            "Source",
    };
    private SQLiteDatabase db;

    private Measurement readMeasurement(Cursor cursor) {
        Measurement item = new Measurement();
        item.setId(cursor.getLong(0));
        item.setDate(TimeZoneUtils.normalizeLocalDay(cursor.getLong(1)));
        item.setValue(AppUtils.parseFloatLocale(cursor.getString(2)));
        item.setDataFieldId(cursor.getLong(3));
        item.setSource(Measurement.MeasurementSource.fromCode(cursor.getInt(4)));
        return item;
    }

    public MeasurementDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All rows are read and the cursor is closed before any update runs. Each row's DataFieldId is
     * replaced by what resolveFieldId returns for its field, and the row is written back with its
     * normalized date.
     */
    public void refreshAll() {
        ArrayList measures = new ArrayList();
        Cursor cursor = db.query("Measurements", COLUMNS, null, null, null, null, null);
        // On an empty result isAfterLast is true at once, so nothing is read.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Measurement measure = readMeasurement(cursor);
            measures.add(measure);
            cursor.moveToNext();
        }
        cursor.close();
        for (Object object : measures) {
            Measurement measure = (Measurement)object;
            measure.setDataFieldId(App.dataFieldStore.resolveFieldId(measure.getDataField().getFieldId()));
            measure.setValue(measure.getValue());
            db.update("Measurements", measure.toContentValues(), "Id=" + measure.getId(), null);
        }
    }

    /**
     * fieldId is matched against DataFieldId. Returns at most two rows, newest first, and fewer when
     * fewer exist.
     */
    public ArrayList findLastTwo(long fieldId) {
        ArrayList measurements = new ArrayList();
        String columns = COLUMNS[0];
        // Builds the comma-separated column list from COLUMNS for the raw query.
        for (int i = 1; i < COLUMNS.length; i++) {
            columns += ", " + COLUMNS[i];
        }
        String stmt = "SELECT " + columns + " FROM Measurements WHERE DataFieldId=" + fieldId + " ORDER BY Date DESC LIMIT 2";
        Cursor cursor = db.rawQuery(stmt, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Measurement measure = readMeasurement(cursor);
            measurements.add(measure);
            cursor.moveToNext();
        }
        cursor.close();
        return measurements;
    }

    public ArrayList findByDataField(long fieldId) {
        ArrayList measures = new ArrayList();
        // Ordered by Date ascending, oldest first.
        Cursor cursor = db.query("Measurements", COLUMNS, "DataFieldId=" + fieldId, null, null, null, "Date");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Measurement measure = readMeasurement(cursor);
            measures.add(measure);
            cursor.moveToNext();
        }
        cursor.close();
        return measures;
    }
}
