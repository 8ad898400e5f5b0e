/*
 * An animation spec that passes every call to a VectorAnimationSpec wrapping the given shape. It
 * keeps two float offsets. The second constructor uses these offsets together with a threshold
 * vector to build the shape through SpringAnimations. It then chains to the first constructor, so
 * the stored offsets and the spring's offsets are the same values.
 */
package unnamed;

public final class WrappedBorderShape implements AnimationState2 {
    public final VectorAnimationSpec delegate;
    public final float offsetX;
    public final float offsetY;

    public WrappedBorderShape(float offsetX, float offsetY, VectorAnimations shape) {
        // The delegate is created once here and is never replaced. Every method below therefore
        // reflects this one shape.
        this.delegate = new VectorAnimationSpec(shape);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public long calculateOffset(Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // The result is exactly what the delegate computes from the start value, the target value
        // and the initial velocity.
        return delegate.calculateOffset(initialValue, targetValue, initialVelocity);
    }

    @Override
    public Vector transformValue(long durationNanos, Vector initialVector, Vector startVelocity, Vector endVelocity) {
        // Value computation is left entirely to the delegate. The stored offsets do not change the
        // result here.
        return delegate.transformValue(durationNanos, initialVector, startVelocity, endVelocity);
    }

    @Override
    public Vector calculateVelocity(Vector startVelocity, Vector endVelocity, Vector playbackOffset) {
        // Use the delegate to calculate the velocity with the given parameters.
        return delegate.calculateVelocity(startVelocity, endVelocity, playbackOffset);
    }

    @Override
    public Vector interpolate(long durationNanos, Vector initialVelocity, Vector finalVelocity, Vector percentFraction) {
        // Use the delegate to interpolate the values with the given parameters.
        return delegate.interpolate(durationNanos, initialVelocity, finalVelocity, percentFraction);
    }

    public WrappedBorderShape(float offsetX, float offsetY, Vector threshold) {
        // The offsets go both to the spring factory and to the fields, so both share the same
        // values.
        this(offsetX, offsetY, SpringAnimations.create(threshold, offsetX, offsetY));
    }

}
