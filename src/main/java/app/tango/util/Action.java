package app.tango.util;

/**
 * Untyped consumer; accepts one value and returns nothing.
 */
public interface Action {
    void accept(Object value);
}
