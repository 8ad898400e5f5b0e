package unnamed;

/**
 * Layout constraints packed into one long: minimum and maximum width and height in pixels, a
 * maximum of Integer.MAX_VALUE meaning unbounded. Bits 0-1 choose how the remaining 62 bits are
 * split between the width and height fields (16/15, 15/16, 18/13 or 13/18 bits); each field holds
 * min and max, a max stored as value + 1 with 0 for unbounded.
 */
public final class ConstraintsKt {
    public static final int INFINITY = Integer.MAX_VALUE;
    private static final int[] WIDTH_BITS = {16, 15, 18, 13};
    private static final int[] HEIGHT_BITS = {15, 16, 13, 18};
    /** No minimum, no maximum. */
    public static final long DEFAULT = create(0, INFINITY, 0, INFINITY);

    private ConstraintsKt() {
    }

    private static int bitsFor(int value) {
        return value == INFINITY ? 0 : 32 - Integer.numberOfLeadingZeros(value + 1);
    }

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        if (minWidth < 0 || minHeight < 0 || maxWidth < minWidth || maxHeight < minHeight) {
            throw new IllegalArgumentException("Invalid constraints: minWidth(" + minWidth + ") maxWidth(" + maxWidth + ") minHeight(" + minHeight + ") maxHeight(" + maxHeight + ")");
        }
        int widthBits = Math.max(bitsFor(minWidth), bitsFor(maxWidth));
        int heightBits = Math.max(bitsFor(minHeight), bitsFor(maxHeight));
        for (int focus = 0; focus < 4; focus++) {
            if (widthBits <= WIDTH_BITS[focus] && heightBits <= HEIGHT_BITS[focus]) {
                int w = WIDTH_BITS[focus];
                int h = HEIGHT_BITS[focus];
                long packed = focus;
                packed |= (long) minWidth << 2;
                packed |= (long) minHeight << (2 + w);
                packed |= (long) (maxWidth == INFINITY ? 0 : maxWidth + 1) << (2 + w + h);
                packed |= (long) (maxHeight == INFINITY ? 0 : maxHeight + 1) << (2 + w + h + w);
                return packed;
            }
        }
        throw new IllegalArgumentException("Can't represent a width of " + minWidth + ".." + maxWidth + " and a height of " + minHeight + ".." + maxHeight + " in Constraints");
    }

    private static int field(long constraints, int index) {
        int focus = (int) (constraints & 3);
        int w = WIDTH_BITS[focus];
        int h = HEIGHT_BITS[focus];
        int shift = 2;
        int[] widths = {w, h, w, h};
        for (int i = 0; i < index; i++) {
            shift += widths[i];
        }
        return (int) ((constraints >>> shift) & ((1L << widths[index]) - 1));
    }

    public static int getMinWidth(long constraints) {
        return field(constraints, 0);
    }

    public static int getMinHeight(long constraints) {
        return field(constraints, 1);
    }

    public static int getMaxWidth(long constraints) {
        int value = field(constraints, 2);
        return value == 0 ? INFINITY : value - 1;
    }

    public static int getMaxHeight(long constraints) {
        int value = field(constraints, 3);
        return value == 0 ? INFINITY : value - 1;
    }

    public static int maxWidth(long constraints) {
        return getMaxWidth(constraints);
    }

    public static int maxHeight(long constraints) {
        return getMaxHeight(constraints);
    }

    public static boolean hasBoundedWidth(long constraints) {
        return getMaxWidth(constraints) != INFINITY;
    }

    public static boolean hasBoundedHeight(long constraints) {
        return getMaxHeight(constraints) != INFINITY;
    }

    /** The width coerced into the constraints' width range. */
    public static int constrainWidth(long constraints, int width) {
        return Math.max(getMinWidth(constraints), Math.min(width, getMaxWidth(constraints)));
    }

    public static int constrainHeight(long constraints, int height) {
        return Math.max(getMinHeight(constraints), Math.min(height, getMaxHeight(constraints)));
    }

    /**
     * The constraints grown (or shrunk, for negative values) by the given amounts; bounds stay at
     * least 0 and unbounded stays unbounded.
     */
    public static long offset(long constraints, int horizontal, int vertical) {
        int maxWidth = getMaxWidth(constraints);
        int maxHeight = getMaxHeight(constraints);
        int minWidth = Math.max(0, getMinWidth(constraints) + horizontal);
        int minHeight = Math.max(0, getMinHeight(constraints) + vertical);
        int newMaxWidth = maxWidth == INFINITY ? INFINITY : Math.max(minWidth, maxWidth + horizontal);
        int newMaxHeight = maxHeight == INFINITY ? INFINITY : Math.max(minHeight, maxHeight + vertical);
        return create(minWidth, newMaxWidth, minHeight, newMaxHeight);
    }

    /**
     * The other constraints coerced into these: each bound of other is clamped to this range.
     */
    public static long constrain(long constraints, long other) {
        return create(
                constrainWidth(constraints, getMinWidth(other)),
                constrainWidth(constraints, getMaxWidth(other)),
                constrainHeight(constraints, getMinHeight(other)),
                constrainHeight(constraints, getMaxHeight(other)));
    }

    /** create with the defaults (0 minimum, unbounded maximum) for the fields set in mask 1, 2, 4, 8. */
    public static long create$default(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask, Object marker) {
        return create((mask & 1) != 0 ? 0 : minWidth, (mask & 2) != 0 ? INFINITY : maxWidth, (mask & 4) != 0 ? 0 : minHeight, (mask & 8) != 0 ? INFINITY : maxHeight);
    }
}
