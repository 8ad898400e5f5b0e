/*
 * Reads the main looper's thread id once, when the class loads, and keeps it as a constant; if
 * that lookup throws, the constant is -1.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadId {

    public static final long mainThreadId;

    static {
        long id;
        try {
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            id = -1;
        }
        mainThreadId = id;
    }

    public static final long getMainThreadId() {
        return mainThreadId;
    }
}
