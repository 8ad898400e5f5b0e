package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * A span that draws one emoji from the emoji font in place of its text. Its size follows the
 * font metrics of the paint: the emoji is scaled so its height matches the text height, and the
 * line metrics are widened to fit it.
 */
public abstract class EmojiSpanBase extends ReplacementSpan {
    private final TypefaceEmojiRasterizer emojiData;
    private final Paint.FontMetricsInt tmpFontMetrics = new Paint.FontMetricsInt();
    private short width = -1;
    private float ratio = 1.0f;

    protected EmojiSpanBase(TypefaceEmojiRasterizer emojiData) {
        this.emojiData = emojiData;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(this.tmpFontMetrics);
        int fontHeight = Math.abs(this.tmpFontMetrics.descent - this.tmpFontMetrics.ascent);
        this.ratio = fontHeight * 1.0f / this.emojiData.getHeight();
        this.width = (short) (this.emojiData.getWidth() * this.ratio);
        if (fm != null) {
            fm.ascent = this.tmpFontMetrics.ascent;
            fm.descent = this.tmpFontMetrics.descent;
            fm.top = this.tmpFontMetrics.top;
            fm.bottom = this.tmpFontMetrics.bottom;
        }
        return this.width;
    }

    /** The emoji this span draws. */
    public final TypefaceEmojiRasterizer getEmojiData() {
        return this.emojiData;
    }

    /** Width in pixels from the last measure. */
    public final int getWidth() {
        return this.width;
    }
}
