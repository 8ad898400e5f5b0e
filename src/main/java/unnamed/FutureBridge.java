package unnamed;

import kotlin.Unit;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FutureBridge {

    public static void markCancelled(AtomicBoolean cancelled) {
        cancelled.set(true);
    }

    /**
     * The flag is checked once, before the block runs, so a cancel after the block has started
     * does not stop it. Any Throwable from the block fails the completer.
     */
    public static void runIfNotCancelled(AtomicBoolean cancelled, FutureFactory.Resolver completer, CoroutineBlock block) {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.resolve(block.invoke());
        } catch (Throwable t) {
            completer.fail(t);
        }
    }

    public static Unit launchWithCancel(Executor executor, CoroutineBlock block, FutureFactory.Resolver completer) {
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        // The immediate executor sets the flag as soon as the cancel happens, so a task not yet
        // started sees it.
        completer.addCancelListener(() -> markCancelled(cancelled), ImmediateExecutor.INSTANCE);
        executor.execute(() -> runIfNotCancelled(cancelled, completer, block));
        return Unit.INSTANCE;
    }

    public static final PendingFuture asFuture(Executor executor, CoroutineBlock block) {
        return asFutureImpl(executor, block);
    }

    /**
     * Wraps the block in a future that runs it on the given executor.
     */
    public static final PendingFuture asFutureImpl(Executor executor, CoroutineBlock block) {
        return FutureFactory.create(completer -> launchWithCancel(executor, block, completer));
    }
}
