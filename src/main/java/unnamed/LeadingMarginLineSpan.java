/*
 * Span that takes no leading margin but draws a horizontal bar through the vertical middle of each
 * line it covers, from the margin position to the canvas edge in the text direction. On every draw
 * its own paint first copies the line's paint and is then restyled by the styler, so the reused
 * paint and rect carry nothing over between lines.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class LeadingMarginLineSpan implements LeadingMarginSpan {
    public final Paint paint;
    public final Rect rect;
    public final PaintStyler styler;

    public LeadingMarginLineSpan(PaintStyler styler) {
        this.styler = styler;
        this.rect = DrawObjectFactory.newRect();
        this.paint = DrawObjectFactory.newPaint();
    }

    @Override // android.text.style.LeadingMarginSpan
    public int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override // android.text.style.LeadingMarginSpan
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int centerY = ((bottom - top) / 2) + top;
        this.paint.set(paint);
        this.styler.applyStyle(this.paint);
        // The stroke width is rounded to whole pixels, halved and rounded again. For example, a
        // width of 3 gives 1.5, which rounds to 2, so the bar spans centerY-2 to centerY+2.
        int halfStroke = (int) ((((int) (this.paint.getStrokeWidth() + 0.5f)) / 2.0f) + 0.5f);
        Rect rect = this.rect;
        int lineTop = centerY - halfStroke;
        int lineBottom = centerY + halfStroke;
        // For left-to-right text (dir > 0) the bar runs from x to the canvas's right edge;
        // otherwise it ends at x and starts one canvas width to its left.
        if (dir > 0) {
            rect.set(x, lineTop, canvas.getWidth(), lineBottom);
        } else {
            int left = x - canvas.getWidth();
            rect.set(left, lineTop, x, lineBottom);
        }
        canvas.drawRect(this.rect, this.paint);
    }
}
