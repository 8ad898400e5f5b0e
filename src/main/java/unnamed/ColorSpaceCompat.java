package unnamed;

import android.graphics.ColorSpace;

public abstract class ColorSpaceCompat {
    public static final ColorSpace toColorSpace(BitmapConfig bitmapConfig) {
        return ColorSpaceConverter.toAndroidColorSpace(bitmapConfig);
    }
}
