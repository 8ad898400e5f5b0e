/*
 * Loads an Interpolator from an animation resource id through the platform AnimationUtils, using
 * the given context.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class InterpolatorUtils {
    public static Interpolator loadInterpolator(Context context, int resId) {
        return AnimationUtils.loadInterpolator(context, resId);
    }
}
