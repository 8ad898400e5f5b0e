/*
 * Two-dimensional float vector math on vectors packed into a long, with x's float bits in the high
 * half and y's in the low half. Each operation unpacks with getX and getY, computes in float and
 * packs the result again through PackedFloats.pack.
 */
package unnamed;

public abstract class PackedVector {
    /**
     * Sign of the 2D cross product: p=(1,0), r=(0,1) gives 1*1-0*0 = 1, so true; with the
     * arguments swapped it gives -1, so false.
     */
    public static final boolean isCrossPositive(long p, long r) {
        return getX(p) * getY(r) - getY(p) * getX(r) > 0;
    }

    public static final long div(long p, float r) {
        return PackedFloats.pack(
                getX(p) / r,
                getY(p) / r
        );
    }

    public static final float dotComponents(long vector, float x, float y) {
        return getX(vector) * x + getY(vector) * y;
    }

    public static final float dot(long p, long r) {
        return getX(p) * getX(r) + getY(p) * getY(r);
    }

    /**
     * (3,4) has length 5 and becomes (0.6,0.8); a zero-length vector is logged and yields 0L,
     * whose bits decode as (0,0).
     */
    public static final long normalize(long vector) {
        float length = length(vector);
        if (length > 0.0F) {
            return div(vector, length);
        }
        Logger6.error("Can't get the direction of a 0-length vector");
        return 0L;
    }

    public static final float length(long vector) {
        return (float) Math.sqrt(getX(vector) * getX(vector) + getY(vector) * getY(vector));
    }

    // x is stored as float bits in the high 32 bits
    public static final float getX(long packed) {
        int bits = (int) (packed >> 32);
        return Float.intBitsToFloat(bits);
    }

    // y is stored as float bits in the low 32 bits
    public static final float getY(long packed) {
        // The mask and the cast keep only the low 32 bits, dropping x.
        int bits = (int) (packed & 4294967295L);
        return Float.intBitsToFloat(bits);
    }

    public static final long lerp(long start, long stop, float fraction) {
        return PackedFloats.pack(
                VectorMathKt.lerp(getX(start), getX(stop), fraction),
                VectorMathKt.lerp(getY(start), getY(stop), fraction)
        );
    }

    public static final long minus(long p, long r) {
        return PackedFloats.pack(
                getX(p) - getX(r),
                getY(p) - getY(r)
        );
    }

    public static final long plus(long p, long r) {
        return PackedFloats.pack(
                getX(p) + getX(r),
                getY(p) + getY(r)
        );
    }

    public static final long times(long p, float f) {
        return PackedFloats.pack(
                getX(p) * f,
                getY(p) * f
        );
    }

    public static final long transform(long p, Transform t) {
        // map also returns a packed pair, which is decoded the same way getX and getY do and then
        // packed again.
        long mapped = t.map(getX(p), getY(p));
        return PackedFloats.pack(
                Float.intBitsToFloat((int) (mapped >> 32)),
                Float.intBitsToFloat((int) (mapped & 4294967295L))
        );
    }
}
