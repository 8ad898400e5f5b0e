package app.tango.util;

/**
 * Reports malformed input to the streams of this library.
 */
public final class Errors {

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
