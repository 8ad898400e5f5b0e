/*
 * Geometry helpers over a tree of layout coordinates: bounds in the parent, in the root, and in
 * the root after transformation, plus root lookup and alignment queries. A size is a long with the
 * integer width in its high 32 bits and the height in the low 32. Points pack float x and y bits
 * the same way. The window and transformed variants start from findRootCoordinates.
 */
package unnamed;

public abstract class LayoutCoordinatesKt {
    /**
     * Measures against the immediate parent, leaving localBoundingBoxOf's optional flag at its
     * default (mask 2). With no parent or a null box, it falls back to the origin and getSize: 100
     * in the high half and 50 in the low half give (0, 0, 100, 50).
     */
    public static final Rect2 boundsInRoot(LayoutCoords $this$boundsInRoot) {
        Rect2 rectLocalBoundingBoxOf;
        LayoutCoords coordinates = $this$boundsInRoot.getParent();
        return (coordinates == null || (rectLocalBoundingBoxOf = LayoutCoords.localBoundingBoxOf$default(coordinates, $this$boundsInRoot, false, 2, null)) == null) ? new Rect2(0.0f, 0.0f, (float) ((int) ($this$boundsInRoot.getSize() >> 32)), (float) ((int) ($this$boundsInRoot.getSize() & 4294967295L))) : rectLocalBoundingBoxOf;
    }

    /**
     * Unlike boundsInRoot, there is no null check and no fallback size.
     */
    public static final Rect2 boundsInWindow(LayoutCoords $this$boundsInWindow) {
        LayoutCoords root = findRootCoordinates($this$boundsInWindow);
        return LayoutCoords.localBoundingBoxOf$default(root, $this$boundsInWindow, false, 2, null);
    }

    /**
     * Takes the rect that root.transformFrom returns and clamps it to the root size when asked. It
     * then maps its four corners through root.localToRoot and returns their bounding box.
     */
    public static final Rect2 boundsInTransformed(LayoutCoords $this$boundsInTransformed, boolean clipBounds) {
        LayoutCoords root = findRootCoordinates($this$boundsInTransformed);
        float rootWidth = (float) ((int) (root.getSize() >> 32));
        float rootHeight = (float) ((int) (root.getSize() & 4294967295L));
        Rect2 topLeft = root.transformFrom($this$boundsInTransformed, clipBounds);
        // When clipping, each edge is limited to the root's bounds
        float topLeftX = topLeft.getLeft();
        // Example with rootWidth 100: a left edge of -10 becomes 0, and a right edge of 130
        // becomes 100.
        if (clipBounds) {
            if (topLeftX < 0.0f) {
                topLeftX = 0.0f;
            }
            if (topLeftX > rootWidth) {
                topLeftX = rootWidth;
            }
        }
        float topLeftY = topLeft.getTop();
        if (clipBounds) {
            if (topLeftY < 0.0f) {
                topLeftY = 0.0f;
            }
            if (topLeftY > rootHeight) {
                topLeftY = rootHeight;
            }
        }
        // topRightX holds the right edge and topRightY the bottom edge, so the four values form
        // corners (left, top) and (right, bottom).
        float topRightX = topLeft.getRight();
        if (clipBounds) {
            if (topRightX < 0.0f) {
                topRightX = 0.0f;
            }
            if (topRightX > rootWidth) {
                topRightX = rootWidth;
            }
        }
        float topRightY = topLeft.getBottom();
        if (clipBounds) {
            if (topRightY < 0.0f) {
                topRightY = 0.0f;
            }
            if (topRightY > rootHeight) {
                topRightY = rootHeight;
            }
        }
        // An empty rect returns zero before any mapping. That includes a rect that clamping pushed
        // fully off one side: with rootWidth 100, left 120 and right 150 both become 100.
        if (topLeftX == topRightX || topLeftY == topRightY) {
            return Rect2.Companion.getZero();
        }
        // The four calls map (left, top), (right, top), (right, bottom) and (left, bottom), each
        // packed as float bits with x high and y low.
        long topLeftRoot = root.localToRoot(AlignmentKey.of((long) Float.floatToRawIntBits(topLeftX) << 32 | Float.floatToRawIntBits(topLeftY) & 0xffffffffL));
        long topRightRoot = root.localToRoot(AlignmentKey.of((long) Float.floatToRawIntBits(topRightX) << 32 | Float.floatToRawIntBits(topLeftY) & 0xffffffffL));
        long bottomRightRoot = root.localToRoot(AlignmentKey.of((long) Float.floatToRawIntBits(topRightX) << 32 | Float.floatToRawIntBits(topRightY) & 0xffffffffL));
        long bottomLeftRoot = root.localToRoot(AlignmentKey.of((long) Float.floatToRawIntBits(topLeftX) << 32 | Float.floatToRawIntBits(topRightY) & 0xffffffffL));
        float topLeftRootX = Float.intBitsToFloat((int) (topLeftRoot >> 32));
        float topRightRootX = Float.intBitsToFloat((int) (topRightRoot >> 32));
        float bottomLeftRootX = Float.intBitsToFloat((int) (bottomLeftRoot >> 32));
        float bottomRightRootX = Float.intBitsToFloat((int) (bottomRightRoot >> 32));
        // Min and max over all four mapped corners keep the box axis-aligned even under rotation:
        // x values 5, 30, 12 and 40 give minX 5 and maxX 40.
        float minX = Math.min(topLeftRootX, Math.min(topRightRootX, Math.min(bottomLeftRootX, bottomRightRootX)));
        float maxX = Math.max(topLeftRootX, Math.max(topRightRootX, Math.max(bottomLeftRootX, bottomRightRootX)));
        float topLeftRootY = Float.intBitsToFloat((int) (topLeftRoot & 0xffffffffL));
        float topRightRootY = Float.intBitsToFloat((int) (topRightRoot & 0xffffffffL));
        float bottomLeftRootY = Float.intBitsToFloat((int) (bottomLeftRoot & 0xffffffffL));
        float bottomRightRootY = Float.intBitsToFloat((int) (bottomRightRoot & 0xffffffffL));
        float minY = Math.min(topLeftRootY, Math.min(topRightRootY, Math.min(bottomLeftRootY, bottomRightRootY)));
        float maxY = Math.max(topLeftRootY, Math.max(topRightRootY, Math.max(bottomLeftRootY, bottomRightRootY)));
        return new Rect2(minX, minY, maxX, maxY);
    }

