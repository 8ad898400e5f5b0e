/*
 * Collects the CoroutineExceptionHandler services found by ServiceLoader into a list once, when
 * the class is initialised. It also forwards a throwable to the current thread's uncaught
 * exception handler.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.sequences.SequencesKt;
import java.util.Collection;
import java.util.ServiceLoader;

public abstract class ProviderRegistry {
    public static final Collection providers;

    public static final Collection getProviders() {
        return providers;
    }

    /**
     * Passes the throwable to the uncaught exception handler of the current thread.
     */
    public static final void propagateToThread(Throwable e) {
        Thread thread = Thread.currentThread();
        // If no handler is set on the thread, getUncaughtExceptionHandler falls back to the
        // thread's group.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }

    static {
        ServiceLoader loader = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader());
        // The loader's iterator is drained into a list once, so later reads of providers do not
        // scan again.
        providers = (Collection) SequencesKt.toList(SequencesKt.asSequence(loader.iterator()));
    }

}
