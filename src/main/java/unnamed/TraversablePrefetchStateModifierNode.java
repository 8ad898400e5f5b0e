package unnamed;

/**
 * Holds the prefetch state of a lazy layout, for nested lazy layouts to find.
 */
public final class TraversablePrefetchStateModifierNode extends BuilderBase.Applier {
    private PrefetchState prefetchState;

    public TraversablePrefetchStateModifierNode(PrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }

    public final PrefetchState getPrefetchState() {
        return this.prefetchState;
    }

    public final void setPrefetchState(PrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }
}
