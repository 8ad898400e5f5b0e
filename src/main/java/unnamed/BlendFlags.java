/*
 * Modes travel as bare ints: Companion hands out the codes 0 to 28, and the static methods
 * compare, hash and name them without any wrapper object. matches and isSame both test plain
 * equality, hash returns the code itself, and describe turns a code back into the mode's name.
 * Each Companion code has a case in describe, so only a value from elsewhere can come out as
 * Unknown.
 */
package unnamed;

/**
 * Blend modes of drawing, held as ints (0 clear, 1 src, 2 dst, 3 src-over, ... 28 luminosity, in
 * the order of the platform's BlendMode).
 */
public final class BlendFlags {
    public static final Companion Companion = new Companion();
    /** The same values under the name compiled code reads them by. */
    public static final Companion BlendFlagValues = Companion;

    private BlendFlags() {
    }

    /**
     * Both comparisons are plain int equality, so matches and isSame give the same answer for
     * every pair.
     */
    public static boolean matches(int first, int second) {
        return first == second;
    }

    public static boolean isSame(int first, int second) {
        return first == second;
    }

    public static int hash(int value) {
        // Integer.hashCode returns its argument, so the hash of code 24 is 24.
        return Integer.hashCode(value);
    }

    /** The mode's name, "Unknown" outside the range. */
    public static String describe(int value) {
        // Negative codes and anything above 28 reach the default case; describe(29) is Unknown.
        switch (value) {
            case 0:
                return "Clear";
            case 1:
                return "Src";
            case 2:
                return "Dst";
            case 3:
                return "SrcOver";
            case 4:
                return "DstOver";
            case 5:
                return "SrcIn";
            case 6:
                return "DstIn";
            case 7:
                return "SrcOut";
            case 8:
                return "DstOut";
            case 9:
                return "SrcAtop";
            case 10:
                return "DstAtop";
            case 11:
                return "Xor";
            case 12:
                return "Plus";
            case 13:
                return "Modulate";
            case 14:
                return "Screen";
            case 15:
                return "Overlay";
            case 16:
                return "Darken";
            case 17:
                return "Lighten";
            case 18:
                return "ColorDodge";
            case 19:
                return "ColorBurn";
            case 20:
                return "Hardlight";
            case 21:
                return "Softlight";
            case 22:
                return "Difference";
            case 23:
                return "Exclusion";
            case 24:
                return "Multiply";
            case 25:
                return "Hue";
            case 26:
                return "Saturation";
            case 27:
                return "Color";
            case 28:
                return "Luminosity";
            default:
                return "Unknown";
        }
    }

    public static final class Companion {
        /**
         * Private constructor: the static Companion field is the only instance.
         */
        private Companion() {
        }

        /**
         * The codes run without gaps from clear at 0 to luminosity at 28, each matching the
         * describe case of the same number.
         */
        public final int clear() {
            return 0;
        }

        public final int src() {
            return 1;
        }

        public final int dst() {
            return 2;
        }

        public final int srcOver() {
            return 3;
        }

        public final int dstOver() {
            return 4;
        }

        public final int srcIn() {
            return 5;
        }

        public final int dstIn() {
            return 6;
        }

        public final int srcOut() {
            return 7;
        }

        public final int dstOut() {
            return 8;
        }

        public final int srcAtop() {
            return 9;
        }

        public final int dstAtop() {
            return 10;
        }

        public final int xor() {
            return 11;
        }

        public final int plus() {
            return 12;
        }

        public final int modulate() {
            return 13;
        }

        public final int screen() {
            return 14;
        }

        public final int overlay() {
            return 15;
        }

        public final int darken() {
            return 16;
        }

        public final int lighten() {
            return 17;
        }

        public final int colorDodge() {
            return 18;
        }

        public final int colorBurn() {
            return 19;
        }

        public final int hardLight() {
            return 20;
        }

        public final int softLight() {
            return 21;
        }

        public final int difference() {
            return 22;
        }

        public final int exclusion() {
            return 23;
        }

        public final int multiply() {
            return 24;
        }

        public final int hue() {
            return 25;
        }

        public final int saturation() {
            return 26;
        }

        public final int color() {
            return 27;
        }

        public final int luminosity() {
            // 28, the highest code and the last case that describe names.
            return 28;
        }

        /**
         * Returns the same code as srcOver, 3, so the two give the same value.
         */
        public final int getSrcOver() {
            return 3;
        }

        /** Clear: what is drawn with it is erased from the destination. */
        public final int getClear() {
            return 0;
        }
    }
}
