package unnamed;

/**
 * A rectangle in float pixels.
 */
public final class BoundsRect {
    public static final Companion Companion = new Companion();
    private static final BoundsRect ZERO = new BoundsRect(0.0f, 0.0f, 0.0f, 0.0f);

    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public BoundsRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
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

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BoundsRect)) {
            return false;
        }
        BoundsRect that = (BoundsRect) other;
        return this.left == that.left && this.top == that.top && this.right == that.right && this.bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31 + Float.hashCode(this.bottom);
    }

    @Override
    public String toString() {
        return "Rect.fromLTRB(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public final BoundsRect getZero() {
            return ZERO;
        }
    }
}