    /**
     * Bit 0 of mask marks clipBounds as omitted; it then defaults to true.
     */
    public static Rect2 boundsInTransformed$default(LayoutCoords layoutCoordinates, boolean clipBounds, int mask, Object unused) {
        if ((mask & 1) != 0) {
            clipBounds = true;
        }
        return boundsInTransformed(layoutCoordinates, clipBounds);
    }

    /**
     * Climbs getParent to the topmost node. If that node is lookahead-aware, it follows
     * getLookaheadDelegate to the last non-null delegate and returns that delegate instead. A root
     * whose delegate is null is returned unchanged.
     */
    public static final LayoutCoords findRootCoordinates(LayoutCoords $this$findRootCoordinates) {
        LayoutCoords rootCoordinates = $this$findRootCoordinates;
        for (LayoutCoords parentCoordinates = rootCoordinates.getParent(); parentCoordinates != null; parentCoordinates = parentCoordinates.getParent()) {
            rootCoordinates = parentCoordinates;
        }
        LayoutCoords coordinates = rootCoordinates;
        if (rootCoordinates instanceof LookaheadCoords) {
            LookaheadCoords lookaheadCoords = (LookaheadCoords) rootCoordinates;
            LookaheadCoords lookaheadDelegate = lookaheadCoords.getLookaheadDelegate();
            while (true) {
                LookaheadCoords it = lookaheadDelegate;
                LookaheadCoords lookaheadDelegate2 = it;
                if (lookaheadDelegate2 == null) {
                    break;
                }
                lookaheadCoords = it;
                lookaheadDelegate = lookaheadDelegate2.getLookaheadDelegate();
            }
            coordinates = lookaheadCoords;
        }
        return coordinates;
    }

    /**
     * The three alignment getters pass the same key to getAlignmentFor, localToRoot and
     * getAlignmentOf respectively.
     */
    public static final long getAlignmentOfFirst(LayoutCoords $this$getAlignmentOfFirst) {
        return $this$getAlignmentOfFirst.getAlignmentFor(AlignmentKey.KEY.key());
    }

    public static final long getAlignmentOfSecond(LayoutCoords $this$getAlignmentOfSecond) {
        return $this$getAlignmentOfSecond.localToRoot(AlignmentKey.KEY.key());
    }

    public static final long getAlignmentOfThird(LayoutCoords $this$getAlignmentOfThird) {
        return $this$getAlignmentOfThird.getAlignmentOf(AlignmentKey.KEY.key());
    }
}
