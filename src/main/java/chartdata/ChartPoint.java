/*
 * Graph point for a timed value: the time in epoch milliseconds becomes X and the float value
 * becomes Y.
 */
package chartdata;

import java.text.DateFormat;
import java.util.Date;

import app.util.AppUtils;
import chart.GraphPoint;

/**
 * A value at a time (epoch ms): X is the time, written as a date.
 */
public class ChartPoint implements GraphPoint {

    public long time;
    public float value;

    public ChartPoint(long time, float value) {
        this.time = time;
        this.value = value;
    }

    public double getX() {
        return time;
    }

    public double getY() {
        return value;
    }

    public String formatX(double x) {
        // Uses the short date style of the default locale; the double is truncated back to whole
        // milliseconds.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date((long) x));
    }

    public String formatY(double y) {
        // The value is narrowed to float before it is formatted with one decimal.
        return AppUtils.formatOneDecimal((float) y);
    }
}
