/*
 * Fixed tokens for menu items: color scheme keys for the label and both icons, and an opacity for
 * each disabled part. Enabled icons use OnSurfaceVariant, while every disabled part, the label
 * included, uses OnSurface at 0.38 alpha. The getters return constants, so repeated calls give the
 * same values.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Tokens of menu items: label and icon colors (scheme keys) and the opacities of disabled items.
 */
public final class MenuItemTokens {
    public static final MenuItemTokens INSTANCE = new MenuItemTokens();

    private MenuItemTokens() {
    }

    public final ColorSchemeKeyTokens getLabelTextColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    public final ColorSchemeKeyTokens getLeadingIconColor() {
        return ColorSchemeKeyTokens.OnSurfaceVariant;
    }

    public final ColorSchemeKeyTokens getTrailingIconColor() {
        return ColorSchemeKeyTokens.OnSurfaceVariant;
    }

    public final ColorSchemeKeyTokens getDisabledLabelTextColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    /**
     * The same 0.38 is returned by each of the three disabled alpha getters; changing one leaves
     * the others as they are.
     */
    public final float getDisabledLabelTextAlpha() {
        return 0.38f;
    }

    public final ColorSchemeKeyTokens getDisabledLeadingIconColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    public final float getDisabledLeadingIconAlpha() {
        return 0.38f;
    }

    public final ColorSchemeKeyTokens getDisabledTrailingIconColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    public final float getDisabledTrailingIconAlpha() {
        return 0.38f;
    }
}
