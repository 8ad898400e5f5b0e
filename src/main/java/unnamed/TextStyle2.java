/*
 * Immutable text style built from a SpanStyle, a ParagraphStyle and an optional PlatformTextStyle,
 * with getters that forward each attribute to one of the two parts. The long constructors split a
 * flat argument list into the two parts, and a platform style is split between them as well. The
 * static $default helpers turn a bit mask into concrete arguments before calling copyAll,
 * copyWithColor or copyWithOverrides. merge and withParagraphStyle combine styles part by part.
 * equals and hashCode cover all three fields, while hasSameLayoutAs, hasSameStyleAs and hashStyle
 * look at subsets.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.font.FontWeight;

public final class TextStyle2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 16777215 is 2^24 - 1, so all 24 low bits are set and every parameter takes its default:
     * unspecified color, sizes and enum values, and null objects. merge returns its receiver
     * unchanged when handed a style equal to this one.
     */
    public static final TextStyle2 Default = new TextStyle2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777215, null);
    /**
     * Compared whole by equals, hasSameLayoutAs and hasSameStyleAs.
     */
    public final ParagraphStyle paragraphStyle;
    /**
     * May be null. The two-part constructor derives it from the parts' own platform styles, while
     * the three-part constructor stores whatever is passed.
     */
    public final PlatformTextStyle platformStyle;
    /**
     * hasSameLayoutAs and hasSameStyleAs each compare only a subset of this part, and hashStyle
     * hashes it with hashForLayout instead of hashCode.
     */
    public final SpanStyle spanStyle;

    /**
     * Color through background, plus decoration, shadow and the draw-style argument, go into a
     * SpanStyle; alignment through text motion go into a ParagraphStyle. A non-null
     * platformTextStyle gives its span part to the first and its paragraph part to the second, and
     * is also kept whole as platformStyle.
     */
    public TextStyle2(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        this(new SpanStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformTextStyle != null ? platformTextStyle.getSpanStyle() : null, abstractDefaults, (DefaultConstructorMarker) null), new ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, platformTextStyle != null ? platformTextStyle.getParagraphStyle() : null, lineHeightStyle, lineBreak, hyphens, textMotion, (DefaultConstructorMarker) null), platformTextStyle);
    }

    /**
     * When bit k of mask is set, parameter k takes its default. For example, mask = 5 (bits 0 and 2)
     * gives an unspecified color and a null font weight, and every other argument is used as
     * passed.
     */
    public TextStyle2(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The trailing null selects the marker overload, which forwards to the flat constructor.
        this((mask & 1) != 0 ? Color2.Companion.getUnspecified() : color, (mask & 2) != 0 ? PixelMath.Companion.getUnspecified() : fontSize, (mask & 4) != 0 ? null : fontWeight, (mask & 8) != 0 ? null : fontStyle, (mask & 16) != 0 ? null : fontSynthesis, (mask & 32) != 0 ? null : fontFamily2, (mask & 64) != 0 ? null : fontFeatureSettings, (mask & 128) != 0 ? PixelMath.Companion.getUnspecified() : letterSpacing, (mask & 256) != 0 ? null : baselineShift, (mask & 512) != 0 ? null : textGeometricTransform, (mask & 1024) != 0 ? null : localeList, (mask & 2048) != 0 ? Color2.Companion.getUnspecified() : background, (mask & 4096) != 0 ? null : textDecoration, (mask & 8192) != 0 ? null : shadow, (mask & 16384) != 0 ? null : abstractDefaults, (32768 & mask) != 0 ? TextAlign.Companion.getUnspecified() : textAlign, (65536 & mask) != 0 ? TextDirection.Companion.getUnspecified() : textDirection, (131072 & mask) != 0 ? PixelMath.Companion.getUnspecified() : lineHeight, (262144 & mask) != 0 ? null : textIndent, (524288 & mask) != 0 ? null : platformTextStyle, (1048576 & mask) != 0 ? null : lineHeightStyle, (2097152 & mask) != 0 ? LineBreak.Companion.getUnspecified() : lineBreak, (4194304 & mask) != 0 ? Hyphens.Companion.getUnspecified() : hyphens, (mask & 8388608) != 0 ? null : textMotion, null);
    }

    /**
     * Forwards every argument unchanged to the flat constructor.
     */
    public TextStyle2(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, DefaultConstructorMarker defaultConstructorMarker) {
        this(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, abstractDefaults, textAlign, textDirection, lineHeight, textIndent, platformTextStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
    }

    /**
     * Bits follow the parameter order after the receiver, with brush at bit 0, but only bits 1 to
     * 24 are tested, so brush is always passed as given. A set bit replaces its argument with the
     * receiver's current value. For example, mask = 6 keeps alpha and fontSize, and mask = 1048576
     * keeps platformStyle.
     */
    public static TextStyle2 copyAll$default(TextStyle2 textStyle2, Brush2 brush2, float alpha, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, int mask, Object unused) {
        if ((mask & 2) != 0) {
            alpha = textStyle2.spanStyle.getAlpha();
        }
        if ((mask & 4) != 0) {
            fontSize = textStyle2.spanStyle.getFontSize();
        }
        if ((mask & 8) != 0) {
            fontWeight = textStyle2.spanStyle.getFontWeight();
        }
        if ((mask & 16) != 0) {
            fontStyle = textStyle2.spanStyle.getFontStyle();
        }
        if ((mask & 32) != 0) {
            fontSynthesis = textStyle2.spanStyle.getFontSynthesis();
        }
        if ((mask & 64) != 0) {
            fontFamily2 = textStyle2.spanStyle.getFontFamily();
        }
        if ((mask & 128) != 0) {
            fontFeatureSettings = textStyle2.spanStyle.getFontFeatureSettings();
        }
        if ((mask & 256) != 0) {
            letterSpacing = textStyle2.spanStyle.getLetterSpacing();
        }
        if ((mask & 512) != 0) {
            baselineShift = textStyle2.spanStyle.getBaselineShift();
        }
        if ((mask & 1024) != 0) {
            textGeometricTransform = textStyle2.spanStyle.getTextGeometricTransform();
        }
        if ((mask & 2048) != 0) {
            localeList = textStyle2.spanStyle.getLocaleList();
        }
        if ((mask & 4096) != 0) {
            background = textStyle2.spanStyle.getBackground();
        }
        if ((mask & 8192) != 0) {
            textDecoration = textStyle2.spanStyle.getTextDecoration();
        }
        if ((mask & 16384) != 0) {
            shadow = textStyle2.spanStyle.getShadow();
        }
        if ((32768 & mask) != 0) {
            abstractDefaults = textStyle2.spanStyle.getDrawStyle();
        }
        if ((65536 & mask) != 0) {
            textAlign = textStyle2.paragraphStyle.getTextAlign();
        }
        if ((131072 & mask) != 0) {
            textDirection = textStyle2.paragraphStyle.getTextDirection();
        }
        if ((262144 & mask) != 0) {
            lineHeight = textStyle2.paragraphStyle.getLineHeight();
        }
        if ((524288 & mask) != 0) {
            textIndent = textStyle2.paragraphStyle.getTextIndent();
        }
        if ((1048576 & mask) != 0) {
            // Taken whole from the receiver's platformStyle field, not rebuilt from the span and
            // paragraph parts.
            platformTextStyle = textStyle2.platformStyle;
        }
        if ((2097152 & mask) != 0) {
            lineHeightStyle = textStyle2.paragraphStyle.getLineHeightStyle();
        }
        if ((4194304 & mask) != 0) {
            lineBreak = textStyle2.paragraphStyle.getLineBreak();
        }
        if ((8388608 & mask) != 0) {
            hyphens = textStyle2.paragraphStyle.getHyphens();
        }
        if ((mask & 16777216) != 0) {
            textMotion = textStyle2.paragraphStyle.getTextMotion();
        }
        // copyAll rebuilds both parts from these values, so each unmasked argument replaces the
        // receiver's value outright.
        return textStyle2.copyAll(brush2, alpha, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, abstractDefaults, textAlign, textDirection, lineHeight, textIndent, platformTextStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
    }

    /**
     * Same scheme with color at bit 0: each set bit keeps the current value. For example, mask = 1
     * keeps the current color and uses every other argument as passed.
     */
    public static TextStyle2 copyWithColor$default(TextStyle2 textStyle2, long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, int mask, Object unused) {
        // With bit 0 set the color comes from spanStyle.getColor, so copyWithColor then sees an
        // equal color and reuses the existing foreground style.
        long color2 = (mask & 1) != 0 ? textStyle2.spanStyle.getColor() : color;
        long fontSize2 = (mask & 2) != 0 ? textStyle2.spanStyle.getFontSize() : fontSize;
        FontWeight fontWeight2 = (mask & 4) != 0 ? textStyle2.spanStyle.getFontWeight() : fontWeight;
        FontStyle fontStyle2 = (mask & 8) != 0 ? textStyle2.spanStyle.getFontStyle() : fontStyle;
        FontSynthesis fontSynthesis2 = (mask & 16) != 0 ? textStyle2.spanStyle.getFontSynthesis() : fontSynthesis;
        FontFamily2 fontFamily22 = (mask & 32) != 0 ? textStyle2.spanStyle.getFontFamily() : fontFamily2;
        String fontFeatureSettings2 = (mask & 64) != 0 ? textStyle2.spanStyle.getFontFeatureSettings() : fontFeatureSettings;
        long letterSpacing2 = (mask & 128) != 0 ? textStyle2.spanStyle.getLetterSpacing() : letterSpacing;
        BaselineShift baselineShift2 = (mask & 256) != 0 ? textStyle2.spanStyle.getBaselineShift() : baselineShift;
        TextGeometricTransform textGeometricTransform2 = (mask & 512) != 0 ? textStyle2.spanStyle.getTextGeometricTransform() : textGeometricTransform;
        LocaleList localeList2 = (mask & 1024) != 0 ? textStyle2.spanStyle.getLocaleList() : localeList;
        long background2 = (mask & 2048) != 0 ? textStyle2.spanStyle.getBackground() : background;
        TextDecoration textDecoration2 = (mask & 4096) != 0 ? textStyle2.spanStyle.getTextDecoration() : textDecoration;
        Shadow shadow2 = (mask & 8192) != 0 ? textStyle2.spanStyle.getShadow() : shadow;
        AbstractDefaults abstractDefaults2 = (mask & 16384) != 0 ? textStyle2.spanStyle.getDrawStyle() : abstractDefaults;
        int textAlign2 = (32768 & mask) != 0 ? textStyle2.paragraphStyle.getTextAlign() : textAlign;
        int textDirection2 = (65536 & mask) != 0 ? textStyle2.paragraphStyle.getTextDirection() : textDirection;
        long lineHeight2 = (131072 & mask) != 0 ? textStyle2.paragraphStyle.getLineHeight() : lineHeight;
        TextIndent textIndent3 = (262144 & mask) != 0 ? textStyle2.paragraphStyle.getTextIndent() : textIndent;
        // Bit 19 takes the receiver's platformStyle field and lineHeightStyle follows at bit 20,
        // matching this parameter order, which differs from copyWithOverrides$default.
        PlatformTextStyle platformTextStyle3 = (524288 & mask) != 0 ? textStyle2.platformStyle : platformTextStyle;
        LineHeightStyle lineHeightStyle2 = (1048576 & mask) != 0 ? textStyle2.paragraphStyle.getLineHeightStyle() : lineHeightStyle;
        int lineBreak2 = (2097152 & mask) != 0 ? textStyle2.paragraphStyle.getLineBreak() : lineBreak;
        int hyphens2 = (4194304 & mask) != 0 ? textStyle2.paragraphStyle.getHyphens() : hyphens;
        TextMotion textMotion2 = (mask & 8388608) != 0 ? textStyle2.paragraphStyle.getTextMotion() : textMotion;
        return textStyle2.copyWithColor(color2, fontSize2, fontWeight2, fontStyle2, fontSynthesis2, fontFamily22, fontFeatureSettings2, letterSpacing2, baselineShift2, textGeometricTransform2, localeList2, background2, textDecoration2, shadow2, abstractDefaults2, textAlign2, textDirection2, lineHeight2, textIndent3, platformTextStyle3, lineHeightStyle2, lineBreak2, hyphens2, textMotion2);
    }

    /**
     * Here a set bit does not keep the receiver's value; it substitutes the unspecified value or
     * null, which copyWithOverrides then passes to the mergers together with the receiver's parts.
     * Bits follow this method's own parameter order, where platformTextStyle sits at bit 22 after
     * lineHeightStyle, lineBreak and hyphens, so mask = 4194304 passes a null platform style.
     */
    public static TextStyle2 copyWithOverrides$default(TextStyle2 textStyle2, long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, PlatformTextStyle platformTextStyle, TextMotion textMotion, int mask, Object unused) {
        long color2 = (mask & 1) != 0 ? Color2.Companion.getUnspecified() : color;
        long fontSize2 = (mask & 2) != 0 ? PixelMath.Companion.getUnspecified() : fontSize;
        FontWeight fontWeight2 = (mask & 4) != 0 ? null : fontWeight;
        FontStyle fontStyle2 = (mask & 8) != 0 ? null : fontStyle;
        FontSynthesis fontSynthesis2 = (mask & 16) != 0 ? null : fontSynthesis;
        FontFamily2 fontFamily22 = (mask & 32) != 0 ? null : fontFamily2;
        String fontFeatureSettings2 = (mask & 64) != 0 ? null : fontFeatureSettings;
        long letterSpacing2 = (mask & 128) != 0 ? PixelMath.Companion.getUnspecified() : letterSpacing;
        BaselineShift baselineShift2 = (mask & 256) != 0 ? null : baselineShift;
        TextGeometricTransform textGeometricTransform2 = (mask & 512) != 0 ? null : textGeometricTransform;
        LocaleList localeList2 = (mask & 1024) != 0 ? null : localeList;
        long background2 = (mask & 2048) != 0 ? Color2.Companion.getUnspecified() : background;
        TextDecoration textDecoration2 = (mask & 4096) != 0 ? null : textDecoration;
        return textStyle2.copyWithOverrides(color2, fontSize2, fontWeight2, fontStyle2, fontSynthesis2, fontFamily22, fontFeatureSettings2, letterSpacing2, baselineShift2, textGeometricTransform2, localeList2, background2, textDecoration2, (8192 & mask) != 0 ? null : shadow, (16384 & mask) != 0 ? null : abstractDefaults, (32768 & mask) != 0 ? TextAlign.Companion.getUnspecified() : textAlign, (65536 & mask) != 0 ? TextDirection.Companion.getUnspecified() : textDirection, (131072 & mask) != 0 ? PixelMath.Companion.getUnspecified() : lineHeight, (262144 & mask) != 0 ? null : textIndent, (524288 & mask) != 0 ? null : lineHeightStyle, (1048576 & mask) != 0 ? LineBreak.Companion.getUnspecified() : lineBreak, (2097152 & mask) != 0 ? Hyphens.Companion.getUnspecified() : hyphens, (4194304 & mask) != 0 ? null : platformTextStyle, (mask & 8388608) != 0 ? null : textMotion);
    }

    /**
     * getSpan, getSpanStyle and the span-backed getters below all read the same spanStyle field.
     */
    public final SpanStyle getSpan() {
        return this.spanStyle;
    }

    public final int getTextAlign() {
        return this.paragraphStyle.getTextAlign();
    }

    public final TextDecoration getTextDecoration() {
        return this.spanStyle.getTextDecoration();
    }

    public final int getTextDirection() {
        return this.paragraphStyle.getTextDirection();
    }

    public final TextGeometricTransform getTextGeometricTransform() {
        return this.spanStyle.getTextGeometricTransform();
    }

    public final TextIndent getTextIndent() {
        return this.paragraphStyle.getTextIndent();
    }

    public final TextMotion getTextMotion() {
        return this.paragraphStyle.getTextMotion();
    }

    /**
     * Identity short-circuits. Otherwise the paragraph parts and the layout-affecting span
     * attributes are compared.
     */
    public final boolean hasSameLayoutAs(TextStyle2 textStyle2) {
        return this == textStyle2 || (Objects2.areEqual(this.paragraphStyle, textStyle2.paragraphStyle) && this.spanStyle.hasSameLayoutAffectingAttributes(textStyle2.spanStyle));
    }

    /**
     * Like hasSameLayoutAs, but compares the span's non-layout attributes; neither method compares
     * platformStyle itself.
     */
    public final boolean hasSameStyleAs(TextStyle2 textStyle2) {
        return this == textStyle2 || (Objects2.areEqual(this.paragraphStyle, textStyle2.paragraphStyle) && this.spanStyle.hasSameNonLayoutAttributes(textStyle2.spanStyle));
    }

    /**
     * Folds the span's layout hash a, the paragraph hash b and the platform style's hash c (0 when
     * null) as (a * 31 + b) * 31 + c. For a = 1, b = 2 and no platform style this gives 1023.
     */
    public final int hashStyle() {
        int iHashCode = ((this.spanStyle.hashForLayout() * 31) + this.paragraphStyle.hashCode()) * 31;
        PlatformTextStyle platformTextStyle = this.platformStyle;
        return iHashCode + (platformTextStyle != null ? platformTextStyle.hashCode() : 0);
    }

    /**
     * Keeps this span and merges the given paragraph style into the current one. The two-part
     * constructor then rebuilds platformStyle from the parts rather than copying this style's
     * field.
     */
    public final TextStyle2 withParagraphStyle(ParagraphStyle paragraphStyle) {
        return new TextStyle2(getSpan(), getParagraphStyle().merge(paragraphStyle));
    }

    public static final TextStyle2 getDefault() {
        return Default;
    }

    /**
     * Builds a fresh style from a brush and alpha rather than a color. Every argument replaces the
     * current value, and the platform style is split between the parts as in the flat constructor.
     */
    public final TextStyle2 copyAll(Brush2 brush2, float alpha, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        return new TextStyle2(new SpanStyle(brush2, alpha, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformTextStyle != null ? platformTextStyle.getSpanStyle() : null, abstractDefaults, (DefaultConstructorMarker) null), new ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, platformTextStyle != null ? platformTextStyle.getParagraphStyle() : null, lineHeightStyle, lineBreak, hyphens, textMotion, (DefaultConstructorMarker) null), platformTextStyle);
    }

    /**
     * Every argument except color replaces the current value outright; a changed color becomes a
     * new foreground through ForegroundStyle.from.
     */
    public final TextStyle2 copyWithColor(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformTextStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        // An unchanged color keeps the current foreground style
        return new TextStyle2(new SpanStyle(Color2.areEqual(color, this.spanStyle.getColor()) ? this.spanStyle.getTextForegroundStyle() : ForegroundStyle.Companion.from(color), fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformTextStyle != null ? platformTextStyle.getSpanStyle() : null, abstractDefaults, (DefaultConstructorMarker) null), new ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, platformTextStyle != null ? platformTextStyle.getParagraphStyle() : null, lineHeightStyle, lineBreak, hyphens, textMotion, (DefaultConstructorMarker) null), platformTextStyle);
    }

    public final ParagraphStyle getParagraphStyle() {
        return this.paragraphStyle;
    }

    /**
     * A null argument or one equal to Default returns this same instance. Otherwise span and
     * paragraph are merged part by part and platformStyle is rebuilt from the merged parts, so the
     * argument's own platformStyle field is not read directly.
     */
    public final TextStyle2 merge(TextStyle2 textStyle2) {
        return (textStyle2 == null || Objects2.areEqual(textStyle2, Default)) ? this : new TextStyle2(getSpan().merge(textStyle2.getSpan()), getParagraphStyle().merge(textStyle2.getParagraphStyle()));
    }

    public final SpanStyle getSpanStyle() {
        return this.spanStyle;
    }

    /**
     * These getters forward to spanStyle or paragraphStyle on each call; nothing is cached.
     */
    public final float getAlpha() {
        return this.spanStyle.getAlpha();
    }

    public final long getBackground() {
        return this.spanStyle.getBackground();
    }

    public final BaselineShift getBaselineShift() {
        return this.spanStyle.getBaselineShift();
    }

    public final Brush2 getBrush() {
        return this.spanStyle.getBrush();
    }

    public final long getColor() {
        return this.spanStyle.getColor();
    }

    public final AbstractDefaults getDrawStyle() {
        return this.spanStyle.getDrawStyle();
    }

    public final FontFamily2 getFontFamily() {
        return this.spanStyle.getFontFamily();
    }

    public final String getFontFeatureSettings() {
        return this.spanStyle.getFontFeatureSettings();
    }

    public final long getFontSize() {
        return this.spanStyle.getFontSize();
    }

    public final FontStyle getFontStyle() {
        return this.spanStyle.getFontStyle();
    }

    public final FontSynthesis getFontSynthesis() {
        return this.spanStyle.getFontSynthesis();
    }

    public final FontWeight getFontWeight() {
        return this.spanStyle.getFontWeight();
    }

    public final int getHyphens() {
        return this.paragraphStyle.getHyphens();
    }

    public final long getLetterSpacing() {
        return this.spanStyle.getLetterSpacing();
    }

    public final int getLineBreak() {
        return this.paragraphStyle.getLineBreak();
    }

    public final long getLineHeight() {
        return this.paragraphStyle.getLineHeight();
    }

    public final LineHeightStyle getLineHeightStyle() {
        return this.paragraphStyle.getLineHeightStyle();
    }

    public final LocaleList getLocaleList() {
        return this.spanStyle.getLocaleList();
    }

    /**
     * Returns the same field as getParagraphStyle.
     */
    public final ParagraphStyle getParagraphHolder() {
        return this.paragraphStyle;
    }

    public final PlatformTextStyle getPlatformStyle() {
        return this.platformStyle;
    }

    public final Shadow getShadow() {
        return this.spanStyle.getShadow();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, each step multiplied by 31, with a null platform
        // style counted as 0.
        int iHashCode = ((this.spanStyle.hashCode() * 31) + this.paragraphStyle.hashCode()) * 31;
        PlatformTextStyle platformTextStyle = this.platformStyle;
        return iHashCode + (platformTextStyle != null ? platformTextStyle.hashCode() : 0);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the static getter, so both return the same Default instance.
         */
        public final TextStyle2 getDefault() {
            return TextStyle2.getDefault();
        }

        public Companion() {
        }
    }

    /**
     * Unlike copyAll, the arguments are merged into the current parts by SpanStyleMerger and
     * ParagraphStyleMerger, with a null brush and a NaN alpha passed for the span. If both mergers
     * return the very same part instances, this object itself is returned. Otherwise a new style
     * is built and its platformStyle is derived from the merged parts.
     */
    public final TextStyle2 copyWithOverrides(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily2, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, AbstractDefaults abstractDefaults, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, PlatformTextStyle platformTextStyle, TextMotion textMotion) {
        // The platform style's span and paragraph parts, when present, go into the matching merger
        // alongside the explicit arguments.
        SpanStyle mergedSpanStyle = SpanStyleMerger.merge(this.spanStyle, color, null, Float.NaN, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily2, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformTextStyle != null ? platformTextStyle.getSpanStyle() : null, abstractDefaults);
        ParagraphStyle mergedParagraphStyle = ParagraphStyleMerger.merge(this.paragraphStyle, textAlign, textDirection, lineHeight, textIndent, platformTextStyle != null ? platformTextStyle.getParagraphStyle() : null, lineHeightStyle, lineBreak, hyphens, textMotion);
        return (this.spanStyle == mergedSpanStyle && this.paragraphStyle == mergedParagraphStyle) ? this : new TextStyle2(mergedSpanStyle, mergedParagraphStyle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextStyle2)) {
            return false;
        }
        TextStyle2 textStyle2 = (TextStyle2) other;
        // All three fields must match, and hashCode folds the same three.
        return Objects2.areEqual(this.spanStyle, textStyle2.spanStyle) && Objects2.areEqual(this.paragraphStyle, textStyle2.paragraphStyle) && Objects2.areEqual(this.platformStyle, textStyle2.platformStyle);
    }

    @Override
    public String toString() {
        // Packed values such as colors, sizes, alignment, direction, line break and hyphens go
        // through their type's format method instead of printing the raw number.
        return "TextStyle(color=" + Color2.format(getColor()) + ", brush=" + getBrush() + ", alpha=" + getAlpha() + ", fontSize=" + PixelMath.format(getFontSize()) + ", fontWeight=" + getFontWeight() + ", fontStyle=" + getFontStyle() + ", fontSynthesis=" + getFontSynthesis() + ", fontFamily=" + getFontFamily() + ", fontFeatureSettings=" + getFontFeatureSettings() + ", letterSpacing=" + PixelMath.format(getLetterSpacing()) + ", baselineShift=" + getBaselineShift() + ", textGeometricTransform=" + getTextGeometricTransform() + ", localeList=" + getLocaleList() + ", background=" + Color2.format(getBackground()) + ", textDecoration=" + getTextDecoration() + ", shadow=" + getShadow() + ", drawStyle=" + getDrawStyle() + ", textAlign=" + TextAlign.format(getTextAlign()) + ", textDirection=" + TextDirection.format(getTextDirection()) + ", lineHeight=" + PixelMath.format(getLineHeight()) + ", textIndent=" + getTextIndent() + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + getLineHeightStyle() + ", lineBreak=" + LineBreak.format(getLineBreak()) + ", hyphens=" + Hyphens.format(getHyphens()) + ", textMotion=" + getTextMotion() + ')';
    }

    /**
     * Stores the parts and the platform style as given, with no merging and no null checks.
     */
    public TextStyle2(SpanStyle spanStyle, ParagraphStyle paragraphStyle, PlatformTextStyle platformTextStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
        this.platformStyle = platformTextStyle;
    }

    public TextStyle2(SpanStyle spanStyle, ParagraphStyle paragraphStyle) {
        // Derives platformStyle from the platform styles held by the two parts, so spanStyle and
        // paragraphStyle must be non-null here.
        this(spanStyle, paragraphStyle, PlatformStyles.create(spanStyle.getPlatformStyle(), paragraphStyle.getPlatformStyle()));
    }
}
