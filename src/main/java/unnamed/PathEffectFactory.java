package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

public abstract class PathEffectFactory {
    public static final z34 createDashPathEffect(float[] intervals, float phase) {
        return new gd(new DashPathEffect(intervals, phase));
    }

    /**
     * Accepts only gd instances, such as those from createDashPathEffect. Any other type throws
     * ClassCastException.
     */
    public static final PathEffect getPathEffect(z34 pathEffect) {
        return ((gd) pathEffect).a();
    }
}
