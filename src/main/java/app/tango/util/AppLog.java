/*
 * Writes the library's warnings to the Android log under one fixed tag.
 */
package app.tango.util;

import android.util.Log;

/**
 * The library's log.
 */
public final class AppLog {
    public static final String TAG = "Protection";

    private AppLog() {
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
