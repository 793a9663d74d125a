/*
 * A single-method strategy: given the planned and the existing route, it returns an int step code.
 */
package app.route;

/**
 * Decides the next step to take from an existing route towards a planned one; RouteComparator
 * gives the step codes.
 */
public interface RouteStepDecider {
    int nextStep(Route route, Route existing);
}
