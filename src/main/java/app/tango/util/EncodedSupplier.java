package app.tango.util;

/**
 * Supplier whose get() may throw a checked exception; Dispatcher turns a throw of the accepted type
 * into a failed Pipeline.
 */
public interface EncodedSupplier {
    Object get() throws Exception;
}
