package unnamed;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import kotlin.jvm.functions.Function1;

/**
 * An input connection that reports when it is closed and can be disposed: after dispose it closes
 * its target and ignores further closes.
 */
public final class TrackedInputConnection extends InputConnectionWrapper {
    private final Function1 onConnectionClosed;
    private boolean disposed;

    public TrackedInputConnection(InputConnection target, Function1 onConnectionClosed) {
        super(target, false);
        this.onConnectionClosed = onConnectionClosed;
    }

    /** Closes the target connection once. */
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        super.closeConnection();
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    /** The input method closed the connection: it is disposed and the owner is told. */
    @Override
    public void closeConnection() {
        if (this.disposed) {
            return;
        }
        dispose();
        this.onConnectionClosed.invoke(this);
    }
}
