package unnamed;

/**
 * How colors outside the target gamut are mapped, as an int: 0 perceptual, 1 relative, 2
 * saturation, 3 absolute (keeps the source white point).
 */
public final class RenderingIntent {
    public static final int PERCEPTUAL = 0;
    public static final int RELATIVE = 1;
    public static final int SATURATION = 2;
    public static final int ABSOLUTE = 3;
    public static final Companion Companion = new Companion();

    private RenderingIntent() {
    }

    public static boolean isSame(int first, int second) {
        return first == second;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getAbsolute() {
            return ABSOLUTE;
        }

        /** The intent of an identity conversion: relative. */
        public final int getIdentityIntent() {
            return RELATIVE;
        }
    }
}
