/*
 * Tile modes are passed around as bare ints with static helpers to compare, hash and name them,
 * and the Companion hands out each constant. format maps any value outside 0 to 3 to "Unknown", so
 * format(2) gives "Mirror" and format(7) gives "Unknown" instead of throwing.
 */
package unnamed;

/**
 * How a shader fills the area outside its bounds, as an int: 0 clamp, 1 repeated, 2 mirror,
 * 3 decal.
 */
public final class ComposeTileMode {
    /**
     * The only Companion instance, since its constructor is private.
     */
    public static final Companion Companion = new Companion();

    private ComposeTileMode() {
    }

    public static boolean isEqual(int first, int second) {
        return first == second;
    }

    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    public static String format(int value) {
        return value == 0 ? "Clamp" : value == 1 ? "Repeated" : value == 2 ? "Mirror" : value == 3 ? "Decal" : "Unknown";
    }

    public static final class Companion {
        private Companion() {
        }

        public final int clamp() {
            return 0;
        }

        public final int repeated() {
            return 1;
        }

        public final int mirror() {
            return 2;
        }

        public final int decal() {
            return 3;
        }
    }
}
