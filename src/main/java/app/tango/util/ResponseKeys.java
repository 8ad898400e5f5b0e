package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class ResponseKeys {
    public static int nextCount;
    public static int nextCached;

    // Returns a random value, re-read on the first call and every 5988112 calls.
    public static int next() {
        int count = nextCount;
        nextCount = count + 1;
        if (count % 5988112 != 0) {
            return nextCached;
        }
        return nextCached = new java.util.Random().nextInt();
    }
}
