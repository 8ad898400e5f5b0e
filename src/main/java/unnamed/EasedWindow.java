package unnamed;

import androidx.compose.animation.core.FloatTweenSpec;

/**
 * A float animation that runs for duration milliseconds after delay milliseconds, along the
 * easing curve.
 */
public final class EasedWindow {
    public final FloatTweenSpec tween;

    public EasedWindow(int duration, int delay, Easing easing) {
        this.tween = new FloatTweenSpec(duration, delay, easing);
    }

    public float valueAt(long playTimeNanos, float start, float end, float startVelocity) {
        return this.tween.getValueFromNanos(playTimeNanos, start, end, startVelocity);
    }

    public float velocityAt(long playTimeNanos, float start, float end, float startVelocity) {
        return this.tween.getVelocityFromNanos(playTimeNanos, start, end, startVelocity);
    }
}
