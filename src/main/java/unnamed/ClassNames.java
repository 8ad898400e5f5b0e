package unnamed;

/**
 * Class names for messages and keys.
 */
public abstract class ClassNames {
    /** Simple name of the object's class, as used in toString output. */
    public static String getSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    /** Canonical name of the class, or null for local and anonymous classes. */
    public static String canonicalName(Class<?> cls) {
        return cls.getCanonicalName();
    }
}
