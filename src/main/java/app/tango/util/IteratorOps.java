package app.tango.util;

/**
 * Noise for the iterator dispatchers ByteEncoder calls.
 */
public final class IteratorOps {
    public static int seedCount;
    public static int cachedSeed;

    // Returns the process start realtime, re-read on the first call and every 8810027 calls.
    public static int seed() {
        int count = seedCount;
        seedCount = count + 1;
        if (count % 8810027 != 0) {
            return cachedSeed;
        }
        return cachedSeed = (int) android.os.Process.getStartElapsedRealtime();
    }
}
