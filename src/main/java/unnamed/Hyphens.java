package unnamed;

/**
 * Whether words may be hyphenated at line ends, held as an int: 1 none, 2 auto;
 * Integer.MIN_VALUE is unspecified.
 */
public final class Hyphens {
    public static final int NONE = 1;
    public static final int AUTO = 2;
    public static final int UNSPECIFIED = Integer.MIN_VALUE;
    public static final Companion Companion = new Companion();

    private Hyphens() {
    }

    /** Equality of two hyphens values. */
    public static boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    /** Hash of a hyphens value. */
    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String format(int value) {
        return value == NONE ? "Hyphens.None" : value == AUTO ? "Hyphens.Auto" : value == UNSPECIFIED ? "Hyphens.Unspecified" : "Invalid";
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getUnspecified() {
            return UNSPECIFIED;
        }
    }
}
