package unnamed;

/**
 * Checks on round rectangles.
 */
public final class RoundRectUtils {
    private RoundRectUtils() {
    }

    /** True when all four corners have the same radius and each corner is circular (x equals y). */
    public static boolean isSimple(RoundedBounds bounds) {
        long r = bounds.getTopLeftCornerRadius();
        return Float.intBitsToFloat((int) (r >> 32)) == Float.intBitsToFloat((int) (r & 0xffffffffL))
                && r == bounds.getTopRightCornerRadius() && r == bounds.getBottomRightCornerRadius()
                && r == bounds.getBottomLeftCornerRadius();
    }
}
