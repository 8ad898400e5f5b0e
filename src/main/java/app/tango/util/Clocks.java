package app.tango.util;

import android.os.SystemClock;

/**
 * The clock the timing spans of a token fetch are measured with (elapsedRealtime, in ms).
 */
public final class Clocks {

    public static Object now() {
        return SystemClock.elapsedRealtime();
    }
}
