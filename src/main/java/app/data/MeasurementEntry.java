/*
 * A read-only view of one stored measurement: its date and its float value.
 */
package app.data;

/**
 * A stored measurement as DataFieldRepository reads it: its day and its value.
 */
public interface MeasurementEntry {

    long getDate();

    float getValue();
}
