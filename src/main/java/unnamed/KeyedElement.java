package unnamed;

/**
 * A value provided for a composition local (a ContextKey) by a provider: the value, whether null
 * was given on purpose, and how it is held (a mutation policy or state for a dynamic local, a
 * compute function for a computed one). A default-provided value does not override a value already
 * provided above: it is made with canOverride false.
 */
public final class KeyedElement {
    public final ContextKey key;
    public final Object value;
    public final boolean explicitNull;
    public final Object mutationPolicy;
    public final Object state;
    public final Object compute;
    public final boolean isDynamic;
    public final boolean canOverride;

    public KeyedElement(ContextKey key, Object value, boolean explicitNull, Object mutationPolicy, Object state,
            Object compute, boolean isDynamic, boolean canOverride) {
        this.key = key;
        this.value = value;
        this.explicitNull = explicitNull;
        this.mutationPolicy = mutationPolicy;
        this.state = state;
        this.compute = compute;
        this.isDynamic = isDynamic;
        this.canOverride = canOverride;
    }

    public final ContextKey getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean canOverride() {
        return this.canOverride;
    }
}
