/*
 * Resolves theme color attributes for a view or a context into ARGB ints or color state lists, and
 * mixes colors by alpha. Attribute lookups go through ThemeUtils2, and every resolved TypedValue
 * is turned into a color by resolveTypedValue. The blending helpers scale alpha and then pass the
 * result to ColorSpaceUtils for compositing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors {

    /**
     * Resolves the attribute through the view and then converts the value with the view's context.
     */
    public static final int getViewColor(View view, int attrId) {
        Context context = view.getContext();
        TypedValue typedValue = ThemeUtils2.resolveViewAttribute(view, attrId);
        return resolveTypedValue(context, typedValue);
    }

    public static final int getViewColorOr(View view, int attrId, int defaultColor) {
        return resolveColorOr(view.getContext(), attrId, defaultColor);
    }

    /**
     * Returns defaultColor only when the attribute cannot be resolved; a resolved color of 0 is
     * still returned.
     */
    public static int resolveColorOr(Context context, int attrId, int defaultColor) {
        Integer color = resolveColorAttr(context, attrId);
        if (color != null) {
            return color.intValue();
        }
        return defaultColor;
    }

    public static final int getColorByName(Context context, int attrId, String attrName) {
        TypedValue typedValue = ThemeUtils2.resolveRequiredAttribute(context, attrId, attrName);
        return resolveTypedValue(context, typedValue);
    }


    /**
     * Boxed, so that null can mean the attribute did not resolve.
     */
    public static Integer resolveColorAttr(Context context, int attrId) {
        TypedValue typedValue = ThemeUtils2.resolveAttribute2(context, attrId);
        if (typedValue != null) {
            return Integer.valueOf(resolveTypedValue(context, typedValue));
        }
        return null;
    }

    /**
     * A resource reference is resolved through ContextCompat.getColor. Otherwise data holds the color itself as an
     * ARGB int.
     */
    public static int resolveTypedValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }

    /**
     * A resource reference yields the referenced state list. Otherwise a nonzero data value
     * becomes a single-color list. A data value of 0 gives null, the same as an unresolved
     * attribute.
     */
    public static ColorStateList resolveColorStateList(Context context, int attrId) {
        TypedValue typedValue = ThemeUtils2.resolveAttribute2(context, attrId);
        if (typedValue == null) {
            return null;
        }
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int data = typedValue.data;
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    public static int withAlpha(int color, int alpha) {
        int originalAlpha = Color.alpha(color);
        // Scales the existing alpha rather than replacing it. For example, alpha 200 with alpha
        // 128 gives 200 * 128 / 255, which is 100 after integer division.
        int newAlpha = originalAlpha * alpha / 255;
        return ColorSpaceUtils.withAlpha(color, newAlpha);
    }

    public static boolean isLightColor(int color) {
        // A color of 0 is reported as not light before any luminance is computed.
        if (color == 0) {
            return false;
        }
        double luminance = ColorSpaceUtils.luminance(color);

        return luminance > 0.5d;
    }

    public static int blendColors(int foreground, int background) {
        // The arguments are passed in reverse order, so background comes first.
        return ColorSpaceUtils.compositeColors(background, foreground);
    }

    public static int blendViewColors(View view, int foregroundAttr, int backgroundAttr, float alpha) {
        int foreground = getViewColor(view, foregroundAttr);
        int background = getViewColor(view, backgroundAttr);
        return blendWithAlpha(foreground, background, alpha);
    }

    public static int blendWithAlpha(int color1, int color2, float alpha) {
        // Scales color2's own alpha. For example, 255 * 0.5 is 127.5, which rounds to 128. color1
        // is then blended as the foreground over the adjusted color2.
        int scaledAlpha = Math.round(Color.alpha(color2) * alpha);
        int adjustedColor = ColorSpaceUtils.withAlpha(color2, scaledAlpha);
        return blendColors(color1, adjustedColor);
    }
}
