/*
 * ModuleTask that, when an error bundle arrives, records the error on the service connection, logs
 * the bundle's error_code, and asks the DownloadService to retry notification for the same module
 * while retries remain.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotifyRetryTask extends ModuleTask {
    public final DownloadService owner;
    public final int moduleId;
    public final String moduleName;
    public final int retriesLeft;

    public NotifyRetryTask(final DownloadService owner, final TaskCompletionSource callback, int moduleId, String moduleName, int retriesLeft) {
        super(owner, callback);

        this.owner = owner;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onErrorReceived(final Bundle bundle) {
        DownloadService.getConnection(owner).setError(task);
        DownloadService.getLogger().info("onError(%d), retrying notifyModuleCompleted...", bundle.getInt("error_code"));
        // Each retry passes retriesLeft - 1. At 0 no retry is requested, though the error is still
        // recorded and logged.
        if (retriesLeft > 0) {
            DownloadService.retryNotify(owner, moduleId, moduleName, retriesLeft - 1);
        }
    }
}
