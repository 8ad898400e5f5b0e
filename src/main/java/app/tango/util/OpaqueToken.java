package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class OpaqueToken {
    public static int valueCount;
    public static int valueCached;

    // Returns the total memory, re-read on the first call and every 6117151 calls.
    public static int value() {
        int count = valueCount;
        valueCount = count + 1;
        if (count % 6117151 != 0) {
            return valueCached;
        }
        return valueCached = (int) Runtime.getRuntime().totalMemory();
    }
}
