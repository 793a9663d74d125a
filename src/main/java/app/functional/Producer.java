/*
 * Declares a no-argument function type whose get() supplies an Object.
 */
package app.functional;

import functions.BaseFunction;

public interface Producer extends BaseFunction {
    Object get();
}
