/*
 * Creates a Compose MutableFloatState holding the given float, through FloatStateFactory.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public abstract class ColorUtils {

    public static final MutableFloatState fromLightness(float value) {
        return FloatStateFactory.createFloatState(value);
    }
}
