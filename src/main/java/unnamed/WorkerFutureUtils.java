/*
 * Helpers for waiting on futures from worker code, logged under a tag prefixed for WorkerWrapper.
 * getUninterruptibly blocks until the future finishes, remembering any interrupt and restoring it
 * afterwards. awaitFuture turns a ListenableFuture into a suspending call. A finished future is
 * read at once. Otherwise a cancellable continuation is resumed by a listener on the future, and
 * cancelling the coroutine cancels the future. ExecutionException wrappers are stripped, so
 * callers see the real cause.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.work.impl.WorkerStoppedException;
import androidx.work.ListenableWorker;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import androidx.work.Logger;
import kotlin.Unit;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class WorkerFutureUtils {
    public static final String TAG;

    static {
        String tag = Logger.tagWithPrefix("WorkerWrapper");
        tag.getClass();
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final Throwable unwrapCause(ExecutionException receiver) {
        Throwable cause = receiver.getCause();
        // Throws NullPointerException if the exception has no cause.
        cause.getClass();
        return cause;
    }

    public static final Object getUninterruptibly(Future receiver) throws ExecutionException {
        boolean interrupted = false;
        // Retries get after each interrupt, so the loop ends only with a value or a failure other
        // than an interrupt.
        while (true) {
            try {
                Object value = receiver.get();
                if (interrupted) {
                    // Restores the interrupt flag that was swallowed during the wait, so callers
                    // can still see it.
                    Thread.currentThread().interrupt();
                }
                return value;
            } catch (InterruptedException ignored) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                // Other failures, such as ExecutionException or cancellation, propagate after the
                // flag is restored.
                throw th;
            }
        }
    }

    public static final Object getOrThrow(Future receiver) throws ExecutionException {
        // Same behaviour as getUninterruptibly.
        return getUninterruptibly(receiver);
    }

    public static final Throwable causeOf(ExecutionException receiver) {
        return unwrapCause(receiver);
    }

    public static final Object awaitFuture(ListenableFuture futureResult, ListenableWorker completer, Continuation continuation) {
        try {
            try {
                if (futureResult.isDone()) {
                    // A finished future is read without blocking, so this path never suspends.
                    return getUninterruptibly(futureResult);
                }
            } catch (ExecutionException e) {
               throw unwrapCause(e);
            }
            CancellableContinuationImpl task = new CancellableContinuationImpl(CoroutineCreator.unwrapContinuation(continuation), 1);
            // Sets up cancellation support before handlers are attached and before the result is
            // read.
            task.initCancellability();
            futureResult.addListener(new ContinuationResumer(futureResult, task), DirectExecutor.INSTANCE);
            task.invokeOnCancellation(new Function1() {
                // A WorkerStoppedException reason reaches the completer before the future is cancelled.
                // Passing false means its running thread is not interrupted.
                public final void onCancelled(Throwable cause) {
                    if (cause instanceof WorkerStoppedException) {
                        completer.stop(((WorkerStoppedException) cause).getReason());
                    }
                    futureResult.cancel(false);
                }

                @Override
                public Object invoke(Object cause) {
                    onCancelled((Throwable) cause);
                    return Unit.INSTANCE;
                }
            });
            // Returns COROUTINE_SUSPENDED if the future has not completed yet, or the resumed
            // value if it already has.
            Object result = task.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(continuation);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows unchecked, so the unwrapped cause from the finished-future path escapes
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
