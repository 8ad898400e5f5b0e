/*
 * Abstract base holding an owning LayoutCoordinates through a getter and setter; it reports no
 * scrolling by default and leaves child layout, attachment and reset to subclasses.
 */
package unnamed;

public abstract class LayoutNode2 {

    public LayoutCoordinates owner;

    public boolean canScroll() {
        return false;
    }

    public abstract void layoutChild(StateSource content, Dispatcher2 layout, long size);
    public abstract boolean isAttached();
    public abstract void reset();

    public final LayoutCoordinates getOwner() {
        return owner;
    }

    public final void setOwner(final LayoutCoordinates owner) {
        this.owner = owner;
    }
}
