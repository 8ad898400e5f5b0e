package unnamed;

/**
 * Unsigned longs kept in a plain long (compare them with Long.compareUnsigned).
 */
public abstract class UnsignedLongs {
    public static long of(long bits) {
        return bits;
    }
}
