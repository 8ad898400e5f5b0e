package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Counters {
    public static int seedCount;
    public static int seedCached;

    // Returns the maximum memory, re-read on the first call and every 9888780 calls.
    public static int seed() {
        int count = seedCount;
        seedCount = count + 1;
        if (count % 9888780 != 0) {
            return seedCached;
        }
        return seedCached = (int) Runtime.getRuntime().maxMemory();
    }

    /** A second noise source of this holder. */
    public static final class Counter {
        public static int nextCount;
        public static int nextCached;

        // Returns the process start uptime, re-read on the first call and every 5486530 calls.
        public static int next() {
            int count = nextCount;
            nextCount = count + 1;
            if (count % 5486530 != 0) {
                return nextCached;
            }
            return nextCached = (int) android.os.Process.getStartUptimeMillis();
        }
    }
}
