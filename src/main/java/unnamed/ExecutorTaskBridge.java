package unnamed;

import java.util.concurrent.Executor;

/**
 * Passes a task's outcome to resultSink. Success, failure and cancel go directly, while completion
 * runs a ContinuationRunner on the executor, so the continuation runs on that executor's thread.
 */
public final class ExecutorTaskBridge implements SuccessListener, FailureListener, CancelListener, CompletionListener {
    public final Executor executor;
    public final TaskContinuation taskSource;
    public final TaskResultSink resultSink;

    public ExecutorTaskBridge(Executor exec, TaskContinuation continuation, TaskResultSink sink) {
        this.executor = exec;
        this.taskSource = continuation;
        this.resultSink = sink;
    }

    @Override
    public final void onSuccess(Object result) {
        this.resultSink.setResult(result);
    }

    @Override
    public final void onComplete(PendingTask runnable) {
        ContinuationRunner continuationRunner = new ContinuationRunner(this, runnable);
        this.executor.execute(continuationRunner);
    }

    @Override
    public final void onCanceled() {
        this.resultSink.setCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.resultSink.setException(exception);
    }

    public final TaskContinuation getTaskSource() {
        return this.taskSource;
    }
}
