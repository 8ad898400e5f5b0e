/*
 * Adapts an EventSink to ProgressListener by forwarding each onEvent argument unchanged to handle.
 */
package unnamed;

public final class DelegatingListener implements ProgressListener {
    public final EventSink delegate;

    public DelegatingListener(EventSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(ActivityCallback event) {
        this.delegate.handle(event);
    }
}
