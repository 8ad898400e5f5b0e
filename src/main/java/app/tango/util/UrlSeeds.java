package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class UrlSeeds {
    public static int nextSeedCount;
    public static int nextSeedCached;

    // Returns the elapsed cpu time, re-read on the first call and every 9460392 calls.
    public static int nextSeed() {
        int count = nextSeedCount;
        nextSeedCount = count + 1;
        if (count % 9460392 != 0) {
            return nextSeedCached;
        }
        return nextSeedCached = (int) android.os.Process.getElapsedCpuTime();
    }
}
