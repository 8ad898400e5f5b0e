/*
 * Describes an immutable axis-aligned rectangle by four float edges. Several methods pack a point
 * or size into one long, with the x or width bits in the high 32 bits and the y or height bits in
 * the low 32, and unpack the same layout. Every operation returns a new Rect2 instead of changing
 * this one.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Rect2 {
    public static final Companion Companion = new Companion(null);
    public static final Rect2 ZERO = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public Rect2(float left, float top, float right, float bottom) {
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

    public final long getTopLeft() {
        // left's raw float bits go in the high half and top's in the low half, masked so a
        // negative int does not fill the upper bits.
        return AlignmentKey.fromBits(((long) Float.floatToRawIntBits(this.left) << 32) | (Float.floatToRawIntBits(this.top) & 4294967295L));
    }

    public final long getCenter() {
        // Midpoint of each axis; for (0, 0, 10, 4) the center is (5, 2).
        float centerX = this.left + ((getRight() - getLeft()) / 2.0f);
        float centerY = this.top + ((getBottom() - getTop()) / 2.0f);
        long bits = Float.floatToRawIntBits(centerX);
        return AlignmentKey.fromBits((Float.floatToRawIntBits(centerY) & 4294967295L) | (bits << 32));
    }

    public final long getSize() {
        float width = getRight() - getLeft();
        float height = getBottom() - getTop();
        long bits = Float.floatToRawIntBits(width);
        return FloatSize.fromBits((Float.floatToRawIntBits(height) & 4294967295L) | (bits << 32));
    }

    public final float getShortestSide() {
        // abs keeps the result non-negative even when edges are inverted, as after intersect of
        // two rectangles that do not overlap.
        return Math.min(Math.abs(getRight() - getLeft()), Math.abs(getBottom() - getTop()));
    }

    public final long getBottomRight() {
        return AlignmentKey.fromBits(((long) Float.floatToRawIntBits(this.right) << 32) | (Float.floatToRawIntBits(this.bottom) & 4294967295L));
    }

    public final boolean isEmpty() {
        // True for zero or negative width or height, including what intersect returns when the
        // inputs do not overlap.
        return this.left >= this.right || this.top >= this.bottom;
    }

    public final Rect2 copy(float left, float top, float right, float bottom) {
        return new Rect2(left, top, right, bottom);
    }

    public static Rect2 copyWithDefaults(Rect2 rect, float left, float top, float right, float bottom, int defaults, Object marker) {
        // Each set bit keeps the existing edge: 1 for left, 2 for top, 4 for right, 8 for bottom.
        // Defaults 5 keeps left and right and takes the new top and bottom.
        return rect.copy((defaults & 1) != 0 ? rect.left : left, (defaults & 2) != 0 ? rect.top : top,
                (defaults & 4) != 0 ? rect.right : right, (defaults & 8) != 0 ? rect.bottom : bottom);
    }

    public final boolean contains(long position) {
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        // Half-open test: left and top edges count as inside, right and bottom do not. In (0, 0,
        // 10, 4), point (10, 2) is outside.
        return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
    }

    public final boolean overlaps(Rect2 other) {
        // Strict comparisons, so rectangles that only share an edge do not overlap.
        return this.left < other.right && other.left < this.right && this.top < other.bottom && other.top < this.bottom;
    }

    public final Rect2 translate(long offset) {
        int x = (int) (offset >> 32);
        int y = (int) (offset & 0xffffffffL);
        return new Rect2(this.left + Float.intBitsToFloat(x), this.top + Float.intBitsToFloat(y), this.right + Float.intBitsToFloat(x), this.bottom + Float.intBitsToFloat(y));
    }

    public final Rect2 translate(float left, float top) {
        return new Rect2(this.left + left, this.top + top, this.right + left, this.bottom + top);
    }

    public final Rect2 intersect(Rect2 other) {
        return new Rect2(Math.max(this.left, other.left), Math.max(this.top, other.top), Math.min(this.right, other.right), Math.min(this.bottom, other.bottom));
    }

    public final Rect2 intersect(float l, float t, float r, float b) {
        return new Rect2(Math.max(this.left, l), Math.max(this.top, t), Math.min(this.right, r), Math.min(this.bottom, b));
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which stays
        // consistent with Float.hashCode.
        return this == other || ((other instanceof Rect2) && Float.compare(this.left, ((Rect2) other).left) == 0 && Float.compare(this.top, ((Rect2) other).top) == 0 && Float.compare(this.right, ((Rect2) other).right) == 0 && Float.compare(this.bottom, ((Rect2) other).bottom) == 0);
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31 + Float.hashCode(this.bottom);
    }

    @Override
    public String toString() {
        // Each edge is formatted by FloatFormatter.format with the argument 1.
        return "Rect.fromLTRB(" + FloatFormatter.format(this.left, 1) + ", " + FloatFormatter.format(this.top, 1) + ", "
                + FloatFormatter.format(this.right, 1) + ", " + FloatFormatter.format(this.bottom, 1) + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructor) {
            this();
        }

        public final Rect2 getZero() {
            return Rect2.ZERO;
        }
    }
}
