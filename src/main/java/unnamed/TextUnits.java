package unnamed;

/**
 * Builds the text units (see PixelMath) the type scale tokens are written in.
 */
public final class TextUnits {
    private TextUnits() {
    }

    /** A size in sp from a fractional value. */
    public static long dp(double value) {
        return DimensionUnits.fromDouble(value);
    }

    /** A size in sp from a whole value. */
    public static long sp(int value) {
        return DimensionUnits.fromInt(value);
    }

    /** Arithmetic needs a unit: an unspecified text unit fails. */
    public static void checkDp(long textUnit) {
        if (PixelMath.getType(textUnit) == UnitType.UNSPECIFIED) {
            throw new IllegalArgumentException("Cannot perform operation for Unspecified type.");
        }
    }

    /** The text unit of the given unit type and value. */
    public static long combine(long unitType, float value) {
        return PixelMath.pack(unitType, value);
    }
}
