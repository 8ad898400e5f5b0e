package unnamed;

/**
 * Checks a value taken from an untyped list before it is used: it must be there.
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException("check must not be null");
        }
    }
}
