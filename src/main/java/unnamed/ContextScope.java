package unnamed;

public final class ContextScope implements AutoCloseable, CoroutineScope {

    public final CoroutineContext2 context;

    public ContextScope(CoroutineContext2 context) {
        this.context = context;
    }

    @Override
    public void close() {
        JobCancellation.cancel(getCoroutineContext(), null, 1, null);
    }

    @Override // unnamed.CoroutineScope
    public CoroutineContext2 getCoroutineContext() {
        return this.context;
    }
}
