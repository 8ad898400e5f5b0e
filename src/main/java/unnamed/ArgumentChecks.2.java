package unnamed;

public abstract class ArgumentChecks {
    /**
     * Always throws, ignoring obj; the exception carries no message.
     */
    public static void fail(Object obj) {
        throw new IllegalArgumentException();
    }
}
