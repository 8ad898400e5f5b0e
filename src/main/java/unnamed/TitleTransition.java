package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import de.jalrinex.komfortcloud.R;

public class TitleTransition extends dc6 {
    /**
     * Targets only lbl_title inside the given view. findViewById returns null when that id is
     * absent.
     */
    public TitleTransition(View view) {
        x0(0);
        o0(new p40());
        o0(new t40());
        f0(new DecelerateInterpolator());
        d0(150L);
        t(view.findViewById(R.id.lbl_title), true);
    }
}
