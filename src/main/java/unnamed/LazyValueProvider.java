package unnamed;

/**
 * Ignores the given map and returns the value held by the lazy reference.
 */
public final class LazyValueProvider implements ValueConverter {
    public final LazyFactory.LazyHolder lazy;

    public LazyValueProvider(CoroutineBlock block) {
        this.lazy = LazyFactory.create(block);
    }

    @Override
    public Object convert(ContextMap provider) {
        return resolve();
    }

    public final Object resolve() {
        return this.lazy.getValue();
    }
}
