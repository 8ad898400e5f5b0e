/*
 * Animates a multi-dimensional value by running the EasedWindow's scalar valueAt and velocityAt
 * separately on each index, reading the initial, target and velocity vectors at the same index.
 */
package unnamed;

/**
 * Runs a float animation on every component of the vectors.
 */
public final class WrappedRenderer {
    public final EasedWindow window;

    public WrappedRenderer(EasedWindow window) {
        this.window = window;
    }

    public Vector interpolate(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // The result takes its dimension from initialValue, so targetValue and initialVelocity
        // must have at least as many components.
        Vector value = initialValue.newZeroVector();
        int size = value.getDimension();
        for (int i = 0; i < size; i++) {
            value.set(i, this.window.valueAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return value;
    }

    public Vector combine(long playTimeNanos, Vector initialValue, Vector targetValue, Vector initialVelocity) {
        // Here the size comes from initialVelocity instead, so the velocity keeps that vector's
        // dimension.
        Vector velocity = initialVelocity.newZeroVector();
        int size = velocity.getDimension();
        for (int i = 0; i < size; i++) {
            velocity.set(i, this.window.velocityAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return velocity;
    }
}
