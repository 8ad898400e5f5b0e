/*
 * Supplies one shared set of filled-button values: scheme color keys for the enabled and disabled
 * states, the opacities the disabled colors are drawn with, and elevations that are 0 dp in every
 * state but hovered, which is 1 dp.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Tokens of filled buttons: colors (scheme keys), disabled opacities and elevations in dp.
 */
public final class ButtonTokens {
    public static final ButtonTokens INSTANCE = new ButtonTokens();

    private ButtonTokens() {
    }

    public final ColorSchemeKeyTokens getContainerColor() {
        return ColorSchemeKeyTokens.Primary;
    }

    public final ColorSchemeKeyTokens getContentColor() {
        return ColorSchemeKeyTokens.OnPrimary;
    }

    public final ColorSchemeKeyTokens getDisabledContainerColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    /**
     * Both disabled colors use OnSurface and differ only by these alphas: 0.12 for the container,
     * 0.38 for the content.
     */
    public final float getDisabledContainerAlpha() {
        return 0.12f;
    }

    public final ColorSchemeKeyTokens getDisabledContentColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    public final float getDisabledContentAlpha() {
        return 0.38f;
    }

    public final float getDefaultElevation() {
        return Dp.of(0.0f);
    }

    public final float getPressedElevation() {
        return Dp.of(0.0f);
    }

    public final float getFocusedElevation() {
        return Dp.of(0.0f);
    }

    public final float getHoveredElevation() {
        return Dp.of(1.0f);
    }

    public final float getDisabledElevation() {
        return Dp.of(0.0f);
    }
}
