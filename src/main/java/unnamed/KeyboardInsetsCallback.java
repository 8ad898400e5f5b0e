/*
 * Keeps a view visually still while the soft keyboard animates, then slides it to its new layout
 * position. onPrepare records the view's screen Y before the insets change. onStart reads the
 * post-layout Y and sets a translation equal to the difference, so the view appears unmoved.
 * onProgress shrinks that offset to zero along the keyboard animation's interpolated fraction, and
 * onEnd clears it. startY and translationOffset carry state between these callbacks, so they rely
 * on that call order.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import java.util.List;

public class KeyboardInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    public final View view;
    public int startY;
    public int translationOffset;
    public final int[] locationOnScreen = new int[2];

    public KeyboardInsetsCallback(View view) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so the animation is not passed on to this view's
        // children.
        super(0);
        this.view = view;
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        view.getLocationOnScreen(locationOnScreen);
        startY = locationOnScreen[1];
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(
			WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat animationBounds) {
        view.getLocationOnScreen(locationOnScreen);
        int endY = locationOnScreen[1];
        // For example, if startY is 1800 and the keyboard pushes the view up to 1100, the offset
        // is 700 and the view is drawn back at 1800.
        translationOffset = startY - endY;
        view.setTranslationY(translationOffset);

        return animationBounds;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
        for (WindowInsetsAnimationCompat animation : (List<WindowInsetsAnimationCompat>) runningAnimations) {
            // Only the keyboard animation drives the view; system-bar animations are ignored.
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) == 0) {
                continue;
            }
            // The offset runs from translationOffset to 0; with an offset of 700 and a fraction of
            // 0.25 the translation is 525.
            float translationY = AnimationUtils.lerp(translationOffset, 0, animation.getInterpolatedFraction());
            view.setTranslationY(translationY);
            break;
        }
        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        view.setTranslationY(0f);
    }
}
