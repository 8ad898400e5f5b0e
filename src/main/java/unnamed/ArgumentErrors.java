/*
 * Static helpers that each throw IllegalArgumentException; throwIllegalArgument appends the
 * argument's text form to the message.
 */
package unnamed;

public final class ArgumentErrors {
    public static void throwIllegalArgument(String message, Object arg) {
        StringBuilder sb = new StringBuilder(message);
        // A null arg is appended as the text null.
        sb.append(arg);
        String builtMessage = sb.toString();
        throw new IllegalArgumentException(builtMessage.toString());
    }

    /** Always throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
