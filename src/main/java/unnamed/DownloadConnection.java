package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The connection to the asset pack service: the service once bound, and the tasks still waiting
 * for one of its answers.
 */
public final class DownloadConnection {
    public RemoteDownloadService service;
    public final Set<TaskCompletionSource> pendingTasks = new HashSet<>();

    public RemoteDownloadService getService() {
        return this.service;
    }

    public synchronized void track(TaskCompletionSource task) {
        this.pendingTasks.add(task);
    }

    /**
     * The service answered the task with an error: it no longer waits on this connection.
     */
    public synchronized void setError(TaskCompletionSource task) {
        this.pendingTasks.remove(task);
    }
}
