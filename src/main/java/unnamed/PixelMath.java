/*
 * Works on text units as bare longs, with helpers to pack them, split them into type and value,
 * compare them and format them. The boxed PixelMath only wraps such a long, as UNSPECIFIED does.
 */
package unnamed;

/**
 * A text unit packed into a long: the unit type in bits 32-39 (see UnitType), the float value in
 * the low 32 bits.
 */
public final class PixelMath {
    public static final Companion Companion = new Companion();
    /**
     * The unspecified unit pairs the UNSPECIFIED type with a NaN value.
     */
    public static final PixelMath UNSPECIFIED = new PixelMath(pack(UnitType.UNSPECIFIED, Float.NaN));

    private final long packed;

    private PixelMath(long packed) {
        this.packed = packed;
    }

    public final long getPacked() {
        return this.packed;
    }

    public static long pack(long unitType, float value) {
        // The raw float bits are masked to 32 bits so the sign bit of a negative value does not
        // spill into the type bits.
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    public static long getType(long textUnit) {
        // Keeps only bits 32-39 and clears the value, so the result can be compared directly with
        // the UnitType constants.
        return textUnit & 0xFF00000000L;
    }

    public static float getValue(long textUnit) {
        return Float.intBitsToFloat((int) (textUnit & 0xFFFFFFFFL));
    }

    public static float unpackFloat(long textUnit) {
        return getValue(textUnit);
    }

    public static boolean isEqual(long first, long second) {
        // Compares the bits, so two units are equal only with the same type and exact float bits;
        // 0.0 and -0.0 differ.
        return first == second;
    }

    public static int hash(long textUnit) {
        return Long.hashCode(textUnit);
    }

    /** "Unspecified", "16.0.sp" or "1.5.em". */
    public static String format(long textUnit) {
        long type = getType(textUnit);
        if (type == UnitType.SP) {
            // For example, a 16 sp unit formats as "16.0.sp".
            return getValue(textUnit) + ".sp";
        }
        if (type == UnitType.EM) {
            return getValue(textUnit) + ".em";
        }
        return "Unspecified";
    }

    public static String describe(long textUnit) {
        return format(textUnit);
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getUnspecified() {
            return UNSPECIFIED.packed;
        }
    }
}
