/*
 * Decides how a kotlinx.coroutines DispatchedTask resumes: on the calling thread, through its
 * CoroutineDispatcher, or through the thread's unconfined event loop. dispatch picks the path from
 * the mode and the delegate. resume turns the task's stored state into a success or failure Result
 * and passes it to the continuation. On the undispatched path, the coroutine's thread-context
 * elements are installed around that call and then restored.
 */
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

    public static final void dispatch(DispatchedTask dispatchTask, int mode) {
        Continuation delegate = dispatchTask.getDelegate$kotlinx_coroutines_core();
        boolean undispatched = mode == 4;
        // Mode 4, a delegate that is not a DispatchedContinuation, or a cancellability mismatch
        // between mode and resumeMode resumes the task directly on this thread.
        if (undispatched || !(delegate instanceof DispatchedContinuation) || isCancellableMode(mode) != isCancellableMode(dispatchTask.resumeMode)) {
            resume(dispatchTask, delegate, undispatched);
            return;
        }
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
        // Reaching here means both modes agree on cancellability. For example, mode 1 with
        // resumeMode 0 gives true against false, so it took the direct branch above.
        CoroutineDispatcher dispatcher = dispatchedContinuation.dispatcher;
        CoroutineContext context = dispatchedContinuation.getContext();
        // When the dispatcher declines to dispatch, the task still runs on this thread, but
        // through the unconfined event loop, so nested resumes are queued rather than stacked.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, dispatchTask);
            return;
        }
        resumeUnconfined(dispatchTask);
    }

    /**
     * Modes 1 and 2 are cancellable, and 2 is the only reusable mode.
     */
    public static final boolean isCancellableMode(int mode) {
        return mode == 1 || mode == 2;
    }

    public static final boolean isReusableMode(int mode) {
        return mode == 2;
    }

    public static final void resume(DispatchedTask dispatchTask, Continuation continuation, boolean resumeUndispatched) {
        // takeState hands over the stored state; a non-null exceptional result becomes a Result
        // failure, otherwise the successful value is resumed.
        java.lang.Object state = dispatchTask.takeState$kotlinx_coroutines_core();
        java.lang.Throwable exception = dispatchTask.getExceptionalResult$kotlinx_coroutines_core(state);
        java.lang.Object outcome = exception != null ? ResultKt.createFailure(exception) : dispatchTask.getSuccessfulResult$kotlinx_coroutines_core(state);
        java.lang.Object result = outcome;
        if (!resumeUndispatched) {
            continuation.resumeWith(result);
            return;
        }
        // With resumeUndispatched true the continuation must be a DispatchedContinuation, or this cast throws.
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
        Continuation innerContinuation = dispatchedContinuation.continuation;
        java.lang.Object countOrElement = dispatchedContinuation.countOrElement;
        CoroutineContext context = innerContinuation.getContext();
        // Installs the coroutine's thread-context elements for this resume and keeps the previous
        // values so they can be put back.
        java.lang.Object oldValue = ThreadContext.updateThreadContext(context, countOrElement);
        // When elements were installed, this may return an UndispatchedCoroutine; its
        // clearThreadContext() then decides whether this method restores the old context, both
        // after an exception and after a normal return.
        UndispatchedCoroutine undispatched = oldValue != ThreadContext.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(innerContinuation, context, oldValue) : null;
        try {
            dispatchedContinuation.continuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } catch (java.lang.Throwable th) {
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
        // A loop is already running unconfined work on this thread, so the task is queued for it
        // instead of starting a nested run.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(dispatchTask);
            return;
        }
        // Marks the loop as in use; the count is decremented on the normal path, after a handled
        // exception, and when handleFatalException itself throws.
        eventLoop.incrementUseCount(true);
        try {
            resume(dispatchTask, dispatchTask.getDelegate$kotlinx_coroutines_core(), true);
            // run queued unconfined tasks until none are left
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (java.lang.Throwable th) {
            // Exceptions from the resume or from the drained tasks go to the task's
            // fatal-exception handler instead of propagating.
            try {
                dispatchTask.handleFatalException$kotlinx_coroutines_core(th);
            } catch (java.lang.Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        eventLoop.decrementUseCount(true);
    }
}
