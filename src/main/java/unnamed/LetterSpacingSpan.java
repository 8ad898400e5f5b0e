package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A {@link MetricAffectingSpan} that allows custom letter spacing.
 */
public final class LetterSpacingSpan extends MetricAffectingSpan {

    /**
     * Letter spacing in ems, applied both when drawing and when measuring.
     */
    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setLetterSpacing(letterSpacing);
    }

    /**
     * Applied here as well as when drawing, so text is measured with the same spacing it is drawn
     * with and the widths agree.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setLetterSpacing(letterSpacing);
    }
}
