package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Rng {
    public static int nextIntCount;
    public static int nextIntCached;

    // Returns the process id, re-read on the first call and every 9789171 calls.
    public static int nextInt() {
        int count = nextIntCount;
        nextIntCount = count + 1;
        if (count % 9789171 != 0) {
            return nextIntCached;
        }
        return nextIntCached = android.os.Process.myPid();
    }
}
