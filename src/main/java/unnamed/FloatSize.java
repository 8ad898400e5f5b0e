package unnamed;

/**
 * A size in float pixels packed into a long (width high, height low); box wraps one.
 */
public final class FloatSize {
    public static final Companion Companion = new Companion();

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
    }
}
