/*
 * Holds two long durations built through DurationValue.of, infinite from -1 and zero from 0, and
 * exposes each through a static getter.
 */
package unnamed;

public abstract class Durations {
    public static final long INFINITE = DurationValue.of(-1L);
    public static final long ZERO = DurationValue.of(0L);

    public static final long getInfinite() {
        return INFINITE;
    }

    public static final long getZero() {
        return ZERO;
    }
}
