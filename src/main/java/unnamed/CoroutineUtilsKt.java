package unnamed;

import kotlin.Unit;

public abstract class CoroutineUtilsKt {
    /**
     * Starts an already-created continuation by resuming it with Unit. Any throwable raised while
     * starting is handed to completion.
     */
    public static final void startCoroutineCatching(ValueHolder4 continuation, ValueHolder4 completion) {
        try {
            ValueHolder4 unwrapped = CoroutineCreator.unwrapContinuation(continuation);
            Result.Companion companion = Result.companion;
            CoroutineSupport.resumeWith(unwrapped, Result.wrap(Unit.INSTANCE));
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    public static final void startCoroutineWithReceiver(SuspendFunction2 block, Object receiver, ValueHolder4 completion) {
        try {
            ValueHolder4 unwrapped = CoroutineCreator.unwrapContinuation(CoroutineCreator.createCoroutine(block, receiver, completion));
            Result.Companion companion = Result.companion;
            CoroutineSupport.resumeWith(unwrapped, Result.wrap(Unit.INSTANCE));
        } catch (Throwable t) {
            resumeWithException(completion, t);
        }
    }

    /**
     * Completion receives the failure first. The same throwable is then rethrown unchanged,
     * including checked ones, so this never returns normally.
     */
    public static final void resumeWithException(ValueHolder4 completion, Throwable exception) {
        Result.Companion companion = Result.companion;
        completion.setValue(Result.wrap(ResultUtils.createFailure(exception)));
        throw rethrow(exception);
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
