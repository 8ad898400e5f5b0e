package app.tango.util;

/**
 * Untyped supplier; callers must cast the returned Object themselves.
 */
public interface Supplier2 {

    public abstract Object get();
}
