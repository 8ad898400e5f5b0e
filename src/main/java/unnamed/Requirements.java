/*
 * Two static helpers for argument checks; each throws IllegalArgumentException with the given
 * message and never returns normally.
 */
package unnamed;

/**
 * Failed requirements on arguments.
 */
public abstract class Requirements {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
