package unnamed;

/**
 * Checks of field keys of a field map.
 */
public abstract class FieldKeys {
    /** Throws NullPointerException for a missing key. */
    public static Object check(Object key) {
        if (key == null) {
            throw new NullPointerException("field key");
        }
        return key;
    }
}
