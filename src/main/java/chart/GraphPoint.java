/*
 * Numeric coordinates, plus formatting for any X or Y value and not only the point's own.
 */
package chart;

/**
 * A point GraphView can draw: X and Y as numbers, and how to write either as text.
 */
public interface GraphPoint {

    double getX();

    double getY();

    String formatX(double x);

    String formatY(double y);
}
