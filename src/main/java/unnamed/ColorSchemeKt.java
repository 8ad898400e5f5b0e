/*
 * Holds the color-scheme helpers: builders that turn 48 packed color longs into a ColorScheme,
 * lookups from a role or a color to another scheme color, and surface tinting by elevation. The
 * WithDefaults builders replace each flagged argument with a light or dark token value and then
 * call the plain builder. contentColorFor and getColor fetch the current scheme from ThemeProvider
 * through the given ConversationState, then use the pure lookups onColorFor and colorFor.
 * applyTonalElevation reads LocalTonalElevationEnabled from the same state and, for the surface
 * color only, hands off to surfaceTonalColor, which blends the surface tint over the surface.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public abstract class ColorSchemeKt {

    /**
     * Static composition local that tells applyTonalElevation whether to tint surfaces. Its
     * default comes from isTonalElevationEnabled, so it reads true wherever no provider supplies
     * another value.
     */
    public static final EffectHandle LocalTonalElevationEnabled = CompositionLocalKt.staticCompositionLocalOf(ColorSchemeKt::isTonalElevationEnabled);

    /**
     * Default factory for LocalTonalElevationEnabled. Returning false here would turn tinting off
     * everywhere the local is not provided.
     */
    public static boolean isTonalElevationEnabled() {
        return true;
    }

    /**
     * Returns color unchanged unless it equals the scheme's surface and tonal elevation is enabled
     * in conversationState; in that case it returns the tinted color from surfaceTonalColor. The
     * changed flags are used only for tracing. Example: at elevation 0 dp the surface branch still
     * runs, but surfaceTonalColor gives back the surface itself, so the result equals the input.
     */
    public static final long applyTonalElevation(ColorScheme colorScheme, long color, float elevation, ConversationState conversationState, int changed) {
        // Trace start and trace end are guarded by the same check, so a trace opened here is
        // closed before the method returns. Any new early return must stay inside this pair.
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1610977682, changed, -1, "androidx.compose.material3.applyTonalElevation (ColorScheme.kt:1547)");
        }
        // The local is read on every call, even when color is not surface. The cast assumes it
        // holds a Boolean, as its default factory supplies.
        boolean booleanValue = ((Boolean) conversationState.resolve(LocalTonalElevationEnabled)).booleanValue();
        // Both conditions are needed: a non-surface color such as primary keeps its value, and so
        // does surface when tinting is disabled. Equality is by packed value, so any color
        // numerically equal to surface is tinted too.
        if (Color2.equalsValue(color, colorScheme.getSurface()) && booleanValue) {
            color = surfaceTonalColor(colorScheme, elevation);
        }
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return color;
    }

    /**
     * Finds the content color paired with a scheme color. It compares color against each role in a
     * fixed order and returns the partner of the first match. Because the first match wins, two
     * roles that share one value resolve to the earlier role: if primary and surface were equal,
     * onPrimary would be returned for surface. With no match the result is the unspecified color,
     * which contentColorFor treats as the signal to fall back.
     */
    public static final long onColorFor(ColorScheme colorScheme, long color) {
        if (Color2.equalsValue(color, colorScheme.getPrimary())) {
            return colorScheme.getOnPrimary();
        }
        if (Color2.equalsValue(color, colorScheme.getSecondary())) {
            return colorScheme.getOnSecondary();
        }
        if (Color2.equalsValue(color, colorScheme.getTertiary())) {
            return colorScheme.getOnTertiary();
        }
        if (Color2.equalsValue(color, colorScheme.getBackground())) {
            return colorScheme.getOnBackground();
        }
        if (Color2.equalsValue(color, colorScheme.getError())) {
            return colorScheme.getOnError();
        }
        // Container roles are tested only after the base roles and error, so a container equal to
        // one of those gets that earlier role's partner.
        if (Color2.equalsValue(color, colorScheme.getPrimaryContainer())) {
            return colorScheme.getOnPrimaryContainer();
        }
        if (Color2.equalsValue(color, colorScheme.getSecondaryContainer())) {
            return colorScheme.getOnSecondaryContainer();
        }
        if (Color2.equalsValue(color, colorScheme.getTertiaryContainer())) {
            return colorScheme.getOnTertiaryContainer();
        }
        if (Color2.equalsValue(color, colorScheme.getErrorContainer())) {
            return colorScheme.getOnErrorContainer();
        }
        // Inverse surface pairs with inverseOnSurface, whose getter name does not follow the onX
        // pattern of the other roles.
        if (Color2.equalsValue(color, colorScheme.getInverseSurface())) {
            return colorScheme.getInverseOnSurface();
        }
        // Surface comes after inverseSurface and all containers, so a surface equal to one of them
        // does not resolve to onSurface.
        if (Color2.equalsValue(color, colorScheme.getSurface())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceVariant())) {
            return colorScheme.getOnSurfaceVariant();
        }
        // Every surface tone checked from here through surfaceDim uses onSurface as its content
        // color.
        if (Color2.equalsValue(color, colorScheme.getSurfaceBright())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceContainer())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceContainerHigh())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceContainerHighest())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceContainerLow())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceContainerLowest())) {
            return colorScheme.getOnSurface();
        }
        if (Color2.equalsValue(color, colorScheme.getSurfaceDim())) {
            return colorScheme.getOnSurface();
        }
        // Each fixed role and its dim variant map to the same onXFixed color. The onXFixedVariant
        // colors are never returned by this lookup.
        if (Color2.equalsValue(color, colorScheme.getPrimaryFixed())) {
            return colorScheme.getOnPrimaryFixed();
        }
        if (Color2.equalsValue(color, colorScheme.getPrimaryFixedDim())) {
            return colorScheme.getOnPrimaryFixed();
        }
        if (Color2.equalsValue(color, colorScheme.getSecondaryFixed())) {
            return colorScheme.getOnSecondaryFixed();
        }
        if (Color2.equalsValue(color, colorScheme.getSecondaryFixedDim())) {
            return colorScheme.getOnSecondaryFixed();
        }
        if (Color2.equalsValue(color, colorScheme.getTertiaryFixed())) {
            return colorScheme.getOnTertiaryFixed();
        }
        if (Color2.equalsValue(color, colorScheme.getTertiaryFixedDim())) {
            return colorScheme.getOnTertiaryFixed();
        }
        // Reached for outline, scrim, surfaceTint, inversePrimary, any on-color and any custom
        // color, unless its value happens to equal one of the roles checked above.
        return Color2.Companion.getUnspecified();
    }

    /**
     * Returns the content color for color in the current theme. It uses onColorFor on the scheme
     * from ThemeProvider, or, when that finds no role, the LocalContentColor currently in
     * conversationState. Example: a custom color that matches no scheme role yields unspecified
     * from onColorFor, so it takes whatever content color the surrounding tree provides.
     */
    public static final long contentColorFor(long color, ConversationState conversationState, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(509589638, changed, -1, "androidx.compose.material3.contentColorFor (ColorScheme.kt:1125)");
        }
        // setIndex and flushQueue bracket the theme and local reads on the single path through
        // this method. Keep them paired if a branch or early return is added.
        conversationState.setIndex(89373914);
        // The scheme is fetched through conversationState on each call rather than passed in, so
        // the result depends on the scheme that state resolves to.
        long contentColor = onColorFor(ThemeProvider.INSTANCE.getColors(conversationState, 6), color);
        // 16 is the packed value of an unspecified color
        if (contentColor == 16L) {
            // unbox yields the packed long, so both branches return the same representation.
            contentColor = ((Color2) conversationState.resolve(ColorKey.getLocalContentColor())).unbox();
        }
        conversationState.flushQueue();
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return contentColor;
    }

    /**
     * Builds a ColorScheme from all 48 values exactly as given, with no defaults. The trailing
     * null fills the constructor's last argument.
     */
    public static final ColorScheme lightColorScheme(long primary, long onPrimary, long onPrimaryContainer, long primaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long surfaceContainerLowest, long primaryFixed, long primaryFixedDim, long onPrimaryFixed, long onPrimaryFixedVariant, long secondaryFixed, long secondaryFixedDim, long onSecondaryFixed, long onSecondaryFixedVariant, long tertiaryFixed, long tertiaryFixedDim, long onTertiaryFixed, long onTertiaryFixedVariant) {
        return new ColorScheme(primary, onPrimary, onPrimaryContainer, primaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceContainerLowest, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant, null);
    }

    /**
     * Resolves defaults, then delegates to lightColorScheme. Bit n of defaultsMask (n from 0 to
     * 31) marks the nth color parameter, and bit n of defaultsMask2 (n from 0 to 15) marks
     * parameter 32 + n. A set bit replaces the argument with the LightColorTokens value; a clear
     * bit keeps it. Example: defaultsMask 33 (bits 0 and 5) with defaultsMask2 0 replaces only
     * primary and secondary. The dark variant uses the same bit layout.
     */
    public static ColorScheme lightColorSchemeWithDefaults(long primary, long onPrimary, long onPrimaryContainer, long primaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long surfaceContainerLowest, long primaryFixed, long primaryFixedDim, long onPrimaryFixed, long onPrimaryFixedVariant, long secondaryFixed, long secondaryFixedDim, long onSecondaryFixed, long onSecondaryFixedVariant, long tertiaryFixed, long tertiaryFixedDim, long onTertiaryFixed, long onTertiaryFixedVariant, int defaultsMask, int defaultsMask2, Object marker) {
        primary = (defaultsMask & 1) != 0 ? LightColorTokens.INSTANCE.getPrimary() : primary;
        onPrimary = (defaultsMask & 2) != 0 ? LightColorTokens.INSTANCE.getOnPrimary() : onPrimary;
        onPrimaryContainer = (defaultsMask & 4) != 0 ? LightColorTokens.INSTANCE.getOnPrimaryContainer() : onPrimaryContainer;
        primaryContainer = (defaultsMask & 8) != 0 ? LightColorTokens.INSTANCE.getPrimaryContainer() : primaryContainer;
        inversePrimary = (defaultsMask & 16) != 0 ? LightColorTokens.INSTANCE.getInversePrimary() : inversePrimary;
        secondary = (defaultsMask & 32) != 0 ? LightColorTokens.INSTANCE.getSecondary() : secondary;
        onSecondary = (defaultsMask & 64) != 0 ? LightColorTokens.INSTANCE.getOnSecondary() : onSecondary;
        secondaryContainer = (defaultsMask & 128) != 0 ? LightColorTokens.INSTANCE.getSecondaryContainer() : secondaryContainer;
        onSecondaryContainer = (defaultsMask & 256) != 0 ? LightColorTokens.INSTANCE.getOnSecondaryContainer() : onSecondaryContainer;
        tertiary = (defaultsMask & 512) != 0 ? LightColorTokens.INSTANCE.getTertiary() : tertiary;
        onTertiary = (defaultsMask & 1024) != 0 ? LightColorTokens.INSTANCE.getOnTertiary() : onTertiary;
        tertiaryContainer = (defaultsMask & 2048) != 0 ? LightColorTokens.INSTANCE.getTertiaryContainer() : tertiaryContainer;
        onTertiaryContainer = (defaultsMask & 4096) != 0 ? LightColorTokens.INSTANCE.getOnTertiaryContainer() : onTertiaryContainer;
        background = (defaultsMask & 8192) != 0 ? LightColorTokens.INSTANCE.getBackground() : background;
        onBackground = (defaultsMask & 16384) != 0 ? LightColorTokens.INSTANCE.getOnBackground() : onBackground;
        surface = (32768 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getSurface() : surface;
        onSurface = (65536 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOnSurface() : onSurface;
        surfaceVariant = (131072 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getSurfaceVariant() : surfaceVariant;
        onSurfaceVariant = (262144 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOnSurfaceVariant() : onSurfaceVariant;
        // surfaceTint has no token of its own. Its default is primary as already resolved above,
        // so it follows the token primary when bit 0 is also set and the caller's primary
        // otherwise. Moving this line above the primary line would make it pick up the caller's
        // raw primary instead.
        surfaceTint = (524288 & defaultsMask) != 0 ? primary : surfaceTint;
        inverseSurface = (1048576 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getInverseSurface() : inverseSurface;
        inverseOnSurface = (2097152 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getInverseOnSurface() : inverseOnSurface;
        error = (4194304 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getError() : error;
        onError = (8388608 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOnError() : onError;
        errorContainer = (16777216 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getErrorContainer() : errorContainer;
        onErrorContainer = (33554432 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOnErrorContainer() : onErrorContainer;
        outline = (67108864 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOutline() : outline;
        outlineVariant = (134217728 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getOutlineVariant() : outlineVariant;
        scrim = (268435456 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getScrim() : scrim;
        surfaceBright = (536870912 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getSurfaceBright() : surfaceBright;
        surfaceDim = (1073741824 & defaultsMask) != 0 ? LightColorTokens.INSTANCE.getSurfaceDim() : surfaceDim;
        // Integer.MIN_VALUE is bit 31, the sign bit, which uses up the first mask; the remaining
        // 16 flags continue in defaultsMask2.
        surfaceContainer = (defaultsMask & Integer.MIN_VALUE) != 0 ? LightColorTokens.INSTANCE.getSurfaceContainer() : surfaceContainer;
        // defaultsMask2 restarts at bit 0 with surfaceContainerHigh and ends at bit 15 (32768)
        // with onTertiaryFixedVariant.
        surfaceContainerHigh = (defaultsMask2 & 1) != 0 ? LightColorTokens.INSTANCE.getSurfaceContainerHigh() : surfaceContainerHigh;
        surfaceContainerHighest = (defaultsMask2 & 2) != 0 ? LightColorTokens.INSTANCE.getSurfaceContainerHighest() : surfaceContainerHighest;
        surfaceContainerLow = (defaultsMask2 & 4) != 0 ? LightColorTokens.INSTANCE.getSurfaceContainerLow() : surfaceContainerLow;
        surfaceContainerLowest = (defaultsMask2 & 8) != 0 ? LightColorTokens.INSTANCE.getSurfaceContainerLowest() : surfaceContainerLowest;
        primaryFixed = (defaultsMask2 & 16) != 0 ? LightColorTokens.INSTANCE.getPrimaryFixed() : primaryFixed;
        primaryFixedDim = (defaultsMask2 & 32) != 0 ? LightColorTokens.INSTANCE.getPrimaryFixedDim() : primaryFixedDim;
        onPrimaryFixed = (defaultsMask2 & 64) != 0 ? LightColorTokens.INSTANCE.getOnPrimaryFixed() : onPrimaryFixed;
        onPrimaryFixedVariant = (defaultsMask2 & 128) != 0 ? LightColorTokens.INSTANCE.getOnPrimaryFixedVariant() : onPrimaryFixedVariant;
        secondaryFixed = (defaultsMask2 & 256) != 0 ? LightColorTokens.INSTANCE.getSecondaryFixed() : secondaryFixed;
        secondaryFixedDim = (defaultsMask2 & 512) != 0 ? LightColorTokens.INSTANCE.getSecondaryFixedDim() : secondaryFixedDim;
        onSecondaryFixed = (defaultsMask2 & 1024) != 0 ? LightColorTokens.INSTANCE.getOnSecondaryFixed() : onSecondaryFixed;
        onSecondaryFixedVariant = (defaultsMask2 & 2048) != 0 ? LightColorTokens.INSTANCE.getOnSecondaryFixedVariant() : onSecondaryFixedVariant;
        tertiaryFixed = (defaultsMask2 & 4096) != 0 ? LightColorTokens.INSTANCE.getTertiaryFixed() : tertiaryFixed;
        tertiaryFixedDim = (defaultsMask2 & 8192) != 0 ? LightColorTokens.INSTANCE.getTertiaryFixedDim() : tertiaryFixedDim;
        onTertiaryFixed = (defaultsMask2 & 16384) != 0 ? LightColorTokens.INSTANCE.getOnTertiaryFixed() : onTertiaryFixed;
        onTertiaryFixedVariant = (defaultsMask2 & 32768) != 0 ? LightColorTokens.INSTANCE.getOnTertiaryFixedVariant() : onTertiaryFixedVariant;
        // All 48 resolved values are passed on in parameter order; the masks and marker go no
        // further.
        return lightColorScheme(primary, onPrimary, onPrimaryContainer, primaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant);
    }

    /**
     * Maps a role token to the matching getter of the scheme, one case per role with no shared
     * fallbacks. Unlike onColorFor, it can therefore return inversePrimary, outline, scrim,
     * surfaceTint and the fixed-variant colors.
     */
    public static final long colorFor(ColorScheme colorScheme, ColorSchemeKeyTokens role) {
        switch (role) {
            case Background:
                return colorScheme.getBackground();
            case Error:
                return colorScheme.getError();
            case ErrorContainer:
                return colorScheme.getErrorContainer();
            case InverseOnSurface:
                return colorScheme.getInverseOnSurface();
            case InversePrimary:
                return colorScheme.getInversePrimary();
            case InverseSurface:
                return colorScheme.getInverseSurface();
            case OnBackground:
                return colorScheme.getOnBackground();
            case OnError:
                return colorScheme.getOnError();
            case OnErrorContainer:
                return colorScheme.getOnErrorContainer();
            case OnPrimary:
                return colorScheme.getOnPrimary();
            case OnPrimaryContainer:
                return colorScheme.getOnPrimaryContainer();
            case OnSecondary:
                return colorScheme.getOnSecondary();
            case OnSecondaryContainer:
                return colorScheme.getOnSecondaryContainer();
            case OnSurface:
                return colorScheme.getOnSurface();
            case OnSurfaceVariant:
                return colorScheme.getOnSurfaceVariant();
            case SurfaceTint:
                return colorScheme.getSurfaceTint();
            case OnTertiary:
                return colorScheme.getOnTertiary();
            case OnTertiaryContainer:
                return colorScheme.getOnTertiaryContainer();
            case Outline:
                return colorScheme.getOutline();
            case OutlineVariant:
                return colorScheme.getOutlineVariant();
            case Primary:
                return colorScheme.getPrimary();
            case PrimaryContainer:
                return colorScheme.getPrimaryContainer();
            case Scrim:
                return colorScheme.getScrim();
            case Secondary:
                return colorScheme.getSecondary();
            case SecondaryContainer:
                return colorScheme.getSecondaryContainer();
            case Surface:
                return colorScheme.getSurface();
            case SurfaceVariant:
                return colorScheme.getSurfaceVariant();
            case SurfaceBright:
                return colorScheme.getSurfaceBright();
            case SurfaceContainer:
                return colorScheme.getSurfaceContainer();
            case SurfaceContainerHigh:
                return colorScheme.getSurfaceContainerHigh();
            case SurfaceContainerHighest:
                return colorScheme.getSurfaceContainerHighest();
            case SurfaceContainerLow:
                return colorScheme.getSurfaceContainerLow();
            case SurfaceContainerLowest:
                return colorScheme.getSurfaceContainerLowest();
            case SurfaceDim:
                return colorScheme.getSurfaceDim();
            case Tertiary:
                return colorScheme.getTertiary();
            case TertiaryContainer:
                return colorScheme.getTertiaryContainer();
            case PrimaryFixed:
                return colorScheme.getPrimaryFixed();
            case PrimaryFixedDim:
                return colorScheme.getPrimaryFixedDim();
            case OnPrimaryFixed:
                return colorScheme.getOnPrimaryFixed();
            case OnPrimaryFixedVariant:
                return colorScheme.getOnPrimaryFixedVariant();
            case SecondaryFixed:
                return colorScheme.getSecondaryFixed();
            case SecondaryFixedDim:
                return colorScheme.getSecondaryFixedDim();
            case OnSecondaryFixed:
                return colorScheme.getOnSecondaryFixed();
            case OnSecondaryFixedVariant:
                return colorScheme.getOnSecondaryFixedVariant();
            case TertiaryFixed:
                return colorScheme.getTertiaryFixed();
            case TertiaryFixedDim:
                return colorScheme.getTertiaryFixedDim();
            case OnTertiaryFixed:
                return colorScheme.getOnTertiaryFixed();
            case OnTertiaryFixedVariant:
                return colorScheme.getOnTertiaryFixedVariant();
            // A role without a case goes to ImpossibleCase.raise(). The 0L below is returned only
            // if raise() comes back normally.
            default:
                ImpossibleCase.raise();
                return 0L;
        }
    }

    /**
     * Returns the value of role in the scheme that ThemeProvider resolves from conversationState,
     * via colorFor. changed is used only for tracing.
     */
    public static final long getColor(ColorSchemeKeyTokens role, ConversationState conversationState, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-810780884, changed, -1, "androidx.compose.material3.<get-value> (ColorScheme.kt:1532)");
        }
        // The scheme is fetched again on every call, so a theme change shows up in the next lookup
        // without any caching here.
        long color = colorFor(ThemeProvider.INSTANCE.getColors(conversationState, 6), role);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return color;
    }

    /**
     * Dark counterpart of lightColorScheme with an identical body; the two differ only in which
     * WithDefaults method feeds them.
     */
    public static final ColorScheme darkColorScheme(long primary, long onPrimary, long onPrimaryContainer, long primaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long surfaceContainerLowest, long primaryFixed, long primaryFixedDim, long onPrimaryFixed, long onPrimaryFixedVariant, long secondaryFixed, long secondaryFixedDim, long onSecondaryFixed, long onSecondaryFixedVariant, long tertiaryFixed, long tertiaryFixedDim, long onTertiaryFixed, long onTertiaryFixedVariant) {
        return new ColorScheme(primary, onPrimary, onPrimaryContainer, primaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceContainerLowest, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant, null);
    }

    /**
     * Same bit layout and delegation as lightColorSchemeWithDefaults, but flagged arguments take
     * DarkColorTokens values and the result comes from darkColorScheme. Example: with both masks 0
     * every argument is kept; setting only bit 19 of defaultsMask makes surfaceTint equal the
     * caller's primary.
     */
    public static ColorScheme darkColorSchemeWithDefaults(long primary, long onPrimary, long onPrimaryContainer, long primaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long surfaceContainerLowest, long primaryFixed, long primaryFixedDim, long onPrimaryFixed, long onPrimaryFixedVariant, long secondaryFixed, long secondaryFixedDim, long onSecondaryFixed, long onSecondaryFixedVariant, long tertiaryFixed, long tertiaryFixedDim, long onTertiaryFixed, long onTertiaryFixedVariant, int defaultsMask, int defaultsMask2, Object marker) {
        primary = (defaultsMask & 1) != 0 ? DarkColorTokens.INSTANCE.getPrimary() : primary;
        onPrimary = (defaultsMask & 2) != 0 ? DarkColorTokens.INSTANCE.getOnPrimary() : onPrimary;
        onPrimaryContainer = (defaultsMask & 4) != 0 ? DarkColorTokens.INSTANCE.getOnPrimaryContainer() : onPrimaryContainer;
        primaryContainer = (defaultsMask & 8) != 0 ? DarkColorTokens.INSTANCE.getPrimaryContainer() : primaryContainer;
        inversePrimary = (defaultsMask & 16) != 0 ? DarkColorTokens.INSTANCE.getInversePrimary() : inversePrimary;
        secondary = (defaultsMask & 32) != 0 ? DarkColorTokens.INSTANCE.getSecondary() : secondary;
        onSecondary = (defaultsMask & 64) != 0 ? DarkColorTokens.INSTANCE.getOnSecondary() : onSecondary;
        secondaryContainer = (defaultsMask & 128) != 0 ? DarkColorTokens.INSTANCE.getSecondaryContainer() : secondaryContainer;
        onSecondaryContainer = (defaultsMask & 256) != 0 ? DarkColorTokens.INSTANCE.getOnSecondaryContainer() : onSecondaryContainer;
        tertiary = (defaultsMask & 512) != 0 ? DarkColorTokens.INSTANCE.getTertiary() : tertiary;
        onTertiary = (defaultsMask & 1024) != 0 ? DarkColorTokens.INSTANCE.getOnTertiary() : onTertiary;
        tertiaryContainer = (defaultsMask & 2048) != 0 ? DarkColorTokens.INSTANCE.getTertiaryContainer() : tertiaryContainer;
        onTertiaryContainer = (defaultsMask & 4096) != 0 ? DarkColorTokens.INSTANCE.getOnTertiaryContainer() : onTertiaryContainer;
        background = (defaultsMask & 8192) != 0 ? DarkColorTokens.INSTANCE.getBackground() : background;
        onBackground = (defaultsMask & 16384) != 0 ? DarkColorTokens.INSTANCE.getOnBackground() : onBackground;
        surface = (32768 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getSurface() : surface;
        onSurface = (65536 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOnSurface() : onSurface;
        surfaceVariant = (131072 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getSurfaceVariant() : surfaceVariant;
        onSurfaceVariant = (262144 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOnSurfaceVariant() : onSurfaceVariant;
        // As in the light builder, surfaceTint defaults to primary after primary's own default is
        // applied, so this line must stay below the primary line.
        surfaceTint = (524288 & defaultsMask) != 0 ? primary : surfaceTint;
        inverseSurface = (1048576 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getInverseSurface() : inverseSurface;
        inverseOnSurface = (2097152 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getInverseOnSurface() : inverseOnSurface;
        error = (4194304 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getError() : error;
        onError = (8388608 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOnError() : onError;
        errorContainer = (16777216 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getErrorContainer() : errorContainer;
        onErrorContainer = (33554432 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOnErrorContainer() : onErrorContainer;
        outline = (67108864 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOutline() : outline;
        outlineVariant = (134217728 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getOutlineVariant() : outlineVariant;
        scrim = (268435456 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getScrim() : scrim;
        surfaceBright = (536870912 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getSurfaceBright() : surfaceBright;
        surfaceDim = (1073741824 & defaultsMask) != 0 ? DarkColorTokens.INSTANCE.getSurfaceDim() : surfaceDim;
        surfaceContainer = (defaultsMask & Integer.MIN_VALUE) != 0 ? DarkColorTokens.INSTANCE.getSurfaceContainer() : surfaceContainer;
        surfaceContainerHigh = (defaultsMask2 & 1) != 0 ? DarkColorTokens.INSTANCE.getSurfaceContainerHigh() : surfaceContainerHigh;
        surfaceContainerHighest = (defaultsMask2 & 2) != 0 ? DarkColorTokens.INSTANCE.getSurfaceContainerHighest() : surfaceContainerHighest;
        surfaceContainerLow = (defaultsMask2 & 4) != 0 ? DarkColorTokens.INSTANCE.getSurfaceContainerLow() : surfaceContainerLow;
        surfaceContainerLowest = (defaultsMask2 & 8) != 0 ? DarkColorTokens.INSTANCE.getSurfaceContainerLowest() : surfaceContainerLowest;
        primaryFixed = (defaultsMask2 & 16) != 0 ? DarkColorTokens.INSTANCE.getPrimaryFixed() : primaryFixed;
        primaryFixedDim = (defaultsMask2 & 32) != 0 ? DarkColorTokens.INSTANCE.getPrimaryFixedDim() : primaryFixedDim;
        onPrimaryFixed = (defaultsMask2 & 64) != 0 ? DarkColorTokens.INSTANCE.getOnPrimaryFixed() : onPrimaryFixed;
        onPrimaryFixedVariant = (defaultsMask2 & 128) != 0 ? DarkColorTokens.INSTANCE.getOnPrimaryFixedVariant() : onPrimaryFixedVariant;
        secondaryFixed = (defaultsMask2 & 256) != 0 ? DarkColorTokens.INSTANCE.getSecondaryFixed() : secondaryFixed;
        secondaryFixedDim = (defaultsMask2 & 512) != 0 ? DarkColorTokens.INSTANCE.getSecondaryFixedDim() : secondaryFixedDim;
        onSecondaryFixed = (defaultsMask2 & 1024) != 0 ? DarkColorTokens.INSTANCE.getOnSecondaryFixed() : onSecondaryFixed;
        onSecondaryFixedVariant = (defaultsMask2 & 2048) != 0 ? DarkColorTokens.INSTANCE.getOnSecondaryFixedVariant() : onSecondaryFixedVariant;
        tertiaryFixed = (defaultsMask2 & 4096) != 0 ? DarkColorTokens.INSTANCE.getTertiaryFixed() : tertiaryFixed;
        tertiaryFixedDim = (defaultsMask2 & 8192) != 0 ? DarkColorTokens.INSTANCE.getTertiaryFixedDim() : tertiaryFixedDim;
        onTertiaryFixed = (defaultsMask2 & 16384) != 0 ? DarkColorTokens.INSTANCE.getOnTertiaryFixed() : onTertiaryFixed;
        onTertiaryFixedVariant = (defaultsMask2 & 32768) != 0 ? DarkColorTokens.INSTANCE.getOnTertiaryFixedVariant() : onTertiaryFixedVariant;
        return darkColorScheme(primary, onPrimary, onPrimaryContainer, primaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceTint, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant);
    }

    /**
     * Returns the surface blended with surfaceTint at an alpha that grows with the logarithm of
     * elevation. Exactly 0 dp returns the surface untouched, while any positive elevation starts
     * from an alpha just above 2 percent. Worked values: 1 dp gives (ln 2 × 4.5 + 2) / 100 ≈
     * 0.051, 3 dp gives (ln 4 × 4.5 + 2) / 100 ≈ 0.082, and 6 dp gives about 0.108.
     */
    public static final long surfaceTonalColor(ColorScheme colorScheme, float elevation) {
        // The check uses Dp equality, so only exactly 0 dp skips the blend. An elevation of 0.01
        // dp already yields an alpha of about 0.020.
        if (Dp.equalsImpl0(elevation, Dp.constructorImpl(0.0f))) {
            return colorScheme.getSurface();
        }
        // The logarithm needs elevation above -1 dp. The offset of 1 makes ln equal 0 at 0 dp, so
        // the curve starts from the constant 2 percent.
        float alpha = ((((float) Math.log(elevation + 1.0f)) * 4.5f) + 2.0f) / 100.0f;
        // The tint, given the computed alpha, is composited over the surface color by blendOver.
        // surfaceTint comes from the scheme, which the WithDefaults builders set to primary when
        // its bit is flagged.
        return ColorLongs.blendOver(Color2.copy(colorScheme.getSurfaceTint(), alpha, 0.0f, 0.0f, 0.0f, 14, null), colorScheme.getSurface());
    }
}
