package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/**
 * The typeface tokens the type scale is built from: two font families (brand A, plain B) and three
 * weights (A bold, B medium, C regular).
 */
public final class ThemeTokens {
    public static final ThemeTokens INSTANCE = new ThemeTokens();

    private ThemeTokens() {
    }

    /** The brand font family. */
    public final FontFamily2 brushA() {
        return FontFamily2.Companion.getSansSerif();
    }

    /** The plain font family. */
    public final FontFamily2 brushB() {
        return FontFamily2.Companion.getSansSerif();
    }

    public final FontWeight fontWeightA() {
        return FontWeight.Companion.getBold();
    }

    public final FontWeight fontWeightB() {
        return FontWeight.Companion.getMedium();
    }

    public final FontWeight fontWeightC() {
        return FontWeight.Companion.getNormal();
    }
}
