package app.tango.util;

/**
 * A writer name carried in a request; value is written as it is.
 */
public final class DebugKey {
    public static int callCount;
    public static int cachedThreadId;
    public final String value;

    public DebugKey(String value) {
        this.value = value;
    }

    // Returns the thread id, re-read on the first call and every 7163371 calls.
    public static int currentThreadId() {
        int count = callCount;
        callCount = count + 1;
        if (count % 7163371 != 0) {
            return cachedThreadId;
        }
        return cachedThreadId = android.os.Process.myTid();
    }
}
