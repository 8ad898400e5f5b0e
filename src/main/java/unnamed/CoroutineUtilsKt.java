/*
 * Starts coroutines by resuming their unwrapped continuation with Unit through
 * resumeCancellableWith. Any throwable raised while starting becomes a failure result for the
 * completion continuation and is then rethrown.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlin.Unit;

public abstract class CoroutineUtilsKt {
    public static final void startCoroutineCatching(Continuation continuation, Continuation completion) {
        try {
            Continuation unwrapped = CoroutineCreator.unwrapContinuation(continuation);
            DispatchedContinuationKt.resumeCancellableWith(unwrapped, Unit.INSTANCE);
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    /**
     * Builds the coroutine with CoroutineCreator.createCoroutine from block, receiver and
     * completion, then starts it the same way as startCoroutineCatching.
     */
    public static final void startCoroutineWithReceiver(Function2 block, Object receiver, Continuation completion) {
        try {
            Continuation unwrapped = CoroutineCreator.unwrapContinuation(CoroutineCreator.createCoroutine(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(unwrapped, Unit.INSTANCE);
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    /**
     * Never returns normally: completion is resumed with the failure first, then the same
     * throwable is rethrown to the caller.
     */
    public static final void resumeWithException(Continuation completion, Throwable exception) {
        completion.resumeWith(ResultKt.createFailure(exception));
        throw rethrow(exception);
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
