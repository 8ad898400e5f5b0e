package unnamed;

import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

public final class ShadowPaintFactory {
    private ShadowPaintFactory() {
    }

    /**
     * A copy of paint with the colour (a colour long), style (0 fill, 1 stroke), mask filter and
     * blend mode (see BlendFlags) replaced; a value whose bit in mask is set (bit 0 colour, bit 1
     * style, bit 2 mask filter, bit 3 blend mode) keeps the paint's own.
     */
    public static ShadowPaint copy$default(ShadowPaint paint, long color, int style, MaskFilter maskFilter, int blendMode, int mask, Object marker) {
        ShadowPaint copy = new ShadowPaint(paint);
        if ((mask & 1) == 0) {
            copy.setColor(ColorLongs.toArgbInt(color));
        }
        if ((mask & 2) == 0) {
            copy.setStyle(style == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
        }
        if ((mask & 4) == 0) {
            copy.setMaskFilter(maskFilter);
        }
        if ((mask & 8) == 0) {
            if (Build.VERSION.SDK_INT >= 29) {
                copy.setBlendMode(BlendModes.toBlendMode(blendMode));
            } else {
                copy.setXfermode(new PorterDuffXfermode(BlendModes.toPorterDuffMode(blendMode)));
            }
        }
        return copy;
    }
}
