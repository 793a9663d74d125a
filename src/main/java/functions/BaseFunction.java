package functions;

/**
 * The common super-interface of the app's function types (app.functional.Producer, Transformer).
 */
public interface BaseFunction {
}
