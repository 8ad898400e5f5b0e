package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The answers of the asset pack service to one call: a result completes the caller's task, an
 * error fails it with the service's error code.
 */
public class ModuleTask {
    public final DownloadService owner;
    /** The caller's task; failed when the service reports an error. */
    public final TaskCompletionSource task;

    public ModuleTask(DownloadService owner, TaskCompletionSource task) {
        this.owner = owner;
        this.task = task;
    }

    public void onResultReceived(Bundle bundle) {
        DownloadService.getConnection(this.owner).setError(this.task);
        this.task.trySetResult(bundle);
    }

    public void onErrorReceived(Bundle bundle) {
        DownloadService.getConnection(this.owner).setError(this.task);
        int errorCode = bundle.getInt("error_code");
        DownloadService.getLogger().info("onError(%d)", errorCode);
        this.task.trySetException(new IllegalStateException("Asset pack service error " + errorCode));
    }
}
