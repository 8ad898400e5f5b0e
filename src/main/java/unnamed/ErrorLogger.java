package unnamed;

import android.util.Log;

/**
 * Logs problems that are reported but not thrown.
 */
public abstract class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Logs a throwable that is not passed on. */
    public static void handle(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
