/*
 * A plain holder of a grid line's screen position, the y position of its text, and the text
 * itself.
 */
package com.obsatix.gymace.graph;

/**
 * A Y-axis grid line at a screen position, with its text drawn at textY.
 */
public class AxisLabel {

    public float position;
    public float textY;
    public String label;

    public AxisLabel(float position, float textY, String label) {
        this.position = position;
        this.textY = textY;
        this.label = label;
    }
}
