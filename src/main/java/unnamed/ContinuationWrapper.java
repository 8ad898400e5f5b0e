/*
 * Wraps a continuation in a scoped coroutine: when the coroutine completes or resumes, its final
 * state is converted with recoverResult and passed on to delegate. For stack-frame inspection it
 * reports delegate as its caller frame and gives no stack trace element of its own.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ContinuationWrapper extends AbstractCoroutine<Object> implements CoroutineStackFrame {

    public final Continuation delegate;

    public ContinuationWrapper(CoroutineContext context, Continuation delegate) {
        super(context, true, true);
        this.delegate = delegate;
    }

    @Override
    protected void afterCompletion(Object state) {
        // Completion resumes the unwrapped delegate through the cancellable dispatch path, while
        // afterResume calls resumeWith on the delegate directly.
        DispatchedContinuationKt.resumeCancellableWith(CoroutineCreator.unwrapContinuation(this.delegate), CompletionStateKt.recoverResult(state, this.delegate));
    }

    @Override
    protected void afterResume(Object state) {
        Continuation valueHolder4 = this.delegate;
        valueHolder4.resumeWith(CompletionStateKt.recoverResult(state, valueHolder4));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // This is null when the delegate is not a CoroutineStackFrame.
        return (CoroutineStackFrame) (this.delegate instanceof CoroutineStackFrame ? this.delegate : null);
    }

    @Override
    protected final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }
}
