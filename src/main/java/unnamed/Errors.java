package unnamed;

/**
 * Throws the standard exceptions for failed checks.
 */
public abstract class Errors {
    /** A failed requirement on an argument. */
    public static void fail() {
        throw new IllegalArgumentException("Failed requirement.");
    }

    /** A state that must not occur, e.g. a required value that was null. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
