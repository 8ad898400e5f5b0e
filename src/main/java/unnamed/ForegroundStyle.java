package unnamed;

/**
 * What text is painted with: a color, a brush with an alpha, or nothing specified.
 */
public abstract class ForegroundStyle {
    public static final Companion Companion = new Companion();
    public static final ForegroundStyle Unspecified = new ColorStyle(Color2.UNSPECIFIED);

    /** The color; unspecified when a brush paints the text. */
    public abstract long getColor();

    /** The brush, or null when a plain color paints the text. */
    public abstract Brush2 getBrush();

    public abstract float getAlpha();

    /** The other style where it is specified, otherwise this one. */
    public final ForegroundStyle merge(ForegroundStyle other) {
        if (other == null || other == Unspecified || (other.getBrush() == null && other.getColor() == Color2.UNSPECIFIED)) {
            return this;
        }
        if (other instanceof BrushStyle && this instanceof BrushStyle && Float.isNaN(other.getAlpha())) {
            return new BrushStyle(other.getBrush(), getAlpha());
        }
        return other;
    }

    static final class ColorStyle extends ForegroundStyle {
        private final long color;

        ColorStyle(long color) {
            this.color = color;
        }

        @Override
        public long getColor() {
            return this.color;
        }

        @Override
        public Brush2 getBrush() {
            return null;
        }

        @Override
        public float getAlpha() {
            return this.color == Color2.UNSPECIFIED ? Float.NaN : Color2.getAlpha(this.color);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ColorStyle && ((ColorStyle) other).color == this.color;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.color);
        }
    }

    static final class BrushStyle extends ForegroundStyle {
        private final Brush2 brush;
        private final float alpha;

        BrushStyle(Brush2 brush, float alpha) {
            this.brush = brush;
            this.alpha = alpha;
        }

        @Override
        public long getColor() {
            return Color2.UNSPECIFIED;
        }

        @Override
        public Brush2 getBrush() {
            return this.brush;
        }

        @Override
        public float getAlpha() {
            return this.alpha;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof BrushStyle && Objects2.areEqual(((BrushStyle) other).brush, this.brush) && Float.compare(((BrushStyle) other).alpha, this.alpha) == 0;
        }

        @Override
        public int hashCode() {
            return this.brush.hashCode() * 31 + Float.hashCode(this.alpha);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** A plain color; an unspecified color gives Unspecified. */
        public final ForegroundStyle from(long color) {
            return color == Color2.UNSPECIFIED ? Unspecified : new ColorStyle(color);
        }

        /** A brush with its alpha; a null brush gives Unspecified. */
        public final ForegroundStyle from(Brush2 brush, float alpha) {
            return brush == null ? Unspecified : new BrushStyle(brush, alpha);
        }
    }
}
