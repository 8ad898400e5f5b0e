/*
 * Holds a theme's colours by role as color longs in Color2's format, fixed at construction and
 * read through getters. Besides the roles, it keeps three mutable cache slots for component
 * default colours, which start null and are filled and read by callers through their setters and
 * getters. ColorScheme does not override equals or hashCode, so every instance keeps its own
 * caches, even one with identical colours. toString prints every role in constructor order through
 * Color2.format.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The colors of a theme, by role, as color longs. Components cache their default color sets on
 * the scheme they were made from.
 */
public final class ColorScheme {
    /**
     * Each role field is a color long. An sRGB colour has its ARGB int in the high 32 bits, while
     * other spaces hold half-float components and a space id.
     */
    private final long primary;
    private final long onPrimary;
    private final long primaryContainer;
    private final long onPrimaryContainer;
    private final long inversePrimary;
    private final long secondary;
    private final long onSecondary;
    private final long secondaryContainer;
    private final long onSecondaryContainer;
    private final long tertiary;
    private final long onTertiary;
    private final long tertiaryContainer;
    private final long onTertiaryContainer;
    /**
     * Background and surface roles. The surfaceContainer fields further down are separate values
     * passed in, not derived from these.
     */
    private final long background;
    private final long onBackground;
    private final long surface;
    private final long onSurface;
    private final long surfaceVariant;
    private final long onSurfaceVariant;
    private final long surfaceTint;
    private final long inverseSurface;
    private final long inverseOnSurface;
    private final long error;
    private final long onError;
    private final long errorContainer;
    private final long onErrorContainer;
    private final long outline;
    private final long outlineVariant;
    private final long scrim;
    private final long surfaceBright;
    private final long surfaceContainerLowest;
    private final long surfaceDim;
    private final long surfaceContainer;
    private final long surfaceContainerHigh;
    private final long surfaceContainerHighest;
    private final long surfaceContainerLow;
    /**
     * The Fixed roles are stored like the others; nothing here relates them to primary, secondary
     * or tertiary.
     */
    private final long primaryFixed;
    private final long primaryFixedDim;
    private final long onPrimaryFixed;
    private final long onPrimaryFixedVariant;
    private final long secondaryFixed;
    private final long secondaryFixedDim;
    private final long onSecondaryFixed;
    private final long onSecondaryFixedVariant;
    private final long tertiaryFixed;
    private final long tertiaryFixedDim;
    private final long onTertiaryFixed;
    private final long onTertiaryFixedVariant;
    /**
     * Unlike the roles, these fields are not final and have no constructor argument, so they start
     * null on every new scheme.
     */
    private ButtonColors cachedButtonColors;
    private ButtonColors cachedTextButtonColors;
    private MenuItemColors cachedMenuItemColors;

