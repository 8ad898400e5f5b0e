/*
 * Builds a platform ColorFilter from a packed color long and an integer mode, or unwraps one from
 * a ColorFilterSource.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public abstract class ColorFilterUtils {

    /**
     * API 29 and later get a BlendModeColorFilter; older versions get a PorterDuffColorFilter,
     * with the mode converted by BlendModes.toPorterDuffMode.
     */
    public static final ColorFilter createColorFilter(long color, int mode) {
        ColorFilter porterDuffColorFilter;
        if (Build.VERSION.SDK_INT >= 29) {
            porterDuffColorFilter = new BlendModeColorFilter(ColorLongs.toArgbInt(color), BlendModes.toBlendMode(mode));
        } else {
            porterDuffColorFilter = new PorterDuffColorFilter(ColorLongs.toArgbInt(color), BlendModes.toPorterDuffMode(mode));
        }
        return porterDuffColorFilter;
    }

    public static final ColorFilter toColorFilter(ColorFilterSource source) {
        return source.getNativeColorFilter();
    }
}
