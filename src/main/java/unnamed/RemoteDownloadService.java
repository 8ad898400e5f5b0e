package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * The Play asset pack service as its client calls it: each call names the app's package and
 * answers on the given callback.
 */
public interface RemoteDownloadService extends ServiceInterface {
    void cancelDownloads(String packageName, List names, Bundle flags, ModuleTask callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, Bundle flags, ModuleTask callback) throws RemoteException;
}
