package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Noise {
    public static int nextIntCount;
    public static int nextIntCached;

    // Returns a random value, re-read on the first call and every 9890532 calls.
    public static int nextInt() {
        int count = nextIntCount;
        nextIntCount = count + 1;
        if (count % 9890532 != 0) {
            return nextIntCached;
        }
        return nextIntCached = new java.util.Random().nextInt();
    }
}
