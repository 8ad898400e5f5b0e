/*
 * Singleton view of a monotonic clock: now returns elapsed nanoseconds from MonotonicTimeSource
 * and toString shows that source. Arithmetic.wrap returns its value unchanged, and plus forwards
 * both values to the source's diff.
 */
package unnamed;

public final class TimeSpan {
    public static final TimeSpan INSTANCE = new TimeSpan();

    public long now() {
        return MonotonicTimeSource.INSTANCE.elapsedNanos();
    }

    @Override
    public String toString() {
        return MonotonicTimeSource.INSTANCE.toString();
    }

    public abstract static class Arithmetic implements Comparable {
        public static long wrap(long value) {
            return value;
        }

        public static final long plus(long first, long second) {
            return MonotonicTimeSource.INSTANCE.diff(first, second);
        }
    }
}
