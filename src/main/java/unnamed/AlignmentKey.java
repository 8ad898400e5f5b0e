/*
 * Treats an offset as a bare long so it can be passed and stored without an object; every static
 * helper takes or returns that long, and box is needed only where an object is required, such as
 * in a collection. equals, hashCode and toString of the box hand the wrapped bits to the same
 * static helpers, so boxed and raw values compare, hash and print alike.
 */
package unnamed;

/**
 * A position (offset) in pixels packed into a long: x as the float in the high 32 bits, y in the
 * low 32 bits. Unspecified holds NaN in both. box wraps one where an object is needed.
 */
public final class AlignmentKey {
    public static final long Zero = 0L;
    /**
     * Each half holds 0x7FC00000, the canonical quiet NaN float; since comparisons here use the
     * bits, only this exact pattern counts as unspecified.
     */
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;
    public static final Companion Companion = new Companion();
    public static final Companion KEY = Companion;

    private final long packedValue;

    private AlignmentKey(long packedValue) {
        this.packedValue = packedValue;
    }

    public final long unbox() {
        return this.packedValue;
    }

    public static AlignmentKey box(long packed) {
        return new AlignmentKey(packed);
    }

    /**
     * This and the next three return their argument unchanged, since the long already is the
     * packed offset.
     */
    public static long of(long packed) {
        return packed;
    }

    public static long create(long packed) {
        return packed;
    }

    public static long fromBits(long packed) {
        return packed;
    }

    public static long pack(long packed) {
        return packed;
    }

    public static float getX(long offset) {
        return PackedFloats.first(offset);
    }

    public static float getY(long offset) {
        return PackedFloats.second(offset);
    }

    /**
     * Adds x to x and y to y and packs the sums again, e.g. (1, 2) plus (3, 4) gives (4, 6).
     */
    public static long plus(long offset, long other) {
        return PackedFloats.pack(getX(offset) + getX(other), getY(offset) + getY(other));
    }

    public static long minus(long offset, long other) {
        return PackedFloats.pack(getX(offset) - getX(other), getY(offset) - getY(other));
    }

    /**
     * Compares bits, not floats: an x of -0.0 differs from an x of 0.0, while two equal NaN
     * patterns match.
     */
    public static boolean isEqual(long offset, long other) {
        return offset == other;
    }

    public static boolean isSame(long offset, long other) {
        return offset == other;
    }

    public static int hashOf(long offset) {
        return Long.hashCode(offset);
    }

    /** "Offset(x, y)", or "Offset.Unspecified". */
    public static String format(long offset) {
        if (offset == UNSPECIFIED) {
            return "Offset.Unspecified";
        }
        return "Offset(" + getX(offset) + ", " + getY(offset) + ')';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlignmentKey && ((AlignmentKey) other).packedValue == this.packedValue;
    }

    @Override
    public int hashCode() {
        return hashOf(this.packedValue);
    }

    @Override
    public String toString() {
        return format(this.packedValue);
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getUnspecified() {
            return UNSPECIFIED;
        }

        public final long getZero() {
            return Zero;
        }

        public final long key() {
            return Zero;
        }
    }
}
