package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Probe {
    /** A second noise source of this holder. */
    public static final class Counter {
        public static int valueCount;
        public static int valueCached;

        // Returns the free memory, re-read on the first call and every 8905751 calls.
        public static int value() {
            int count = valueCount;
            valueCount = count + 1;
            if (count % 8905751 != 0) {
                return valueCached;
            }
            return valueCached = (int) Runtime.getRuntime().freeMemory();
        }
    }
}
