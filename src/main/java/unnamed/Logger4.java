package unnamed;

import android.util.Log;

/** Reports of the crypto primitives. */
public final class Logger4 {
    public static final String TAG = "Crypto";

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
