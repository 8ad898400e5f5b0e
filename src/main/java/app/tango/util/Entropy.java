package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Entropy {
    public static int nextValueCount;
    public static int nextValueCached;

    // Returns the process id, re-read on the first call and every 5720977 calls.
    public static int nextValue() {
        int count = nextValueCount;
        nextValueCount = count + 1;
        if (count % 5720977 != 0) {
            return nextValueCached;
        }
        return nextValueCached = android.os.Process.myPid();
    }
}
