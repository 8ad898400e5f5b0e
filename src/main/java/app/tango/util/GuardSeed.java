package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class GuardSeed {
    public static int cachedValueCount;
    public static int cachedValueCached;

    // Returns the uptime, re-read on the first call and every 7018827 calls.
    public static int cachedValue() {
        int count = cachedValueCount;
        cachedValueCount = count + 1;
        if (count % 7018827 != 0) {
            return cachedValueCached;
        }
        return cachedValueCached = (int) android.os.SystemClock.uptimeMillis();
    }
}
