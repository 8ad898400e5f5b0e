/*
 * Holds CIE 1931 xy chromaticity constants for standard illuminants and the D50 white point in
 * XYZ. Getters return the same shared instances, except copyD50Xyz, which builds a new array.
 */
package unnamed;

public final class WhitePoints {
    public static final WhitePoints INSTANCE = new WhitePoints();
    /**
     * Each pair is an (x, y) chromaticity coordinate. For example, E sits at x = y = 1/3.
     */
    public static final Chromaticity ILLUMINANT_A = new Chromaticity(0.44757f, 0.40745f);
    public static final Chromaticity ILLUMINANT_B = new Chromaticity(0.34842f, 0.35161f);
    public static final Chromaticity ILLUMINANT_C = new Chromaticity(0.31006f, 0.31616f);
    public static final Chromaticity ILLUMINANT_D50 = new Chromaticity(0.34567f, 0.35850f);
    public static final Chromaticity ILLUMINANT_D55 = new Chromaticity(0.33242f, 0.34743f);
    public static final Chromaticity ILLUMINANT_D60 = new Chromaticity(0.32168f, 0.33767f);
    public static final Chromaticity ILLUMINANT_D65 = new Chromaticity(0.31271f, 0.32902f);
    public static final Chromaticity ILLUMINANT_D75 = new Chromaticity(0.29902f, 0.31485f);
    public static final Chromaticity ILLUMINANT_E = new Chromaticity(0.33333f, 0.33333f);
    /**
     * The D50 white in XYZ with Y scaled to 1. Its x/(X+Y+Z) equals ILLUMINANT_D50's x.
     */
    public static final float[] D50_XYZ = { 0.964212f, 1.0f, 0.825188f };
    public static final int STABILITY;

    static {
        STABILITY = 8;
    }

    public final Chromaticity getIlluminantC() {
        return ILLUMINANT_C;
    }

    public final Chromaticity getIlluminantD50() {
        return ILLUMINANT_D50;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the value for every
     * other user.
     */
    public final float[] getD50Xyz() {
        return D50_XYZ;
    }

    public final Chromaticity getIlluminantD60() {
        return ILLUMINANT_D60;
    }

    public final Chromaticity getIlluminantD65() {
        return ILLUMINANT_D65;
    }

    /**
     * Returns a fresh array with the same values, which the caller may modify freely.
     */
    public final float[] copyD50Xyz() {
        return new float[] { 0.964212f, 1.0f, 0.825188f };
    }
}