    /**
     * All 48 colour parameters are long and are assigned in this order, so swapping two arguments
     * still compiles and silently exchanges the roles. The trailing marker is never read and may
     * be null.
     */
    public ColorScheme(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceContainerLowest, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long primaryFixed, long primaryFixedDim, long onPrimaryFixed, long onPrimaryFixedVariant, long secondaryFixed, long secondaryFixedDim, long onSecondaryFixed, long onSecondaryFixedVariant, long tertiaryFixed, long tertiaryFixedDim, long onTertiaryFixed, long onTertiaryFixedVariant, DefaultConstructorMarker marker) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.inversePrimary = inversePrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.tertiaryContainer = tertiaryContainer;
        this.onTertiaryContainer = onTertiaryContainer;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
        this.surfaceVariant = surfaceVariant;
        this.onSurfaceVariant = onSurfaceVariant;
        this.surfaceTint = surfaceTint;
        this.inverseSurface = inverseSurface;
        this.inverseOnSurface = inverseOnSurface;
        this.error = error;
        this.onError = onError;
        this.errorContainer = errorContainer;
        this.onErrorContainer = onErrorContainer;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.scrim = scrim;
        this.surfaceBright = surfaceBright;
        this.surfaceContainerLowest = surfaceContainerLowest;
        this.surfaceDim = surfaceDim;
        this.surfaceContainer = surfaceContainer;
        this.surfaceContainerHigh = surfaceContainerHigh;
        this.surfaceContainerHighest = surfaceContainerHighest;
        this.surfaceContainerLow = surfaceContainerLow;
        this.primaryFixed = primaryFixed;
        this.primaryFixedDim = primaryFixedDim;
        this.onPrimaryFixed = onPrimaryFixed;
        this.onPrimaryFixedVariant = onPrimaryFixedVariant;
        this.secondaryFixed = secondaryFixed;
        this.secondaryFixedDim = secondaryFixedDim;
        this.onSecondaryFixed = onSecondaryFixed;
        this.onSecondaryFixedVariant = onSecondaryFixedVariant;
        this.tertiaryFixed = tertiaryFixed;
        this.tertiaryFixedDim = tertiaryFixedDim;
        this.onTertiaryFixed = onTertiaryFixed;
        this.onTertiaryFixedVariant = onTertiaryFixedVariant;
    }

    /**
     * The getters return the stored long as it is. Color2.box wraps one where an object is needed,
     * and Color2's component getters read its channels.
     */
    public final long getPrimary() {
        return this.primary;
    }

    public final long getOnPrimary() {
        return this.onPrimary;
    }

    public final long getPrimaryContainer() {
        return this.primaryContainer;
    }

    public final long getOnPrimaryContainer() {
        return this.onPrimaryContainer;
    }

    public final long getInversePrimary() {
        return this.inversePrimary;
    }

    public final long getSecondary() {
        return this.secondary;
    }

    public final long getOnSecondary() {
        return this.onSecondary;
    }

    public final long getSecondaryContainer() {
        return this.secondaryContainer;
    }

    public final long getOnSecondaryContainer() {
        return this.onSecondaryContainer;
    }

    public final long getTertiary() {
        return this.tertiary;
    }

    public final long getOnTertiary() {
        return this.onTertiary;
    }

    public final long getTertiaryContainer() {
        return this.tertiaryContainer;
    }

    public final long getOnTertiaryContainer() {
        return this.onTertiaryContainer;
    }

    public final long getBackground() {
        return this.background;
    }

    public final long getOnBackground() {
        return this.onBackground;
    }

    public final long getSurface() {
        return this.surface;
    }

    public final long getOnSurface() {
        return this.onSurface;
    }

    public final long getSurfaceVariant() {
        return this.surfaceVariant;
    }

    public final long getOnSurfaceVariant() {
        return this.onSurfaceVariant;
    }

    /**
     * surfaceTint is an independent value; nothing here ties it to primary.
     */
    public final long getSurfaceTint() {
        return this.surfaceTint;
    }

    public final long getInverseSurface() {
        return this.inverseSurface;
    }

    public final long getInverseOnSurface() {
        return this.inverseOnSurface;
    }

    public final long getError() {
        return this.error;
    }

    public final long getOnError() {
        return this.onError;
    }

    public final long getErrorContainer() {
        return this.errorContainer;
    }

    public final long getOnErrorContainer() {
        return this.onErrorContainer;
    }

    public final long getOutline() {
        return this.outline;
    }

    public final long getOutlineVariant() {
        return this.outlineVariant;
    }

    public final long getScrim() {
        return this.scrim;
    }

    public final long getSurfaceBright() {
        return this.surfaceBright;
    }

    public final long getSurfaceContainerLowest() {
        return this.surfaceContainerLowest;
    }

    public final long getSurfaceDim() {
        return this.surfaceDim;
    }

    public final long getSurfaceContainer() {
        return this.surfaceContainer;
    }

    public final long getSurfaceContainerHigh() {
        return this.surfaceContainerHigh;
    }

    public final long getSurfaceContainerHighest() {
        return this.surfaceContainerHighest;
    }

    public final long getSurfaceContainerLow() {
        return this.surfaceContainerLow;
    }

    public final long getPrimaryFixed() {
        return this.primaryFixed;
    }

    public final long getPrimaryFixedDim() {
        return this.primaryFixedDim;
    }

    public final long getOnPrimaryFixed() {
        return this.onPrimaryFixed;
    }

    public final long getOnPrimaryFixedVariant() {
        return this.onPrimaryFixedVariant;
    }

    public final long getSecondaryFixed() {
        return this.secondaryFixed;
    }

    public final long getSecondaryFixedDim() {
        return this.secondaryFixedDim;
    }

    public final long getOnSecondaryFixed() {
        return this.onSecondaryFixed;
    }

    public final long getOnSecondaryFixedVariant() {
        return this.onSecondaryFixedVariant;
    }

    public final long getTertiaryFixed() {
        return this.tertiaryFixed;
    }

    public final long getTertiaryFixedDim() {
        return this.tertiaryFixedDim;
    }

    public final long getOnTertiaryFixed() {
        return this.onTertiaryFixed;
    }

    public final long getOnTertiaryFixedVariant() {
        return this.onTertiaryFixedVariant;
    }

    /** Default colors of filled buttons made from this scheme, or null before the first. */
    public final ButtonColors getCachedButtonColors() {
        return this.cachedButtonColors;
    }

    /**
     * Overwrites any earlier value without a check. Passing null empties the slot, so the next
     * getter call returns null.
     */
    public final void setCachedButtonColors(ButtonColors colors) {
        this.cachedButtonColors = colors;
    }

    /** Default colors of text buttons made from this scheme, or null before the first. */
    public final ButtonColors getCachedTextButtonColors() {
        return this.cachedTextButtonColors;
    }

    /**
     * Same rules as setCachedButtonColors. Filled and text buttons keep separate slots even though
     * both hold ButtonColors.
     */
    public final void setCachedTextButtonColors(ButtonColors colors) {
        this.cachedTextButtonColors = colors;
    }

    /** Default colors of menu items made from this scheme, or null before the first. */
    public final MenuItemColors getCachedMenuItemColors() {
        return this.cachedMenuItemColors;
    }

    /**
     * Overwrites without a check; null empties the slot.
     */
    public final void setCachedMenuItemColors(MenuItemColors colors) {
        this.cachedMenuItemColors = colors;
    }

    @Override
    public String toString() {
        // Every role goes through Color2.format, so opaque black prints as Color(0.0, 0.0, 0.0,
        // 1.0, followed by the sRGB space's name. The three caches are left out.
        return "ColorScheme(" + "primary=" + Color2.format(this.primary) + ", " + "onPrimary=" + Color2.format(this.onPrimary) + ", " + "primaryContainer=" + Color2.format(this.primaryContainer) + ", " + "onPrimaryContainer=" + Color2.format(this.onPrimaryContainer) + ", " + "inversePrimary=" + Color2.format(this.inversePrimary) + ", " + "secondary=" + Color2.format(this.secondary) + ", " + "onSecondary=" + Color2.format(this.onSecondary) + ", " + "secondaryContainer=" + Color2.format(this.secondaryContainer) + ", " + "onSecondaryContainer=" + Color2.format(this.onSecondaryContainer) + ", " + "tertiary=" + Color2.format(this.tertiary) + ", " + "onTertiary=" + Color2.format(this.onTertiary) + ", " + "tertiaryContainer=" + Color2.format(this.tertiaryContainer) + ", " + "onTertiaryContainer=" + Color2.format(this.onTertiaryContainer) + ", " + "background=" + Color2.format(this.background) + ", " + "onBackground=" + Color2.format(this.onBackground) + ", " + "surface=" + Color2.format(this.surface) + ", " + "onSurface=" + Color2.format(this.onSurface) + ", " + "surfaceVariant=" + Color2.format(this.surfaceVariant) + ", " + "onSurfaceVariant=" + Color2.format(this.onSurfaceVariant) + ", " + "surfaceTint=" + Color2.format(this.surfaceTint) + ", " + "inverseSurface=" + Color2.format(this.inverseSurface) + ", " + "inverseOnSurface=" + Color2.format(this.inverseOnSurface) + ", " + "error=" + Color2.format(this.error) + ", " + "onError=" + Color2.format(this.onError) + ", " + "errorContainer=" + Color2.format(this.errorContainer) + ", " + "onErrorContainer=" + Color2.format(this.onErrorContainer) + ", " + "outline=" + Color2.format(this.outline) + ", " + "outlineVariant=" + Color2.format(this.outlineVariant) + ", " + "scrim=" + Color2.format(this.scrim) + ", " + "surfaceBright=" + Color2.format(this.surfaceBright) + ", " + "surfaceContainerLowest=" + Color2.format(this.surfaceContainerLowest) + ", " + "surfaceDim=" + Color2.format(this.surfaceDim) + ", " + "surfaceContainer=" + Color2.format(this.surfaceContainer) + ", " + "surfaceContainerHigh=" + Color2.format(this.surfaceContainerHigh) + ", " + "surfaceContainerHighest=" + Color2.format(this.surfaceContainerHighest) + ", " + "surfaceContainerLow=" + Color2.format(this.surfaceContainerLow) + ", " + "primaryFixed=" + Color2.format(this.primaryFixed) + ", " + "primaryFixedDim=" + Color2.format(this.primaryFixedDim) + ", " + "onPrimaryFixed=" + Color2.format(this.onPrimaryFixed) + ", " + "onPrimaryFixedVariant=" + Color2.format(this.onPrimaryFixedVariant) + ", " + "secondaryFixed=" + Color2.format(this.secondaryFixed) + ", " + "secondaryFixedDim=" + Color2.format(this.secondaryFixedDim) + ", " + "onSecondaryFixed=" + Color2.format(this.onSecondaryFixed) + ", " + "onSecondaryFixedVariant=" + Color2.format(this.onSecondaryFixedVariant) + ", " + "tertiaryFixed=" + Color2.format(this.tertiaryFixed) + ", " + "tertiaryFixedDim=" + Color2.format(this.tertiaryFixedDim) + ", " + "onTertiaryFixed=" + Color2.format(this.onTertiaryFixed) + ", " + "onTertiaryFixedVariant=" + Color2.format(this.onTertiaryFixedVariant) + ")";
    }
}
