package unnamed;

/**
 * A duration as one long (the raw value): the amount shifted left by one, with the low bit 0 for
 * nanoseconds and 1 for milliseconds. See DurationKt for the encoding.
 */
public final class DurationValue {
    public static final Companion Companion = new Companion();

    private DurationValue() {
    }

    /** The duration with the given raw value. */
    public static long of(long rawValue) {
        return rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public final long fromRawValue(long rawValue) {
            return rawValue;
        }
    }
}
