package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class OpaqueNoise {
    public static int valueCount;
    public static int valueCached;

    // Returns the elapsed cpu time, re-read on the first call and every 5415985 calls.
    public static int value() {
        int count = valueCount;
        valueCount = count + 1;
        if (count % 5415985 != 0) {
            return valueCached;
        }
        return valueCached = (int) android.os.Process.getElapsedCpuTime();
    }
}
