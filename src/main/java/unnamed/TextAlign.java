/*
 * Int constants for paragraph alignment, with static helpers for equality, hashing and display
 * names that all work on plain int values; the private constructor means no instances exist.
 */
package unnamed;

/**
 * Horizontal alignment of text in its paragraph, held as an int: 1 left, 2 right, 3 center,
 * 4 justify, 5 start, 6 end; Integer.MIN_VALUE is unspecified.
 */
public final class TextAlign {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 3;
    public static final int JUSTIFY = 4;
    public static final int START = 5;
    public static final int END = 6;
    /**
     * Integer.MIN_VALUE cannot clash with the values 1 to 6.
     */
    public static final int UNSPECIFIED = Integer.MIN_VALUE;
    /**
     * The Companion exposes UNSPECIFIED through a getter.
     */
    public static final Companion Companion = new Companion();

    private TextAlign() {
    }

    /** Equality of two alignments. */
    public static boolean equalsImpl0(int first, int second) {
        // A plain int comparison.
        return first == second;
    }

    /** Hash of an alignment. */
    public static int hashCodeImpl(int value) {
        // Integer.hashCode returns the value itself, so the hash of 3 is 3.
        return Integer.hashCode(value);
    }

    /**
     * Maps each known value to its name: format(2) gives "Right", and any value outside the seven
     * constants, such as 0 or 7, gives "Invalid".
     */
    public static String format(int value) {
        switch (value) {
            case LEFT:
                return "Left";
            case RIGHT:
                return "Right";
            case CENTER:
                return "Center";
            case JUSTIFY:
                return "Justify";
            case START:
                return "Start";
            case END:
                return "End";
            case UNSPECIFIED:
                return "Unspecified";
            default:
                return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getUnspecified() {
            return UNSPECIFIED;
        }
    }
}
