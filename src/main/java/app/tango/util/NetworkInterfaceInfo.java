package app.tango.util;

/**
 * The three parts ContextSplitter writes into its array: a name read on demand, a list of
 * strings and a number.
 */
public final class NetworkInterfaceInfo {
    public static int callCount;
    public static int cachedUid;
    public final Supplier2 first;
    public final Iterable second;
    public final Integer third;

    public NetworkInterfaceInfo(Supplier2 first, Iterable second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Returns the process uid, re-read on the first call and every 5873121 calls.
    public static int cachedUidValue() {
        int count = callCount;
        callCount = count + 1;
        if (count % 5873121 != 0) {
            return cachedUid;
        }
        return cachedUid = android.os.Process.myUid();
    }
}
