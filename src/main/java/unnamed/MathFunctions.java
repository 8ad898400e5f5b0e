package unnamed;

/**
 * Owner of the math functions that function references point at.
 */
public final class MathFunctions {
    private MathFunctions() {
    }

    public static int min(int first, int second) {
        return Math.min(first, second);
    }
}
