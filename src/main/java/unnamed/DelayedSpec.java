/*
 * Wraps another ViewFactory so that each view it creates is wrapped again in a
 * DelayedAnimationState carrying a fixed delay in nanoseconds. Equality and hashing use both the
 * delegate and the delay.
 */
package unnamed;

public final class DelayedSpec implements ViewFactory {
    public final ViewFactory delegate;
    public final long delayNanos;

    public DelayedSpec(ViewFactory delegate, long delayNanos) {
        this.delegate = delegate;
        this.delayNanos = delayNanos;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DelayedSpec)) return false;
        DelayedSpec d = (DelayedSpec) other;
        return d.delayNanos == this.delayNanos && Objects2.equal(d.delegate, this.delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode() * 31 + Long.hashCode(this.delayNanos);
    }

    @Override
    public AnimationState2 createView(DualSource source) {
        // The cast throws ClassCastException if the delegate returns anything other than an
        // AnimationState2.
        AnimationState2 state = (AnimationState2) this.delegate.createView(source);

        return new DelayedAnimationState(state, this.delayNanos);
    }
}
