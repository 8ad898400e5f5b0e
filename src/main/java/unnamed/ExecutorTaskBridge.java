/*
 * Bridges a Play services Task to a TaskResultSink. Success, failure and cancellation callbacks
 * forward straight to the sink. Completion wraps the finished task and this bridge in a
 * ContinuationRunner and hands it to the executor, so that work runs on the executor's thread
 * rather than the listener's. The continuation is only stored here and read back through
 * getContinuation.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ExecutorTaskBridge implements OnSuccessListener, OnFailureListener, OnCanceledListener, OnCompleteListener {
    public final Executor executor;
    public final SuccessContinuation continuation;
    public final TaskResultSink resultSink;

    public ExecutorTaskBridge(Executor exec, SuccessContinuation continuation, TaskResultSink sink) {
        this.executor = exec;
        this.continuation = continuation;
        this.resultSink = sink;
    }

    @Override
    public final void onSuccess(Object result) {
        this.resultSink.setResult(result);
    }

    @Override
    public final void onComplete(Task task) {
        ContinuationRunner continuationRunner = new ContinuationRunner(this, task);
        // Nothing runs inline here; the finished task reaches further work only through the
        // executor.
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

    public final SuccessContinuation getContinuation() {
        return this.continuation;
    }
}
