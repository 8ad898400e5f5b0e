/*
 * Ties a coroutine to a Compose remember lifecycle: the job starts when the object is remembered
 * and is cancelled when it is forgotten or abandoned. The object is also the exception handler in
 * its own scope's context. A failure in the job is reported first to any CoroutineErrorListener in
 * the failing context, then handed to the parent context's handler, and rethrown when the parent
 * has none.
 */
package unnamed;

import androidx.compose.runtime.RememberObserver;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ScopedJobLauncher implements RememberObserver, CoroutineExceptionHandler {
    public final CoroutineScope coroutineScope;
    public final CoroutineContext parentContext;
    public final Function2 scope;
    public Job job;

    public ScopedJobLauncher(CoroutineContext coroutineContext, Function2 coroutineScopedJob) {
        this.parentContext = coroutineContext;
        this.scope = coroutineScopedJob;
        // Adding this to the context installs it as the scope's exception handler, replacing any
        // parent handler under the same key. That is why handleException forwards to the parent's
        // handler explicitly.
        CoroutineContext freshContext = coroutineContext.plus(this);
        // ContextMarker.INSTANCE is added to the scope only while RuntimeFlags.extraContextEnabled
        // is set.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(RuntimeFlags.extraContextEnabled ? freshContext.plus(ContextMarker.INSTANCE) : freshContext);
    }

    /**
     * The CoroutineContext element methods delegate to the standard defaults for a single context
     * element.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineExceptionHandler.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineExceptionHandler.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return CoroutineExceptionHandler.Key;
    }

    @Override
    public void onRemembered() {
        // If the object is remembered again while a job is still running, that job is cancelled
        // first so only one runs at a time.
        Job oldJob = this.job;
        if (oldJob != null) {
            JobKt.cancel(oldJob, "Old job was still running!", null);
        }
        this.job = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scope);
    }

    @Override
    public void onForgotten() {
        Job filter2 = this.job;
        if (filter2 != null) {
            filter2.cancel(new ScopeLeftException());
        }
        // Clearing the job lets a later onRemembered launch fresh without cancelling anything.
        this.job = null;
    }

    @Override
    public void onAbandoned() {
        Job filter2 = this.job;
        if (filter2 != null) {
            filter2.cancel(new ScopeLeftException());
        }
        this.job = null;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            // The listener is told first, even when a parent handler then takes the exception.
            CoroutineErrorListener errorListener = context.get(CoroutineErrorListener.KEY);
            if (errorListener != null) {
                errorListener.onError(exception, this);
            }
            CoroutineExceptionHandler parentHandler = this.parentContext.get(CoroutineExceptionHandler.Key);
            if (parentHandler == null) {
                // Rethrowing inside the try sends the exception to the catch block, which throws
                // it unchanged through sneakyThrow.
                throw exception;
            }
            parentHandler.handleException(context, exception);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineExceptionHandler.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineExceptionHandler.DefaultImpls.minusKey(this, key);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
