/*
 * Every public method funnels into write, which builds the tag, joins message and detail, and
 * makes one Log.println call. The methods differ only in priority (verbose, debug, info, warn or
 * error) and in whether they pass a source class and a detail.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log. Entries are tagged with the simple name of the class they come from ("XWorks"
 * without one) and may carry a detail text or an exception after the message.
 */
public final class AppLog {

    private static final String TAG = "XWorks";

    private AppLog() {
    }

    private static String tag(Class<?> source) {
        // A null source falls back to "XWorks". An anonymous class has an empty simple name, which
        // becomes the tag as it is.
        return source != null ? source.getSimpleName() : TAG;
    }

    private static void write(int priority, Class<?> source, String message, Object detail) {
        // String.valueOf turns a null message into "null" instead of throwing.
        String text = String.valueOf(message);
        // A Throwable detail appends its full stack trace on a new line. Any other detail appends
        // its string form, unless that string is empty, in which case nothing is added.
        if (detail instanceof Throwable) {
            text = text + "\n" + Log.getStackTraceString((Throwable) detail);
        } else if (detail != null && !String.valueOf(detail).isEmpty()) {
            text = text + "\n" + detail;
        }
        Log.println(priority, tag(source), text);
    }

    public static void log(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void log(Class<?> source, String message) {
        write(Log.DEBUG, source, message, null);
    }

    public static void log(Class<?> source, String message, Object detail) {
        write(Log.DEBUG, source, message, detail);
    }

    public static void print(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void debug(Class<?> source, String message) {
        write(Log.DEBUG, source, message, null);
    }

    public static void info(Class<?> source, String message) {
        write(Log.INFO, source, message, null);
    }

    public static void info(Class<?> source, String message, Object detail) {
        write(Log.INFO, source, message, detail);
    }

    public static void logMessage(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void warn(Class<?> source, String message, Object detail) {
        write(Log.WARN, source, message, detail);
    }

    public static void logWarning(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void error(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void error(Class<?> source, String message, Object detail) {
        write(Log.ERROR, source, message, detail);
    }

    public static void exception(Class<?> source, String message, Throwable error) {
        write(Log.ERROR, source, message, error);
    }
}
