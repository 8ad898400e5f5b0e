/*
 * Static helpers that pass a CompoundButton straight to its own button-drawable and button-tint
 * getters and setters, with no checks or fallbacks. A null button throws NullPointerException from
 * the direct call.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Abstract and holding only static methods, so it is used through the class and never
 * instantiated.
 */
public abstract class CompoundButtonCompat {
    public static Drawable getCompoundButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }

    public static ColorStateList getCompoundButtonTintList(CompoundButton compoundButton) {
        return compoundButton.getButtonTintList();
    }

    public static PorterDuff.Mode getCompoundButtonTintMode(CompoundButton compoundButton) {
        return compoundButton.getButtonTintMode();
    }

    public static void setCompoundButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
        compoundButton.setButtonTintList(colorStateList);
    }

    public static void setCompoundButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
        compoundButton.setButtonTintMode(mode);
    }
}
