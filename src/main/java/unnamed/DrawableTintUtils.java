package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.ResourceManagerInternal;

/** Applies a TintState to a drawable for the given drawable state. */
public final class DrawableTintUtils {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private DrawableTintUtils() {
    }

    /**
     * Sets the state on the drawable, then a color filter of the tint's color for that state (or
     * clears the filter when the tint sets neither color nor mode).
     */
    public static void applyTint(Drawable drawable, TintState tint, int[] state) {
        if (DrawableUtils.canSafelyMutateDrawable(drawable) && drawable.mutate() != drawable) {
            Log.d("DrawableTintUtils", "Mutated drawable is not the same instance as the input.");
            return;
        }
        // A stateful layer list only refreshes its layers when the state really changes.
        if (drawable instanceof LayerDrawable && drawable.isStateful()) {
            drawable.setState(new int[0]);
            drawable.setState(state);
        }
        if (tint.hasTintList || tint.hasTintMode) {
            int color = tint.hasTintList && tint.tintList != null
                    ? tint.tintList.getColorForState(state, Color.TRANSPARENT) : Color.TRANSPARENT;
            PorterDuff.Mode mode = tint.hasTintMode && tint.tintMode != null ? tint.tintMode : DEFAULT_MODE;
            drawable.setColorFilter(tint.hasTintList && tint.tintList != null
                    ? ResourceManagerInternal.getPorterDuffColorFilter(color, mode) : null);
        } else {
            drawable.clearColorFilter();
        }
    }

    /**
     * On API 29 and 30 a ColorStateListDrawable does not pick up its state until the state
     * changes once, so the state is toggled and put back.
     */
    public static void fixDrawable(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= 29 && android.os.Build.VERSION.SDK_INT < 31
                && "android.graphics.drawable.ColorStateListDrawable".equals(drawable.getClass().getName())) {
            int[] originalState = drawable.getState();
            if (originalState == null || originalState.length == 0) {
                drawable.setState(new int[]{android.R.attr.state_checked});
            } else {
                drawable.setState(new int[0]);
            }
            drawable.setState(originalState);
        }
    }
}
