package unnamed;

/**
 * Checks of arguments handed through to a function.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Fails for a missing (null) argument. */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }
}
