package unnamed;

/**
 * Simple object utility methods for general use.
 */
public abstract class ObjectUtils extends ObjectSupport {
    /**
     * True when both are null or the same reference; otherwise o1.equals(o2). o2 may be null.
     */
    public static boolean safeEquals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
