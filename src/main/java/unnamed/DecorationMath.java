package unnamed;

/**
 * Linear interpolation of floats and of offsets packed into longs (x high, y low).
 */
public final class DecorationMath {
    private DecorationMath() {
    }

    public static float lerp(float start, float stop, float fraction) {
        return (1 - fraction) * start + fraction * stop;
    }

    public static long lerp(long start, long stop, float fraction) {
        return PackedFloats.pack(lerp(PackedFloats.first(start), PackedFloats.first(stop), fraction), lerp(PackedFloats.second(start), PackedFloats.second(stop), fraction));
    }
}
