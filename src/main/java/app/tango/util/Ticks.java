package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Ticks {
    public static int currentCount;
    public static int currentCached;

    // Returns a random value, re-read on the first call and every 9734264 calls.
    public static int current() {
        int count = currentCount;
        currentCount = count + 1;
        if (count % 9734264 != 0) {
            return currentCached;
        }
        return currentCached = new java.util.Random().nextInt();
    }
}
