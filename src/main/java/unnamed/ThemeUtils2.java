/*
 * Reads values from the current theme with fallbacks. resolveAttribute2 resolves an attribute,
 * following references, and returns null when the theme lacks it; the typed getters accept the
 * result only when its type matches and otherwise use the fallback. The required variants instead
 * log and throw, so their callers always get a value.
 */
package unnamed;

import android.util.Log;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils2 {
    public static TypedValue resolveAttribute2(Context context, int attr) {
       TypedValue theme = new TypedValue();
       // The true flag makes resolution follow references to other resources through to the final
       // value.
       if (!context.getTheme().resolveAttribute(attr, theme, true)) {
           return null;
       }
       return theme;
    }

    public static boolean getBooleanFromTheme(Context context, int attributeId, boolean fallbackValue) {
        TypedValue value = ThemeUtils2.resolveAttribute2(context, attributeId);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        if (value != null && value.type == 18) {
            // Any non-zero data counts as true.
            return value.data != 0;
        }
        return fallbackValue;
    }

    public static int getDimensionFromTheme(Context context, int attributeId, int resourceIdFallback) {
        TypedValue value = ThemeUtils2.resolveAttribute2(context, attributeId);
        // A theme dimension is converted with the display metrics, otherwise the fallback resource
        // is read; the cast truncates, so 47.9 pixels become 47.
        float result = value != null && value.type == TypedValue.TYPE_DIMENSION ? value.getDimension(context.getResources().getDisplayMetrics()) : context.getResources().getDimension(resourceIdFallback);
        return (int) result;
    }

    public static int getIntFromTheme(Context context, int attributeId, int fallbackValue) {
        TypedValue value = ThemeUtils2.resolveAttribute2(context, attributeId);
        // Only decimal integers match; a value written in hex has a different type and yields the
        // fallback.
        if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
            return value.data;
        }
        return fallbackValue;
    }

    public static int getMinTouchTargetSize(Context context) {
        return ThemeUtils2.getDimensionFromTheme(context, com.google.android.material.R.attr.minTouchTargetSize, com.google.android.material.R.dimen.mtrl_min_touch_target_size);
    }

    /**
     * A missing attribute is logged and reported with IllegalArgumentException.
     */
    public static int getThemeDataOrThrow(Context context, int attributeId, String error) {
        TypedValue value = ThemeUtils2.resolveRequiredAttribute(context, attributeId, error);
        // Returns the raw data without checking the value's type.
        return value.data;
    }

    public static TypedValue resolveRequiredAttribute(Context context, int attributeId, String error) {
        TypedValue value = ThemeUtils2.resolveAttribute2(context, attributeId);
        if (value == null) {
            // Logs and then throws, so callers never receive a null result.
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", error, context.getResources().getResourceName(attributeId));
            Log.e("ThemeUtils2", message);
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static TypedValue resolveViewAttribute(View view, int attr) {
        // The view class's canonical name labels the error; for a class without one the message
        // shows 'null'.
        return ThemeUtils2.resolveRequiredAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
