package unnamed;

/**
 * State checks: a false condition throws IllegalStateException.
 */
public abstract class Checks3 {
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void checkState(boolean condition) {
        check(condition);
    }
}
