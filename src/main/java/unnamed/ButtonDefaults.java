/*
 * Collects button sizes, paddings, colors, elevations and shapes as constants and lookup methods
 * on a single INSTANCE. Sizes are fixed at class initialization, most taken from the Small,
 * Medium, Large, ExtraLarge and ExtraSmall button token objects, and many switched to fixed dp
 * values by AlternativeDimensions' enabled state. The composer-taking methods resolve colors from
 * the current ThemeProvider colors and shapes through ShapesKt. They bracket that work with trace
 * start and end calls only while tracing is in progress. Color lookups share per-scheme caches
 * kept by resolveButtonColors and resolveTextButtonColors.
 */
package unnamed;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ButtonDefaults {
    public static final int $stable = 0;
    public static final ButtonDefaults INSTANCE = new ButtonDefaults();
    /**
     * Static fields initialize in declaration order, so the values that the padding sets further
     * down are built from must stay declared above them.
     */
    public static final float HorizontalPadding = ButtonSpacingTokens.INSTANCE.getLeadingSpace();
    public static final float VerticalPadding = ButtonSpacingTokens.INSTANCE.getTrailingSpace();
    public static final float IconSpacing = Dp.of(16);
    public static final float TextButtonIconSpacing = SmallButtonTokens.INSTANCE.getIconSpacing();
    public static final float ButtonIconSize = SmallButtonTokens.INSTANCE.getIconSize();
    public static final float SmallSpacing = Dp.of(8);
    /**
     * Top and bottom of both paddings are SmallSpacing (8 dp); TextButtonContentPadding differs
     * only by using IconSpacing (16 dp) as its first value instead of HorizontalPadding.
     */
    public static final InsetValues ButtonContentPadding = InsetValues.of(HorizontalPadding, SmallSpacing, VerticalPadding, SmallSpacing);
    public static final InsetValues TextButtonContentPadding = InsetValues.of(IconSpacing, SmallSpacing, VerticalPadding, SmallSpacing);
    public static final float ButtonHorizontalInset = Dp.of(12);
    /**
     * Reuses ButtonContentPadding's top and bottom with 12 dp on both sides; TextButtonPadding
     * below differs only by a 16 dp third value.
     */
    public static final InsetValues ButtonShapePadding = InsetValues.of(ButtonHorizontalInset, ButtonContentPadding.getTop(), ButtonHorizontalInset, ButtonContentPadding.getBottom());
    public static final float ButtonMediumInset = Dp.of(16);
    public static final InsetValues TextButtonPadding = InsetValues.of(ButtonHorizontalInset, ButtonContentPadding.getTop(), ButtonMediumInset, ButtonContentPadding.getBottom());
    public static final float MinButtonHeight = Dp.of(58);
    /**
     * AlternativeDimensions' state is read once here at class initialization, so a later change of
     * it alters none of the switched constants; when enabled this is 36 dp, otherwise the small
     * token container height.
     */
    public static final float ButtonIconMinSize = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(36) : SmallButtonTokens.INSTANCE.getContainerHeight();
    public static final float ButtonContainerHeight = MediumButtonTokens.INSTANCE.getContainerHeight();
    public static final float ButtonLargeHeight = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(46) : LargeButtonTokens.INSTANCE.getContainerHeight();
    public static final float ButtonExtraLargeHeight = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(54) : ExtraLargeButtonTokens.INSTANCE.getContainerHeight();
    public static final float ButtonCornerSize = ExtraSmallButtonTokens.INSTANCE.getCornerSize();
    public static final float ButtonLabelSize = Dp.of(18);
    public static final float ButtonIconPadding = MediumButtonTokens.INSTANCE.getIconPadding();
    public static final float ButtonOutlinedBorderWidth = SmallButtonTokens.INSTANCE.getOutlinedBorderWidth();
    public static final float ButtonTrailingPadding = LargeButtonTokens.INSTANCE.getTrailingPadding();
    public static final float ButtonIconLarge = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(24) : ExtraLargeButtonTokens.INSTANCE.getIconSize();
    public static final float TextButtonShapeHeight = ExtraSmallButtonTokens.INSTANCE.getShapeHeight();
    public static final float ButtonBorderWidth = SmallButtonTokens.INSTANCE.getBorderWidth();
    public static final float ButtonSmallPadding = Dp.of(4);
    public static final float ButtonTonalShapeInset = LargeButtonTokens.INSTANCE.getTonalShapeInset();
    public static final float ButtonIconSmallSize = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(8) : ExtraLargeButtonTokens.INSTANCE.getIconSmallSize();
    public static final float TextButtonIconInset = ExtraSmallButtonTokens.INSTANCE.getIconInset();
    /**
     * Both choices are fixed dp values: 8 dp when the alternative dimensions are enabled, 10 dp
     * otherwise.
     */
    public static final float ButtonSmallIconSpacing = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(8) : Dp.of(10);
    /**
     * The fallback is TextButtonIconSpacing, which is why that field is declared earlier.
     */
    public static final float ButtonLeadingIconSpacing = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(12) : TextButtonIconSpacing;
    public static final float ButtonFocusedInset = LargeButtonTokens.INSTANCE.getLeadingSpace();
    public static final float ButtonPressedInset = LargeButtonTokens.INSTANCE.getTrailingSpace();
    public static final float ButtonIconLabelSpacing = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(12) : Dp.of(16);
    public static final float ButtonLeadingInset = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(20) : LargeButtonTokens.INSTANCE.getLeadingSpace();
    public static final float ButtonTrailingInset = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(20) : LargeButtonTokens.INSTANCE.getTrailingSpace();
    public static final float ButtonMinIconWidth = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(14) : Dp.of(32);
    public static final float ButtonMinWidthLarge = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(32) : ExtraLargeButtonTokens.INSTANCE.getLeadingSpace();
    public static final float ButtonMinWidthExtraLarge = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(32) : ExtraLargeButtonTokens.INSTANCE.getTrailingSpace();
    public static final float ButtonMinWidthSmall = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(28) : ExtraLargeButtonTokens.INSTANCE.getLeadingSpace();
    public static final float ButtonMinWidthMedium = ((Boolean) AlternativeDimensions.getEnabledState().getValue()).booleanValue() ? Dp.of(28) : ExtraLargeButtonTokens.INSTANCE.getTrailingSpace();

    public final float getMinButtonHeight() {
        return MinButtonHeight;
    }

    public final float getButtonIconMinSize() {
        return ButtonIconMinSize;
    }

    /**
     * Returns ButtonShapePadding, i.e. 12 dp on both sides with ButtonContentPadding's top and
     * bottom.
     */
    public final InsetValues getTextButtonContentPadding() {
        return ButtonShapePadding;
    }

    public final InsetValues getButtonContentPadding() {
        return ButtonContentPadding;
    }

    /**
     * Returns the cached default colors for the composer's current color scheme; i is only
     * forwarded to the trace call.
     */
    public final ButtonColors buttonColors(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1449248637, i, -1, "androidx.compose.material3.ButtonDefaults.buttonColors (Button.kt:1249)");
        }
        ButtonColors colors = resolveButtonColors(ThemeProvider.INSTANCE.getColors(composer, 6));
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return colors;
    }

    /**
     * Each set bit of mask replaces the matching argument with its ButtonTokens default: 1
     * default, 2 pressed, 4 focused, 8 hovered, 16 disabled. For example, mask 5 takes the default
     * and focused elevations from the tokens and keeps the pressed, hovered and disabled values
     * passed in. changed only reaches the trace call.
     */
    public final ButtonElevation buttonElevation(float defaultElevation, float pressedElevation, float focusedElevation, float hoveredElevation, float disabledElevation, ConversationState composer, int changed, int mask) {
        if ((mask & 1) != 0) {
            defaultElevation = ButtonTokens.INSTANCE.getDefaultElevation();
        }
        if ((mask & 2) != 0) {
            pressedElevation = ButtonTokens.INSTANCE.getPressedElevation();
        }
        if ((mask & 4) != 0) {
            focusedElevation = ButtonTokens.INSTANCE.getFocusedElevation();
        }
        if ((mask & 8) != 0) {
            hoveredElevation = ButtonTokens.INSTANCE.getHoveredElevation();
        }
        if ((mask & 16) != 0) {
            disabledElevation = ButtonTokens.INSTANCE.getDisabledElevation();
        }
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1827791191, changed, -1, "androidx.compose.material3.ButtonDefaults.buttonElevation (Button.kt:1488)");
        }
        ButtonElevation elevation = new ButtonElevation(defaultElevation, pressedElevation, focusedElevation, hoveredElevation, disabledElevation, null);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return elevation;
    }

    /**
     * Resolves the SmallButtonTokens shape key through ShapesKt, the same key getTextShape uses,
     * so both return the same shape for a given composer.
     */
    public final ResultFactory getButtonShape(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1234923021, i, -1, "androidx.compose.material3.ButtonDefaults.<get-shape> (Button.kt:1196)");
        }
        ResultFactory shape = ShapesKt.getShape(SmallButtonTokens.INSTANCE.getShapeKey(), composer, 6);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return shape;
    }

    public final ResultFactory getTextShape(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-349121587, i, -1, "androidx.compose.material3.ButtonDefaults.<get-textShape> (Button.kt:1212)");
        }
        ResultFactory shape = ShapesKt.getShape(SmallButtonTokens.INSTANCE.getShapeKey(), composer, 6);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return shape;
    }

    public final ButtonColors textButtonColors(ConversationState composer, int i) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1880341584, i, -1, "androidx.compose.material3.ButtonDefaults.textButtonColors (Button.kt:1429)");
        }
        ButtonColors colors = resolveTextButtonColors(ThemeProvider.INSTANCE.getColors(composer, 6));
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return colors;
    }

    /**
     * Builds the colors once per ColorScheme and stores them on it; later calls on the same scheme
     * return the stored object without recomputing.
     */
    public final ButtonColors resolveButtonColors(ColorScheme theme) {
        ButtonColors buttonColors = theme.getCachedButtonColors();
        if (buttonColors == null) {
            long containerColor = ColorSchemeKt.colorFor(theme, ButtonTokens.INSTANCE.getContainerColor());
            long contentColor = ColorSchemeKt.colorFor(theme, ButtonTokens.INSTANCE.getContentColor());
            long disabledContainerBase = ColorSchemeKt.colorFor(theme, ButtonTokens.INSTANCE.getDisabledContainerColor());
            // The disabled container and content colors are the token colors passed through
            // Color2.copy with ButtonTokens' disabled alphas.
            buttonColors = new ButtonColors(containerColor, contentColor, Color2.copy(disabledContainerBase, ButtonTokens.INSTANCE.getDisabledContainerAlpha(), 0.0f, 0.0f, 0.0f, 14, null), Color2.copy(ColorSchemeKt.colorFor(theme, ButtonTokens.INSTANCE.getDisabledContentColor()), ButtonTokens.INSTANCE.getDisabledContentAlpha(), 0.0f, 0.0f, 0.0f, 14, null), null);
            theme.setCachedButtonColors(buttonColors);
        }
        return buttonColors;
    }

    /**
     * Caches like resolveButtonColors but in the scheme's separate text-button slot: both
     * container colors are transparent, content is the scheme's Primary, and only the disabled
     * content color gets a token alpha.
     */
    public final ButtonColors resolveTextButtonColors(ColorScheme theme) {
        ButtonColors textButtonColors = theme.getCachedTextButtonColors();
        if (textButtonColors == null) {
            Color2.Companion colors = Color2.Companion;
            long containerColor = colors.getTransparent();
            long contentColor = ColorSchemeKt.colorFor(theme, ColorSchemeKeyTokens.Primary);
            long disabledContainerColor = colors.getTransparent();
            long disabledContentColor = Color2.copy(ColorSchemeKt.colorFor(theme, TextButtonTokens.INSTANCE.getDisabledContentColor()), TextButtonTokens.INSTANCE.getDisabledContentAlpha(), 0.0f, 0.0f, 0.0f, 14, null);
            textButtonColors = new ButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor, null);
            theme.setCachedTextButtonColors(textButtonColors);
        }
        return textButtonColors;
    }

    /**
     * Uses the same bit scheme as buttonElevation: 1 container, 2 content, 4 disabled container, 8
     * disabled content, each masked argument becoming Color2's unspecified value. The four values
     * are then applied with copy to the cached defaults from resolveButtonColors.
     */
    public final ButtonColors buttonColorsCustom(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, ConversationState composer, int changed, int mask) {
        if ((mask & 1) != 0) {
            containerColor = Color2.Companion.getUnspecified();
        }
        if ((mask & 2) != 0) {
            contentColor = Color2.Companion.getUnspecified();
        }
        if ((mask & 4) != 0) {
            disabledContainerColor = Color2.Companion.getUnspecified();
        }
        if ((mask & 8) != 0) {
            disabledContentColor = Color2.Companion.getUnspecified();
        }
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-339300779, changed, -1, "androidx.compose.material3.ButtonDefaults.buttonColors (Button.kt:1267)");
        }
        ButtonColors colors = resolveButtonColors(ThemeProvider.INSTANCE.getColors(composer, 6)).copy(containerColor, contentColor, disabledContainerColor, disabledContentColor);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return colors;
    }
}
