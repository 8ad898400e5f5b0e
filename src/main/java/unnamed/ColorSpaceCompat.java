/*
 * Converts a given ColorSpace by delegating to ColorSpaceConverter.toAndroidColorSpace.
 */
package unnamed;

import android.graphics.ColorSpace;

public abstract class ColorSpaceCompat {
    public static final ColorSpace toColorSpace(ColorSpace bitmapConfig) {
        return ColorSpaceConverter.toAndroidColorSpace(bitmapConfig);
    }
}
