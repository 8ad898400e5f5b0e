/*
 * Wraps one TaskCompletionSource whose Task is handed out by getFuture. setResult and setException
 * complete it and throw if it is already complete, while the try variants return false instead.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FutureHolder {
    public final TaskCompletionSource future = new TaskCompletionSource();

    public Task getFuture() {
        return future.getTask();
    }

    public void setException(final Exception e) {
        future.setException(e);
    }

    public void setResult(final Object result) {
        future.setResult(result);
    }

    public boolean trySetException(final Exception e) {
        return future.trySetException(e);
    }

    public boolean trySetResult(final Object result) {
        return future.trySetResult(result);
    }
}
