package unnamed;

import android.util.Log;

/**
 * Reports a call the code cannot serve: raise, report and throwUnsupported throw
 * UnsupportedOperationException, log only writes the message to the log.
 */
public final class UnsupportedCallException {
    private UnsupportedCallException() {
    }

    public static void raise(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void report(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void log(String message) {
        Log.w("Unsupported", message);
    }
}
