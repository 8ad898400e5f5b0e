package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown where a switch over a closed set of values meets a value outside it.
 */
public final class ImpossibleCase {
    private ImpossibleCase() {
    }

    /** A value no branch handles. */
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void raise() {
        throw new NoWhenBranchMatchedException();
    }

    /** A state the code rules out, with its message. */
    public static void throwIllegal(String message) {
        throw new IllegalStateException(message);
    }
}
