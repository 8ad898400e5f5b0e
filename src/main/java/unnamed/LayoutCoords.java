package unnamed;

/**
 * Where a layout is, relative to its parent and the root: its size (packed ints), and positions
 * and rectangles converted into other layouts' coordinates.
 */
public interface LayoutCoords {
    /** The coordinates of the parent layout, or null at the root. */
    LayoutCoords getParent();

    long getSize();

    /** The bounding box, in this layout, of the source layout's bounds (clipped when asked). */
    Rect2 localBoundingBoxOf(LayoutCoords source, boolean clipBounds);

    /** The source layout's bounds transformed into this layout (clipped when asked). */
    Rect2 transformFrom(LayoutCoords source, boolean clipBounds);

    /** A position (packed offset) in this layout, in the root's coordinates. */
    long localToRoot(long relativeToLocal);

    /** A position in this layout, in the window's coordinates. */
    long getAlignmentFor(long relativeToLocal);

    /** A position in this layout, in the screen's coordinates. */
    long getAlignmentOf(long relativeToLocal);

    /** localBoundingBoxOf, clipping when bit 2 of mask is set. */
    static Rect2 localBoundingBoxOf$default(LayoutCoords coordinates, LayoutCoords source, boolean clipBounds, int mask, Object marker) {
        return coordinates.localBoundingBoxOf(source, (mask & 2) != 0 || clipBounds);
    }
}
