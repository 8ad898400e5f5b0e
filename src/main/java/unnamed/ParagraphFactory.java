/*
 * create returns the text unchanged when there is nothing to style. Otherwise it wraps the text in
 * a SpannableString and adds one leading-margin span for the indent, plus, for each span-style
 * range, one platform span per attribute that is set. Emoji processing comes first, so the spans
 * lie over the processed text. toPx turns sp and em units into pixels for the indent and font-size
 * spans.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import androidx.emoji2.text.EmojiCompat;
import java.util.List;
import kotlin.jvm.functions.Function4;

/**
 * Builds the styled text of a paragraph: the span styles of its ranges and its indent become
 * platform spans, and emoji are processed when emoji2 is ready.
 */
public final class ParagraphFactory {
    private ParagraphFactory() {
    }

    public static CharSequence create(String text, float textSize, TextStyle2 style, List spans, List placeholders, FontSpec density, Function4 resolveTypeface, boolean useEmojiCompat) {
        CharSequence source = text;
        // Emoji are replaced only when asked and when emoji2 has finished loading; otherwise the
        // text is used as it is.
        if (useEmojiCompat && EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Integer.MAX_VALUE sets no cap on the number of emoji replaced, and a null result
            // falls back to the original text.
            CharSequence processed = EmojiCompat.get().process(text, 0, text.length(), Integer.MAX_VALUE, EmojiCompat.REPLACE_STRATEGY_ALL);
            source = processed != null ? processed : text;
        }
        TextIndent indent = style.getTextIndent();
        boolean hasIndent = indent != null && !indent.equals(TextIndent.None);
        // With no spans, placeholders or indent, the source goes back without being copied.
        if (spans.isEmpty() && placeholders.isEmpty() && !hasIndent) {
            return source;
        }
        SpannableString spannable = new SpannableString(source);
        if (hasIndent) {
            // Margins are rounded up: a 1.2 em indent on 16 px text gives 19.2, which becomes 20.
            int first = (int) Math.ceil(toPx(indent.getFirstLine(), textSize, density));
            int rest = (int) Math.ceil(toPx(indent.getRestLine(), textSize, density));
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // covered. The indent covers the whole text.
            spannable.setSpan(new LeadingMarginSpan.Standard(first, rest), 0, text.length(), 33);
        }
        for (Object item : spans) {
            Annotations.Range range = (Annotations.Range) item;
            // Ranges holding other style kinds, and empty or reversed ranges, are skipped.
            if (!(range.getStyle() instanceof SpanStyle) || range.getStart() >= range.getEnd()) {
                continue;
            }
            SpanStyle spanStyle = (SpanStyle) range.getStyle();
            int start = range.getStart();
            // The end is clamped to the text length, so a range running past the text stops at its
            // end.
            int end = Math.min(range.getEnd(), text.length());
            if (spanStyle.getColor() != Color2.UNSPECIFIED) {
                spannable.setSpan(new ForegroundColorSpan(ColorLongs.toArgbInt(spanStyle.getColor())), start, end, 33);
            }
            if (spanStyle.getBackground() != Color2.UNSPECIFIED) {
                spannable.setSpan(new BackgroundColorSpan(ColorLongs.toArgbInt(spanStyle.getBackground())), start, end, 33);
            }
            if (PixelMath.getType(spanStyle.getFontSize()) != UnitType.UNSPECIFIED) {
                // Any specified unit gets an absolute-size span: 2 em on 14 px text gives 28 px.
                spannable.setSpan(new AbsoluteSizeSpan((int) Math.ceil(toPx(spanStyle.getFontSize(), textSize, density))), start, end, 33);
            }
            TextDecoration decoration = spanStyle.getTextDecoration();
            if (decoration != null) {
                // A decoration may hold both lines, so each one is checked on its own.
                if (decoration.contains(TextDecoration.Underline)) {
                    spannable.setSpan(new UnderlineSpan(), start, end, 33);
                }
                if (decoration.contains(TextDecoration.LineThrough)) {
                    spannable.setSpan(new StrikethroughSpan(), start, end, 33);
                }
            }
            TextGeometricTransform transform = spanStyle.getTextGeometricTransform();
            // Only horizontal scale is carried into spans, and a scale of exactly 1 adds nothing.
            if (transform != null && transform.getScaleX() != 1.0f) {
                spannable.setSpan(new ScaleXSpan(transform.getScaleX()), start, end, 33);
            }
            if (spanStyle.getDrawStyle() != null) {
                spannable.setSpan(new DrawStyleSpan(spanStyle.getDrawStyle()), start, end, 33);
            }
        }
        return spannable;
    }

    /** A text unit in pixels: sp by density and font scale, em by the paint's text size. */
    private static float toPx(long textUnit, float textSize, FontSpec density) {
        long type = PixelMath.getType(textUnit);
        if (type == UnitType.SP) {
            return PixelMath.getValue(textUnit) * density.getFontScale() * density.getDensity();
        }
        if (type == UnitType.EM) {
            return PixelMath.getValue(textUnit) * textSize;
        }
        // Unspecified and any other unit types give 0 px.
        return 0.0f;
    }
}
