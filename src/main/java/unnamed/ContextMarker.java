package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Marks the coroutine context of jobs launched by a composition effect, so they can be told apart.
 */
public final class ContextMarker extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<ContextMarker> KEY = new CoroutineContext.Key<ContextMarker>() {
    };
    public static final ContextMarker INSTANCE = new ContextMarker();

    private ContextMarker() {
        super(KEY);
    }
}
