/*
 * Creates input connections through an InputConnectionProvider, wraps each one as a
 * TrackedInputConnection, and keeps a ConnectionRef to it in listeners so they can all be disposed
 * together. When a wrapped connection invokes its ListenerCallback, that connection is disposed
 * and removed from the list. The registry's callback runs once the list is empty. After dispose,
 * no new connections are handed out, and the lock serialises creation with dispose.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public final class InputConnectionRegistry {
    public boolean isDisposed;
    public final InputConnectionProvider owner;
    public final Function0 callback;
    public final Object lock;
    /**
     * Starts with room for 16 ConnectionRef entries; their get may return null, as the dispose
     * loop checks.
     */
    public MutableList listeners;

    public InputConnectionRegistry(InputConnectionProvider owner, Function0 callback) {
        this.owner = owner;
        this.callback = callback;
        this.lock = new Object();
        this.listeners = new MutableList(new ConnectionRef[16], 0);
    }

    public static final MutableList listenersOf(InputConnectionRegistry registry) {
        return registry.listeners;
    }

    public static final Function0 callbackOf(InputConnectionRegistry registry) {
        return registry.callback;
    }

    public final InputConnection createInputConnection2(EditorInfo editorInfo) {
        // One-argument Lambda handed to InputConnections.wrap; invoke casts its argument to
        // TrackedInputConnection and removes it.
        final class ListenerCallback extends Lambda implements Backend {
            public ListenerCallback() {
                super(1);
            }

            public final void removeListener(TrackedInputConnection listener) {
                listener.dispose();
                MutableList listeners = listenersOf(InputConnectionRegistry.this);
                Object[] items = listeners.content;
                int size = listeners.size();
                // Linear search for the ref whose referent equals the listener. The index ends at
                // -1 when nothing matches, and the list is then left unchanged.
                int index = 0;
                while (true) {
                    if (index >= size) {
                        index = -1;
                        break;
                    }
                    if (Objects2.areEqual(((ConnectionRef) items[index]).get(), listener)) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    listenersOf(InputConnectionRegistry.this).removeAt(index);
                }
                // Runs whenever the list ends up empty, including when the listener was not found
                // in it.
                if (listenersOf(InputConnectionRegistry.this).size() == 0) {
                    callbackOf(InputConnectionRegistry.this).invoke();
                }
            }

            @Override
            public Object invoke(Object value) {
                this.removeListener((TrackedInputConnection) value);
                return Unit.INSTANCE;
            }
        }
        TrackedInputConnection connection;
        synchronized (this.lock) {
            // Checking the flag and adding the ref in one locked block means no connection is
            // registered after dispose has cleared the list. A disposed registry returns null.
            if (this.isDisposed) {
                return null;
            }
            connection = InputConnections.wrap(this.owner.createInputConnection(editorInfo), new ListenerCallback());
            this.listeners.add(new ConnectionRef(connection));
        }
        return connection;
    }

    public final boolean getIsActive() {
        return !this.isDisposed;
    }

    public final void dispose() {
        synchronized (this.lock) {
            this.isDisposed = true;
            MutableList listeners = this.listeners;
            Object[] items = listeners.content;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                TrackedInputConnection connection = ((ConnectionRef) items[i]).get();
                if (connection != null) {
                    connection.dispose();
                }
            }
            this.listeners.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
