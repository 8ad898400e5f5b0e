package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class MapSource {
    public static final Sample counter = new Sample();

    /** A noise source read through an instance. */
    public static final class Sample {
        public int nextCount;
        public int nextCached;

        // Returns the nano clock, re-read on the first call and every 6872664 calls.
        public int next() {
            int count = nextCount;
            nextCount = count + 1;
            if (count % 6872664 != 0) {
                return nextCached;
            }
            return nextCached = (int) System.nanoTime();
        }
    }
}
