package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Seeds {
    public static int nextSeedCount;
    public static int nextSeedCached;

    // Returns the elapsed realtime, re-read on the first call and every 9878815 calls.
    public static int nextSeed() {
        int count = nextSeedCount;
        nextSeedCount = count + 1;
        if (count % 9878815 != 0) {
            return nextSeedCached;
        }
        return nextSeedCached = (int) android.os.SystemClock.elapsedRealtime();
    }

    public static int seedCount;
    public static int seedCached;

    // Returns the free memory, re-read on the first call and every 9791609 calls.
    public static int seed() {
        int count = seedCount;
        seedCount = count + 1;
        if (count % 9791609 != 0) {
            return seedCached;
        }
        return seedCached = (int) Runtime.getRuntime().freeMemory();
    }
}
