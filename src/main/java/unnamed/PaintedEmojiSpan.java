/*
 * Replacement span that draws an emoji from a TypefaceEmojiRasterizer while honouring other
 * character styles on the same range. draw resolves a paint that merges non-metric styles and
 * fills the background when that paint has a bgColor. It then overlays the EmojiCompat indicator
 * rectangle if enabled, and finally draws the emoji. mTextPaint is reused across draws, and
 * sDebugPaint is shared by all instances. Both are created lazily.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class PaintedEmojiSpan extends EmojiSpanBase {
    /**
     * The indicator color is read only once, when this paint is first created.
     */
    public static Paint sDebugPaint;
    public TextPaint mTextPaint;

    public PaintedEmojiSpan(TypefaceEmojiRasterizer emoji) {
        super(emoji);
    }

    public static Paint getFillPaint() {
        if (sDebugPaint == null) {
            TextPaint textPaint = new TextPaint();
            sDebugPaint = textPaint;
            textPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
            sDebugPaint.setStyle(Paint.Style.FILL);
        }
        return sDebugPaint;
    }

    public final TextPaint resolvePaint(CharSequence text, int start, int end, Paint originalPaint) {
        if (!(text instanceof Spanned)) {
            // A plain non-TextPaint original yields null, and draw then falls back to the original
            // paint.
            return originalPaint instanceof TextPaint ? (TextPaint) originalPaint : null;
        }
        CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
        // A merged paint is built only when some span other than this one covers the range. If
        // there are no spans, or the only span is this one, the original paint is used unchanged.
        if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
            TextPaint textPaint = this.mTextPaint;
            if (textPaint == null) {
                textPaint = new TextPaint();
                this.mTextPaint = textPaint;
            }
            // The cached paint is reset from originalPaint on every call, so styles from an
            // earlier draw don't carry over.
            textPaint.set(originalPaint);
            for (CharacterStyle characterStyle : spans) {
                // Only draw-state styles such as color are applied; metric-affecting spans are
                // skipped.
                if (!(characterStyle instanceof MetricAffectingSpan)) {
                    characterStyle.updateDrawState(this.mTextPaint);
                }
            }
            return this.mTextPaint;
        }
        return originalPaint instanceof TextPaint ? (TextPaint) originalPaint : null;
    }

    /**
     * The paint is switched to bgColor and FILL for the rectangle, then its style and color are
     * restored. The emoji drawn afterwards uses the original text color.
     */
    public void drawBackground(Canvas canvas, TextPaint textPaint, float left, float right, float top, float bottom) {
        int color = textPaint.getColor();
        Paint.Style style = textPaint.getStyle();
        textPaint.setColor(textPaint.bgColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, textPaint);
        textPaint.setStyle(style);
        textPaint.setColor(color);
    }

    @Override // unnamed.EmojiSpanBase, android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint resolvedPaint = resolvePaint(text, start, end, paint);
        if (resolvedPaint != null && resolvedPaint.bgColor != 0) {
            // The background covers x to x + getWidth() and top to bottom. The indicator is drawn
            // after it so it stays visible, and the emoji is drawn last on top.
            drawBackground(canvas, resolvedPaint, x, x + getWidth(), top, bottom);
        }
        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            canvas.drawRect(x, (float) top, x + getWidth(), (float) bottom, getFillPaint());
        }
        getEmojiData().draw(canvas, x, y, resolvedPaint == null ? paint : resolvedPaint);
    }
}
