package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Brings the stored mail signatures up to date with the server, on the calling thread; without
 * remote (or on failure) the stored ones are returned.
 */
public final class SettingsSyncTask implements Callable<List<XwMessageSignature>> {
    public final SignatureApi api;
    public final long folderId;
    public final boolean remote;

    public SettingsSyncTask(SignatureApi api, long folderId, boolean remote) {
        this.api = api;
        this.folderId = folderId;
        this.remote = remote;
    }

    @Override
    public List<XwMessageSignature> call() {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            return java.util.Collections.emptyList();
        }
        if (remote) {
            try {
                return api.syncSignatures(user);
            } catch (Exception e) {
                AppLog.log(SettingsSyncTask.class, e.getMessage(), e);
            }
        }
        return new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
    }
}
