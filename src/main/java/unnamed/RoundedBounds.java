/*
 * An immutable value for a rounded rectangle: four float edges plus four corner radii, each radius
 * stored as one packed long. Width and height are derived from the edges on each call rather than
 * stored. equals compares all eight fields, and hashCode combines them in the same order, so two
 * instances built from the same arguments compare equal and hash alike.
 */
package unnamed;

/**
 * A rectangle with rounded corners: its edges and one corner radius per corner, each radius an x
 * and y packed into a long (x high, y low).
 */
public final class RoundedBounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * Each radius holds two float bit patterns: x in the upper 32 bits and y in the lower 32,
     * which is how RoundRectUtils reads them back with Float.intBitsToFloat. For example, x = y =
     * 2f gives 0x4000000040000000.
     */
    public final long topLeftCornerRadius;
    public final long topRightCornerRadius;
    public final long bottomRightCornerRadius;
    public final long bottomLeftCornerRadius;

    public RoundedBounds(float left, float top, float right, float bottom, long topLeftCornerRadius, long topRightCornerRadius, long bottomRightCornerRadius, long bottomLeftCornerRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftCornerRadius = topLeftCornerRadius;
        this.topRightCornerRadius = topRightCornerRadius;
        this.bottomRightCornerRadius = bottomRightCornerRadius;
        this.bottomLeftCornerRadius = bottomLeftCornerRadius;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    /**
     * Plain subtraction with no clamping, so edges given with right below left produce a negative
     * width.
     */
    public final float getWidth() {
        return this.right - this.left;
    }

    public final float getHeight() {
        return this.bottom - this.top;
    }

    public final long getTopLeftCornerRadius() {
        return this.topLeftCornerRadius;
    }

    public final long getTopRightCornerRadius() {
        return this.topRightCornerRadius;
    }

    public final long getBottomRightCornerRadius() {
        return this.bottomRightCornerRadius;
    }

    public final long getBottomLeftCornerRadius() {
        return this.bottomLeftCornerRadius;
    }

    /**
     * Compares floats with == and the packed radii as raw longs, so two radii are equal only when
     * both their x and y bit patterns match.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoundedBounds)) {
            return false;
        }
        RoundedBounds that = (RoundedBounds) other;
        return this.left == that.left && this.top == that.top && this.right == that.right && this.bottom == that.bottom && this.topLeftCornerRadius == that.topLeftCornerRadius && this.topRightCornerRadius == that.topRightCornerRadius && this.bottomRightCornerRadius == that.bottomRightCornerRadius && this.bottomLeftCornerRadius == that.bottomLeftCornerRadius;
    }

    /**
     * Standard 31-multiplier hash that folds the fields in declaration order: edges first, then
     * the corners clockwise from top left.
     */
    @Override
    public int hashCode() {
        int result = Float.hashCode(this.left);
        result = result * 31 + Float.hashCode(this.top);
        result = result * 31 + Float.hashCode(this.right);
        result = result * 31 + Float.hashCode(this.bottom);
        result = result * 31 + Long.hashCode(this.topLeftCornerRadius);
        result = result * 31 + Long.hashCode(this.topRightCornerRadius);
        result = result * 31 + Long.hashCode(this.bottomRightCornerRadius);
        return result * 31 + Long.hashCode(this.bottomLeftCornerRadius);
    }

    @Override
    public String toString() {
        // Prints the edges as floats and hands each packed radius to AlignmentKey.format rather
        // than printing the raw long.
        return "RoundRect(rect=" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ", topLeft=" + AlignmentKey.format(this.topLeftCornerRadius) + ", topRight=" + AlignmentKey.format(this.topRightCornerRadius) + ", bottomRight=" + AlignmentKey.format(this.bottomRightCornerRadius) + ", bottomLeft=" + AlignmentKey.format(this.bottomLeftCornerRadius) + ')';
    }
}
