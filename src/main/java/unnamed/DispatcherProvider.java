/*
 * Static accessors that forward to the kotlinx.coroutines Dispatchers main, default and IO
 * dispatchers, so callers reach all three through one class.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/// Accessors for the shared coroutine dispatchers
public abstract class DispatcherProvider {

    public static final MainCoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }
    public static final CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
    public static final CoroutineDispatcher getIO() {
        return Dispatchers.getIO();
    }
}
