/*
 * Immutable text-style value with one field per attribute. The three constructors differ only in
 * how the foreground is supplied (a ForegroundStyle, a color, or a brush with an alpha), and all
 * of them store it as a ForegroundStyle. merge layers another style on top through
 * SpanStyleMerger. Equality is split into layout-affecting attributes (size, font, spacing,
 * baseline shift, transform, locale, platform style) and paint-only ones (foreground, background,
 * decoration, shadow, draw style), so callers can tell a change that needs relayout from one that
 * only needs redrawing. hashForLayout hashes the first group, and hashCode adds the second.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;

/**
 * Character-level text style: foreground (color or brush), font, spacing, background, decoration,
 * shadow and draw style. Unset values are unspecified colors and text units or null objects.
 */
public final class SpanStyle implements Annotations.AnnotationSpan {
    /**
     * Holds either a color or a brush with an alpha; getColor, getBrush and getAlpha all read
     * through it.
     */
    public final ForegroundStyle textForegroundStyle;
    /**
     * A packed text-unit long; it is compared with PixelMath.isEqual and hashed with
     * PixelMath.hash, not with == and Long.hashCode.
     */
    public final long fontSize;
    public final FontWeight fontWeight;
    public final FontStyle fontStyle;
    public final FontSynthesis fontSynthesis;
    public final FontFamily2 fontFamily;
    public final String fontFeatureSettings;
    /**
     * Also a packed text-unit long, compared and hashed the same way as fontSize.
     */
    public final long letterSpacing;
    public final BaselineShift baselineShift;
    public final TextGeometricTransform textGeometricTransform;
    public final LocaleList localeList;
    /**
     * A color long, compared with plain == and formatted through Color2.
     */
    public final long background;
    public final TextDecoration textDecoration;
    public final Shadow shadow;
    /**
     * Counted with the layout-affecting attributes, not the paint-only ones.
     */
    public final PlatformSpanStyle platformStyle;
    /**
     * Counted with the paint-only attributes, so a change here alone leaves hashForLayout the
     * same.
     */
    public final AbstractDefaults drawStyle;

    /**
     * The constructor every other one calls; the fields are stored as given, with no defaults
     * filled in.
     */
    public SpanStyle(ForegroundStyle textForegroundStyle, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformSpanStyle platformStyle, AbstractDefaults drawStyle, DefaultConstructorMarker marker) {
        this.textForegroundStyle = textForegroundStyle;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.platformStyle = platformStyle;
        this.drawStyle = drawStyle;
    }

