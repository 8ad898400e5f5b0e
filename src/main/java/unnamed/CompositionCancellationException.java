package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancels work that belonged to a composition which went away.
 */
public class CompositionCancellationException extends CancellationException {
    public CompositionCancellationException(String message) {
        super(message);
    }
}
