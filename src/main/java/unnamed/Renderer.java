package unnamed;

/**
 * A time-based animation over vectors: it runs for a fixed time after a delay (milliseconds).
 */
public interface Renderer {
    int getStart();

    int getEnd();

    /** The value at playTimeNanos. */
    Vector interpolate(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity);

    /** The velocity at playTimeNanos. */
    Vector combine(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity);
}
