/*
 * Works out where the children of a row or column go along its main axis, writing one offset per
 * child into outPositions, index for index with sizes. The shared singletons TOP, START and
 * CENTER, and each spacedBy result, all delegate to the static placement helpers below, which walk
 * sizes in order or in reverse. For rows, right-to-left layouts walk sizes in reverse, so the
 * first child ends up nearest the right edge. getSpacing reports the dp gap of spacedBy and 0 for
 * the others.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * How the children of a row or column are spread along its main axis: the fixed spacing between
 * them, and where each one goes in the total size.
 */
public final class Arrangement {
    public static final Arrangement INSTANCE = new Arrangement();

    private static final Vertical TOP = new Vertical() {
        @Override
        public void arrange(FontSpec density, int totalSize, int[] sizes, int[] outPositions) {
            placeAtStart(sizes, outPositions, false);
        }

        @Override
        public String toString() {
            return "Arrangement#Top";
        }
    };

    /**
     * In Rtl the children are packed against the far end in reverse: with totalSize 100 and sizes
     * [10, 20], child 1 gets 70 and child 0 gets 90.
     */
    private static final Horizontal START = new Horizontal() {
        @Override
        public void arrange(FontSpec density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
            if (layoutDirection == LayoutDirection.Ltr) {
                placeAtStart(sizes, outPositions, false);
            } else {
                placeAtEnd(totalSize, sizes, outPositions, true);
            }
        }

        @Override
        public String toString() {
            return "Arrangement#Start";
        }
    };

    /**
     * Serves rows and columns alike; the density argument goes unused because centering needs no
     * spacing.
     */
    private static final HorizontalOrVertical CENTER = new HorizontalOrVertical() {
        @Override
        public void arrange(FontSpec density, int totalSize, int[] sizes, int[] outPositions) {
            placeCenter(totalSize, sizes, outPositions, false);
        }

        @Override
        public void arrange(FontSpec density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
            placeCenter(totalSize, sizes, outPositions, layoutDirection == LayoutDirection.Rtl);
        }

        @Override
        public String toString() {
            return "Arrangement#Center";
        }
    };

    private Arrangement() {
    }

    /** Places children along the main axis of a row. */
    public interface Horizontal {
        default float getSpacing() {
            return 0.0f;
        }

        void arrange(FontSpec density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions);
    }

    /** Places children along the main axis of a column. */
    public interface Vertical {
        default float getSpacing() {
            return 0.0f;
        }

        void arrange(FontSpec density, int totalSize, int[] sizes, int[] outPositions);
    }

    /** Places children along either axis. */
    public interface HorizontalOrVertical extends Horizontal, Vertical {
        /**
         * Java requires this override because Horizontal and Vertical each supply a default
         * getSpacing.
         */
        @Override
        default float getSpacing() {
            return 0.0f;
        }
    }

    public final Horizontal getStart() {
        return START;
    }

    public final Vertical getTop() {
        return TOP;
    }

    public final HorizontalOrVertical getCenter() {
        return CENTER;
    }

    /**
     * Children one after the other from the start, space dp apart.
     */
    public final HorizontalOrVertical spacedBy(float space) {
        return new HorizontalOrVertical() {
            @Override
            public float getSpacing() {
                return space;
            }

            @Override
            public void arrange(FontSpec density, int totalSize, int[] sizes, int[] outPositions) {
                spaced(density.roundToPx(space), sizes, outPositions, false, totalSize);
            }

            @Override
            public void arrange(FontSpec density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
                spaced(density.roundToPx(space), sizes, outPositions, layoutDirection == LayoutDirection.Rtl, totalSize);
            }

            @Override
            public String toString() {
                return "Arrangement#spacedAligned(" + Dp.toStringImpl(space) + ")";
            }
        };
    }

    /**
     * Each child starts spacePx after the previous one's end, but never later than totalSize minus
     * its own size, and never below 0. Children therefore overlap rather than run past the end:
     * with spacePx 8, totalSize 60 and sizes [40, 40], the positions are 0 and 20.
     */
    private static void spaced(int spacePx, int[] sizes, int[] outPositions, boolean reverse, int totalSize) {
        int occupied = 0;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.min(occupied, Math.max(0, totalSize - sizes[index]));
            occupied = outPositions[index] + sizes[index] + spacePx;
        }
    }

    static void placeAtStart(int[] sizes, int[] outPositions, boolean reverse) {
        int current = 0;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /**
     * When the children together exceed totalSize, current starts negative, so the first child
     * begins before 0.
     */
    static void placeAtEnd(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        int current = totalSize - consumed;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /**
     * The free space is halved as a float and each start is rounded on its own: with totalSize 101
     * and sizes [10, 20], current is 35.5 and 45.5, giving positions 36 and 46.
     */
    static void placeCenter(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        float current = (totalSize - consumed) / 2f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index];
        }
    }
}
