package unnamed;

/**
 * A size in whole pixels packed into a long: the width in the high 32 bits, the height in the low
 * 32 bits. box wraps one where an object is needed.
 */
public final class PixelConverter {
    public static final Companion Companion = new Companion();

    private final long packedValue;

    private PixelConverter(long packedValue) {
        this.packedValue = packedValue;
    }

    public final long unbox() {
        return this.packedValue;
    }

    public static PixelConverter box(long packed) {
        return new PixelConverter(packed);
    }

    public static long create(long packed) {
        return packed;
    }

    public static long fromBits(long packed) {
        return packed;
    }

    public static long fromPacked(long packed) {
        return packed;
    }

    public static boolean areEqual(long size, long other) {
        return size == other;
    }

    public static int getWidth(long size) {
        return (int) (size >> 32);
    }

    public static int getHeight(long size) {
        return (int) size;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PixelConverter && ((PixelConverter) other).packedValue == this.packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        return getWidth(this.packedValue) + " x " + getHeight(this.packedValue);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
