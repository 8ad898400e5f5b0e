/*
 * Static helpers for the end icon of a TextInputLayout. Tinting resolves a stateful color list
 * against the layout's and the icon's drawable states combined, then applies one fixed color.
 * Other helpers map a style index to a ScaleType. Listener setters always call
 * updateFocusableState, so focus, click, long-click and accessibility flags follow whichever
 * listeners are present.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

public abstract class EndIconUtils {



  /**
   * When there is no drawable, icon stays null and matches getDrawable(), so the view is left
   * unchanged.
   */
  public static void applyIconTint(
          @NonNull TextInputLayout textInputLayout,
          @NonNull CheckableImageButton iconView,
          @Nullable ColorStateList iconTintList,
          @Nullable PorterDuff.Mode iconTintMode) {
    Drawable icon = iconView.getDrawable();
    if (icon != null) {
      // mutate() gives the wrapped drawable its own state, so tinting it does not change other
      // users of the same drawable.
      icon = DrawableCompat.wrap(icon).mutate();

      // A stateful list is reduced to the single color for the current merged state. A
      // non-stateful or null list is set as is, and null clears any tint.
      if (iconTintList != null && iconTintList.isStateful()) {
        int[] textInputLayoutDrawableState = mergeDrawableStates(textInputLayout, iconView);
        int defaultColor = iconTintList.getDefaultColor();
        int iconTintListColor = iconTintList.getColorForState(textInputLayoutDrawableState, defaultColor);
        icon.setTintList(ColorStateList.valueOf(iconTintListColor));
      } else {
        icon.setTintList(iconTintList);
      }

      // The tint mode is only changed when one is given; a null mode keeps the drawable's current
      // mode.
      if (iconTintMode != null) {
        icon.setTintMode(iconTintMode);
      }
    }

    // wrap() can return a new object; only then does the view need the new drawable set on it.
    if (iconView.getDrawable() != icon) {
      iconView.setImageDrawable(icon);
    }
  }

  /**
   * Indexes 0 to 6 map in order from FIT_XY to CENTER_INSIDE. Any other index falls to CENTER
   * through the default label; for example, -1 or 9 gives CENTER.
   */
  public static ScaleType scaleTypeFromIndex(int index) {
    ScaleType result;
    switch (index) {
      case 0:
        result = ScaleType.FIT_XY;
        break;
      case 1:
        result = ScaleType.FIT_START;
        break;
      case 2:
        result = ScaleType.FIT_CENTER;
        break;
      case 3:
        result = ScaleType.FIT_END;
        break;
      default:
      case 4:
        result = ScaleType.CENTER;
        break;
      case 5:
        result = ScaleType.CENTER_CROP;
        break;
      case 6:
        result = ScaleType.CENTER_INSIDE;
        break;
    }
    return result;
  }

  /**
   * Layout states come first, then the icon's. For example, layout states [a, b] and icon state
   * [c] give [a, b, c], length 3.
   */
  public static int[] mergeDrawableStates(
          @NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton iconView) {
    int[] baseDrawableState = textInputLayout.getDrawableState();
    int[] buttonDrawableState = iconView.getDrawableState();
    int baseDrawableStateLength = baseDrawableState.length;
    int finalDrawableStateLength = baseDrawableStateLength + buttonDrawableState.length;
    int[] mergedDrawableState = Arrays.copyOf(baseDrawableState, finalDrawableStateLength);
    System.arraycopy(buttonDrawableState, 0, mergedDrawableState, baseDrawableStateLength, buttonDrawableState.length);
    return mergedDrawableState;
  }

  /**
   * Acts only when a drawable exists and the list is stateful; otherwise the icon is untouched.
   * The color is fixed at the time of the call, so it must be called again after a state change.
   */
  public static void applyStatefulTint(
          @NonNull TextInputLayout textInputLayout,
          @NonNull CheckableImageButton iconView,
          @Nullable ColorStateList iconTintList) {
    Drawable icon = iconView.getDrawable();
    if (iconView.getDrawable() != null && iconTintList != null && iconTintList.isStateful()) {
      int[] iconState = mergeDrawableStates(textInputLayout, iconView);
      int defaultColor = iconTintList.getDefaultColor();
      int iconTintListColor = iconTintList.getColorForState(iconState, defaultColor);
      icon = DrawableCompat.wrap(icon).mutate();
      icon.setTintList(ColorStateList.valueOf(iconTintListColor));
      iconView.setImageDrawable(icon);
    }
  }

  public static void resetIcon(@NonNull CheckableImageButton iconView) {

  }

  /**
   * Click ability is read from the view, but long-click ability comes from the parameter. Callers
   * must therefore pass the long-click listener the view actually has. The view is focusable and
   * important for accessibility if either listener is present; it is clickable and pressable only
   * with a click listener.
   */
  public static void updateFocusableState(CheckableImageButton iconView, OnLongClickListener onLongClickListener) {
    boolean hasClickListener = iconView.hasOnClickListeners();
    boolean hasLongClickListener = onLongClickListener != null;
    boolean isFocusable = hasClickListener || hasLongClickListener;
    iconView.setFocusable(isFocusable);
    iconView.setClickable(hasClickListener);
    iconView.setPressable(hasClickListener);
    iconView.setLongClickable(hasLongClickListener);
    iconView.setImportantForAccessibility(
            isFocusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  /**
   * The same value sets both minimums, so the icon's minimum area is square.
   */
  public static void setIconMinimumSize(CheckableImageButton iconView, int iconSize) {
    iconView.setMinimumWidth(iconSize);
    iconView.setMinimumHeight(iconSize);
  }

  public static void setClickListeners(
          @SuppressLint("UnknownNullness") CheckableImageButton iconView,
          @Nullable OnClickListener onClickListener,
          @Nullable OnLongClickListener onLongClickListener) {
    // This runs before the update so hasOnClickListeners sees the new listener. The update then
    // resets the clickable flag that setOnClickListener may have turned on, for example after a
    // null listener.
    iconView.setOnClickListener(onClickListener);
    // The long-click listener is not set on the view here; it only feeds the focus and
    // accessibility flags.
    updateFocusableState(iconView, onLongClickListener);
  }

  public static void setLongClickListener(
          @SuppressLint("UnknownNullness") CheckableImageButton iconView,
          @Nullable OnLongClickListener onLongClickListener) {
    iconView.setOnLongClickListener(onLongClickListener);
    updateFocusableState(iconView, onLongClickListener);
  }

  public static void setIconScaleType(
          CheckableImageButton iconView, ScaleType scaleType) {
    iconView.setScaleType(scaleType);
  }

}
