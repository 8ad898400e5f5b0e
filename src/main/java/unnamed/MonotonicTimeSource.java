/*
 * Measures monotonic time as nanoseconds since the class was first loaded, using
 * System.nanoTime(), and compares two such readings with saturating arithmetic.
 */
package unnamed;

import kotlin.time.DurationUnit;
import kotlin.time.LongSaturatedMathKt;

public final class MonotonicTimeSource {
    public static final MonotonicTimeSource INSTANCE;
    public static final long ORIGIN_NANOS;

    static {
        MonotonicTimeSource timeSource = new MonotonicTimeSource();
        INSTANCE = timeSource;
        ORIGIN_NANOS = System.nanoTime();
    }

    public final long elapsedNanos() {
        return System.nanoTime() - ORIGIN_NANOS;
    }

    public final long diff(long origin1, long origin2) {
        // Saturating, so a difference too large for a long clamps instead of wrapping around.
        return LongSaturatedMathKt.saturatingOriginsDiff(origin1, origin2, DurationUnit.NANOSECONDS);
    }

    public long elapsedNow() {
        return ((TimeSpan.Arithmetic) null).wrap(elapsedNanos());
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
