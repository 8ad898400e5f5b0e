package unnamed;

import android.graphics.ColorFilter;

/**
 * A color filter applied when drawing, held as the platform's filter.
 */
public final class ColorFilterSource {
    private final ColorFilter nativeColorFilter;

    public ColorFilterSource(ColorFilter nativeColorFilter) {
        this.nativeColorFilter = nativeColorFilter;
    }

    public final ColorFilter getNativeColorFilter() {
        return this.nativeColorFilter;
    }

    /** Tints with color (a color long) in blend mode (see BlendFlags). */
    public static ColorFilterSource tint(long color, int blendMode) {
        return new ColorFilterSource(ColorFilterUtils.createColorFilter(color, blendMode));
    }
}
