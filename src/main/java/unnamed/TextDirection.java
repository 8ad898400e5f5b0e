/*
 * Gives paragraph directions as plain int constants. Static helpers stand in for equality, hashing
 * and printing of such a value, and a Companion's getters return the same constants. No code here
 * checks a value's range; format prints an out-of-range int as Invalid.
 */
package unnamed;

/**
 * Direction of a paragraph, held as an int: 1 left-to-right, 2 right-to-left, 3 from the content,
 * 4 from the content or else left-to-right, 5 from the content or else right-to-left;
 * Integer.MIN_VALUE is unspecified.
 */
public final class TextDirection {
    public static final int LTR = 1;
    public static final int RTL = 2;
    public static final int CONTENT = 3;
    public static final int CONTENT_OR_LTR = 4;
    public static final int CONTENT_OR_RTL = 5;
    /**
     * Unspecified lies outside 1 to 5, so format gives it its own name rather than Invalid.
     */
    public static final int UNSPECIFIED = Integer.MIN_VALUE;
    public static final Companion Companion = new Companion();

    private TextDirection() {
    }

    public static boolean equalsImpl(int first, int second) {
        // Directions are compared as plain ints, so two values are equal exactly when they hold
        // the same number.
        return first == second;
    }

    /** Hash of a direction. */
    public static int hashCodeImpl(int value) {
        // Integer.hashCode returns the int itself, so RTL hashes to 2.
        return Integer.hashCode(value);
    }

    public static String format(int value) {
        switch (value) {
            case LTR:
                return "Ltr";
            case RTL:
                return "Rtl";
            case CONTENT:
                return "Content";
            case CONTENT_OR_LTR:
                return "ContentOrLtr";
            case CONTENT_OR_RTL:
                return "ContentOrRtl";
            case UNSPECIFIED:
                return "Unspecified";
            default:
                // Any value other than 1 to 5 and Integer.MIN_VALUE, such as 0 or 6, prints as
                // Invalid.
                return "Invalid";
        }
    }

    /**
     * Getter form of the constants, for callers going through the Companion; each returns the
     * matching static field.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getLtr() {
            return LTR;
        }

        public final int getRtl() {
            return RTL;
        }

        public final int getContent() {
            return CONTENT;
        }

        public final int getContentOrLtr() {
            return CONTENT_OR_LTR;
        }

        public final int getContentOrRtl() {
            return CONTENT_OR_RTL;
        }

        public final int getUnspecified() {
            return UNSPECIFIED;
        }
    }
}
