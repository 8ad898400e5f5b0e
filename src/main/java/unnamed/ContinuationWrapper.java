package unnamed;

/**
 * Coroutine that forwards its completion result to the delegate, allowing the delegate's caller
 * frame to be reached.
 */
public class ContinuationWrapper extends BaseCoroutine implements CallerStackFrame {

    public final ValueHolder4 delegate;

    public ContinuationWrapper(CoroutineContext2 context, ValueHolder4 delegate) {
        super(context, true, true);
        this.delegate = delegate;
    }

    @Override
    public void onResume(Object state) {
        // Completion resumes the unwrapped delegate, with the result passed through recoverResult
        // first.
        CancellableResume.resumeWith(CoroutineCreator.unwrapContinuation(this.delegate), CompletionStates.recoverResult(state, this.delegate));
    }

    @Override
    public void resumeWithValue(Object state) {
        ValueHolder4 valueHolder4 = this.delegate;
        // The recovered result is set on the delegate directly instead of resuming it.
        valueHolder4.setValue(CompletionStates.recoverResult(state, valueHolder4));
    }

    @Override
    public final CallerStackFrame getCallerFrame() {
        // This is null when the delegate is not a CallerStackFrame.
        CallerStackFrame cont = (CallerStackFrame) (this.delegate instanceof CallerStackFrame ? this.delegate : null);
        return cont;
    }

    @Override
    public final boolean allowsDirectResume() {
        return true;
    }
}
