package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class IntCache {
    public static int getMaxMemoryCount;
    public static int getMaxMemoryCached;

    // Returns the total memory, re-read on the first call and every 8561125 calls.
    public static int getMaxMemory() {
        int count = getMaxMemoryCount;
        getMaxMemoryCount = count + 1;
        if (count % 8561125 != 0) {
            return getMaxMemoryCached;
        }
        return getMaxMemoryCached = (int) Runtime.getRuntime().totalMemory();
    }
}
