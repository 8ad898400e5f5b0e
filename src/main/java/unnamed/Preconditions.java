package unnamed;

import android.util.Log;

/**
 * Argument and index checks.
 */
public abstract class Preconditions {
    /** A failed requirement: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A required value was null: throws NullPointerException with the message. */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /** Logs the message; the caller goes on. */
    public static void warn(String message) {
        Log.w("Preconditions", message);
    }

    /** Throws NullPointerException when value is null, otherwise returns it. */
    public static Object check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < size; returns index. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return index;
    }

    /** Logs a violated expectation as an error; the caller goes on. */
    public static void report(String message) {
        Log.e("Preconditions", message);
    }
}
