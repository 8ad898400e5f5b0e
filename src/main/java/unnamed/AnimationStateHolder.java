package unnamed;

/**
 * An animation over vectors: value and velocity at a play time (nanoseconds) from the initial
 * value, target and initial velocity.
 */
public interface AnimationStateHolder {
    /** True for an animation that never ends. */
    boolean isEnabled();

    /** The duration in nanoseconds. */
    long calculateOffset(Vector initialValue, Vector targetValue, Vector initialVelocity);

    /** The value at playTimeNanos. */
    Vector transformValue(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity);

    /** The velocity at the end. */
    Vector calculateVelocity(Vector initialValue, Vector targetValue, Vector initialVelocity);

    /** The velocity at playTimeNanos. */
    Vector interpolate(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity);
}
