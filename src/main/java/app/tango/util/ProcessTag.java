/*
 * An Identifier built from a string. uid() reads the process uid on the first call and on every
 * 8473885th call after that, and returns cachedUid otherwise.
 */
package app.tango.util;

public final class ProcessTag extends Identifier {
    public static int counterA;
    public static int cachedUid;

    public ProcessTag(String str) {
        super(str);
    }

    public static int uid() {
        return (counterA++ % 8473885 != 0 ? cachedUid : (cachedUid = (int) android.os.Process.myUid()));
    }
}
