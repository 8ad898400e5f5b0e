package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class PairSeed {
    public static int nextCount;
    public static int nextCached;

    // Returns the maximum memory, re-read on the first call and every 7429418 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 7429418 != 0) {
            return nextCached;
        }
        return nextCached = (int) Runtime.getRuntime().maxMemory();
    }
}
