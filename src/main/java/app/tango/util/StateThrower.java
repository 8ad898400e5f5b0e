/*
 * Throws IllegalStateException with the given message and never returns normally.
 */
package app.tango.util;

public final class StateThrower {
    public static void throwIllegal(String message) {
        throw new IllegalStateException(message);
    }
}
