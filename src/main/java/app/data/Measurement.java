/*
 * Holds one measurement value for a data field, with its date, row id and source, and converts it
 * to database column values. The DataField object is looked up through App.dataFieldStore on first
 * use and dropped when the field id changes. The nested enum maps each source to the integer code
 * stored in the Source column.
 */
package app.data;

import android.content.ContentValues;

import com.obsatix.gymace.App;

public class Measurement implements MeasurementEntry {
    private DataField dataField;
    private float value;
    private long dataFieldId;
    private long date;
    private long id;
    private MeasurementSource source;

    public enum MeasurementSource {
        Manual(0),
        Withings(1);

        private final int code;
        private MeasurementSource(int code) {
            this.code = code;
        }

        /**
         * Scans the constants in order; a code that matches none gives null.
         */
        public static MeasurementSource fromCode(int code) {
            for (MeasurementSource source : values()) {
                if (source.code == code) {
                    return source;
                }
            }
            return null;
        }
        public int getCode() {
            return this.code;
        }
    }
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Date", date);
        values.put("Value", value);
        values.put("DataFieldId", dataFieldId);
        // The source has to be set before this call, since its code is read here.
        values.put("Source", source.getCode());
        return values;
    }
    public Measurement() {

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDataFieldId(long dataFieldId) {
        this.dataFieldId = dataFieldId;
        dataField = null;
    }

    public void setSource(MeasurementSource source) {
        this.source = source;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public long getDate() {
        return date;
    }

    public DataField getDataField() {
        if (dataField == null) {
            dataField = App.dataFieldStore.findField(dataFieldId);
        }
        return dataField;
    }
    public long getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

}
