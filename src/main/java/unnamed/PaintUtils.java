/*
 * Two independent helpers that change a PaintHolder in place. setTextMotion switches the
 * sub-pixel, linear and hinting settings. applySpanStyle copies the paragraph-wide style onto the
 * paint in a fixed order, so em font sizes and sp letter spacing see the text size set earlier in
 * the same call. It returns only the leftovers the caller must apply as spans.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.graphics.Paint;
import android.graphics.Typeface;
import kotlin.jvm.functions.Function4;

/**
 * Applies the parts of a text style that hold for the whole paragraph to its paint.
 */
public final class PaintUtils {
    private PaintUtils() {
    }

    /** Static text (the default) snaps glyphs with hinting; animated text is linear and sub-pixel. */
    public static void setTextMotion(PaintHolder paint, TextMotion textMotion) {
        TextMotion motion = textMotion != null ? textMotion : TextMotion.Static;
        int flags = paint.getFlags();
        // Only the sub-pixel flag comes from the motion here; the linear flag is decided below, on
        // this already adjusted value.
        flags = motion.getSubpixelTextPositioning() ? flags | Paint.SUBPIXEL_TEXT_FLAG : flags & ~Paint.SUBPIXEL_TEXT_FLAG;
        // Linearity 1 means linear glyphs with hinting off, and 2 means non-linear glyphs with
        // hinting on. Any other value is non-linear with hinting off.
        if (motion.getLinearity() == 1) {
            paint.setFlags(flags | Paint.LINEAR_TEXT_FLAG);
            paint.setHinting(Paint.HINTING_OFF);
        } else {
            paint.setFlags(flags & ~Paint.LINEAR_TEXT_FLAG);
            paint.setHinting(motion.getLinearity() == 2 ? Paint.HINTING_ON : Paint.HINTING_OFF);
        }
    }

    /**
     * Sets the size, typeface, font features, scale and skew of the style on the paint. What a
     * paint cannot carry for the whole text (letter spacing when spans follow, background, baseline
     * shift) is handed back as a style to apply over the whole text; null when nothing is left.
     */
    public static SpanStyle applySpanStyle(PaintHolder paint, SpanStyle style, Function4 resolveTypeface, FontSpec density, boolean requiresLetterSpacing) {
        long fontSize = style.getFontSize();
        long type = PixelMath.getType(fontSize);
        if (type == UnitType.SP) {
            // sp scales by font scale and density: 14 sp at scale 1.0 and density 2.0 gives 28 px.
            // Other unit types leave the size untouched.
            paint.setTextSize(PixelMath.getValue(fontSize) * density.getFontScale() * density.getDensity());
        } else if (type == UnitType.EM) {
            // em is relative to the current paint size: 1.5 em on a 20 px paint gives 30 px.
            paint.setTextSize(paint.getTextSize() * PixelMath.getValue(fontSize));
        }
        if (style.getFontFamily() != null || style.getFontStyle() != null || style.getFontWeight() != null) {
            // Missing parts fall back to normal weight, normal style and all synthesis before the
            // resolver is called; its result is cast to a Typeface.
            Object typeface = resolveTypeface.invoke(style.getFontFamily(), style.getFontWeight() != null ? style.getFontWeight() : androidx.compose.ui.text.font.FontWeight.Companion.getNormal(), style.getFontStyle() != null ? style.getFontStyle() : FontStyle.Normal, style.getFontSynthesis() != null ? style.getFontSynthesis() : FontSynthesis.All);
            paint.setTypeface((Typeface) typeface);
        }
        if (style.getLocaleList() != null && !style.getLocaleList().isEmpty()) {
            // Only the first locale of the list is applied.
            paint.setTextLocale(style.getLocaleList().get(0).getPlatformLocale());
        }
        if (style.getFontFeatureSettings() != null && !style.getFontFeatureSettings().isEmpty()) {
            paint.setFontFeatureSettings(style.getFontFeatureSettings());
        }
        TextGeometricTransform transform = style.getTextGeometricTransform();
        if (transform != null && !transform.equals(TextGeometricTransform.None)) {
            // Scale multiplies and skew adds onto what the paint already holds, so applying the
            // same style twice compounds both.
            paint.setTextScaleX(paint.getTextScaleX() * transform.getScaleX());
            paint.setTextSkewX(paint.getTextSkewX() + transform.getSkewX());
        }
        if (style.getColor() != Color2.UNSPECIFIED) {
            paint.setColor(ColorLongs.toArgbInt(style.getColor()));
        }
        long letterSpacing = style.getLetterSpacing();
        long letterSpacingType = PixelMath.getType(letterSpacing);
        // A non-zero sp spacing is kept out of the paint only when the caller requires letter
        // spacing to go into a span.
        boolean letterSpacingAsSpan = requiresLetterSpacing && letterSpacingType == UnitType.SP && PixelMath.getValue(letterSpacing) != 0.0f;
        if (!letterSpacingAsSpan && letterSpacingType == UnitType.EM) {
            paint.setLetterSpacing(PixelMath.getValue(letterSpacing));
        } else if (!letterSpacingAsSpan && letterSpacingType == UnitType.SP && paint.getTextSize() != 0.0f) {
            // Paint letter spacing is in ems, so sp is converted to px and divided by the text
            // size. For example, 2 sp at density 2 and scale 1 on a 28 px paint gives 4/28, about
            // 0.143. A zero text size is skipped so there is no division by zero.
            paint.setLetterSpacing(PixelMath.getValue(letterSpacing) * density.getFontScale() * density.getDensity() / paint.getTextSize());
        }
        // A fully transparent background counts as nothing left over.
        boolean backgroundLeft = style.getBackground() != Color2.UNSPECIFIED && Color2.getAlpha(style.getBackground()) != 0.0f;
        boolean baselineShiftLeft = style.getBaselineShift() != null && style.getBaselineShift().getMultiplier() != 0.0f;
        if (!letterSpacingAsSpan && !backgroundLeft && !baselineShiftLeft) {
            // Returning null tells the caller that no span is needed.
            return null;
        }
        // Every field except the leftover letter spacing, baseline shift and background is
        // unspecified or null, so the span carries only what the paint could not take.
        return new SpanStyle(Color2.UNSPECIFIED, PixelMath.Companion.getUnspecified(), null, null, null, null, null, letterSpacingAsSpan ? letterSpacing : PixelMath.Companion.getUnspecified(), baselineShiftLeft ? style.getBaselineShift() : null, null, null, backgroundLeft ? style.getBackground() : Color2.UNSPECIFIED, null, null, null, null, (DefaultConstructorMarker) null);
    }
}
