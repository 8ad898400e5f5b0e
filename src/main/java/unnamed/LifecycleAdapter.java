package unnamed;

/**
 * Forwards start and stop calls to another {@link DelegateHandler}.
 */
public final class LifecycleAdapter implements DelegateHandler {

    public final DelegateHandler delegate;

    public LifecycleAdapter(final DelegateHandler delegate) {
        this.delegate = delegate;
    }

    /**
     * Each call is passed on unchanged; nothing is checked or added.
     */
    @Override
    public void start() {
        this.delegate.start();
    }

    @Override
    public void stop() {
        this.delegate.stop();
    }
}
