/*
 * Transition set that runs a fade and a slide together over 150 ms with deceleration, excluding
 * the given view's title label.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import de.jalrinex.komfortcloud.R;

public class TransitionSetBuilder extends TransitionSet {
    public TransitionSetBuilder(View view) {
        // Ordering 0 plays the fade and slide at the same time rather than one after the other.
        setOrdering(0);
        addTransition(new Fade());
        addTransition(new Slide());
        setInterpolator(new DecelerateInterpolator());
        setDuration(150L);
        excludeTarget(view.findViewById(R.id.lbl_title), true);
    }
}
