package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class EntrySeed {
    public static int nextCount;
    public static int nextCached;

    // Returns the thread id, re-read on the first call and every 8637683 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 8637683 != 0) {
            return nextCached;
        }
        return nextCached = android.os.Process.myTid();
    }
}
