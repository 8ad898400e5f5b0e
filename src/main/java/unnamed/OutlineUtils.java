package unnamed;

/**
 * Paths and radii of round-rectangle borders.
 */
public final class OutlineUtils {
    private OutlineUtils() {
    }

    /**
     * Fills path with the round rect; unless fillArea, the rect inset by the stroke width is cut
     * out of it, leaving the border ring.
     */
    public static PathWrapper build(PathWrapper path, RoundedBounds bounds, float strokeWidth, boolean fillArea) {
        path.reset();
        path.addRoundRect(bounds, PathWrapper.Direction.CounterClockwise);
        if (!fillArea) {
            PathWrapper inset = PathUtils.newPathBuilder();
            inset.addRoundRect(new RoundedBounds(bounds.getLeft() + strokeWidth, bounds.getTop() + strokeWidth,
                    bounds.getRight() - strokeWidth, bounds.getBottom() - strokeWidth,
                    radiusOf(bounds.getTopLeftCornerRadius(), strokeWidth), radiusOf(bounds.getTopRightCornerRadius(), strokeWidth),
                    radiusOf(bounds.getBottomRightCornerRadius(), strokeWidth), radiusOf(bounds.getBottomLeftCornerRadius(), strokeWidth)),
                    PathWrapper.Direction.CounterClockwise);
            // Operation 0 is the difference.
            path.addPath(path, inset, 0);
        }
        return path;
    }

    /** The corner radius (x high, y low) shrunk by value on both axes, not below zero. */
    public static long radiusOf(long radius, float value) {
        float x = Math.max(0.0f, Float.intBitsToFloat((int) (radius >> 32)) - value);
        float y = Math.max(0.0f, Float.intBitsToFloat((int) (radius & 0xffffffffL)) - value);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
