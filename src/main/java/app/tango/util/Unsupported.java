package app.tango.util;

/**
 * For operations an iterator of this library does not offer.
 */
public final class Unsupported {

    public static void raise() {
        throw new UnsupportedOperationException("remove");
    }
}
