package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Tokens of menus: container color (a scheme key), elevation and shape, and the paddings of the list and its items, in dp.
 */
public final class MenuTokens {
    public static final MenuTokens INSTANCE = new MenuTokens();

    private MenuTokens() {
    }

    public final ColorSchemeKeyTokens getContainerColor() {
        return ColorSchemeKeyTokens.SurfaceContainer;
    }

    public final float getContainerElevation() {
        return Dp.of(3.0f);
    }

    public final ShapeKey getContainerShape() {
        return ShapeKey.CornerExtraSmall;
    }

    public final float getItemHorizontalPadding() {
        return Dp.of(12.0f);
    }

    public final float getVerticalMargin() {
        return Dp.of(48.0f);
    }

    public final float getHorizontalMargin() {
        return Dp.of(0.0f);
    }

    public final float getVerticalPadding() {
        return Dp.of(8.0f);
    }
}
