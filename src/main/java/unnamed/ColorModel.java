package unnamed;

/**
 * The model of a color space, as a long: the component count in the high 32 bits and an id in the
 * low (RGB, XYZ, Lab, CMYK).
 */
public final class ColorModel {
    public static final long RGB = (3L << 32) | 0;
    public static final long XYZ = (3L << 32) | 1;
    public static final long LAB = (3L << 32) | 2;
    public static final long CMYK = (4L << 32) | 3;
    public static final Companion Companion = new Companion();

    private ColorModel() {
    }

    public static boolean isSame(long first, long second) {
        return first == second;
    }

    public static int getComponentCount(long model) {
        return (int) (model >> 32);
    }

    /** The model of a platform color space. */
    public static long of(android.graphics.ColorSpace.Model model) {
        switch (model) {
            case XYZ:
                return XYZ;
            case LAB:
                return LAB;
            case CMYK:
                return CMYK;
            default:
                return RGB;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getRgb() {
            return RGB;
        }

        public final long getXyz() {
            return XYZ;
        }

        public final long getLab() {
            return LAB;
        }
    }
}
