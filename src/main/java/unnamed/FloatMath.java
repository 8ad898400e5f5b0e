package unnamed;

/**
 * Interpolation and packing of floats.
 */
public final class FloatMath {
    private FloatMath() {
    }

    public static long pack(float first, float second) {
        return PackedFloats.pack(first, second);
    }

    /** The value fraction of the way from start to stop. */
    public static float lerp(float start, float stop, float fraction) {
        return (1 - fraction) * start + fraction * stop;
    }

    /** Between two text units of the same unit type (see PixelMath). */
    public static long lerpSize(long start, long stop, float fraction) {
        if (PixelMath.getType(start) != PixelMath.getType(stop)) {
            throw new IllegalArgumentException("Cannot perform operation for " + PixelMath.format(start) + " and " + PixelMath.format(stop));
        }
        return PixelMath.pack(PixelMath.getType(start), lerp(PixelMath.getValue(start), PixelMath.getValue(stop), fraction));
    }
}