    /** Painted with a plain color. */
    public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformSpanStyle platformStyle, AbstractDefaults drawStyle, DefaultConstructorMarker marker) {
        // The color is wrapped in a ForegroundStyle, so every constructor fills the same single
        // field.
        this(ForegroundStyle.Companion.from(color), fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformStyle, drawStyle, marker);
    }

    /** Painted with a brush at the given alpha. */
    public SpanStyle(Brush2 brush, float alpha, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformSpanStyle platformStyle, AbstractDefaults drawStyle, DefaultConstructorMarker marker) {
        // The brush and alpha are wrapped together in one ForegroundStyle.
        this(ForegroundStyle.Companion.from(brush, alpha), fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformStyle, drawStyle, marker);
    }

    public final ForegroundStyle getTextForegroundStyle() {
        return this.textForegroundStyle;
    }

    public final long getColor() {
        // The value comes from the foreground style rather than a field of this class, and the
        // same holds for the brush and the alpha below.
        return this.textForegroundStyle.getColor();
    }

    public final Brush2 getBrush() {
        return this.textForegroundStyle.getBrush();
    }

    public final float getAlpha() {
        return this.textForegroundStyle.getAlpha();
    }

    public final long getFontSize() {
        return this.fontSize;
    }

    public final FontWeight getFontWeight() {
        return this.fontWeight;
    }

    public final FontStyle getFontStyle() {
        return this.fontStyle;
    }

    public final FontSynthesis getFontSynthesis() {
        return this.fontSynthesis;
    }

    public final FontFamily2 getFontFamily() {
        return this.fontFamily;
    }

    public final String getFontFeatureSettings() {
        return this.fontFeatureSettings;
    }

    public final long getLetterSpacing() {
        return this.letterSpacing;
    }

    public final BaselineShift getBaselineShift() {
        return this.baselineShift;
    }

    public final TextGeometricTransform getTextGeometricTransform() {
        return this.textGeometricTransform;
    }

    public final LocaleList getLocaleList() {
        return this.localeList;
    }

    public final long getBackground() {
        return this.background;
    }

    public final TextDecoration getTextDecoration() {
        return this.textDecoration;
    }

    public final Shadow getShadow() {
        return this.shadow;
    }

    public final PlatformSpanStyle getPlatformStyle() {
        return this.platformStyle;
    }

    public final AbstractDefaults getDrawStyle() {
        return this.drawStyle;
    }

    /** This style with the specified values of other put over it; null gives this. */
    public final SpanStyle merge(SpanStyle other) {
        // A null overlay returns this same instance, not a copy.
        if (other == null) {
            return this;
        }
        // Only the other style's values are passed; SpanStyleMerger decides which of them count as
        // set and replace this style's values.
        return SpanStyleMerger.merge(this, other.getColor(), other.getBrush(), other.getAlpha(), other.fontSize, other.fontWeight, other.fontStyle, other.fontSynthesis, other.fontFamily, other.fontFeatureSettings, other.letterSpacing, other.baselineShift, other.textGeometricTransform, other.localeList, other.background, other.textDecoration, other.shadow, other.platformStyle, other.drawStyle);
    }

    /** Same values for everything that changes where glyphs go. */
    public final boolean hasSameLayoutAffectingAttributes(SpanStyle other) {
        // The same reference skips the field-by-field comparison.
        if (this == other) {
            return true;
        }
        // Foreground, background, decoration, shadow and draw style are left out here and compared
        // in hasSameNonLayoutAttributes.
        return PixelMath.isEqual(this.fontSize, other.fontSize) && Objects2.areEqual(this.fontWeight, other.fontWeight) && Objects2.areEqual(this.fontStyle, other.fontStyle) && Objects2.areEqual(this.fontSynthesis, other.fontSynthesis) && Objects2.areEqual(this.fontFamily, other.fontFamily) && Objects2.areEqual(this.fontFeatureSettings, other.fontFeatureSettings) && PixelMath.isEqual(this.letterSpacing, other.letterSpacing) && Objects2.areEqual(this.baselineShift, other.baselineShift) && Objects2.areEqual(this.textGeometricTransform, other.textGeometricTransform) && Objects2.areEqual(this.localeList, other.localeList) && Objects2.areEqual(this.platformStyle, other.platformStyle);
    }

    /** Same values for everything that only changes how glyphs are painted. */
    public final boolean hasSameNonLayoutAttributes(SpanStyle other) {
        // Because background is a color long, == compares the whole value.
        return Objects2.areEqual(this.textForegroundStyle, other.textForegroundStyle) && this.background == other.background && Objects2.areEqual(this.textDecoration, other.textDecoration) && Objects2.areEqual(this.shadow, other.shadow) && Objects2.areEqual(this.drawStyle, other.drawStyle);
    }

    /** Hash of the layout-affecting values only. */
    public final int hashForLayout() {
        // Covers exactly the fields that hasSameLayoutAffectingAttributes compares, and uses
        // PixelMath for the two text-unit values just as that comparison does.
        int result = PixelMath.hash(this.fontSize);
        result = result * 31 + hash(this.fontWeight);
        result = result * 31 + hash(this.fontStyle);
        result = result * 31 + hash(this.fontSynthesis);
        result = result * 31 + hash(this.fontFamily);
        result = result * 31 + hash(this.fontFeatureSettings);
        result = result * 31 + PixelMath.hash(this.letterSpacing);
        result = result * 31 + hash(this.baselineShift);
        result = result * 31 + hash(this.textGeometricTransform);
        result = result * 31 + hash(this.localeList);
        return result * 31 + hash(this.platformStyle);
    }

    /**
     * Null-tolerant hash: a null field contributes 0.
     */
    private static int hash(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpanStyle)) {
            return false;
        }
        SpanStyle that = (SpanStyle) other;
        // Both groups must match, so two styles that differ only in background are unequal yet
        // still share a hashForLayout value.
        return hasSameLayoutAffectingAttributes(that) && hasSameNonLayoutAttributes(that);
    }

    @Override
    public int hashCode() {
        // Starts from the foreground, folds in the layout hash, then the paint-only fields,
        // multiplying by 31 at each step.
        int result = hash(this.textForegroundStyle);
        result = result * 31 + hashForLayout();
        result = result * 31 + Long.hashCode(this.background);
        result = result * 31 + hash(this.textDecoration);
        result = result * 31 + hash(this.shadow);
        return result * 31 + hash(this.drawStyle);
    }

    @Override
    public String toString() {
        // The color and background go through Color2 and the sizes through PixelMath, so readable
        // values are printed instead of raw longs.
        return "SpanStyle(color=" + Color2.format(getColor()) + ", brush=" + getBrush() + ", alpha=" + getAlpha() + ", fontSize=" + PixelMath.format(this.fontSize) + ", fontWeight=" + this.fontWeight + ", fontStyle=" + this.fontStyle + ", fontSynthesis=" + this.fontSynthesis + ", fontFamily=" + this.fontFamily + ", fontFeatureSettings=" + this.fontFeatureSettings + ", letterSpacing=" + PixelMath.format(this.letterSpacing) + ", baselineShift=" + this.baselineShift + ", textGeometricTransform=" + this.textGeometricTransform + ", localeList=" + this.localeList + ", background=" + Color2.format(this.background) + ", textDecoration=" + this.textDecoration + ", shadow=" + this.shadow + ", platformStyle=" + this.platformStyle + ", drawStyle=" + this.drawStyle + ')';
    }
}
