package unnamed;

public final class StateChecks2 {

    /**
     * Throws an IllegalStateException whose message is the given text followed by the object.
     */
    public static void throwIllegalState(String message, Object value) {
        // Always throws. A null object appears as the text null in the message.
        throw new IllegalStateException(new StringBuilder(message)
                .append(value)
                .toString()
                .toString());
    }
}
