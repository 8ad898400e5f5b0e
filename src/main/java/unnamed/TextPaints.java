/*
 * Sets a TextPaint's alpha from a fraction clamped to 0..1. NaN leaves the paint unchanged, and
 * 0.5 gives an alpha of 128.
 */
package unnamed;

import android.text.TextPaint;

public abstract class TextPaints {

    public static final void applyAlpha(final TextPaint textPaint, float n) {
        if (Float.isNaN(n)) {
            return;
        }
        if (n < 0.0f) {
            n = 0.0f;
        }
        textPaint.setAlpha(Math.round(((n > 1.0f) ? 1.0f : n) * 255.0f));
    }
}
