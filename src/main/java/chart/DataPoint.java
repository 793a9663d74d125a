/*
 * A plain mutable pair whose public fields are set directly by whatever builds it.
 */
package chart;

/**
 * One built point of GraphView: x in data units, y already in screen pixels.
 */
public class DataPoint {

    public float x;
    public float y;

    public DataPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
