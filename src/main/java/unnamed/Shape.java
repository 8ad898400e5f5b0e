/*
 * Holds a border width and color as an immutable value; equality compares the width through
 * Dp.equalsImpl0 and the color exactly.
 */
package unnamed;

/**
 * A border: its width in dp and its color.
 */
public final class Shape {
    public final float width;
    public final long color;

    public Shape(float width, long color) {
        this.width = width;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Shape && Dp.equalsImpl0(((Shape) other).width, this.width) && ((Shape) other).color == this.color;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields as 31 times the width's hash plus the color's hash.
        return Float.hashCode(this.width) * 31 + Long.hashCode(this.color);
    }

    @Override
    public String toString() {
        return "BorderStroke(width=" + Dp.toStringImpl(this.width) + ", color=" + Color2.format(this.color) + ')';
    }
}
