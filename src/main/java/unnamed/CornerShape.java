/*
 * Draws a rectangle with rounded corners. The radii arrive in pixels from
 * CornerBasedShape.createResult, which has already scaled them down to fit and checked that none
 * is negative. createOutline turns the start and end corners into left and right ones for the
 * layout direction. It returns a plain rectangle when no corner is rounded and a rounded rectangle
 * otherwise.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * A rectangle with rounded corners.
 */
public final class CornerShape extends CornerBasedShape {
    public CornerShape(CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart) {
        super(topStart, topEnd, bottomEnd, bottomStart);
    }

    /** All four corners of one size. */
    public CornerShape(CornerSize all) {
        this(all, all, all, all);
    }

    @Override
    public CornerBasedShape copy(CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart) {
        return new CornerShape(topStart, topEnd, bottomEnd, bottomStart);
    }

    @Override
    public Outline2 createOutline(long size, float topStart, float topEnd, float bottomEnd, float bottomStart, LayoutDirection layoutDirection) {
        // After createResult's check, a zero sum means every radius is zero, so no rounded bounds
        // are needed.
        if (topStart + topEnd + bottomEnd + bottomStart == 0.0f) {
            return new Outline2.Rectangle(size);
        }
        // Under Rtl, start is on the right: topStart 4 and topEnd 8 become top left 8 and top
        // right 4.
        boolean ltr = layoutDirection == LayoutDirection.Ltr;
        float topLeft = ltr ? topStart : topEnd;
        float topRight = ltr ? topEnd : topStart;
        float bottomRight = ltr ? bottomEnd : bottomStart;
        float bottomLeft = ltr ? bottomStart : bottomEnd;
        // The bounds run from the origin to the two floats packed in size. Each radius is packed
        // twice, as its x and y, so every corner is circular.
        return new Outline2.RoundRect(new RoundedBounds(0.0f, 0.0f, PackedFloats.first(size), PackedFloats.second(size), PackedFloats.pack(topLeft, topLeft), PackedFloats.pack(topRight, topRight), PackedFloats.pack(bottomRight, bottomRight), PackedFloats.pack(bottomLeft, bottomLeft)));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CornerShape)) {
            return false;
        }
        CornerShape that = (CornerShape) other;
        // Two shapes are equal only when all four CornerSize objects are equal by their own
        // equals, so the outcome depends on how those sizes define equality.
        return this.topStart.equals(that.topStart) && this.topEnd.equals(that.topEnd) && this.bottomEnd.equals(that.bottomEnd) && this.bottomStart.equals(that.bottomStart);
    }

    @Override
    public int hashCode() {
        // Uses the same four corners as equals, combined with multiplier 31, so equal shapes hash
        // alike.
        return ((this.topStart.hashCode() * 31 + this.topEnd.hashCode()) * 31 + this.bottomEnd.hashCode()) * 31 + this.bottomStart.hashCode();
    }

    @Override
    public String toString() {
        return "RoundedCornerShape(topStart = " + this.topStart + ", topEnd = " + this.topEnd + ", bottomEnd = " + this.bottomEnd + ", bottomStart = " + this.bottomStart + ')';
    }
}
