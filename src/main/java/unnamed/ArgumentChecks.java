package unnamed;

public final class ArgumentChecks {

    /**
     * Throws an IllegalArgumentException with a message built from the given parts
     *
     * @param prefix the first section of the exception message
     * @param value the exception value
     * @param suffix the last section of the exception message
     */
    public static void throwIllegalArgument(String prefix, long value, Object suffix) {
        // The parts are concatenated without separators, so ("size ", 5, " is negative") gives
        // "size 5 is negative".
        StringBuilder message = new StringBuilder(prefix).append(value).append(suffix);

        // This method always throws and never returns normally.
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Always throws, ignoring value; the exception carries no message.
     */
    public static void fail(Object value) {
        throw new IllegalArgumentException();
    }

    /** Returns reference; throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Always throws IllegalArgumentException with the message. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Returns value; throws NullPointerException when it is null. */
    public static Object check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
