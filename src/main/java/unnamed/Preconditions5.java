package unnamed;

/**
 * Null checks that compiled code runs on a value before it uses it; each throws
 * NullPointerException for null and otherwise returns.
 */
public final class Preconditions5 {
    private Preconditions5() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void check(Object value) {
        checkNotNull(value);
    }

    public static void verify(Object value) {
        checkNotNull(value);
    }

    public static void consume(Object value) {
        checkNotNull(value);
    }
}
