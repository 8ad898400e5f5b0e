/*
 * Runnable task that asks a download service connection to cancel downloads for a list of module
 * names, with the outcome delivered to resultCallback through a ModuleTask.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CancelDownloadsTask extends ResultTask {
    public final List moduleNames;
    public final TaskCompletionSource resultCallback;
    public final DownloadService owner;

    /**
     * callback goes to the ResultTask superclass, while resultCallback is the one this task
     * completes or fails.
     */
    public CancelDownloadsTask(final DownloadService owner, final TaskCompletionSource callback, List moduleNames, TaskCompletionSource resultCallback) {
        super(callback);

        this.moduleNames = moduleNames;
        this.resultCallback = resultCallback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList names = DownloadService.copyToArrayList(moduleNames);
        try {
            DownloadService.getConnection(owner).getService().cancelDownloads(
                    DownloadService.getAppPackage(owner), names, DownloadService.getFlags(), new ModuleTask(owner, resultCallback));
        } catch (final RemoteException e) {
            // On RemoteException the failure is logged with the module names and resultCallback
            // fails with it; trySetException does not throw if that task was already completed.
            DownloadService.getLogger().error(e, "cancelDownloads(%s)", moduleNames);
            resultCallback.trySetException(e);
        }
    }
}
