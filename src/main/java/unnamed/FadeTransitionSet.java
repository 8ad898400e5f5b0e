package unnamed;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;
import android.view.animation.DecelerateInterpolator;

/**
 * Combines a {@link Fade} and a {@link Slide} with a decelerating
 * interpolator and a duration of 150 ms.
 */
public class FadeTransitionSet extends TransitionSet {

    /**
     * Each instance builds fresh child transitions, so sets never share transition objects.
     */
    public FadeTransitionSet() {
        setOrdering(0);
        addTransition(new Fade());
        addTransition(new Slide());
        setInterpolator(new DecelerateInterpolator());
        setDuration(150L);
    }
}
