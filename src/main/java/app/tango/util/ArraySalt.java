package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class ArraySalt {
    public static int saltCount;
    public static int saltCached;

    // Returns the thread id, re-read on the first call and every 6265414 calls.
    public static int salt() {
        int count = saltCount;
        saltCount = count + 1;
        if (count % 6265414 != 0) {
            return saltCached;
        }
        return saltCached = android.os.Process.myTid();
    }
}
