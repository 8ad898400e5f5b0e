package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class IdSource {
    public static int nextIdCount;
    public static int nextIdCached;

    // Returns the free memory, re-read on the first call and every 9622519 calls.
    public static int nextId() {
        int count = nextIdCount;
        nextIdCount = count + 1;
        if (count % 9622519 != 0) {
            return nextIdCached;
        }
        return nextIdCached = (int) Runtime.getRuntime().freeMemory();
    }
}
