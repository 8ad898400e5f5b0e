package unnamed;

/** Asks its delegate once, on the first get, and supplies that value from then on. */
public final class WrappedProvider implements Provider4 {
    public volatile Provider4 delegate;
    public volatile boolean initialized;
    public Object value;

    public WrappedProvider(Provider4 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
