package unnamed;

/**
 * A text range packed into a long: start in the high 32 bits, end in the low.
 */
public final class PackedRange {
    private PackedRange() {
    }

    public static long pack(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }

    public static int getStart(long range) {
        return (int) (range >> 32);
    }

    public static int getEnd(long range) {
        return (int) (range & 0xFFFFFFFFL);
    }
}
