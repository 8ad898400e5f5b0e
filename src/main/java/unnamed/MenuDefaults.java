package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * Singleton holding default menu sizes, paddings and colors, fixed when the class loads.
 */
public final class MenuDefaults {
    public static final MenuDefaults INSTANCE = new MenuDefaults();
    public static final float b = ElevationTokens.INSTANCE.getDefaultLevel();
    public static final float c = MenuTokens.INSTANCE.getContainerElevation();
    public static final float d;
    public static final float e;
    public static final float f;
    public static final InsetValues g;
    public static final InsetValues h;
    public static final InsetValues i;
    public static final InsetValues j;
    public static final float k;
    public static final InsetValues l;
    public static final InsetValues m;

    static {
        MenuSizeTokens tokens = MenuSizeTokens.INSTANCE;
        d = tokens.getItemHeight();
        // The alternative dimensions flag is read only once, at class load. e, i and l keep that choice even if the
        // flag changes later.
        e = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(24.0F) : tokens.getIconSize();
        f = tokens.getIconSpacing();
        g = InsetValues.symmetric(Dp.of(12.0F), Dp.of(2.0F));
        h = InsetValues.withDefaults(Dp.of(12.0F), 0.0F, Dp.of(4.0F), 0.0F, 10, null);
        i = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? InsetValues.withDefaults(Dp.of(0.0F), 0.0F, Dp.of(6.0F), 0.0F, 10, null) : InsetValues.all(Dp.of(0.0F));
        j = InsetValues.symmetric(MenuTokens.INSTANCE.getItemHorizontalPadding(), Dp.of(0.0F));
        k = Dp.of(12.0F);
        // Uses k as top and bottom padding, so k has to be assigned above this line.
        l = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? InsetValues.of(Dp.of(16.0F), k, Dp.of(10.0F), k) : InsetValues.symmetric(MenuTokens.INSTANCE.getItemHorizontalPadding(), k);
        m = InsetValues.symmetric(Dp.of(0.0F), MenuTokens.INSTANCE.getVerticalPadding());
    }

    public final long getContainerColor(ConversationState composer, int i) {
        // The start and end trace calls sit behind the same check, so they stay paired.
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-2079969291, i, -1, "androidx.compose.material3.MenuDefaults.<get-containerColor> (MenuDefaults.kt:65)");
        }
        long color = ColorSchemeKt.getColor(MenuTokens.INSTANCE.getContainerColor(), composer, 6);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return color;
    }

    // Builds the item colors once and caches them on the color scheme.
    public final MenuItemColors b(ColorScheme colorScheme) {
        MenuItemColors cached = colorScheme.getCachedMenuItemColors();
        if (cached == null) {
            MenuItemTokens tokens = MenuItemTokens.INSTANCE;
            MenuItemColors colors = new MenuItemColors(ColorSchemeKt.colorFor(colorScheme, tokens.getLabelTextColor()), ColorSchemeKt.colorFor(colorScheme, tokens.getLeadingIconColor()), ColorSchemeKt.colorFor(colorScheme, tokens.getTrailingIconColor()),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledLabelTextColor()), tokens.getDisabledLabelTextAlpha(), 0.0F, 0.0F, 0.0F, 14, null),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledLeadingIconColor()), tokens.getDisabledLeadingIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledTrailingIconColor()), tokens.getDisabledTrailingIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), null);
            // Stored on the scheme before returning, so later calls with the same scheme return
            // this instance. Another scheme builds its own colors.
            colorScheme.setCachedMenuItemColors(colors);
            return colors;
        }
        return cached;
    }

    public final InsetValues c() {
        return j;
    }

    public final float d() {
        return c;
    }

    public final ResultFactory getShape(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1323260959, i, -1, "androidx.compose.material3.MenuDefaults.<get-shape> (MenuDefaults.kt:61)");
        }
        ResultFactory shape = ShapesKt.getShape(MenuTokens.INSTANCE.getContainerShape(), composer, 6);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return shape;
    }

    /** The space kept between a dropdown menu and the window's top and bottom edges. */
    public static float getVerticalMargin() {
        return MenuTokens.INSTANCE.getVerticalMargin();
    }

    /** The space kept between a dropdown menu and the window's left and right edges. */
    public static float getHorizontalMargin() {
        return MenuTokens.INSTANCE.getHorizontalMargin();
    }

    public final float f() {
        return b;
    }

    public final MenuItemColors itemColors(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1208055030, i, -1, "androidx.compose.material3.MenuDefaults.itemColors (MenuDefaults.kt:233)");
        }
        // Colors come from the current color scheme and are built at most once per scheme.
        MenuItemColors colors = b(ThemeProvider.INSTANCE.getColors(composer, 6));
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return colors;
    }
}
