package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * A continuation that returns a task, with the sink its outcome goes to: TaskRunnable runs the
 * continuation and registers this context on the task it returned, so that task's result, failure
 * or cancellation reaches the sink.
 */
public final class TaskContinuationContext implements OnSuccessListener, OnFailureListener, OnCompleteListener {
    public final Continuation runner;
    public final TaskResultSink completion;

    public TaskContinuationContext(Continuation runner, TaskResultSink completion) {
        this.runner = runner;
        this.completion = completion;
    }

    public final Continuation getRunner() {
        return this.runner;
    }

    public final TaskResultSink getCompletion() {
        return this.completion;
    }

    public final void fail(Exception exception) {
        this.completion.setException(exception);
    }

    @Override
    public final void onSuccess(Object result) {
        this.completion.setResult(result);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.completion.setException(exception);
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            this.completion.setCanceled();
        }
    }
}
