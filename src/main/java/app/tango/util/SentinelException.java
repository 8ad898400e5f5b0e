/*
 * Exception with one shared instance, created once in the static initializer and handed out by
 * getInstance. Each getInstance call also advances the index and offset counters modulo 128.
 */
package app.tango.util;

public final class SentinelException extends Exception {

    public static int index;

    public static int offset = 1;

    public static int base;

    public static final SentinelException instance;

    public static int cursor;

    static {
        cursor = 1;
        instance = new SentinelException();
        int current = SentinelException.base;
        cursor = (((current | 0x51) << 1) - (~current & 0x51 | current & ~0x51)) % 128;
    }

    /**
     * Returns the same instance on every call, so its stack trace is the one captured when the
     * class was initialised.
     */
    public static SentinelException getInstance() {
        int current = SentinelException.index;
        int step = (current ^ 0x61) - ~-(-((current & 0x61) << 1)) - 1;
        int next = step % 128;
        offset = next;
        SentinelException result;
        if (step % 2 == 0) {
            result = SentinelException.instance;
            int trap = 37 / 0;
        } else {
            result = SentinelException.instance;
        }
        next += 113;
        SentinelException.index = next % 128;
        return result;
    }
}
