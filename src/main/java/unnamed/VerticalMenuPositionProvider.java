/*
 * Computes a menu's vertical position from an anchor, two alignments and a pixel offset. equals,
 * hashCode and toString are based on those three fields.
 */
package unnamed;

import androidx.compose.ui.Alignment;

public final class VerticalMenuPositionProvider implements PositionFactory.Vertical {
    public final Alignment.Vertical anchorAlignment;
    public final Alignment.Vertical menuAlignment;
    public final int offset;

    public VerticalMenuPositionProvider(Alignment.Vertical menuAlignment, Alignment.Vertical anchorAlignment, int offset) {
        this.menuAlignment = menuAlignment;
        this.anchorAlignment = anchorAlignment;
        this.offset = offset;
    }

    @Override
    public int calculate(PixelBounds anchorBounds, long windowSize, int menuHeight) {
        // Takes the point on the anchor chosen by anchorAlignment, subtracts the point on the menu
        // chosen by menuAlignment, and adds offset. For example: top 100, height 40, Bottom anchor
        // gives 40, a Top-aligned menu of height 200 gives 0, offset 8, so 100 + 40 - 0 + 8 = 148.
        return anchorBounds.getTop() + this.anchorAlignment.align(0, anchorBounds.getHeight()) + -this.menuAlignment.align(0, menuHeight) + this.offset;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof VerticalMenuPositionProvider)) {
            return false;
        } else {
            VerticalMenuPositionProvider provider = (VerticalMenuPositionProvider)other;
            if(!Objects2.areEqual(this.menuAlignment, provider.menuAlignment)) {
                return false;
            } else if(!Objects2.areEqual(this.anchorAlignment, provider.anchorAlignment)) {
                return false;
            } else {
                return this.offset == provider.offset;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal providers get the same hash.
        return (this.menuAlignment.hashCode() * 31 + this.anchorAlignment.hashCode()) * 31 + Integer.hashCode(this.offset);
    }

    @Override
    public String toString() {
        return "Vertical(menuAlignment=" + this.menuAlignment + ", anchorAlignment=" + this.anchorAlignment + ", offset=" + this.offset + ")";
    }
}
