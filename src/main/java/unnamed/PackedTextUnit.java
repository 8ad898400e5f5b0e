package unnamed;

/**
 * Splits a text unit (see PixelMath) into its unit type and its value.
 */
public final class PackedTextUnit {
    private PackedTextUnit() {
    }

    /** The unit type bits. */
    public static long unpackX(long textUnit) {
        return PixelMath.getType(textUnit);
    }

    /** The value. */
    public static float unpackY(long textUnit) {
        return PixelMath.getValue(textUnit);
    }
}
