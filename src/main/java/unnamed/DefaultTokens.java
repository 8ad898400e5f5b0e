package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The shared coroutine dispatchers (kotlinx's Dispatchers): Default, Unconfined, IO and Main. */
public final class DefaultTokens {
    public static final DefaultTokens INSTANCE;
    public static final CoroutineDispatcher primaryEasing;
    public static final CoroutineDispatcher secondaryEasing;
    /** Main and IO as fields too, for Kotlin callers that read them as properties. */
    public static final MainCoroutineDispatcher defaultSpec;
    public static final CoroutineDispatcher alternateEasing;

    static {
        INSTANCE = new DefaultTokens();
        // Both easings are captured once, at class initialization.
        primaryEasing = Dispatchers.getDefault();
        secondaryEasing = Dispatchers.getUnconfined();
        defaultSpec = Dispatchers.getMain();
        alternateEasing = Dispatchers.getIO();
    }

    public static final CoroutineDispatcher getPrimaryEasing() {
        return primaryEasing;
    }

    public static final CoroutineDispatcher getAlternateEasing() {
        // Unlike the primary easing, this is read from Dispatchers on every call rather than from
        // a field.
        return Dispatchers.getIO();
    }

    public static final MainCoroutineDispatcher getDefaultSpec() {
        return Dispatchers.getMain();
    }
}
