/*
 * Stateless singleton that passes text runs, from a CharSequence or a char array, to
 * Canvas.drawTextRun with context bounds and an explicit direction flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CanvasTextRunDrawer {
    public static final CanvasTextRunDrawer INSTANCE = new CanvasTextRunDrawer();

    public final void drawTextRun(Canvas canvas, CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    /**
     * For the char[] overload Canvas reads these four ints as index, count, context index and
     * context count.
     */
    public final void drawCharTextRun(Canvas canvas, char[] text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }
}
