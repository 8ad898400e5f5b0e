package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import de.jalrinex.komfortcloud.R;

public class TransitionSetBuilder extends TransitionSet {
    /**
     * All setup happens here, and the title is looked up inside the given view.
     */
    public TransitionSetBuilder(View view) {
        x0(0);
        o0(new p40());
        o0(new t40());
        f0(new DecelerateInterpolator());
        d0(150L);
        t(view.findViewById(R.id.lbl_title), true);
    }
}
