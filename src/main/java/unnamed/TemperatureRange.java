/*
 * Holds a shared set of spring presets: a damping ratio and a stiffness for slow, default and fast
 * speeds, each in a bouncy and a critical variant. The getters return the matching constants.
 * Within each variant, stiffness rises with speed: bouncy goes 300, 700, 1400 and critical goes
 * 800, 1600, 3800.
 */
package unnamed;

public final class TemperatureRange {

    public static final TemperatureRange INSTANCE = new TemperatureRange();

    /**
     * A ratio below 1 leaves a spring underdamped, so a bouncy preset overshoots its target
     * slightly before settling.
     */
    public static final float DEFAULT_BOUNCY_DAMPING_RATIO = 0.9f;

    public static final float DEFAULT_BOUNCY_STIFFNESS = 700.0f;

    /**
     * A ratio of exactly 1 is critical damping: the fastest settle without overshoot.
     */
    public static final float DEFAULT_CRITICAL_DAMPING_RATIO = 1.0f;

    public static final float DEFAULT_CRITICAL_STIFFNESS = 1600.0f;

    public static final float FAST_BOUNCY_DAMPING_RATIO = 0.9f;

    public static final float FAST_BOUNCY_STIFFNESS = 1400.0f;

    public static final float FAST_CRITICAL_DAMPING_RATIO = 1.0f;

    /**
     * At every speed the critical stiffness is higher than the bouncy one, roughly double or more.
     */
    public static final float FAST_CRITICAL_STIFFNESS = 3800.0f;

    public static final float SLOW_BOUNCY_DAMPING_RATIO = 0.9f;

    public static final float SLOW_BOUNCY_STIFFNESS = 300.0f;

    public static final float SLOW_CRITICAL_DAMPING_RATIO = 1.0f;

    public static final float SLOW_CRITICAL_STIFFNESS = 800.0f;

    public final float getDefaultCriticalDampingRatio() {
        return DEFAULT_CRITICAL_DAMPING_RATIO;
    }

    public final float getDefaultCriticalStiffness() {
        return DEFAULT_CRITICAL_STIFFNESS;
    }

    public final float getDefaultBouncyDampingRatio() {
        return DEFAULT_BOUNCY_DAMPING_RATIO;
    }

    public final float getDefaultBouncyStiffness() {
        return DEFAULT_BOUNCY_STIFFNESS;
    }

    public final float getFastCriticalDampingRatio() {
        return FAST_CRITICAL_DAMPING_RATIO;
    }

    public final float getFastCriticalStiffness() {
        return FAST_CRITICAL_STIFFNESS;
    }

    public final float getFastBouncyDampingRatio() {
        return FAST_BOUNCY_DAMPING_RATIO;
    }

    public final float getFastBouncyStiffness() {
        return FAST_BOUNCY_STIFFNESS;
    }

    public final float getSlowCriticalDampingRatio() {
        return SLOW_CRITICAL_DAMPING_RATIO;
    }

    public final float getSlowCriticalStiffness() {
        return SLOW_CRITICAL_STIFFNESS;
    }

    public final float getSlowBouncyDampingRatio() {
        return SLOW_BOUNCY_DAMPING_RATIO;
    }

    public final float getSlowBouncyStiffness() {
        return SLOW_BOUNCY_STIFFNESS;
    }
}
