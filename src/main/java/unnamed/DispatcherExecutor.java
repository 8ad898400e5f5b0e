/*
 * Lets a coroutine dispatcher serve as a java.util.concurrent Executor, running each command
 * inline when the dispatcher reports no dispatch is needed and otherwise handing it to the
 * dispatcher.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        // Both the check and the dispatch get an empty context, so the dispatcher sees no job or
        // other context elements.
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        if (coroutineDispatcher.isDispatchNeeded(emptyContext)) {
            this.dispatcher.dispatch(emptyContext, command);
        } else {
            command.run();
        }
    }

    @Override
    public String toString() {
        return this.dispatcher.toString();
    }
}
