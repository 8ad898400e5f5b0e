/*
 * Returns a non-null value unchanged and throws NullPointerException for null; fail always throws,
 * carrying the message.
 */
package unnamed;

/**
 * Null checks that throw NullPointerException.
 */
public abstract class NullChecks {
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
