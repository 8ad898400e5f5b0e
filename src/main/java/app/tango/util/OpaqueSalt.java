package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class OpaqueSalt {
    public static int valueCount;
    public static int valueCached;

    // Returns the uptime, re-read on the first call and every 6854568 calls.
    public static int value() {
        int count = valueCount;
        valueCount = count + 1;
        if (count % 6854568 != 0) {
            return valueCached;
        }
        return valueCached = (int) android.os.SystemClock.uptimeMillis();
    }
}
