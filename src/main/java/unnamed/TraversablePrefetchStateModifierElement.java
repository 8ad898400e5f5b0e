/*
 * Modifier element holding a PrefetchState: create builds a node from it, update pushes it into an
 * existing node, and equality and hash depend on it alone.
 */
package unnamed;

final class TraversablePrefetchStateModifierElement extends Adapter2<TraversablePrefetchStateModifierNode> {
    public final PrefetchState prefetchState;

    public TraversablePrefetchStateModifierElement(PrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public TraversablePrefetchStateModifierNode create() {
        return new TraversablePrefetchStateModifierNode(this.prefetchState);
    }

    @Override
    public void update(TraversablePrefetchStateModifierNode node) {
        // Reuses the existing node instead of creating one, replacing its state with this
        // element's.
        node.setPrefetchState(this.prefetchState);
    }

    @Override
    public int hashCode() {
        // Returns the same value as prefetchState's hash, so elements that are equal by
        // prefetchState also hash alike.
        return this.prefetchState.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TraversablePrefetchStateModifierElement)) {
            return false;
        }
        TraversablePrefetchStateModifierElement that = (TraversablePrefetchStateModifierElement) other;
        if (!Objects2.equal(this.prefetchState, that.prefetchState)) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + this.prefetchState + ")";
    }
}
