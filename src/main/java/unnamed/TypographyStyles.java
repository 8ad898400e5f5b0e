/*
 * Holds thirty text styles, ten groups of three sizes (display, headline, title, body, label,
 * caption, overline, subtitle, button, tooltip), each derived from the default text style with its
 * own numbered set of design tokens. The main constructor builds all of them, optionally forcing
 * one font family into every style; the two mask-taking constructors follow the Kotlin
 * default-argument convention, where a set bit means the matching argument was left out. Every
 * field is final, so an instance never changes after construction.
 */
package unnamed;

public final class TypographyStyles {
    /**
     * The family given to the main constructor, possibly null; the per-style constructor always
     * leaves it null. The styles receive the family directly as an argument, so changing this
     * field would not affect them.
     */
    public final FontFamily2 baseFontFamily;
    /**
     * Fields are declared alphabetically, but the constructors fill them in scale order, display
     * first and tooltip last, which is also the order of the numbered design tokens.
     */
    public final TextStyle2 bodyLarge;
    public final TextStyle2 bodyMedium;
    public final TextStyle2 bodySmall;
    public final TextStyle2 buttonLarge;
    public final TextStyle2 buttonMedium;
    public final TextStyle2 buttonSmall;
    public final TextStyle2 captionLarge;
    public final TextStyle2 captionMedium;
    public final TextStyle2 captionSmall;
    public final TextStyle2 displayLarge;
    public final TextStyle2 displayMedium;
    public final TextStyle2 displaySmall;
    public final TextStyle2 headlineLarge;
    public final TextStyle2 headlineMedium;
    public final TextStyle2 headlineSmall;
    public final TextStyle2 labelLarge;
    public final TextStyle2 labelMedium;
    public final TextStyle2 labelSmall;
    public final TextStyle2 overlineLarge;
    public final TextStyle2 overlineMedium;
    public final TextStyle2 overlineSmall;
    public final TextStyle2 subtitleLarge;
    public final TextStyle2 subtitleMedium;
    public final TextStyle2 subtitleSmall;
    public final TextStyle2 titleLarge;
    public final TextStyle2 titleMedium;
    public final TextStyle2 titleSmall;
    public final TextStyle2 tooltipLarge;
    public final TextStyle2 tooltipMedium;
    public final TextStyle2 tooltipSmall;

    /**
     * Getters exist only for the fifteen display-to-label styles; caption, overline, subtitle,
     * button and tooltip are read through their public fields.
     */
    public final TextStyle2 getDisplayLarge() {
        return this.displayLarge;
    }

    public final TextStyle2 getDisplayMedium() {
        return this.displayMedium;
    }

    public final TextStyle2 getDisplaySmall() {
        return this.displaySmall;
    }

    public final TextStyle2 getHeadlineLarge() {
        return this.headlineLarge;
    }

    public final TextStyle2 getHeadlineMedium() {
        return this.headlineMedium;
    }

    public final TextStyle2 getHeadlineSmall() {
        return this.headlineSmall;
    }

    public final TextStyle2 getTitleLarge() {
        return this.titleLarge;
    }

    public final TextStyle2 getTitleMedium() {
        return this.titleMedium;
    }

    public final TextStyle2 getTitleSmall() {
        return this.titleSmall;
    }

    public final TextStyle2 getBodyLarge() {
        return this.bodyLarge;
    }

    public final TextStyle2 getBodyMedium() {
        return this.bodyMedium;
    }

    public final TextStyle2 getBodySmall() {
        return this.bodySmall;
    }

    public final TextStyle2 getLabelLarge() {
        return this.labelLarge;
    }

    public final TextStyle2 getLabelMedium() {
        return this.labelMedium;
    }

    public final TextStyle2 getLabelSmall() {
        return this.labelSmall;
    }

