package unnamed;

import kotlin.Unit;

public abstract class DispatchedTasks {

    public static final void dispatch(DispatchTask dispatchTask, int i) {
        Continuation delegate = dispatchTask.getDelegate();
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

    public static final void resume(DispatchTask dispatchTask, Continuation continuation, boolean z2) {
        java.lang.Object state = dispatchTask.takeState();
        java.lang.Throwable exception = dispatchTask.getExceptionalResult(state);
        java.lang.Object obj2 = exception != null ? ResultUtils.createFailure(exception) : dispatchTask.getSuccessfulResult(state);
        java.lang.Object result = Result.constructorImpl(obj2);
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
        UndispatchedMarker undispatched = oldValue != ThreadContext.NO_THREAD_ELEMENTS ? ContextRetriever.updateUndispatchedCompletion(innerContinuation, context, oldValue) : null;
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

    public static final void resumeUnconfined(DispatchTask dispatchTask) {
        EventLoop eventLoop = EventLoopHolder.INSTANCE.getEventLoop();
        // When a loop is already running on this thread, the task is queued on it, so resumes
        // don't nest.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(dispatchTask);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            resume(dispatchTask, dispatchTask.getDelegate(), true);
            // run queued unconfined tasks until none are left
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (java.lang.Throwable th) {
            try {
                dispatchTask.handleFatalException(th);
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
