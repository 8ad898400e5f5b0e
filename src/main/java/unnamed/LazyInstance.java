package unnamed;

/**
 * Holder of a value created on demand; empty until set.
 */
public final class LazyInstance {
    public volatile Object value;

    public LazyInstance(Object value) {
        this.value = value;
    }

    public final Object get() {
        return this.value;
    }

    public final void set(Object value) {
        this.value = value;
    }
}
