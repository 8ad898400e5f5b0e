package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class Tracker {
    public static int startTicksCount;
    public static int startTicksCached;

    // Returns the process uid, re-read on the first call and every 9164226 calls.
    public static int startTicks() {
        int count = startTicksCount;
        startTicksCount = count + 1;
        if (count % 9164226 != 0) {
            return startTicksCached;
        }
        return startTicksCached = android.os.Process.myUid();
    }
}
