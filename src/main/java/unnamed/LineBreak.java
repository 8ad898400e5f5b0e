package unnamed;

/**
 * How lines are broken, packed into an int: the strategy in the low byte (1 simple, 2 high
 * quality, 3 balanced), the strictness in the second (1 default, 2 loose, 3 normal, 4 strict) and
 * the word break in the third (1 default, 2 phrase); 0 is unspecified.
 */
public final class LineBreak {
    public static final int UNSPECIFIED = 0;
    public static final Companion Companion = new Companion();

    private LineBreak() {
    }

    public static int getStrategy(int lineBreak) {
        return lineBreak & 0xff;
    }

    public static int getStrictness(int lineBreak) {
        return (lineBreak >> 8) & 0xff;
    }

    public static int getWordBreak(int lineBreak) {
        return (lineBreak >> 16) & 0xff;
    }

    /** Equality of two line breaks. */
    public static boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    /** Hash of a line break. */
    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String format(int value) {
        if (value == UNSPECIFIED) {
            return "LineBreak.Unspecified";
        }
        return "LineBreak(strategy=" + getStrategy(value) + ", strictness=" + getStrictness(value) + ", wordBreak=" + getWordBreak(value) + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getUnspecified() {
            return UNSPECIFIED;
        }
    }
}
