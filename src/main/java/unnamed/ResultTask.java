package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call to the asset pack service, run once the service is bound; task is the caller's.
 */
public abstract class ResultTask implements Runnable {
    public final TaskCompletionSource task;

    public ResultTask(TaskCompletionSource task) {
        this.task = task;
    }
}
