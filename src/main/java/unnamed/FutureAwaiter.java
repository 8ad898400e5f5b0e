package unnamed;

import kotlin.jvm.functions.Function1;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import java.util.concurrent.ExecutionException;

/**
 * Awaits the completion of the given future without blocking a thread.
 *
 * If the continuation is cancelled while waiting, the future is cancelled as well.
 *
 * If the future has completed normally its result is returned, if it has completed
 * exceptionally the cause of the {@link ExecutionException} is thrown.
 */
public abstract class FutureAwaiter {
    public static final Object awaitFuture(ListenableFuture receiver, Continuation continuation) {
        try {
            try {
                // A completed future returns or throws at once, without suspending.
                if (receiver.isDone()) {
                    return receiver.get();
                }
            } catch (ExecutionException exception) {
                // Throws the ExecutionException's cause, not the wrapper itself.
                throw unwrapCause(exception);
            }

            // Suspends on a cancellable continuation that a listener on the future resumes,
            // and cancels the future when the continuation is cancelled.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(CoroutineCreator.unwrapContinuation(continuation), 1);
            cancellable.initCancellability();
            // DirectExecutor runs the resumer on the thread that completes the future.
            receiver.addListener(new ContinuationResumer(receiver, cancellable), DirectExecutor.INSTANCE);
            cancellable.invokeOnCancellation(new Function1() {
                public final void onCancelled(Throwable e) {
                    // Cancels the future without interrupting its running task.
                    receiver.cancel(false);
                }

                @Override
                public Object invoke(Object cause) {
                    this.onCancelled((Throwable) cause);
                    return Unit.INSTANCE;
                }
            });
            Object result = cancellable.getResult();
            // The suspended marker means the real value arrives later through the continuation.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(continuation);
            }

            return result;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked ones included, without wrapping.
            throw rethrow(thrown);
        }
    }

    public static final Throwable unwrapCause(ExecutionException $this$unwrapCause) {
        Throwable cause = $this$unwrapCause.getCause();
        // Fails with NullPointerException when the exception has no cause.
        cause.getClass();
        return cause;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
