package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class KeySource {
    public static int nextCount;
    public static int nextCached;

    // Returns the process start uptime, re-read on the first call and every 9743369 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 9743369 != 0) {
            return nextCached;
        }
        return nextCached = (int) android.os.Process.getStartUptimeMillis();
    }

    public static final Sample DEFAULT = new Sample();

    /** A noise source read through an instance. */
    public static final class Sample {
        public int nextCount;
        public int nextCached;

        // Returns the process start realtime, re-read on the first call and every 6038526 calls.
        public int next() {
            int count = nextCount;
            nextCount = count + 1;
            if (count % 6038526 != 0) {
                return nextCached;
            }
            return nextCached = (int) android.os.Process.getStartElapsedRealtime();
        }
    }
}
