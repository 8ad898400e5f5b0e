package unnamed;

import android.graphics.ColorSpace;

/**
 * The platform color space of a color space the colors use; they are the platform's already.
 */
public final class ColorSpaceConverter {
    private ColorSpaceConverter() {
    }

    public static ColorSpace toAndroidColorSpace(ColorSpace colorSpace) {
        return colorSpace;
    }
}
