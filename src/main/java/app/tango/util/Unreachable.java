/*
 * Throws an IllegalStateException with no message whenever called.
 */
package app.tango.util;

public final class Unreachable {
   public static void fail() {
        throw new IllegalStateException();
    }
}
