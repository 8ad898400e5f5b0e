package unnamed;

/**
 * Unsigned views of ints and longs as packed colors use them.
 */
public final class UnsignedMath {
    private UnsignedMath() {
    }

    /** The int's 32 bits as a non-negative long. */
    public static long toUnsignedLong(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** A long taken as unsigned keeps its bits. */
    public static long toUnsignedLong(long value) {
        return value;
    }
}
