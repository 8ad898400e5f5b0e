package unnamed;

/**
 * Checks a value taken from an untyped list before it is used: it must be there.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static void touch(Object value) {
        if (value == null) {
            throw new NullPointerException("value must not be null");
        }
    }
}
