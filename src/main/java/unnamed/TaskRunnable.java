package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Runs a continuation on the given task and forwards its result, or its error, to the task context.
 */
public final class TaskRunnable implements Runnable {

    public final Task task;
    public final TaskContinuationContext taskContext;

    /**
     * Default constructor.
     *
     * @param taskContext the current task context
     * @param task the current task
     */
    public TaskRunnable(final TaskContinuationContext taskContext, final Task task) {
        this.task = task;
        // taskContext must not be null, while task is passed to the runner as given.
        this.taskContext = Objects.requireNonNull(taskContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        Task result;
        try {
            result = (Task) taskContext.getRunner().then(this.task);
        } catch (RuntimeExecutionException e) {
            // An Exception cause is unwrapped so the completion sees the original error. An Error
            // cause or a null cause keeps the wrapper.
            if (e.getCause() instanceof Exception) {
                taskContext.getCompletion().setException(((Exception) e.getCause()));
            } else {
                taskContext.getCompletion().setException(e);
            }

            return;
        } catch (Exception e) {
            taskContext.getCompletion().setException(e);
            return;
        }

        if (result == null) {
            // A null continuation result fails the task instead of being passed on as a value.
            taskContext.fail(new NullPointerException("Continuation returned null"));
            return;
        }

        // schedule the done runner
        Executor executor = new DirectExecutor();
        // taskContext is registered for success, failure and completion, all on the shared
        // executor.
        result.addOnSuccessListener(executor, this.taskContext);
        result.addOnFailureListener(executor, this.taskContext);
        result.addOnCompleteListener(executor, this.taskContext);
    }
}
