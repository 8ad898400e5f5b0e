package unnamed;

import kotlin.UninitializedPropertyAccessException;

/**
 * Argument, state and null checks.
 */
public abstract class Checks {
    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A failed requirement: throws IllegalArgumentException. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException when condition is false. */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /** Returns value; throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object name) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(name));
        }
        return value;
    }

    public static <T> T requireNonNull(T value, Object message) {
        return checkNotNull(value, message);
    }

    /** A required part was not set: throws IllegalStateException with the message. */
    public static void reportMissing(String message) {
        throw new IllegalStateException(message);
    }

    /** A late-initialized property read before it was set. */
    public static void throwUninitializedProperty(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
