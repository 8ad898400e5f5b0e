/*
 * Builds a CancellationException with a message and a cause; the cause is attached through
 * initCause because this exception type has no constructor that takes one.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancellationExceptionKt {
    public static final CancellationException createCancellationException(String message, Throwable cause) {
        CancellationException cancellationException = new CancellationException(message);
        cancellationException.initCause(cause);
        return cancellationException;
    }
}
