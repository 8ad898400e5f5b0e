/*
 * Applies the completer's continuation to a finished task's result, then routes the outcome of the
 * returned task back to the completer. If reading the result or running the continuation throws,
 * the completer gets onFailure or onCanceled at once. Otherwise the completer is registered as
 * success, failure and cancel listener on the new task. It must therefore implement all three
 * listener interfaces.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class ContinuationRunner implements Runnable {

    public final ExecutorTaskBridge completer;

    public final Task task;

    public ContinuationRunner(
            ExecutorTaskBridge completer, Task task) {
        this.task = task;
        Objects.requireNonNull(completer);
        this.completer = completer;
    }

    @Override
    public final void run() {
        Throwable cause = null;
        Task nextFuture;
        try {
            // getResult throws if the task failed or was canceled, so both the source task's
            // outcome and the continuation's own errors are caught below.
            nextFuture = this.completer.getContinuation().then(this.task.getResult());
        } catch (RuntimeExecutionException failure) {
            // A failed task's exception is wrapped in RuntimeExecutionException. It is unwrapped
            // when the cause is an Exception; otherwise the wrapper itself is reported.
            cause = failure.getCause();
            if (cause instanceof Exception) {
                this.completer.onFailure((Exception) failure.getCause());
                return;
            }
            this.completer.onFailure(failure);
            return;
        } catch (CancellationException unused) {
            this.completer.onCanceled();
            return;
        } catch (Exception e) {
            this.completer.onFailure(e);
            return;
        }
        // A continuation must return a task; null is reported as a failure instead of throwing
        // from the runnable.
        if (nextFuture == null) {
            this.completer.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = new DirectExecutor();
        nextFuture.addOnSuccessListener(executor, this.completer);
        nextFuture.addOnFailureListener(executor, this.completer);
        nextFuture.addOnCanceledListener(executor, this.completer);
    }
}
