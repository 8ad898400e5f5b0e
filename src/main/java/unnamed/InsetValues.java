/*
 * Four side paddings, checked to be non-negative when built; every factory goes through the
 * constructor, so each one gets that check. equals and hashCode use all four floats, and toString
 * formats each side with Dp.toStringImpl.
 */
package unnamed;

/**
 * Padding on the four sides of a box, in dp: start, top, end, bottom.
 */
public final class InsetValues {
    private final float start;
    private final float top;
    private final float end;
    private final float bottom;

    public InsetValues(float start, float top, float end, float bottom) {
        // A NaN side is not less than 0, so it passes this check.
        if (start < 0.0f || top < 0.0f || end < 0.0f || bottom < 0.0f) {
            throw new IllegalArgumentException("Padding must be non-negative");
        }
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    public static InsetValues of(float start, float top, float end, float bottom) {
        return new InsetValues(start, top, end, bottom);
    }

    /** The same padding left and right, and top and bottom. */
    public static InsetValues symmetric(float horizontal, float vertical) {
        return new InsetValues(horizontal, vertical, horizontal, vertical);
    }

    /** The same padding on all sides. */
    public static InsetValues all(float all) {
        return new InsetValues(all, all, all, all);
    }

    /** A set bit of mask leaves that side at 0: 1 start, 2 top, 4 end, 8 bottom. */
    public static InsetValues withDefaults(float start, float top, float end, float bottom, int mask, Object marker) {
        // Only the low four bits are read. For example, mask 5 (1 | 4) gives start 0 and end 0,
        // with top and bottom as passed.
        return new InsetValues((mask & 1) != 0 ? 0.0f : start, (mask & 2) != 0 ? 0.0f : top, (mask & 4) != 0 ? 0.0f : end, (mask & 8) != 0 ? 0.0f : bottom);
    }

    public final float getStart() {
        return this.start;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getEnd() {
        return this.end;
    }

    public final float getBottom() {
        return this.bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof InsetValues)) {
            return false;
        }
        InsetValues that = (InsetValues) other;
        // Compares the four float values exactly, with no tolerance.
        return this.start == that.start && this.top == that.top && this.end == that.end && this.bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(this.start) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.end)) * 31 + Float.hashCode(this.bottom);
    }

    @Override
    public String toString() {
        // The text begins "PaddingValues(", not with this class's name.
        return "PaddingValues(start=" + Dp.toStringImpl(this.start) + ", top=" + Dp.toStringImpl(this.top) + ", end=" + Dp.toStringImpl(this.end) + ", bottom=" + Dp.toStringImpl(this.bottom) + ')';
    }
}
