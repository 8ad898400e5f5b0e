package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Utility {
    public static int saltCount;
    public static int saltCached;

    // Returns the uptime, re-read on the first call and every 8586904 calls.
    public static int salt() {
        int count = saltCount;
        saltCount = count + 1;
        if (count % 8586904 != 0) {
            return saltCached;
        }
        return saltCached = (int) android.os.SystemClock.uptimeMillis();
    }
}
