package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

public abstract class PathEffectFactory {
    public static final PathEffectProvider createDashPathEffect(float[] intervals, float phase) {
        return new PathEffectWrapper(new DashPathEffect(intervals, phase));
    }

    /**
     * Accepts only PathEffectWrapper instances, such as those from createDashPathEffect. Any other type throws
     * ClassCastException.
     */
    public static final PathEffect getPathEffect(PathEffectProvider pathEffect) {
        return ((PathEffectWrapper) pathEffect).getPathEffect();
    }
}
