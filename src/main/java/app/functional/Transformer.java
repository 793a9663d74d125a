/*
 * Declares a one-argument function type mapping one Object to another.
 */
package app.functional;

import functions.BaseFunction;

public interface Transformer extends BaseFunction {

    Object apply(Object value);
}
