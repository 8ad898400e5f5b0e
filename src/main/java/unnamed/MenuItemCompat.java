/*
 * Helpers that set shortcuts, content descriptions, tooltips, icon tints and action providers on
 * any MenuItem. Each setter checks whether the item is a SupportMenuItem and, if so, calls the
 * item's own method. Otherwise the setters ending in 2 fall back to BaseMenuItemImpl, which calls
 * the matching platform MenuItem method. setActionProvider has no such fallback.
 */
package unnamed;

import androidx.core.internal.view.SupportMenuItem;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MenuItem;

public abstract class MenuItemCompat {

    public static void setAlphabeticShortcut2(MenuItem item, char alphaChar, int alphaModifiers) {
        // A SupportMenuItem gets the two-argument shortcut call directly; any other item goes
        // through the platform setter.
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setAlphabeticShortcut(alphaChar, alphaModifiers);
        } else {
            // The item returned by the fallback is discarded, since these setters return void.
            BaseMenuItemImpl.setAlphabeticShortcut3(item, alphaChar, alphaModifiers);
        }
    }

    public static void setContentDescription2(MenuItem item, CharSequence contentDescription) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setContentDescription(contentDescription);
        } else {
            BaseMenuItemImpl.setContentDescription3(item, contentDescription);
        }
    }

    public static void setIconTintList2(MenuItem item, ColorStateList iconTintList) {
        // Tint list and tint mode follow the same split; the argument, null included, is passed
        // through unchanged.
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintList(iconTintList);
        } else {
            BaseMenuItemImpl.setIconTintList3(item, iconTintList);
        }
    }

    public static void setIconTintMode2(MenuItem item, PorterDuff.Mode iconTintMode) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintMode(iconTintMode);
        } else {
            BaseMenuItemImpl.setIconTintMode3(item, iconTintMode);
        }
    }

    public static void setNumericShortcut2(MenuItem item, char numericChar, int numericModifiers) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setNumericShortcut(numericChar, numericModifiers);
        } else {
            BaseMenuItemImpl.setNumericShortcut3(item, numericChar, numericModifiers);
        }
    }

    public static void setTooltipText2(MenuItem item, CharSequence tooltipText) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setTooltipText(tooltipText);
        } else {
            BaseMenuItemImpl.setTooltipText3(item, tooltipText);
        }
    }

    public static MenuItem setActionProvider(MenuItem menuItem, androidx.core.view.ActionProvider actionProvider) {
        // Only a SupportMenuItem can take an androidx ActionProvider; its own return value is
        // passed back.
        if (menuItem instanceof SupportMenuItem) {
            return ((SupportMenuItem) menuItem).setSupportActionProvider(actionProvider);
        }
        // Any other item is left unchanged: a warning is logged and the same item is returned, so
        // the result does not show whether the provider was set.
        Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
        return menuItem;
    }

    /**
     * Platform fallbacks: each method forwards straight to the matching MenuItem method and
     * returns the item that method gives back.
     */
    public abstract static class BaseMenuItemImpl {

        public static MenuItem setAlphabeticShortcut3(MenuItem item, char alphaShortcut, int alphaShortcutModifiers) {
            return item.setAlphabeticShortcut(alphaShortcut, alphaShortcutModifiers);
        }

        public static MenuItem setNumericShortcut3(MenuItem item, char numericShortcut, int numericShortcutModifiers) {
            return item.setNumericShortcut(numericShortcut, numericShortcutModifiers);
        }

        public static MenuItem setContentDescription3(MenuItem item, CharSequence contentDescription) {
            return item.setContentDescription(contentDescription);
        }

        public static MenuItem setTooltipText3(MenuItem item, CharSequence tooltipText) {
            return item.setTooltipText(tooltipText);
        }

        public static MenuItem setIconTintList3(MenuItem item, ColorStateList tint) {
            return item.setIconTintList(tint);
        }

        public static MenuItem setIconTintMode3(MenuItem item, PorterDuff.Mode tintMode) {
            return item.setIconTintMode(tintMode);
        }
    }
}
