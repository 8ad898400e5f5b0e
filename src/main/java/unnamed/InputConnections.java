package unnamed;

import android.view.inputmethod.InputConnection;
import kotlin.jvm.functions.Function1;

/**
 * Wraps the input connections a view hands to the platform.
 */
public final class InputConnections {
    private InputConnections() {
    }

    /** The connection, told to onConnectionClosed when the input method closes it. */
    public static TrackedInputConnection wrap(InputConnection connection, Function1 onConnectionClosed) {
        return new TrackedInputConnection(connection, onConnectionClosed);
    }
}
