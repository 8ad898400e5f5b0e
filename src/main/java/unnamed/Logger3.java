/*
 * Logs transport runtime warnings under one tag, formatting the message with String.format.
 */
package unnamed;

import android.util.Log;

/** Warnings of the transport runtime. */
public final class Logger3 {
    public static final String TAG = "TransportRuntime";

    public static void log(String format, Object[] args) {
        Log.w(TAG, String.format(format, args));
    }
}
