package unnamed;

import android.util.Log;

/**
 * Reports broken requirements. fail, report, reportError and illegalArgument throw
 * IllegalArgumentException; error and warn only log, and the caller goes on.
 */
public abstract class Logger6 {
    public static final String TAG = "Logger6";

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
