package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * An element of a coroutine context that is told of each failure of a job launched in that context,
 * with the effect that launched it, before the failure is handled.
 */
public interface CoroutineErrorListener extends CoroutineContext.Element {
    CoroutineContext.Key<CoroutineErrorListener> KEY = new CoroutineContext.Key<CoroutineErrorListener>() {
    };

    void onError(Throwable exception, Object source);
}
