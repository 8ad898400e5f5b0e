/*
 * Linear interpolation clamped to 0..1: lerp(0.2, 1, 0.5) gives 0.6, and lerp(0, 2, 1) gives 2,
 * which is clamped to 1.
 */
package unnamed;

/**
 * Interpolation of alpha values, kept within 0..1.
 */
public final class SpacingMath {
    private SpacingMath() {
    }

    public static float lerp(float start, float stop, float fraction) {
        float value = (1 - fraction) * start + fraction * stop;
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
