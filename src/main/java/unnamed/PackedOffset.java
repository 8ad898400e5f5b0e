package unnamed;

/** An offset packed in a long: the x float bits high, the y low. */
public final class PackedOffset {
    private PackedOffset() {
    }

    public static long of(long packed) {
        return packed;
    }
}
