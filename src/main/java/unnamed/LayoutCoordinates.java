package unnamed;

/**
 * Where a layout is: positions convert between it and other layouts.
 */
public interface LayoutCoordinates {
    /** The position (packed offset) in this layout of offset given in relativeTo. */
    long localPositionOf(LayoutCoordinates relativeTo, long offset);
}
