package unnamed;

import android.view.View;

import java.util.List;

/**
 * Keeps a view moving with the keyboard. The view jumps to its new layout place at once, is
 * shifted back by the distance, and is then eased to 0.
 */
public class KeyboardInsetsCallback extends InsetsAnimation.InsetsAnimationCallback {
    public final View view;
    public int startY;
    public int translationOffset;
    public final int[] locationOnScreen = new int[2];

    public KeyboardInsetsCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public void onPrepare(InsetsAnimation animation) {
        view.getLocationOnScreen(locationOnScreen);
        startY = locationOnScreen[1];
    }

    @Override
    public InsetsAnimation.Bounds onStart(
			InsetsAnimation animation, InsetsAnimation.Bounds animationBounds) {
        view.getLocationOnScreen(locationOnScreen);
        int endY = locationOnScreen[1];
        // For example, a start y of 1200 and an end y of 900 give an offset of 300, which is 150
        // halfway through.
        translationOffset = startY - endY;
        view.setTranslationY(translationOffset);

        return animationBounds;
    }

    @Override
    public InsetsState onProgress(InsetsState insets, List runningAnimations) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) runningAnimations) {
            // Only the first running keyboard animation drives the shift.
            if ((animation.getTypeMask() & InsetsState.Type.keyboard()) == 0) {
                continue;
            }
            float translationY = NumberUtils.lerp(translationOffset, 0, animation.getInterpolatedFraction());
            view.setTranslationY(translationY);
            break;
        }
        return insets;
    }

    @Override
    public void onEnd(InsetsAnimation animation) {
        view.setTranslationY(0f);
    }
}
