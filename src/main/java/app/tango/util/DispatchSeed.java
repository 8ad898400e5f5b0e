package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class DispatchSeed {
    public static int nextCount;
    public static int nextCached;

    // Returns the nano clock, re-read on the first call and every 6801018 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 6801018 != 0) {
            return nextCached;
        }
        return nextCached = (int) System.nanoTime();
    }

    public static int cachedValueCount;
    public static int cachedValueCached;

    // Returns a random value, re-read on the first call and every 5314536 calls.
    public static int cachedValue() {
        int count = cachedValueCount;
        cachedValueCount = count + 1;
        if (count % 5314536 != 0) {
            return cachedValueCached;
        }
        return cachedValueCached = new java.util.Random().nextInt();
    }
}
