/*
 * Reads the global animator duration scale setting, returning 1.0 when it is not defined.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimationScaleReader {
    public float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
    }
}
