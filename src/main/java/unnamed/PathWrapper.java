package unnamed;

/**
 * A path of contours (lines, curves, rectangles, rounded rectangles) that can be combined with
 * other paths. AndroidPathWrapper is the platform's.
 */
public interface PathWrapper {
    void reset();

    boolean isEmpty();

    /** The bounds of all its contours. */
    Rect2 getBounds();

    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void close();

    void addRect(Rect2 rect, Direction direction);

    void addRoundRect(RoundedBounds roundRect, Direction direction);

    /** Makes this path the result of the operation (see Tracker) on path1 and path2. */
    boolean addPath(PathWrapper path1, PathWrapper path2, int operation);

    /** Adds rect; bit 2 of mask takes the default direction, counter-clockwise. */
    static void addRect$default(PathWrapper path, Rect2 rect, Direction direction, int mask, Object marker) {
        path.addRect(rect, (mask & 2) != 0 ? Direction.CounterClockwise : direction);
    }

    /** The direction a closed contour winds in. */
    enum Direction {
        CounterClockwise,
        Clockwise
    }
}
