package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlin.Unit;

public abstract class DispatchedTasks {

    public static final void dispatch(DispatchedTask dispatchTask, int i) {
        Continuation delegate = dispatchTask.getDelegate$kotlinx_coroutines_core();
        boolean z2 = i == 4;
        // Mode 4, a delegate that is not a DispatchedContinuation, or a cancellability mismatch
        // between i and resumeMode resumes the task directly on this thread.
        if (z2 || !(delegate instanceof DispatchedContinuation) || isCancellableMode(i) != isCancellableMode(dispatchTask.resumeMode)) {
            resume(dispatchTask, delegate, z2);
            return;
        }
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
        CoroutineDispatcher dispatcher = dispatchedContinuation.dispatcher;
        CoroutineContext context = dispatchedContinuation.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, dispatchTask);
            return;
        }
        resumeUnconfined(dispatchTask);
    }

    /**
     * Modes 1 and 2 are cancellable; only 2 is reusable.
     */
    public static final boolean isCancellableMode(int i) {
        return i == 1 || i == 2;
    }

    public static final boolean isReusableMode(int i) {
        return i == 2;
    }

    public static final void resume(DispatchedTask dispatchTask, Continuation continuation, boolean z2) {
        java.lang.Object state = dispatchTask.takeState$kotlinx_coroutines_core();
        java.lang.Throwable exception = dispatchTask.getExceptionalResult$kotlinx_coroutines_core(state);
        java.lang.Object obj2 = exception != null ? ResultKt.createFailure(exception) : dispatchTask.getSuccessfulResult$kotlinx_coroutines_core(state);
        java.lang.Object result = obj2;
        if (!z2) {
            continuation.resumeWith(result);
            return;
        }
        // With z2 true the continuation must be a DispatchedContinuation, or this cast throws.
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
        Continuation innerContinuation = dispatchedContinuation.continuation;
        java.lang.Object countOrElement = dispatchedContinuation.countOrElement;
        CoroutineContext context = innerContinuation.getContext();
        java.lang.Object oldValue = ThreadContext.updateThreadContext(context, countOrElement);
        UndispatchedCoroutine undispatched = oldValue != ThreadContext.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(innerContinuation, context, oldValue) : null;
        try {
            dispatchedContinuation.continuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } catch (java.lang.Throwable th) {
            // Thread context is restored whether resumeWith returns or throws, except when
            // clearThreadContext returns false.
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContext.restoreThreadContext(context, oldValue);
            }
            throw th;
        }
        if (undispatched != null && !undispatched.clearThreadContext()) {
            return;
        }
        ThreadContext.restoreThreadContext(context, oldValue);
    }

    public static final void resumeUnconfined(DispatchedTask dispatchTask) {
        EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
        // When a loop is already running on this thread, the task is queued on it, so resumes
        // don't nest.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(dispatchTask);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            resume(dispatchTask, dispatchTask.getDelegate$kotlinx_coroutines_core(), true);
            // run queued unconfined tasks until none are left
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (java.lang.Throwable th) {
            try {
                dispatchTask.handleFatalException$kotlinx_coroutines_core(th);
            } catch (java.lang.Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        // The use count is decremented on every path, including when handleFatalException itself
        // throws.
        eventLoop.decrementUseCount(true);
    }
}
