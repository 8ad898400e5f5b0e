package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancellationExceptionKt {
    /**
     * CancellationException has no constructor that takes a cause, so the cause is set through
     * initCause.
     */
    public static final CancellationException createCancellationException(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        return cancellationException;
    }
}
