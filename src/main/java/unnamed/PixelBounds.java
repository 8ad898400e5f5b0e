/*
 * Holds an integer rectangle by its four edges. It derives the width, the height and a packed
 * top-left position, and two rectangles are equal when all four edges match.
 */
package unnamed;

/**
 * A rectangle in whole pixels.
 */
public final class PixelBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PixelBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getLeft() {
        return this.left;
    }

    public final int getTop() {
        return this.top;
    }

    public final int getRight() {
        return this.right;
    }

    public final int getBottom() {
        return this.bottom;
    }

    /** The top-left corner, packed (x high, y low). */
    public final long getPosition() {
        // Masking top to 32 bits stops a negative top from sign-extending into the x half. For
        // example, left 3 and top -1 give 0x00000003FFFFFFFF.
        return ((long) this.left << 32) | (this.top & 0xFFFFFFFFL);
    }

    public final int getWidth() {
        // Edge order is not enforced, so a right edge below the left gives a negative width.
        return this.right - this.left;
    }

    public final int getHeight() {
        return this.bottom - this.top;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PixelBounds)) {
            return false;
        }
        PixelBounds that = (PixelBounds) other;
        return this.left == that.left && this.top == that.top && this.right == that.right && this.bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the four edges in the same order equals compares them, using 31 as the
        // multiplier.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public String toString() {
        return "IntRect.fromLTRB(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ')';
    }
}
