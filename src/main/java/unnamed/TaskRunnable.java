package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Runs a continuation on the given task and forwards its result, or its error, to the task context.
 */
public final class TaskRunnable implements Runnable {

    public final ChunkFuture task;
    public final TaskContext taskContext;

    /**
     * Default constructor.
     *
     * @param taskContext the current task context
     * @param task the current task
     */
    public TaskRunnable(final TaskContext taskContext, final ChunkFuture task) {
        this.task = task;
        // taskContext must not be null, while task is passed to the runner as given.
        this.taskContext = Objects.requireNonNull(taskContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ChunkFuture result;
        try {
            result = (ChunkFuture) taskContext.getRunner().call(this.task);
        } catch (ExecutionFailure e) {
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
        Executor executor = DispatcherHolder2.EXECUTOR;
        // taskContext is registered for success, failure and completion, all on the shared
        // executor.
        result.onSuccess(executor, this.taskContext);
        result.onFailure(executor, this.taskContext);
        result.onComplete(executor, this.taskContext);
    }
}
