/*
 * Throws an IllegalArgumentException whose message is prefix's string form followed by suffix's.
 */
package app.tango.util;

public final class Preconditions {
    public static void failWith(Object prefix, Object suffix) {
        throw new IllegalArgumentException(prefix + String.valueOf(suffix));
    }
}
