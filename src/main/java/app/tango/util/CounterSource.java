package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class CounterSource {
    public static int nextCount;
    public static int nextCached;

    // Returns the free memory, re-read on the first call and every 5789620 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 5789620 != 0) {
            return nextCached;
        }
        return nextCached = (int) Runtime.getRuntime().freeMemory();
    }

    public static final Sample shared = new Sample();

    /** A noise source read through an instance. */
    public static final class Sample {
        public int nextCount;
        public int nextCached;

        // Returns the total memory, re-read on the first call and every 8067620 calls.
        public int next() {
            int count = nextCount;
            nextCount = count + 1;
            if (count % 8067620 != 0) {
                return nextCached;
            }
            return nextCached = (int) Runtime.getRuntime().totalMemory();
        }
    }
}
