package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Client of the Play asset pack service for one app package: calls go through the connection
 * once the service is bound; a completed module is reported again while retries are left.
 */
public class DownloadService {
    private static final DownloadLogger LOGGER = new DownloadLogger("AssetPackServiceImpl");

    public final String appPackage;
    public final DownloadConnection connection = new DownloadConnection();

    public DownloadService(String appPackage) {
        this.appPackage = appPackage;
    }

    public static DownloadConnection getConnection(DownloadService owner) {
        return owner.connection;
    }

    public static String getAppPackage(DownloadService owner) {
        return owner.appPackage;
    }

    /** The options sent with every call: the version of the client's protocol. */
    public static Bundle getFlags() {
        Bundle flags = new Bundle();
        flags.putInt("playcore_version_code", 20002);
        return flags;
    }

    public static DownloadLogger getLogger() {
        return LOGGER;
    }

    public static ArrayList copyToArrayList(Collection values) {
        return new ArrayList(values);
    }

    /**
     * Tells the service again that the module was completed, with one retry fewer left.
     */
    public static void retryNotify(DownloadService owner, int moduleId, String moduleName, int retriesLeft) {
        TaskCompletionSource task = new TaskCompletionSource();
        owner.connection.track(task);
        Bundle module = new Bundle();
        module.putInt("session_id", moduleId);
        module.putString("module_name", moduleName);
        try {
            owner.connection.getService().notifyModuleCompleted(owner.appPackage, module, getFlags(),
                    new NotifyRetryTask(owner, task, moduleId, moduleName, retriesLeft));
        } catch (RemoteException e) {
            LOGGER.error(e, "notifyModuleCompleted", new Object[0]);
            owner.connection.setError(task);
            task.trySetException(e);
        }
    }
}
