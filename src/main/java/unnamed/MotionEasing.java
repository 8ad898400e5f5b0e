/*
 * Holds shared Easing instances: three cubic Bézier curves and an identity function, with getters
 * for two of them.
 */
package unnamed;

/** Common easing functions for motion transitions. */
public abstract class MotionEasing {
    public static final Easing STANDARD = new CubicBezierEasing(0.4F, 0.0F, 0.2F, 1.0F);
    public static final Easing DECELERATE = new CubicBezierEasing(0.0F, 0.0F, 0.2F, 1.0F);
    public static final Easing ACCELERATE = new CubicBezierEasing(0.4F, 0.0F, 1.0F, 1.0F);
    /**
     * LINEAR returns its input unchanged, so a fraction of 0.3 maps to 0.3.
     */
    public static final Easing LINEAR = MotionEasing::linear;

    public static float linear(float fraction) {
        return fraction;
    }

    public static final Easing getStandard() {
        return STANDARD;
    }

    public static final Easing getLinear() {
        return LINEAR;
    }
}
