package unnamed;

import android.util.Log;

/**
 * Reports a broken expectation to the log and lets the caller carry on.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report() {
        Log.e(TAG, "Unexpected state", new IllegalStateException());
    }

    public static void report(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void report(String message, Object value) {
        report(message + value);
    }
}
