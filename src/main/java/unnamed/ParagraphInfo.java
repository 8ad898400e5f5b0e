/*
 * Measures the narrowest and widest single-line widths of a text with the platform Layout. Each
 * width is cached in a field that starts as NaN, so only the first getter call does the measuring.
 * The direction heuristic is only stored and handed back.
 */
package unnamed;

import android.text.Layout;
import android.text.TextPaint;
import java.text.BreakIterator;

/**
 * Intrinsic widths of laid-out text: the widest word (min) and the text on one line (max), each
 * measured once on first use.
 */
public final class ParagraphInfo {
    private final CharSequence text;
    private final TextPaint paint;
    private final int textDirectionHeuristic;
    /**
     * NaN means "not measured yet". A measured width is never NaN, so each getter measures at most
     * once per instance.
     */
    private float minWidth = Float.NaN;
    private float maxWidth = Float.NaN;

    public ParagraphInfo(CharSequence text, TextPaint paint, int textDirectionHeuristic) {
        this.text = text;
        this.paint = paint;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    public final int getTextDirectionHeuristic() {
        return this.textDirectionHeuristic;
    }

    public final float getMinWidth() {
        if (Float.isNaN(this.minWidth)) {
            BreakIterator words = BreakIterator.getLineInstance(this.paint.getTextLocale());
            words.setText(this.text.toString());
            float widest = 0.0f;
            int start = words.first();
            // Each piece runs from one break opportunity to the next, so "ab cd" gives the pieces
            // "ab " and "cd". Empty text gives no piece and a min width of 0.
            for (int end = words.next(); end != BreakIterator.DONE; start = end, end = words.next()) {
                widest = Math.max(widest, Layout.getDesiredWidth(this.text, start, end, this.paint));
            }
            this.minWidth = widest;
        }
        return this.minWidth;
    }

    public final float getMaxWidth() {
        if (Float.isNaN(this.maxWidth)) {
            // The width is rounded up to a whole pixel, so 120.3 becomes 121; the min width stays
            // fractional.
            this.maxWidth = (float) Math.ceil(Layout.getDesiredWidth(this.text, this.paint));
        }
        return this.maxWidth;
    }
}
