package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class ValueSource {
    public static int nextValueCount;
    public static int nextValueCached;

    // Returns the elapsed realtime, re-read on the first call and every 7635257 calls.
    public static int nextValue() {
        int count = nextValueCount;
        nextValueCount = count + 1;
        if (count % 7635257 != 0) {
            return nextValueCached;
        }
        return nextValueCached = (int) android.os.SystemClock.elapsedRealtime();
    }
}
