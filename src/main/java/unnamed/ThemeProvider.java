package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ProvidedValue;

/**
 * The Material theme: the color scheme, shapes and typography that content reads from the
 * composition, and the composable that provides them to content.
 */
public final class ThemeProvider {
    public static final ThemeProvider INSTANCE = new ThemeProvider();
    /** The color scheme; the baseline light scheme when no theme provides one. */
    public static final EffectHandle LOCAL_COLOR_SCHEME = CompositionLocalKt.staticCompositionLocalOf(() -> ColorSchemeKt.lightColorSchemeWithDefaults(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 0xFFFF, null));
    /** The typography; the default type scale when no theme provides one. */
    public static final EffectHandle LOCAL_TYPOGRAPHY = CompositionLocalKt.staticCompositionLocalOf(() -> new TypographyStyles((FontFamily2) null));

    private ThemeProvider() {
    }

    public final ColorScheme getColors(ConversationState composer, int changed) {
        return (ColorScheme) composer.resolve(LOCAL_COLOR_SCHEME);
    }

    public final Shapes getShapes(ConversationState composer, int changed) {
        return (Shapes) composer.resolve(ShapesKt.defaultShapesLocal);
    }

    public final TypographyStyles getTypography(ConversationState composer, int changed) {
        return (TypographyStyles) composer.resolve(LOCAL_TYPOGRAPHY);
    }

    /**
     * Provides the color scheme, shapes and typography to content. Bit 1 of defaults leaves the
     * shapes at the default shapes.
     */
    public static void applyTheme(ColorScheme colorScheme, Shapes shapes, TypographyStyles typography, Function2 content, ConversationState composer, int changed, int defaults) {
        Shapes themeShapes = (defaults & 2) != 0 || shapes == null ? ShapesKt.defaultShapes() : shapes;
        ProvidedValue[] values = {LOCAL_COLOR_SCHEME.provides(colorScheme), ShapesKt.defaultShapesLocal.provides(themeShapes), LOCAL_TYPOGRAPHY.provides(typography)};
        CompositionLocalKt.CompositionLocalProvider(values, content, composer, (changed >> 3) & 112);
    }
}
