/*
 * Static helpers that turn int codes, packed longs and lists into platform Shader objects:
 * composed shaders, bitmap shaders with optional clamp overrides, and linear gradients. Gradient
 * building first checks the lists, issuing warnings only. It then converts the colors to ARGB ints
 * and the stops to a float array. An offset from defaultStopIndex decides whether extra stop
 * entries are inserted.
 */
package unnamed;

import android.graphics.BitmapShader;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;

import java.util.List;

public abstract class ShaderFactory {
    public static final Shader composeShaders(Shader shaderA, Shader shaderB, int blendMode) {
        // The BlendMode ComposeShader constructor exists from API 29. Older versions take a
        // PorterDuff mode, so the same int code is converted for whichever constructor applies.
        if (Build.VERSION.SDK_INT >= 29) {
            return new ComposeShader(shaderA, shaderB, BlendModes.toBlendMode(blendMode));
        } else {
            return new ComposeShader(shaderA, shaderB, BlendModes.toPorterDuffMode(blendMode));
        }
    }

    public static final Shader createBitmapShader(BitmapImage bitmap, int tileModeX, int tileModeY) {
        return new BitmapShader(BitmapFormat.toBitmap(bitmap), TileModes.toTileMode(tileModeX), TileModes.toTileMode(tileModeY));
    }

    /** An image shader; bit 1 of mask: x tile mode Clamp, bit 2: y tile mode Clamp. */
    public static final Shader create(BitmapImage image, int tileModeX, int tileModeY, int mask, Object marker) {
        // A mask containing 2 forces x to the clamp tile mode, and one containing 4 forces y. Any
        // other bits change nothing. For example, mask 6 clamps both axes, while mask 1 keeps the
        // given modes.
        int clamp = ComposeTileMode.Companion.clamp();
        return createBitmapShader(image, (mask & 2) != 0 ? clamp : tileModeX, (mask & 4) != 0 ? clamp : tileModeY);
    }

    public static final Shader createLinearGradient(long start, long end, List<Color2> colors, List<Float> colorStops, int tileMode) {
        validateColorStops(colors, colorStops);

        int colorStopsNullTranslation = defaultStopIndex(colors);

        // start and end each pack two float bit patterns, with x in the high 32 bits and y in the
        // low 32.
        return new LinearGradient(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 0xffffffff)),
                                  Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 0xffffffff)),
                                  toColorArray(colors, colorStopsNullTranslation), toStopPositions(colorStops, colors, colorStopsNullTranslation),
                                  TileModes.toTileMode(tileMode));
    }

    public static final void validateColorStops(List<Color2> colors, List<Float> colorStops) {
        // Only logs warnings; mismatched lists still go on to LinearGradient.
        if (colorStops == null) {
            if (colors.size() < 2) {
                Logger6.warn("colors must have length of at least 2 if colorStops is omitted.");
            }
        } else if (colors.size() != colorStops.size()) {
            Logger6.warn("colors and colorStops arguments must have equal length.");
        }
    }

    public static final int defaultStopIndex(List<Color2> colors) {
        return 0;
    }

    public static final int[] toColorArray(List<Color2> colors, int colorStopsNullTranslation) {
            int[] result = new int[colors.size()];
            for (int index = 0, lastIndex = colors.size(); index < lastIndex; index++) {
                Color2 c = colors.get(index);
                result[index] = ColorLongs.toArgbInt(c.unbox());
            }
            return result;
    }


    public static final float[] toStopPositions(List<Float> colorStops, List<Color2> colors, int colorStopsNullTranslation) {
        // With an offset of 0 the stops pass through unchanged. A null list stays null, which
        // makes LinearGradient space the colors evenly.
        if (colorStopsNullTranslation == 0) {
            if (colorStops == null) {
                return null;
            } else {
                return CollectionUtils3.toFloatArray(colorStops);
            }
        }

        // Otherwise the array is sized for every color plus the offset. The first and last stops
        // go at the ends. Interior stops come from the list, or from i / lastIndex when there is
        // no list. Each fully transparent interior color writes its position twice. With 4 colors
        // and no stops, the interior positions are 1/3 and 2/3.
        float[] ret = new float[colors.size() + colorStopsNullTranslation];
        ret[0] = colorStops == null ? 0.0f : colorStops.get(0);

        int j = 1;
        for (int i = 1, lastIndex = CollectionUtils.lastIndex(colors); i < lastIndex; i++) {
            Color2 color = colors.get(i);
            float pos = colorStops == null ? ((float) i) / CollectionUtils.lastIndex(colors) : colorStops.get(i);

            ret[j++] = pos;

            if (Color2.getAlpha(color.unbox()) == 0f) {
                // Put anchor if needed
                ret[j++] = pos;
            }
        }

        ret[j] = colorStops == null ? 1.0f : colorStops.get(CollectionUtils.lastIndex(colors));

        return ret;
    }

}
