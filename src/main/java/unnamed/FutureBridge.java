/*
 * Turns a Function0 into a ListenableFuture by running it on the given executor through
 * CallbackToFutureAdapter. The completer receives the block's result or whatever it throws. A
 * cancellation listener sets a shared AtomicBoolean that the queued task reads before it starts,
 * so a future cancelled before the task runs never invokes the block.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FutureBridge {

    public static void markCancelled(AtomicBoolean cancelled) {
        cancelled.set(true);
    }

    public static void runIfNotCancelled(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Function0 block) {
        // Cancellation is only checked here; a block that has already started runs to the end even
        // if the future is cancelled meanwhile.
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }

    public static Unit launchWithCancel(Executor executor, Function0 block, CallbackToFutureAdapter.Completer completer) {
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        completer.addCancellationListener(() -> markCancelled(cancelled), DirectExecutor.INSTANCE);
        executor.execute(() -> runIfNotCancelled(cancelled, completer, block));
        return Unit.INSTANCE;
    }

    public static final ListenableFuture asFuture(Executor executor, Function0 block) {
        return asFutureImpl(executor, block);
    }

    public static final ListenableFuture asFutureImpl(Executor executor, Function0 block) {
        // The resolver's Unit return value is handed back to CallbackToFutureAdapter; the block
        // itself runs later on the executor.
        return CallbackToFutureAdapter.getFuture(completer -> launchWithCancel(executor, block, completer));
    }
}
