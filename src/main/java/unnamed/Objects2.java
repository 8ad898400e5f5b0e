package unnamed;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null-safe comparisons and the checks compiled code calls for late-initialized properties.
 */
public final class Objects2 {
    private Objects2() {
    }

    /** True when both are null or first.equals(second). */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Negative, zero or positive as first is less than, equal to or greater than second. */
    public static int compare(int first, int second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public static int compare(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    /** Thrown when a late-initialized property is read before it was set. */
    public static void throwUninitializedProperty(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedProperty(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        throwUninitializedProperty(propertyName);
    }

    public static void reportNull(String propertyName) {
        throwUninitializedProperty(propertyName);
    }
}
