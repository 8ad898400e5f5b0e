package unnamed;

/**
 * State checks: a false condition throws IllegalStateException (Checks.check).
 */
public abstract class Checks3 extends Checks {

    public static void checkState(boolean condition) {
        check(condition);
    }
}
