/*
 * Text span that sets a paint's fill or stroke style from a draw style whenever Android updates
 * the text's draw state.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class DrawStyleSpan extends CharacterStyle implements UpdateAppearance {

    public final AbstractDefaults drawStyle;

    public DrawStyleSpan(AbstractDefaults drawStyle) {
        this.drawStyle = drawStyle;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            AbstractDefaults style = this.drawStyle;
            // The placeholder default means fill; a Stroke switches to stroke mode and copies
            // width, miter, join, cap and path effect; any other style goes to
            // ImpossibleCase.fail.
            if (EqualityUtils.areEqual(style, DefaultPlaceholder.INSTANCE)) {
                textPaint.setStyle(Paint.Style.FILL);
            } else if (style instanceof Stroke) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(((Stroke)this.drawStyle).getWidth());
                textPaint.setStrokeMiter(((Stroke)this.drawStyle).getMiter());
                textPaint.setStrokeJoin(StrokeMappings.toStrokeJoin(((Stroke)this.drawStyle).getJoin()));
                textPaint.setStrokeCap(StrokeMappings.toStrokeCap(((Stroke)this.drawStyle).getCap()));

                PathEffectProvider pathEffect = ((Stroke)this.drawStyle).getPathEffect();
                // A missing path effect is set to null explicitly, which clears any effect the
                // paint carried before.
                textPaint.setPathEffect(pathEffect != null ? PathEffectFactory.getPathEffect(pathEffect) : null);

            } else {
                ImpossibleCase.fail();
            }

        }
    }
}
