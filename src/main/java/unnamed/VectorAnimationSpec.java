/*
 * Animates a multi-component Vector by running component i through its own float animation,
 * animations.get(i), and gathering the results into a new vector. All four methods loop over the
 * components the same way. The component animations are independent, so one component's duration,
 * value or velocity never depends on another's.
 */
package unnamed;

/**
 * Runs each component of the vectors with its own float animation; the duration is the longest
 * of them.
 */
public final class VectorAnimationSpec implements AnimationState2 {
    public final VectorAnimations animations;

    public VectorAnimationSpec(VectorAnimations animations) {
        this.animations = animations;
    }

    @Override
    public long calculateOffset(Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // Starting at 0 gives a zero-dimension vector a duration of 0. For example, component
        // durations of 300 ms and 500 ms give 500 ms.
        long duration = 0;
        int size = initialValue.getDimension();
        for (int i = 0; i < size; i++) {
            duration = Math.max(duration, this.animations.get(i).getDurationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return duration;
    }

    @Override
    public Vector transformValue(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // The loop bound comes from a new vector shaped like initialValue, so targetValue and
        // initialVelocity are read at the same indices.
        Vector value = initialValue.newZeroVector();
        int size = value.getDimension();
        for (int i = 0; i < size; i++) {
            value.set(i, this.animations.get(i).getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return value;
    }

    @Override
    public Vector calculateVelocity(Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // Velocity results are shaped after initialVelocity, not after the value vectors.
        Vector velocity = initialVelocity.newZeroVector();
        int size = velocity.getDimension();
        for (int i = 0; i < size; i++) {
            velocity.set(i, this.animations.get(i).getEndVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return velocity;
    }

    @Override
    public Vector interpolate(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        Vector velocity = initialVelocity.newZeroVector();
        int size = velocity.getDimension();
        for (int i = 0; i < size; i++) {
            velocity.set(i, this.animations.get(i).getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return velocity;
    }
}
