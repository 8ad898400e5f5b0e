package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * Reports changes to registered listeners, each on the executor it was registered with, until it
 * is unregistered.
 */
public interface SessionProvider {
    void registerListener(Context context, Executor executor, Object listener);

    void unregisterListener(Object listener);
}