    /**
     * Every style is a copy of TextStyleDefaults.getDefaultTextStyle() made by the same $default
     * helper call, differing only in which numbered DesignTokens entries it receives, so the style
     * at position N in the scale always uses token set N.
     */
    public TypographyStyles(FontFamily2 baseFontFamily) {
        // Stored before the styles are built, though the style lines read the parameter rather
        // than this field.
        this.baseFontFamily = baseFontFamily;
        // Token set 1: the arguments given are getFontSize1, getShape1, the brush-or-family
        // choice, getStrokeWidth1 and getSizeDp1; every other slot is zero or null, and the
        // trailing mask and null marker, identical on all thirty lines, tell the $default helper
        // which slots keep their defaults. A non-null base family takes the slot that otherwise
        // gets getBrush1, in every style alike, so one family overrides that token across the
        // whole scale.
        this.displayLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize1(), DesignTokens.INSTANCE.getShape1(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush1() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth1(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp1(), null, null, null, 0, 0, null, 16645977, null);
        // Token set 2, built like displayLarge with each getter's index raised by one.
        this.displayMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize2(), DesignTokens.INSTANCE.getShape2(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush2() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth2(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp2(), null, null, null, 0, 0, null, 16645977, null);
        this.displaySmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize3(), DesignTokens.INSTANCE.getShape3(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush3() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth3(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp3(), null, null, null, 0, 0, null, 16645977, null);
        // Headline styles use token sets 4 to 6, continuing the numbering after the three display
        // styles.
        this.headlineLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize4(), DesignTokens.INSTANCE.getShape4(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush4() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth4(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp4(), null, null, null, 0, 0, null, 16645977, null);
        this.headlineMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize5(), DesignTokens.INSTANCE.getShape5(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush5() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth5(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp5(), null, null, null, 0, 0, null, 16645977, null);
        this.headlineSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize6(), DesignTokens.INSTANCE.getShape6(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush6() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth6(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp6(), null, null, null, 0, 0, null, 16645977, null);
        // Title styles use token sets 7 to 9.
        this.titleLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize7(), DesignTokens.INSTANCE.getShape7(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush7() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth7(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp7(), null, null, null, 0, 0, null, 16645977, null);
        this.titleMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize8(), DesignTokens.INSTANCE.getShape8(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush8() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth8(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp8(), null, null, null, 0, 0, null, 16645977, null);
        this.titleSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize9(), DesignTokens.INSTANCE.getShape9(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush9() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth9(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp9(), null, null, null, 0, 0, null, 16645977, null);
        // Body styles use token sets 10 to 12.
        this.bodyLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize10(), DesignTokens.INSTANCE.getShape10(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush10() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth10(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp10(), null, null, null, 0, 0, null, 16645977, null);
        this.bodyMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize11(), DesignTokens.INSTANCE.getShape11(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush11() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth11(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp11(), null, null, null, 0, 0, null, 16645977, null);
        this.bodySmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize12(), DesignTokens.INSTANCE.getShape12(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush12() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth12(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp12(), null, null, null, 0, 0, null, 16645977, null);
        // Label styles use sets 13 to 15, the last ones the per-style constructor lets a caller
        // replace.
        this.labelLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize13(), DesignTokens.INSTANCE.getShape13(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush13() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth13(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp13(), null, null, null, 0, 0, null, 16645977, null);
        this.labelMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize14(), DesignTokens.INSTANCE.getShape14(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush14() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth14(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp14(), null, null, null, 0, 0, null, 16645977, null);
        this.labelSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize15(), DesignTokens.INSTANCE.getShape15(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush15() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth15(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp15(), null, null, null, 0, 0, null, 16645977, null);
        // Caption styles, sets 16 to 18, start the groups that have neither a getter nor a
        // parameter in the per-style constructor, so they always come from these token lines.
        this.captionLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize16(), DesignTokens.INSTANCE.getShape16(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush16() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth16(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp16(), null, null, null, 0, 0, null, 16645977, null);
        this.captionMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize17(), DesignTokens.INSTANCE.getShape17(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush17() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth17(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp17(), null, null, null, 0, 0, null, 16645977, null);
        this.captionSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize18(), DesignTokens.INSTANCE.getShape18(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush18() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth18(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp18(), null, null, null, 0, 0, null, 16645977, null);
        // Overline styles use sets 19 to 21.
        this.overlineLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize19(), DesignTokens.INSTANCE.getShape19(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush19() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth19(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp19(), null, null, null, 0, 0, null, 16645977, null);
        this.overlineMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize20(), DesignTokens.INSTANCE.getShape20(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush20() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth20(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp20(), null, null, null, 0, 0, null, 16645977, null);
        this.overlineSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize21(), DesignTokens.INSTANCE.getShape21(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush21() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth21(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp21(), null, null, null, 0, 0, null, 16645977, null);
        // Subtitle styles use sets 22 to 24.
        this.subtitleLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize22(), DesignTokens.INSTANCE.getShape22(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush22() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth22(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp22(), null, null, null, 0, 0, null, 16645977, null);
        this.subtitleMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize23(), DesignTokens.INSTANCE.getShape23(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush23() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth23(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp23(), null, null, null, 0, 0, null, 16645977, null);
        this.subtitleSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize24(), DesignTokens.INSTANCE.getShape24(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush24() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth24(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp24(), null, null, null, 0, 0, null, 16645977, null);
        // Button styles use sets 25 to 27.
        this.buttonLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize25(), DesignTokens.INSTANCE.getShape25(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush25() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth25(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp25(), null, null, null, 0, 0, null, 16645977, null);
        this.buttonMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize26(), DesignTokens.INSTANCE.getShape26(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush26() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth26(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp26(), null, null, null, 0, 0, null, 16645977, null);
        this.buttonSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize27(), DesignTokens.INSTANCE.getShape27(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush27() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth27(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp27(), null, null, null, 0, 0, null, 16645977, null);
        // Tooltip styles use sets 28 to 30, the last in the scale.
        this.tooltipLarge = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize28(), DesignTokens.INSTANCE.getShape28(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush28() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth28(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp28(), null, null, null, 0, 0, null, 16645977, null);
        this.tooltipMedium = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize29(), DesignTokens.INSTANCE.getShape29(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush29() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth29(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp29(), null, null, null, 0, 0, null, 16645977, null);
        this.tooltipSmall = TextStyle2.copyWithColor$default(TextStyleDefaults.getDefaultTextStyle(), 0, DesignTokens.INSTANCE.getFontSize30(), DesignTokens.INSTANCE.getShape30(), null, null, baseFontFamily == null ? DesignTokens.INSTANCE.getBrush30() : baseFontFamily, null, DesignTokens.INSTANCE.getStrokeWidth30(), null, null, null, 0, null, null, null, 0, 0, DesignTokens.INSTANCE.getSizeDp30(), null, null, null, 0, 0, null, 16645977, null);
    }

    // Bit 0 of mask set means the font family argument is left at its default (null).
    public TypographyStyles(FontFamily2 baseFontFamily, int mask, DefaultsMarker marker) {
        // Example: mask 1 discards the given family, so every style keeps its getBrushN token;
        // mask 0 passes the family through to override that slot. No other bit is read and marker
        // is ignored.
        this((mask & 1) != 0 ? null : baseFontFamily);
    }

    /**
     * The Material type scale given style by style, display to label; bit n of mask leaves the n-th
     * style at its default. The other styles are the defaults. marker is never read.
     */
    public TypographyStyles(TextStyle2 displayLarge, TextStyle2 displayMedium, TextStyle2 displaySmall, TextStyle2 headlineLarge, TextStyle2 headlineMedium, TextStyle2 headlineSmall, TextStyle2 titleLarge, TextStyle2 titleMedium, TextStyle2 titleSmall, TextStyle2 bodyLarge, TextStyle2 bodyMedium, TextStyle2 bodySmall, TextStyle2 labelLarge, TextStyle2 labelMedium, TextStyle2 labelSmall, int mask, DefaultsMarker marker) {
        // A complete default instance is built first, all thirty styles from their own tokens with
        // no base family, so any masked-out or unparameterised style can be copied from it; only
        // its styles are kept, not the instance itself.
        TypographyStyles defaults = new TypographyStyles((FontFamily2) null);
        // The result records no base family even when the given styles carry one.
        this.baseFontFamily = null;
        // Example: mask 5 (bits 0 and 2) takes displayLarge and displaySmall from the defaults and
        // keeps the given displayMedium; mask 0 keeps all fifteen arguments, even null ones.
        this.displayLarge = (mask & 1) != 0 ? defaults.displayLarge : displayLarge;
        this.displayMedium = (mask & 2) != 0 ? defaults.displayMedium : displayMedium;
        this.displaySmall = (mask & 4) != 0 ? defaults.displaySmall : displaySmall;
        // Bits 3 to 5 (8, 16, 32) cover the headline styles.
        this.headlineLarge = (mask & 8) != 0 ? defaults.headlineLarge : headlineLarge;
        this.headlineMedium = (mask & 16) != 0 ? defaults.headlineMedium : headlineMedium;
        this.headlineSmall = (mask & 32) != 0 ? defaults.headlineSmall : headlineSmall;
        // Bits 6 to 8 (64, 128, 256) cover the title styles.
        this.titleLarge = (mask & 64) != 0 ? defaults.titleLarge : titleLarge;
        this.titleMedium = (mask & 128) != 0 ? defaults.titleMedium : titleMedium;
        this.titleSmall = (mask & 256) != 0 ? defaults.titleSmall : titleSmall;
        // Bits 9 to 11 (512, 1024, 2048) cover the body styles.
        this.bodyLarge = (mask & 512) != 0 ? defaults.bodyLarge : bodyLarge;
        this.bodyMedium = (mask & 1024) != 0 ? defaults.bodyMedium : bodyMedium;
        this.bodySmall = (mask & 2048) != 0 ? defaults.bodySmall : bodySmall;
        // Bits 12 to 14 (4096, 8192, 16384) cover the label styles; no higher bit is tested, so
        // setting one changes nothing.
        this.labelLarge = (mask & 4096) != 0 ? defaults.labelLarge : labelLarge;
        this.labelMedium = (mask & 8192) != 0 ? defaults.labelMedium : labelMedium;
        this.labelSmall = (mask & 16384) != 0 ? defaults.labelSmall : labelSmall;
        // The fifteen caption-to-tooltip styles have no parameter here, so they are always the
        // default instance's, whatever the mask.
        this.captionLarge = defaults.captionLarge;
        this.captionMedium = defaults.captionMedium;
        this.captionSmall = defaults.captionSmall;
        this.overlineLarge = defaults.overlineLarge;
        this.overlineMedium = defaults.overlineMedium;
        this.overlineSmall = defaults.overlineSmall;
        this.subtitleLarge = defaults.subtitleLarge;
        this.subtitleMedium = defaults.subtitleMedium;
        this.subtitleSmall = defaults.subtitleSmall;
        this.buttonLarge = defaults.buttonLarge;
        this.buttonMedium = defaults.buttonMedium;
        this.buttonSmall = defaults.buttonSmall;
        this.tooltipLarge = defaults.tooltipLarge;
        this.tooltipMedium = defaults.tooltipMedium;
        this.tooltipSmall = defaults.tooltipSmall;
    }
}
