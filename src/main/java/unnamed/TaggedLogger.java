/*
 * Logger that checks loggability against its constructor tag but writes each line under the tag
 * passed to that call, with an optional fixed prefix before every message.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {
    public final String messagePrefix;
    public final String tag;

    public TaggedLogger(String tag) {
        this(tag, null);
    }

    public TaggedLogger(String tag, String prefix) {
        PreconditionChecks.checkNotNull(tag, "log tag cannot be null");
        // Tags longer than 23 characters fail checkArgument; a null tag fails checkNotNull first.
        PreconditionChecks.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, Integer.valueOf(23));
        this.tag = tag;
        // An empty prefix is stored as null, so withPrefix then returns messages unchanged.
        this.messagePrefix = (prefix == null || prefix.length() <= 0) ? null : prefix;
    }

    /**
     * Levels used below: 2 verbose, 3 debug, 5 warn and 6 error, as in android.util.Log.
     */
    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }

    public void debug(String tag, String message) {
        if (isLoggable(3)) {
            Log.d(tag, withPrefix(message));
        }
    }

    public void error(String tag, String message) {
        if (isLoggable(6)) {
            Log.e(tag, withPrefix(message));
        }
    }

    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e(tag, withPrefix(message), throwable);
        }
    }

    public void verbose(String tag, String message) {
        if (isLoggable(2)) {
            Log.v(tag, withPrefix(message));
        }
    }

    public void warn(String tag, String message) {
        if (isLoggable(5)) {
            Log.w(tag, withPrefix(message));
        }
    }

    public final String withPrefix(String message) {
        String prefix = this.messagePrefix;
        return prefix == null ? message : prefix.concat(message);
    }
}
