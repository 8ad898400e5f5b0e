/*
 * Paints with a single color long. applyTo configures an Android Paint for that color, and
 * equality and hashing depend only on the color.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.graphics.Paint;

/**
 * A brush of one color (a color long).
 */
public final class SolidColorBrush extends Brush2 {
    private final long color;

    public SolidColorBrush(long color) {
        this.color = color;
    }

    public SolidColorBrush(long color, DefaultConstructorMarker marker) {
        this(color);
    }

    public final long getColor() {
        return this.color;
    }

    /** The color with its alpha scaled by alpha, and no shader. */
    @Override
    public void applyTo(long size, Paint paint, float alpha) {
        // The paint's own alpha is reset to opaque because the effective alpha is carried in the
        // color set below.
        paint.setAlpha(255);
        // At alpha 1 the color is used unchanged; otherwise its alpha is multiplied, so a color
        // with alpha 0.8 drawn at 0.5 ends at 0.4.
        long drawn = alpha != 1.0f ? Color2.copy(this.color, Color2.getAlpha(this.color) * alpha, 0.0f, 0.0f, 0.0f, 14, null) : this.color;
        paint.setColor(ColorLongs.toArgbInt(drawn));
        // A shader left on the Paint would be drawn in place of the color, so it is cleared.
        if (paint.getShader() != null) {
            paint.setShader(null);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SolidColorBrush && ((SolidColorBrush) other).color == this.color;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public String toString() {
        return "SolidColor(value=" + Color2.format(this.color) + ')';
    }
}
