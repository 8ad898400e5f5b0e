/*
 * Builds a span style by putting given values over a base style, and picks one of two values for
 * an interpolation fraction. merge first works out, attribute by attribute, whether a given value
 * would differ from the base. Only when one would does it build a new SpanStyle, taking each
 * specified value and otherwise the base's. A brush takes precedence over a color, and platform
 * styles are merged rather than replaced. lerp is separate and shares no state with merge.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;

/**
 * Puts given span values over a span style, and steps discrete values in an interpolation.
 */
public final class SpanStyleMerger {
    private SpanStyleMerger() {
    }

    /**
     * The base style with every specified value replaced: unspecified colors and text units, NaN
     * alpha and null objects keep the base's value. When nothing changes the base itself is
     * returned.
     */
    public static SpanStyle merge(SpanStyle base, long color, Brush2 brush, float alpha, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily2 fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformSpanStyle platformStyle, AbstractDefaults drawStyle) {
        // Font size counts only when it is specified and differs from the base's; for example,
        // 14sp given over a 14sp base is no change.
        boolean fontSizeSet = PixelMath.getType(fontSize) != UnitType.UNSPECIFIED && !PixelMath.isEqual(fontSize, base.getFontSize());
        // A given color is ignored entirely when a brush is given, and an unspecified color never
        // counts as a change.
        boolean colorSet = brush == null && color != Color2.UNSPECIFIED && color != base.getColor();
        // The brush counts when it differs from the base's, or when alpha is a number other than
        // the base's alpha; the same brush with NaN alpha is no change.
        boolean brushSet = brush != null && (!Objects2.areEqual(brush, base.getBrush()) || (!Float.isNaN(alpha) && alpha != base.getAlpha()));
        boolean letterSpacingSet = PixelMath.getType(letterSpacing) != UnitType.UNSPECIFIED && !PixelMath.isEqual(letterSpacing, base.getLetterSpacing());
        boolean backgroundSet = background != Color2.UNSPECIFIED && background != base.getBackground();
        // Any single true test is enough to rebuild, and the build below then applies every
        // specified value, not only the ones that differ.
        boolean changed = fontSizeSet || colorSet || brushSet || letterSpacingSet || backgroundSet
                || changes(fontWeight, base.getFontWeight()) || changes(fontStyle, base.getFontStyle()) || changes(fontSynthesis, base.getFontSynthesis())
                || changes(fontFamily, base.getFontFamily()) || changes(fontFeatureSettings, base.getFontFeatureSettings()) || changes(baselineShift, base.getBaselineShift())
                || changes(textGeometricTransform, base.getTextGeometricTransform()) || changes(localeList, base.getLocaleList()) || changes(textDecoration, base.getTextDecoration())
                || changes(shadow, base.getShadow()) || changes(platformStyle, base.getPlatformStyle()) || changes(drawStyle, base.getDrawStyle());
        // When nothing differs, the same instance is returned and no new style is allocated.
        if (!changed) {
            return base;
        }
        // The foreground built from brush with alpha, or else from the color alone, is merged onto
        // the base's own foreground style.
        ForegroundStyle given = brush != null ? ForegroundStyle.Companion.from(brush, alpha) : ForegroundStyle.Companion.from(color);
        PlatformSpanStyle basePlatform = base.getPlatformStyle();
        // For the platform style, a missing base takes the given one (which may be null), a
        // missing given keeps the base's, and with both present the base's merges the given one.
        // The trailing null fills the marker slot of the synthetic constructor.
        return new SpanStyle(base.getTextForegroundStyle().merge(given),
                PixelMath.getType(fontSize) != UnitType.UNSPECIFIED ? fontSize : base.getFontSize(),
                fontWeight != null ? fontWeight : base.getFontWeight(),
                fontStyle != null ? fontStyle : base.getFontStyle(),
                fontSynthesis != null ? fontSynthesis : base.getFontSynthesis(),
                fontFamily != null ? fontFamily : base.getFontFamily(),
                fontFeatureSettings != null ? fontFeatureSettings : base.getFontFeatureSettings(),
                PixelMath.getType(letterSpacing) != UnitType.UNSPECIFIED ? letterSpacing : base.getLetterSpacing(),
                baselineShift != null ? baselineShift : base.getBaselineShift(),
                textGeometricTransform != null ? textGeometricTransform : base.getTextGeometricTransform(),
                localeList != null ? localeList : base.getLocaleList(),
                background != Color2.UNSPECIFIED ? background : base.getBackground(),
                textDecoration != null ? textDecoration : base.getTextDecoration(),
                shadow != null ? shadow : base.getShadow(),
                basePlatform == null ? platformStyle : platformStyle == null ? basePlatform : basePlatform.merge(platformStyle),
                drawStyle != null ? drawStyle : base.getDrawStyle(),
                (DefaultConstructorMarker) null);
    }

    /**
     * A null given value means "not given", so it is never a change whatever the base holds.
     */
    private static boolean changes(Object given, Object current) {
        return given != null && !given.equals(current);
    }

    /** Values that cannot be blended switch halfway: start below 0.5, stop from there on. */
    public static Object lerp(Object start, Object stop, float fraction) {
        // Outside 0 to 1 the rule still holds: a negative fraction gives start and one above 1
        // gives stop.
        return fraction < 0.5f ? start : stop;
    }
}
