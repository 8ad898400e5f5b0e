package unnamed;

/**
 * Runs one job at a time in a scope whose context includes this launcher as its exception handler,
 * so failures in launched jobs reach handleException.
 */
public final class ScopedJobLauncher implements RememberedObserver, ExceptionHandlerElement {
    public final CoroutineScope coroutineScope;
    public final CoroutineContext2 parentContext;
    public final SuspendFunction2 scope;
    public Filter2 job;

    public ScopedJobLauncher(CoroutineContext2 coroutineContext, SuspendFunction2 coroutineScopedJob) {
        this.parentContext = coroutineContext;
        this.scope = coroutineScopedJob;
        CoroutineContext2 freshContext = coroutineContext.plus(this);
        this.coroutineScope = CoroutineScopes.create(RuntimeFlags.extraContextEnabled ? freshContext.plus(ContextMarker.INSTANCE) : freshContext);
    }

    @Override
    public CoroutineContext2 plus(CoroutineContext2 context) {
        return ExceptionHandlerElement.Defaults.plus(this, context);
    }

    @Override
    public CoroutineContext2.Element get(CoroutineContext2.Key key) {
        return ExceptionHandlerElement.Defaults.get(this, key);
    }

    @Override
    public CoroutineContext2.Key getKey() {
        return ExceptionHandlerElement.KEY;
    }

    @Override
    public void launch() {
        // A job that is still running is cancelled before the new one starts, so at most one job
        // from this launcher is active.
        Filter2 oldJob = this.job;
        if (oldJob != null) {
            JobUtils.cancel(oldJob, "Old job was still running!", null, 2, null);
        }
        this.job = CoroutineBuilders.launch(coroutineScope, null, null, scope, 3, null);
    }

    @Override
    public void cancelJob() {
        // Both cancel paths cancel with ScopeLeftException and drop the reference, so a later
        // launch starts fresh.
        Filter2 filter2 = this.job;
        if (filter2 != null) {
            filter2.cancel(new ScopeLeftException());
        }
        this.job = null;
    }

    @Override
    public void cancelJobOnDestroy() {
        Filter2 filter2 = this.job;
        if (filter2 != null) {
            filter2.cancel(new ScopeLeftException());
        }
        this.job = null;
    }

    /**
     * The error listener of the failing context is told first. The parent's handler then takes
     * over, or the exception is rethrown when there is none. Anything thrown here, including by
     * the listener, leaves unchanged through sneakyThrow.
     */
    @Override
    public void handleException(CoroutineContext2 context, Throwable exception) {
        try {
            CoroutineErrorListener errorListener = (CoroutineErrorListener) context.get(CoroutineErrorListener.KEY);
            if (errorListener != null) {
                errorListener.onError(exception, this);
            }
            ExceptionHandlerElement parentHandler = (ExceptionHandlerElement) this.parentContext.get(ExceptionHandlerElement.KEY);
            if (parentHandler == null) {
                throw exception;
            }
            parentHandler.handleException(context, exception);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object fold(Object initial, SuspendFunction2 operation) {
        return ExceptionHandlerElement.Defaults.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext2 minusKey(CoroutineContext2.Key key) {
        return ExceptionHandlerElement.Defaults.minusKey(this, key);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
