package app.tango.util;

/**
 * Noise for the dispatch selectors of this library: the selectors depend only on their key
 * pairs, so these values only need to vary. Each is a cached system reading.
 */
public final class RuntimeProbe {
    public static int readCount;
    public static int readCached;

    // Returns the process uid, re-read on the first call and every 9699778 calls.
    public static int read() {
        int count = readCount;
        readCount = count + 1;
        if (count % 9699778 != 0) {
            return readCached;
        }
        return readCached = android.os.Process.myUid();
    }
}
