package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the current value, velocity and frame timing of an animation.
 */
public final class AnimationState implements ValueHolder5 {
    public final DualSource converter;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    public final MutableState valueState;
    public Vector velocityVector;

    /**
     * Without an initial velocity, a zero vector shaped for initialValue is used.
     */
    public AnimationState(final DualSource converter, final Object initialValue, final Vector initialVelocityVector, final long lastFrameTimeNanos, final long finishedTimeNanos, final boolean isRunning) {
        this.converter = converter;

        this.valueState = StateFactory.createMutableState(initialValue, null, 2, null);
        Vector velocity = initialVelocityVector != null ? VectorUtils.copy(initialVelocityVector) : null;
        this.velocityVector = velocity != null ? velocity : AnimationVectors.createZeroVector(converter, initialValue);
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }

    // constructor with defaults (logic from the Kotlin default args)
    public AnimationState(
            DualSource converter,
            Object initialValue,
            Vector initialVelocityVector,
            long lastFrameTimeNanos,
            long finishedTimeNanos,
            boolean isRunning,
            int defaultMask,
            DefaultConstructorMarker marker
    ) {
        // Mask bits: 4 velocity, 8 last frame time, 16 finished time, 32 running. For example, 60
        // gives null velocity, both times Long.MIN_VALUE, and not running.
        this(converter,
                initialValue,
                (defaultMask & 4) != 0 ? null : initialVelocityVector,
                (defaultMask & 8) != 0 ? Long.MIN_VALUE : lastFrameTimeNanos,
                (defaultMask & 16) != 0 ? Long.MIN_VALUE : finishedTimeNanos,
                (defaultMask & 32) != 0 ? false : isRunning
        );
    }

    /**
     * Specifies if the animation is currently running.
     */
    public final boolean getRunningState() {
        return isRunning;
    }

    /**
     * Frame time of the last frame of the animation.
     */
    public final long getLastFrameTimeNanos() {
        return lastFrameTimeNanos;
    }

    /**
     * The time at which the animation was finished.
     */
    public final long getFinishedTimeNanos() {
        return finishedTimeNanos;
    }

    /**
     * The converter between the animated value and its vector form.
     */
    public final DualSource getConverter() {
        return converter;
    }

    /**
     * The current value of the animation.
     */
    @Override
    public Object getValue() {
        return valueState.getValue();
    }

    /**
     * The current velocity of the animation, converted from the velocity vector.
     */
    public final Object getVelocity() {
        // Converted from the vector through the converter on every call.
        return converter.getSecondary().invoke(velocityVector);
    }

    /**
     * The vector representing the current velocity of the animation.
     */
    public final Vector getVelocityVector() {
        return velocityVector;
    }

    /**
     * Only the value is kept in a MutableState; velocity, times and the running flag are plain
     * fields.
     */
    public void setValue(Object value) {
        valueState.setValue(value);
    }

    /**
     * The vector representing the current velocity of the animation.
     */
    public final void setVelocityVector(final Vector vector) {
        velocityVector = vector;
    }

    /**
     * Stored as given, with no unit conversion.
     */
    public final void setLastFrameTimeNanos(final long millis) {
        lastFrameTimeNanos = millis;
    }

    public final void setFinishedTimeNanos(final long millis) {
        finishedTimeNanos = millis;
    }

    public final void setRunning(final boolean running) {
        isRunning = running;
    }

    @Override
    public String toString() {
        // This calls getVelocity, so printing runs the converter.
        return "AnimationState(value=" + getValue() + ", velocity=" + getVelocity() + ", isRunning=" + isRunning + ", lastFrameTimeNanos=" + lastFrameTimeNanos + ", finishedTimeNanos=" + finishedTimeNanos + ')';
    }

}
