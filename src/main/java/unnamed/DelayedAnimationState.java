/*
 * Wraps another animation and shifts its timeline later by delayNanos. Play times before the delay
 * return the start state, later ones are passed on with the delay subtracted, and the reported
 * duration grows by the same amount.
 */
package unnamed;

/**
 * Runs the animation after a delay: until then the value stays at the initial value and the
 * velocity at the initial velocity.
 */
public final class DelayedAnimationState implements AnimationState2 {
    public final AnimationState2 animation;
    public final long delayNanos;

    public DelayedAnimationState(AnimationState2 animation, long delayNanos) {
        this.animation = animation;
        this.delayNanos = delayNanos;
    }

    @Override
    public long calculateOffset(Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // Example: a wrapped duration of 300000000 ns with a delay of 100000000 ns gives 400000000
        // ns.
        return this.animation.calculateOffset(initialValue, targetValue, initialVelocity) + this.delayNanos;
    }

    @Override
    public Vector transformValue(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        if (playTimeNanos < this.delayNanos) {
            return initialValue;
        }
        // Example: with a delay of 100 ms, a play time of 150 ms asks the wrapped animation for
        // its state at 50 ms.
        return this.animation.transformValue(playTimeNanos - this.delayNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public Vector calculateVelocity(Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // Passed on unshifted, since this call takes no play time.
        return this.animation.calculateVelocity(initialValue, targetValue, initialVelocity);
    }

    @Override
    public Vector interpolate(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        if (playTimeNanos < this.delayNanos) {
            return initialVelocity;
        }
        return this.animation.interpolate(playTimeNanos - this.delayNanos, initialValue, targetValue, initialVelocity);
    }
}
