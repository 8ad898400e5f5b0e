package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Tokens of text buttons: the disabled content color (a scheme key) and opacity.
 */
public final class TextButtonTokens {
    public static final TextButtonTokens INSTANCE = new TextButtonTokens();

    private TextButtonTokens() {
    }

    public final ColorSchemeKeyTokens getDisabledContentColor() {
        return ColorSchemeKeyTokens.OnSurface;
    }

    public final float getDisabledContentAlpha() {
        return 0.38f;
    }
}
