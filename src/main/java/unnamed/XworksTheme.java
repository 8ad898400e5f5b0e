/*
 * Defines light and dark Material color schemes, a typography set, and a composable that applies
 * one of them around given content. The static block reads colors from ColorPalette into
 * LightColors and DarkColors and builds five text styles into Typography. ComposeXworksTheme works
 * out change flags for its two arguments and, when defaultMask asks for it, takes useDarkTheme
 * from the system setting. It passes the chosen scheme, Typography and content to
 * ThemeProvider.applyTheme, then registers restartTheme so the call can be replayed with its
 * original flags.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;

public abstract class XworksTheme {
    /**
     * Both schemes are built once in the static block; ComposeXworksTheme picks one by the
     * resolved useDarkTheme.
     */
    public static final ColorScheme LightColors;
    public static final ColorScheme DarkColors;
    /**
     * Holds the five styles built below, shared by both color schemes.
     */
    public static final TypographyStyles Typography;

    static {
        // The locals are read in one order but passed in the builder's own order: inversePrimary
        // goes fifth, and error follows inverseOnSurface. Every slot is a long, so a misplaced
        // argument would give a color the wrong role without any error.
        long lightPrimary = ColorPalette.lightPrimary();
        long lightOnPrimary = ColorPalette.lightOnPrimary();
        long lightPrimaryContainer = ColorPalette.lightPrimaryContainer();
        long lightOnPrimaryContainer = ColorPalette.lightOnPrimaryContainer();
        long lightSecondary = ColorPalette.lightSecondary();
        long lightOnSecondary = ColorPalette.lightOnSecondary();
        long lightSecondaryContainer = ColorPalette.lightSecondaryContainer();
        long lightOnSecondaryContainer = ColorPalette.lightOnSecondaryContainer();
        long lightTertiary = ColorPalette.lightTertiary();
        long lightOnTertiary = ColorPalette.lightOnTertiary();
        long lightTertiaryContainer = ColorPalette.lightTertiaryContainer();
        long lightOnTertiaryContainer = ColorPalette.lightOnTertiaryContainer();
        long lightError = ColorPalette.lightError();
        long lightErrorContainer = ColorPalette.lightErrorContainer();
        long lightOnError = ColorPalette.lightOnError();
        long lightOnErrorContainer = ColorPalette.lightOnErrorContainer();
        long lightBackground = ColorPalette.lightBackground();
        long lightOnBackground = ColorPalette.lightOnBackground();
        long lightSurface = ColorPalette.lightSurface();
        long lightOnSurface = ColorPalette.lightOnSurface();
        long lightSurfaceVariant = ColorPalette.lightSurfaceVariant();
        long lightOnSurfaceVariant = ColorPalette.lightOnSurfaceVariant();
        long lightOutline = ColorPalette.lightOutline();
        long lightInverseOnSurface = ColorPalette.lightInverseOnSurface();
        long lightInverseSurface = ColorPalette.lightInverseSurface();
        LightColors = ColorSchemeKt.lightColorSchemeWithDefaults(lightPrimary, lightOnPrimary, lightPrimaryContainer, lightOnPrimaryContainer, ColorPalette.lightInversePrimary(), lightSecondary, lightOnSecondary, lightSecondaryContainer, lightOnSecondaryContainer, lightTertiary, lightOnTertiary, lightTertiaryContainer, lightOnTertiaryContainer, lightBackground, lightOnBackground, lightSurface, lightOnSurface, lightSurfaceVariant, lightOnSurfaceVariant, ColorPalette.lightSurfaceTint(), lightInverseSurface, lightInverseOnSurface, lightError, lightOnError, lightErrorContainer, lightOnErrorContainer, lightOutline, ColorPalette.lightOutlineVariant(), ColorPalette.lightScrim(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -536870912, 65535, null);
        long darkPrimary = ColorPalette.darkPrimary();
        long darkOnPrimary = ColorPalette.darkOnPrimary();
        long darkPrimaryContainer = ColorPalette.darkPrimaryContainer();
        long darkOnPrimaryContainer = ColorPalette.darkOnPrimaryContainer();
        long darkSecondary = ColorPalette.darkSecondary();
        long darkOnSecondary = ColorPalette.darkOnSecondary();
        long darkSecondaryContainer = ColorPalette.darkSecondaryContainer();
        long darkOnSecondaryContainer = ColorPalette.darkOnSecondaryContainer();
        long darkTertiary = ColorPalette.darkTertiary();
        long darkOnTertiary = ColorPalette.darkOnTertiary();
        long darkTertiaryContainer = ColorPalette.darkTertiaryContainer();
        long darkOnTertiaryContainer = ColorPalette.darkOnTertiaryContainer();
        long darkError = ColorPalette.darkError();
        long darkErrorContainer = ColorPalette.darkErrorContainer();
        long darkOnError = ColorPalette.darkOnError();
        long darkOnErrorContainer = ColorPalette.darkOnErrorContainer();
        long darkBackground = ColorPalette.darkBackground();
        long darkOnBackground = ColorPalette.darkOnBackground();
        long darkSurface = ColorPalette.darkSurface();
        long darkOnSurface = ColorPalette.darkOnSurface();
        long darkSurfaceVariant = ColorPalette.darkSurfaceVariant();
        long darkOnSurfaceVariant = ColorPalette.darkOnSurfaceVariant();
        long darkOutline = ColorPalette.darkOutline();
        long darkInverseOnSurface = ColorPalette.darkInverseOnSurface();
        long darkInverseSurface = ColorPalette.darkInverseSurface();
        // Same argument layout as LightColors, including the trailing 0L slots, so both schemes
        // fill the same roles.
        DarkColors = ColorSchemeKt.darkColorSchemeWithDefaults(darkPrimary, darkOnPrimary, darkPrimaryContainer, darkOnPrimaryContainer, ColorPalette.darkInversePrimary(), darkSecondary, darkOnSecondary, darkSecondaryContainer, darkOnSecondaryContainer, darkTertiary, darkOnTertiary, darkTertiaryContainer, darkOnTertiaryContainer, darkBackground, darkOnBackground, darkSurface, darkOnSurface, darkSurfaceVariant, darkOnSurfaceVariant, ColorPalette.darkSurfaceTint(), darkInverseSurface, darkInverseOnSurface, darkError, darkOnError, darkErrorContainer, darkOnErrorContainer, darkOutline, ColorPalette.darkOutlineVariant(), ColorPalette.darkScrim(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -536870912, 65535, null);
        // Each style sets only size, weight, letter spacing and line height; for example
        // headlineSmall is bold with size 24, line height 32 and spacing 0, while bodyMedium is
        // normal with 14, 20 and 0.25.
        FontWeight.Companion aVar = FontWeight.Companion;
        FontWeight headlineWeight = aVar.getBold();
        long headlineSize = DimensionUnits.fromInt(24);
        long headlineLineHeight = DimensionUnits.fromInt(32);
        long headlineLetterSpacing = DimensionUnits.fromInt(0);
        TextStyle2 headlineSmall = new TextStyle2(0L, headlineSize, headlineWeight, null, null, null, null, headlineLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, headlineLineHeight, null, null, null, 0, 0, null, 16646009, null);
        FontWeight titleWeight = aVar.getMedium();
        long titleSize = DimensionUnits.fromInt(18);
        long titleLineHeight = DimensionUnits.fromInt(28);
        long titleLetterSpacing = DimensionUnits.fromInt(0);
        TextStyle2 titleLarge = new TextStyle2(0L, titleSize, titleWeight, null, null, null, null, titleLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, titleLineHeight, null, null, null, 0, 0, null, 16646009, null);
        FontWeight bodyLargeWeight = aVar.getMedium();
        long bodyLargeSize = DimensionUnits.fromInt(16);
        long bodyLargeLineHeight = DimensionUnits.fromInt(24);
        // Fractional spacings go through fromDouble and whole ones through fromInt.
        long bodyLargeLetterSpacing = DimensionUnits.fromDouble(0.15d);
        TextStyle2 bodyLarge = new TextStyle2(0L, bodyLargeSize, bodyLargeWeight, null, null, null, null, bodyLargeLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, bodyLargeLineHeight, null, null, null, 0, 0, null, 16646009, null);
        FontWeight bodyMediumWeight = aVar.getNormal();
        long bodyMediumSize = DimensionUnits.fromInt(14);
        long bodyMediumLineHeight = DimensionUnits.fromInt(20);
        long bodyMediumLetterSpacing = DimensionUnits.fromDouble(0.25d);
        TextStyle2 bodyMedium = new TextStyle2(0L, bodyMediumSize, bodyMediumWeight, null, null, null, null, bodyMediumLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, bodyMediumLineHeight, null, null, null, 0, 0, null, 16646009, null);
        FontWeight labelWeight = aVar.getBold();
        long labelSize = DimensionUnits.fromInt(12);
        long labelLineHeight = DimensionUnits.fromInt(16);
        long labelLetterSpacing = DimensionUnits.fromDouble(0.5d);
        TextStyle2 labelMedium = new TextStyle2(0L, labelSize, labelWeight, null, null, null, null, labelLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, labelLineHeight, null, null, null, 0, 0, null, 16646009, null);
        // Only five slots get styles (headlineSmall, titleLarge, bodyLarge, bodyMedium,
        // labelMedium); every other slot is passed as null.
        Typography = new TypographyStyles(null, null, null, null, null, headlineSmall, titleLarge, null, null, bodyLarge, bodyMedium, null, null, labelMedium, null, 22943, null);
    }

    // Re-runs the theme when its restart scope is recomposed.
    public static Unit restartTheme(boolean useDarkTheme, Function2 content, int changedFlags, int defaultMask, ConversationState conversationState2, int changed) {
        // Setting bit 1 of changedFlags means ComposeXworksTheme re-reads the useDarkTheme default
        // only when isReady returns true; that bit also reaches applyFlag through dirty.
        ComposeXworksTheme(useDarkTheme, content, conversationState2, ComposerChanges.updateChangedFlags(changedFlags | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * useDarkTheme selects the dark scheme. When bit 1 of defaultMask is set, useDarkTheme is replaced by the system dark-theme
     * setting.
     */
    public static void ComposeXworksTheme(boolean useDarkTheme, final Function2 content, ConversationState conversationState2, final int changedFlags, final int defaultMask) {
        // Throws NullPointerException at once when content is null.
        content.getClass();
        // The key matches the one passed to traceStart below.
        ConversationState conversationState2Withlimit = conversationState2.withLimit(-1975306925);
        int dirty;
        // If the caller left useDarkTheme's bits (mask 6) unset, they are filled in. The value is 4 when useDarkTheme
        // was supplied (bit 1 of defaultMask clear) and commitFlag returns true, otherwise 2.
        if ((changedFlags & 6) == 0) {
            int iCommitFlag = ((defaultMask & 1) == 0 && conversationState2Withlimit.commitFlag(useDarkTheme)) ? 4 : 2;
            // For example, changedFlags 0 and defaultMask 1 give 2 without calling commitFlag,
            // because the && stops at the first false operand.
            dirty = changedFlags | iCommitFlag;
        } else {
            dirty = changedFlags;
        }
        // The content's bits (mask 48) are filled the same way: 32 or 16, depending on
        // remove(content).
        if ((changedFlags & 48) == 0) {
            // With remove returning true instead, dirty becomes 2 | 32 = 34, and 34 & 19 = 2, so
            // applyFlag receives true.
            dirty |= conversationState2Withlimit.remove(content) ? 32 : 16;
        }
        // (dirty & 19) == 18 means both arguments carry the 2 and 16 bits and bit 1 is clear. For
        // example, dirty = 18 passes false and dirty = 20 passes true.
        if (conversationState2Withlimit.applyFlag((dirty & 19) != 18, dirty & 1)) {
            // Defaults are resolved between reset and endDefaults, and useDarkTheme can be
            // replaced only inside that span.
            conversationState2Withlimit.reset();
            if ((changedFlags & 1) == 0 || conversationState2Withlimit.isReady()) {
                if ((defaultMask & 1) != 0) {
                    // Reads the system dark-mode setting through the composition state.
                    useDarkTheme = androidx.compose.foundation.DarkThemeKt.isSystemInDarkTheme(conversationState2Withlimit, 0);
                    // -15 clears bits 2, 4 and 8, dropping useDarkTheme's flags once it comes from the system
                    // setting. For example, 7 & -15 = 1.
                    dirty &= -15;
                }
            } else {
                // Reached when bit 1 is set and isReady is false; pending work is cleared instead
                // of re-reading the system setting.
                conversationState2Withlimit.clearPending();
                if ((defaultMask & 1) != 0) {
                    // On this path useDarkTheme keeps its passed value; only its flag bits are cleared.
                    dirty &= -15;
                }
            }
            conversationState2Withlimit.endDefaults();
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceStart(-1975306925, dirty, -1, "de.almelor.project.android.xworks.ui.XworksTheme (XworksTheme.kt:81)");
            }
            // (dirty << 6) & 7168 moves the content's bits into applyTheme's slot, for example 32 <<
            // 6 = 2048.
            ThemeProvider.applyTheme(useDarkTheme ? DarkColors : LightColors, null, Typography, content, conversationState2Withlimit, ((dirty << 6) & 7168) | 384, 2);
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEnd();
            }
        } else {
            // When applyFlag returns false, applyTheme is not called on this pass, so content does
            // not run here.
            conversationState2Withlimit.clearPending();
        }
        // The restart captures useDarkTheme after any default was applied, together with the original changedFlags and
        // defaultMask.
        ScopeUpdate options = conversationState2Withlimit.getOptions();
        // A null result from getOptions means no restart is registered.
        if (options != null) {
            // useDarkTheme is reassigned above, so the lambda needs this effectively final copy to
            // capture it.
            boolean darkTheme = useDarkTheme;
            options.updateScope((given0, given1) -> restartTheme(darkTheme, content, changedFlags, defaultMask, (ConversationState) given0, (Integer) given1));
        }
    }
}
