package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Tokens of dividers: thickness in dp and color (a scheme key).
 */
public final class DividerTokens {
    public static final DividerTokens INSTANCE = new DividerTokens();

    private DividerTokens() {
    }

    public final float getThickness() {
        return Dp.of(1.0f);
    }

    public final ColorSchemeKeyTokens getColor() {
        return ColorSchemeKeyTokens.OutlineVariant;
    }
}
