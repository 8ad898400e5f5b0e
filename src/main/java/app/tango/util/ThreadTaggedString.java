/*
 * An Identifier over a string, plus getThreadId, which calls Process.myTid() on the first call and
 * every 7378231st call, otherwise returning the cached id.
 */
package app.tango.util;

public final class ThreadTaggedString extends Identifier {
    public static int calls;
    public static int cachedTid;

    public ThreadTaggedString(String str) {
        super(str);
    }

    public static int getThreadId() {
        int count = calls;
        int remainder = count % 7378231;
        calls = count + 1;
        return remainder != 0 ? cachedTid : (cachedTid = android.os.Process.myTid());
    }
}
