/*
 * Supplies the default dimensions, paddings, elevations, shape and colors for dropdown menus.
 * Almost every constant is computed once in the static initializer from token singletons, and
 * three of them depend on the alternative-dimensions flag. The size, padding and elevation getters
 * just return those stored values. The color and shape getters resolve tokens against the current
 * composition inside an optional trace bracket. Item colors are built lazily and cached on the
 * ColorScheme, so repeated calls with the same scheme return the same object.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class MenuDefaults {
    /**
     * Shared instance; the instance getters below keep no per-object state.
     */
    public static final MenuDefaults INSTANCE = new MenuDefaults();
    /**
     * Tonal elevation is the default elevation level, while shadow elevation comes from the menu
     * container token.
     */
    public static final float TONAL_ELEVATION = ElevationTokens.INSTANCE.getDefaultLevel();
    public static final float SHADOW_ELEVATION = MenuTokens.INSTANCE.getContainerElevation();
    public static final float LEADING_ICON_SIZE;
    public static final float TRAILING_ICON_SIZE;
    public static final float GROUP_SPACING;
    public static final InsetValues HORIZONTAL_DIVIDER_PADDING;
    public static final InsetValues GROUP_LABEL_HORIZONTAL_PADDING;
    public static final InsetValues TRAILING_LABEL_HORIZONTAL_PADDING;
    public static final InsetValues ITEM_CONTENT_PADDING;
    public static final float SELECTABLE_ITEM_VERTICAL_PADDING;
    public static final InsetValues SELECTABLE_ITEM_CONTENT_PADDING;
    public static final InsetValues GROUP_CONTENT_PADDING;

    static {
        // Size tokens are read through one local reference, and each final static below is
        // assigned exactly once in this block.
        MenuSizeTokens tokens = MenuSizeTokens.INSTANCE;
        LEADING_ICON_SIZE = tokens.getLeadingIconSize();
        // The alternative dimensions flag is read only once, at class load. TRAILING_ICON_SIZE,
        // TRAILING_LABEL_HORIZONTAL_PADDING and SELECTABLE_ITEM_CONTENT_PADDING keep that choice
        // even if the flag changes later.
        TRAILING_ICON_SIZE = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(24.0F) : tokens.getTrailingIconSize();
        GROUP_SPACING = tokens.getGroupSpacing();
        // Divider padding is built from fixed values: 12dp as the first argument and 2dp as the
        // second.
        HORIZONTAL_DIVIDER_PADDING = InsetValues.symmetric(Dp.of(12.0F), Dp.of(2.0F));
        // Group labels get 12dp in the first slot and 4dp in the third, and zero in the other two.
        GROUP_LABEL_HORIZONTAL_PADDING = InsetValues.withDefaults(Dp.of(12.0F), 0.0F, Dp.of(4.0F), 0.0F, 10, null);
        // The flag is read again here: when it is on, only the third slot gets 6dp; when it is
        // off, every side is zero.
        TRAILING_LABEL_HORIZONTAL_PADDING = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? InsetValues.withDefaults(Dp.of(0.0F), 0.0F, Dp.of(6.0F), 0.0F, 10, null) : InsetValues.all(Dp.of(0.0F));
        // Item content padding pairs the token horizontal padding with zero for the second
        // argument.
        ITEM_CONTENT_PADDING = InsetValues.symmetric(MenuTokens.INSTANCE.getItemHorizontalPadding(), Dp.of(0.0F));
        // Fixed 12dp, used as top and bottom in both branches of SELECTABLE_ITEM_CONTENT_PADDING.
        SELECTABLE_ITEM_VERTICAL_PADDING = Dp.of(12.0F);
        // Uses SELECTABLE_ITEM_VERTICAL_PADDING as top and bottom padding, so that has to be
        // assigned above this line.
        SELECTABLE_ITEM_CONTENT_PADDING = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? InsetValues.of(Dp.of(16.0F), SELECTABLE_ITEM_VERTICAL_PADDING, Dp.of(10.0F), SELECTABLE_ITEM_VERTICAL_PADDING) : InsetValues.symmetric(MenuTokens.INSTANCE.getItemHorizontalPadding(), SELECTABLE_ITEM_VERTICAL_PADDING);
        // Group content uses zero for the first argument and the token vertical padding for the
        // second.
        GROUP_CONTENT_PADDING = InsetValues.symmetric(Dp.of(0.0F), MenuTokens.INSTANCE.getVerticalPadding());
    }

    /**
     * Resolves the container color token against the color scheme reached through the composer,
     * and emits a trace start and end around it only while tracing is in progress.
     */
    public final long getContainerColor(ConversationState composer, int i) {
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
    public final MenuItemColors getDefaultMenuItemColors(ColorScheme colorScheme) {
        // The cache lives on the ColorScheme that is passed in, so a different scheme builds and
        // stores its own MenuItemColors.
        MenuItemColors cached = colorScheme.getCachedMenuItemColors();
        if (cached == null) {
            MenuItemTokens tokens = MenuItemTokens.INSTANCE;
            // Enabled colors are taken directly from the scheme; each disabled color is the
            // matching token color copied with that token's disabled alpha.
            MenuItemColors colors = new MenuItemColors(ColorSchemeKt.colorFor(colorScheme, tokens.getLabelTextColor()), ColorSchemeKt.colorFor(colorScheme, tokens.getLeadingIconColor()), ColorSchemeKt.colorFor(colorScheme, tokens.getTrailingIconColor()),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledLabelTextColor()), tokens.getDisabledLabelTextAlpha(), 0.0F, 0.0F, 0.0F, 14, null),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledLeadingIconColor()), tokens.getDisabledLeadingIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null),
                    Color2.copy(ColorSchemeKt.colorFor(colorScheme, tokens.getDisabledTrailingIconColor()), tokens.getDisabledTrailingIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), null);
            // Stored before returning, so the next call with this scheme takes the cached path.
            colorScheme.setCachedMenuItemColors(colors);
            return colors;
        }
        return cached;
    }

    public final InsetValues getDropdownMenuItemContentPadding() {
        return ITEM_CONTENT_PADDING;
    }

    public final float getShadowElevation() {
        return SHADOW_ELEVATION;
    }

    /**
     * Resolves the container shape token through ShapesKt for the current composition, inside the
     * same optional trace bracket used by getContainerColor.
     */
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

    public final float getTonalElevation() {
        return TONAL_ELEVATION;
    }

    /**
     * Reads the theme's color scheme through the composer and delegates, so every call under the
     * same scheme gets the one cached MenuItemColors.
     */
    public final MenuItemColors itemColors(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1208055030, i, -1, "androidx.compose.material3.MenuDefaults.itemColors (MenuDefaults.kt:233)");
        }
        MenuItemColors colors = getDefaultMenuItemColors(ThemeProvider.INSTANCE.getColors(composer, 6));
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return colors;
    }
}
