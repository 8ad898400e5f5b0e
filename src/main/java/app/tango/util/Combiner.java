package app.tango.util;

/**
 * Takes a left and a right operand and returns one untyped result.
 */
public interface Combiner {
    Object apply(Object left, Object right);
}
