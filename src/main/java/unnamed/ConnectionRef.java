package unnamed;

import java.lang.ref.WeakReference;

/**
 * A weak reference to an input connection handed to the platform, so a connection the input
 * method dropped can be collected.
 */
public final class ConnectionRef extends WeakReference<TrackedInputConnection> {
    public ConnectionRef(TrackedInputConnection connection) {
        super(connection);
    }
}
