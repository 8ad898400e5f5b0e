package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import java.util.List;

/**
 * Lays out text in a style on the platform's StaticLayout to measure it.
 */
public final class TextLayoutBuilder {
    private TextLayoutBuilder() {
    }

    /**
     * The size of text laid out within the constraints' maximum width, in at most maxLines lines;
     * overflow 2 ends a cut line with an ellipsis. Bit 64 of mask leaves the unused argument out.
     */
    public static MeasuredTextSize measureWithDefaults(String text, TextStyle2 style, long constraints, FontSpec density, FontFamily2.FontParams fontParams, List placeholders, Object unused, int maxLines, int overflow, int mask, Object marker) {
        TextPaint paint = new PaintHolder(TextPaint.ANTI_ALIAS_FLAG, density.getDensity());
        PaintUtils.applySpanStyle((PaintHolder) paint, style.getSpanStyle(), (family, weight, fontStyle, synthesis) -> fontParams.resolve((FontFamily2) family, (androidx.compose.ui.text.font.FontWeight) weight, ((FontStyle) fontStyle).getNativeStyle(), ((FontSynthesis) synthesis).getNativeSynthesis()).getValue(), density, false);
        int maxWidth = ConstraintsKt.getMaxWidth(constraints);
        int width = maxWidth == Integer.MAX_VALUE ? (int) Math.ceil(Layout.getDesiredWidth(text, paint)) : maxWidth;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 0))
                .setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE)
                .setEllipsize(overflow == ConfigHolder.ELLIPSIS ? TextUtils.TruncateAt.END : null)
                .build();
        float lineWidth = 0.0f;
        for (int line = 0; line < layout.getLineCount(); line++) {
            lineWidth = Math.max(lineWidth, layout.getLineWidth(line));
        }
        return new MeasuredTextSize(lineWidth, layout.getHeight());
    }
}
