package unnamed;

public abstract class EmitterFunctionsKt {
    public static final ErrorFilter newEmitter(SignalFilter errorSignalFilter) {
        return new NoRetryHandler(errorSignalFilter);
    }

    /**
     * Bit 0 of i marks errorSignalFilter as omitted, so null is passed on instead.
     */
    public static ErrorFilter newEmitterDefault(SignalFilter errorSignalFilter, int i, Object obj) {
        if ((i & 1) != 0) {
            errorSignalFilter = null;
        }
        return newEmitter(errorSignalFilter);
    }

    public static final Object awaitResult(SuspendBlock block, ResultContinuation continuation) {
        ScopedContinuation scopedContinuation = new ScopedContinuation(continuation.getValue(), continuation);
        Object objRun = ScopeRunner.run(scopedContinuation, scopedContinuation, block);
        // If the block suspended, the marker is returned unchanged and the continuation is
        // notified first.
        if (objRun == SuspendMarker.value()) {
            ContinuationCompleter.onSuspended(continuation);
        }
        return objRun;
    }
}
