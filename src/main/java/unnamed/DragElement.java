/*
 * Describes a draggable layout by its drag handler, drag state and enabled flag: create builds a
 * DragNode and update copies the three values onto it, so the node drags whatever state the latest
 * element holds.
 */
package unnamed;

/**
 * Makes a layout draggable: pointer drags on it are fed to the drag state as deltas.
 */
public final class DragElement extends Adapter2<DragElement.DragNode> {
    public final DragHandler handler;
    public final DragState state;
    public final DragEnabledFlag enabled;

    public DragElement(DragHandler handler, DragState state, DragEnabledFlag enabled) {
        this.handler = handler;
        this.state = state;
        this.enabled = enabled;
    }

    @Override
    public DragNode create() {
        DragNode node = new DragNode();
        // Sharing update keeps a new node's fields in step with those of an updated one.
        update(node);
        return node;
    }

    @Override
    public void update(DragNode node) {
        node.handler = this.handler;
        node.state = this.state;
        node.enabled = this.enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DragElement)) {
            return false;
        }
        DragElement that = (DragElement) other;
        return EqualityUtils.areEqual(this.handler, that.handler) && EqualityUtils.areEqual(this.state, that.state) && EqualityUtils.areEqual(this.enabled, that.enabled);
    }

    @Override
    public int hashCode() {
        // A null handler or flag hashes as 0, while state must not be null here.
        return ((this.handler == null ? 0 : this.handler.hashCode()) * 31 + this.state.hashCode()) * 31 + (this.enabled == null ? 0 : this.enabled.hashCode());
    }

    public static final class DragNode extends BuilderBase.Applier {
        public DragHandler handler;
        public DragState state;
        public DragEnabledFlag enabled;

        /** Feeds a drag delta to the state; returns what it consumed. */
        public final float onDrag(float delta) {
            // Neither the flag nor the handler is checked here; the state alone decides how much
            // of the delta it consumes.
            return this.state.dispatchDelta(delta);
        }
    }
}
