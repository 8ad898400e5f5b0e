package app.tango.util;

/**
 * A value computed or held for later; get() hands it out.
 */
public interface Deferred {
    Object get();
}
