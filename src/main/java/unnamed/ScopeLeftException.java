package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancels a job whose effect left the composition (Compose's LeftCompositionCancellationException).
 */
public final class ScopeLeftException extends CancellationException {
    public ScopeLeftException() {
        super("The coroutine scope left the composition");
    }
}
