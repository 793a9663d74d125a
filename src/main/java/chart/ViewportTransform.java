/*
 * Holds a scale and an offset per axis; for example, scale 2 and offset 10 map 5 to 20.
 */
package chart;

/**
 * Maps data to screen: screen = data * scale + offset.
 */
public class ViewportTransform {

    public double scaleX;
    public double scaleY;
    public double offsetX;
    public double offsetY;
}
