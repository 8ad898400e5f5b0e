/*
 * Lazily builds one Animatable2.AnimationCallback and hands back the same instance on later calls.
 * Its start and end events forward to onAnimationStarted and onAnimationEnded, which do nothing
 * here, so subclasses override only the hooks they need.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class AnimationCallbackHolder {
    public Animatable2.AnimationCallback animationCallback;

    public Animatable2.AnimationCallback getAnimationCallback() {
        // Creating the callback once keeps a single identity, so the same object can be registered
        // and later unregistered.
        if (animationCallback == null) {
            animationCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    onAnimationStarted(drawable);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    onAnimationEnded(drawable);
                }
            };
        }
        return animationCallback;
    }

    public void onAnimationStarted(Drawable drawable) {
    }

    public void onAnimationEnded(Drawable drawable) {
    }
}
