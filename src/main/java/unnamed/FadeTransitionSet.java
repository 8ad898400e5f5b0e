package unnamed;

import android.view.animation.DecelerateInterpolator;

/**
 * Combines a {@link FadeTransition} and a {@link SlideTransition} with a decelerating
 * interpolator and a duration of 150 ms.
 */
public class FadeTransitionSet extends TransitionSet {

    /**
     * Each instance builds fresh child transitions, so sets never share transition objects.
     */
    public FadeTransitionSet() {
        x0(0);
        o0(new FadeTransition());
        o0(new SlideTransition());
        f0(new DecelerateInterpolator());
        d0(150L);
    }
}
