package app.tango.util;

/**
 * What the device probes found for one challenge: the request-side values and the device values.
 * ByteEncoder solves the challenge over both and Combiner writes both into the candidate.
 */
public final class Pair2 {
    public static int seedCount;
    public static int cachedSeed;
    public static int threadCount;
    public static int cachedThreadId;
    public final RequestKey requestKey;
    public final CompositeKey compositeKey;

    public Pair2(RequestKey requestKey, CompositeKey compositeKey) {
        this.requestKey = requestKey;
        this.compositeKey = compositeKey;
    }

    // Returns the elapsed cpu time, re-read on the first call and every 6020651 calls.
    public static int seed() {
        int count = seedCount;
        seedCount = count + 1;
        if (count % 6020651 != 0) {
            return cachedSeed;
        }
        return cachedSeed = (int) android.os.Process.getElapsedCpuTime();
    }

    // Returns the thread id, re-read on the first call and every 5513319 calls.
    public static int threadId() {
        int count = threadCount;
        threadCount = count + 1;
        if (count % 5513319 != 0) {
            return cachedThreadId;
        }
        return cachedThreadId = android.os.Process.myTid();
    }
}
