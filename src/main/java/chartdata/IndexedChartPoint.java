/*
 * Keeps ChartPoint's time and value, but plots the point by its list index.
 */
package chartdata;

/**
 * A value placed by its position in a list (X = index), so points sit evenly apart.
 */
public class IndexedChartPoint extends ChartPoint {

    public int index;

    public IndexedChartPoint(int index, long date, float value) {
        super(date, value);
        this.index = index;
    }

    @Override
    public double getX() {
        return index;
    }

    @Override
    public String formatX(double x) {
        // Rounds to the nearest whole index, so 2.6 is written as 3.
        return String.valueOf(Math.round(x));
    }
}
