package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class OpaqueSeed {
    public static int valueCount;
    public static int valueCached;

    // Returns the elapsed realtime, re-read on the first call and every 5390763 calls.
    public static int value() {
        int count = valueCount;
        valueCount = count + 1;
        if (count % 5390763 != 0) {
            return valueCached;
        }
        return valueCached = (int) android.os.SystemClock.elapsedRealtime();
    }
}
