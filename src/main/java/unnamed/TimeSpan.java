package unnamed;

public final class TimeSpan {
    public static final TimeSpan INSTANCE = new TimeSpan();

    public long now() {
        return MonotonicClock.INSTANCE.read();
    }

    @Override
    public String toString() {
        return MonotonicClock.INSTANCE.toString();
    }

    public abstract static class Arithmetic implements Comparable {
        /**
         * Returns the value unchanged.
         */
        public static long wrap(long value) {
            return value;
        }

        public static final long plus(long first, long second) {
            // Delegates to MonotonicClock.diff and keeps the arguments in their given order.
            return MonotonicClock.INSTANCE.diff(first, second);
        }
    }
}
