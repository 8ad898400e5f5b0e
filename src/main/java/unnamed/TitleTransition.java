package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import de.jalrinex.komfortcloud.R;

public class TitleTransition extends TransitionSet {
    /**
     * Targets only lbl_title inside the given view, which must hold that id (the contact and task
     * rows do).
     */
    public TitleTransition(View view) {
        setOrdering(0);
        addTransition(new Fade());
        addTransition(new Slide());
        setInterpolator(new DecelerateInterpolator());
        setDuration(150L);
        addTarget(view.findViewById(R.id.lbl_title));
    }
}
