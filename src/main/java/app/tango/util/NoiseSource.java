package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class NoiseSource {
    public static int nextCount;
    public static int nextCached;

    // Returns the process id, re-read on the first call and every 5518936 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 5518936 != 0) {
            return nextCached;
        }
        return nextCached = android.os.Process.myPid();
    }

    public static final Sample INSTANCE = new Sample();

    /** A noise source read through an instance. */
    public static final class Sample {
        public int nextIntCount;
        public int nextIntCached;

        // Returns the thread id, re-read on the first call and every 9841090 calls.
        public int nextInt() {
            int count = nextIntCount;
            nextIntCount = count + 1;
            if (count % 9841090 != 0) {
                return nextIntCached;
            }
            return nextIntCached = android.os.Process.myTid();
        }
    }
}
