package unnamed;

/** A size packed in a long: the width's float bits high, the height's low. */
public final class PackedSize {
    private PackedSize() {
    }

    public static long of(long packed) {
        return packed;
    }
}
