package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.R;
import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Tints AppCompat's own drawables to the theme (AppCompat's resource manager): text field, cursor,
 * selection handle and action bar drawables take colorControlNormal or colorControlActivated,
 * popup and panel backgrounds are multiplied with the window background, the list divider takes
 * the foreground colour at 16 % and the dialog background the window background.
 */
public final class ResourceManagerHooks {
    private static final ResourceManagerHooks INSTANCE = new ResourceManagerHooks();

    private static final int[] TINT_COLOR_CONTROL_NORMAL = {
            R.drawable.abc_textfield_search_default_mtrl_alpha,
            R.drawable.abc_textfield_default_mtrl_alpha,
            R.drawable.abc_ab_share_pack_mtrl_alpha};
    private static final int[] TINT_COLOR_CONTROL_ACTIVATED = {
            R.drawable.abc_textfield_activated_mtrl_alpha,
            R.drawable.abc_textfield_search_activated_mtrl_alpha,
            R.drawable.abc_cab_background_top_mtrl_alpha,
            R.drawable.abc_text_cursor_material,
            R.drawable.abc_text_select_handle_left_mtrl,
            R.drawable.abc_text_select_handle_middle_mtrl,
            R.drawable.abc_text_select_handle_right_mtrl};
    private static final int[] COLOR_BACKGROUND_MULTIPLY = {
            R.drawable.abc_popup_background_mtrl_mult,
            R.drawable.abc_cab_background_internal_bg,
            R.drawable.abc_menu_hardkey_panel_mtrl_mult};

    public static ResourceManagerHooks get() {
        return INSTANCE;
    }

    /** Tints drawable (loaded for resId) through a colour filter; false when resId is not one it tints. */
    public boolean tintDrawableUsingColorFilter(Context context, int resId, Drawable drawable) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        int colorAttr;
        int alpha = -1;
        if (contains(TINT_COLOR_CONTROL_NORMAL, resId)) {
            colorAttr = R.attr.colorControlNormal;
        } else if (contains(TINT_COLOR_CONTROL_ACTIVATED, resId)) {
            colorAttr = R.attr.colorControlActivated;
        } else if (contains(COLOR_BACKGROUND_MULTIPLY, resId)) {
            colorAttr = android.R.attr.colorBackground;
            mode = PorterDuff.Mode.MULTIPLY;
        } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
            colorAttr = android.R.attr.colorForeground;
            alpha = Math.round(0.16f * 255);
        } else if (resId == R.drawable.abc_dialog_material_background) {
            colorAttr = android.R.attr.colorBackground;
        } else {
            return false;
        }
        Drawable target = drawable.mutate();
        target.setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(themeColor(context, colorAttr), mode));
        if (alpha != -1) {
            target.setAlpha(alpha);
        }
        return true;
    }

    private static int themeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    private static boolean contains(int[] ids, int id) {
        for (int value : ids) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }
}
