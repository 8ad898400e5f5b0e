package unnamed;

/**
 * A size in float pixels packed into a long (width high, height low); box wraps one.
 */
public final class FloatSize {
    public static final Companion Companion = new Companion();
    /** Neither width nor height given: NaN in both. */
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    private final long packedValue;

    private FloatSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public final long unbox() {
        return this.packedValue;
    }

    public static FloatSize box(long packed) {
        return new FloatSize(packed);
    }

    public static long create(long packed) {
        return packed;
    }

    public static long fromBits(long packed) {
        return packed;
    }

    /** True when the width or the height is zero or less (an unspecified size is not empty). */
    public static boolean isEmpty(long size) {
        if (size == UNSPECIFIED) {
            return false;
        }
        return PackedFloats.first(size) <= 0.0f || PackedFloats.second(size) <= 0.0f;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FloatSize && ((FloatSize) other).packedValue == this.packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        return "Size(" + PackedFloats.first(this.packedValue) + ", " + PackedFloats.second(this.packedValue) + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getUnspecified() {
            return UNSPECIFIED;
        }
    }
}
