/*
 * Cancellation exception raised when a remembered coroutine scope leaves the composition; it
 * always carries the same message.
 */
package unnamed;

public final class ComposerLeftException extends CompositionCancellationException {
    public ComposerLeftException() {
        super("rememberCoroutineScope left the composition");
    }
}
