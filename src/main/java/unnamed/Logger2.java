package unnamed;

import android.util.Log;

/**
 * Reports from the layout system: fail throws, error and reportError log and let the caller go on.
 */
public final class Logger2 {
    private static final String TAG = "Compose";

    private Logger2() {
    }

    public static Void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }
}
