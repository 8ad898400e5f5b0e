package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the asset pack service client's messages under one tag, formatted with String.format.
 */
public final class DownloadLogger {
    public final String tag;

    public DownloadLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.INFO)) {
            Log.i(this.tag, String.format(Locale.US, format, args));
        }
    }

    public void error(Throwable error, String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.ERROR)) {
            Log.e(this.tag, String.format(Locale.US, format, args), error);
        }
    }
}
