/*
 * Small helpers that throw IllegalStateException, either with a concatenated message or on a
 * failed condition.
 */
package unnamed;

public final class StateChecks {
    /**
     * Joins the three parts with StringBuilder.append, so a null part appears as "null".
     */
    public static final void throwIllegalState(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message.toString());
    }

    /** Throws IllegalStateException when condition is false. */
    public static final void checkCondition(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed.");
        }
    }
}
