package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A drop shadow: blur radius and spread in dp, offset (a DpOffset packed into a long), the color
 * or brush it is painted with, its alpha and blend mode (see BlendFlags).
 */
public final class TextStyle {
    private final float radius;
    private final float spread;
    private final long offset;
    private final long color;
    private final Brush2 brush;
    private final float alpha;
    private final int blendMode;

    public TextStyle(float radius, float spread, long offset, long color, Brush2 brush, float alpha, int blendMode, DefaultConstructorMarker marker) {
        this.radius = radius;
        this.spread = spread;
        this.offset = offset;
        this.color = color;
        this.brush = brush;
        this.alpha = alpha;
        this.blendMode = blendMode;
    }

    /** The blur radius. */
    public final float getRadius() {
        return this.radius;
    }

    /** The spread. */
    public final float getSpread() {
        return this.spread;
    }

    /** The offset. */
    public final long getOffset() {
        return this.offset;
    }

    public final long getColor() {
        return this.color;
    }

    public final Brush2 getBrush() {
        return this.brush;
    }

    /** The alpha. */
    public final float getAlpha() {
        return this.alpha;
    }

    /** The blend mode. */
    public final int getBlendMode() {
        return this.blendMode;
    }

    /** The shadow's base form: no blur, spread or offset, fully transparent, same paint. */
    public final TextStyle baseline() {
        return new TextStyle(0.0f, 0.0f, DimensionUnits.sp(0.0f), this.color, this.brush, 0.0f, this.blendMode, null);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextStyle)) {
            return false;
        }
        TextStyle that = (TextStyle) other;
        return this.radius == that.radius && this.spread == that.spread && this.offset == that.offset && this.color == that.color && Objects2.areEqual(this.brush, that.brush) && this.alpha == that.alpha && this.blendMode == that.blendMode;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.radius);
        result = result * 31 + Float.hashCode(this.spread);
        result = result * 31 + Long.hashCode(this.offset);
        result = result * 31 + Long.hashCode(this.color);
        result = result * 31 + (this.brush != null ? this.brush.hashCode() : 0);
        result = result * 31 + Float.hashCode(this.alpha);
        return result * 31 + this.blendMode;
    }

    @Override
    public String toString() {
        return "Shadow(radius=" + this.radius + ", spread=" + this.spread + ", offset=" + this.offset + ", color=" + Color2.format(this.color) + ", brush=" + this.brush + ", alpha=" + this.alpha + ", blendMode=" + BlendFlags.describe(this.blendMode) + ')';
    }
}
