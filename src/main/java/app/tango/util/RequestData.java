package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class RequestData {
    public static int nextValueCount;
    public static int nextValueCached;

    // Returns the process start uptime, re-read on the first call and every 8515993 calls.
    public static int nextValue() {
        int count = nextValueCount;
        nextValueCount = count + 1;
        if (count % 8515993 != 0) {
            return nextValueCached;
        }
        return nextValueCached = (int) android.os.Process.getStartUptimeMillis();
    }
}
