package unnamed;

/**
 * Null-safe equality for the object helpers.
 */
public abstract class ObjectSupport {
    /** True when both are null or first.equals(second). */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
