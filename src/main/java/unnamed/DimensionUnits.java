package unnamed;

/**
 * Text sizes in sp, packed as text units (see PixelMath).
 */
public final class DimensionUnits {
    private DimensionUnits() {
    }

    public static long sp(float value) {
        return PixelMath.pack(UnitType.SP, value);
    }

    public static long fromInt(int value) {
        return sp((float) value);
    }

    public static long fromDouble(double value) {
        return sp((float) value);
    }
}
