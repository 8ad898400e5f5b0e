package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageFolderRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the mail folders of the current user for the folder drawer: the stored folders
 * (tbl_message_folder, mail storage 1) first, then, when asked, the server's folder tree
 * (messageFolder/GetFolderList), which replaces the stored folders. Results reach the callback on
 * the UI thread: onResult with isCached true for the stored list and false for the server's,
 * onError when the server call fails.
 */
public final class SelectionHelper {
    /** The mail storage the folders belong to. */
    public static final long MAIL_STORAGE = 1L;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private LoadCallback callback;

    public SelectionHelper(Context context) {
        this.context = context;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void loadFolders(boolean remote) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return;
            }
            FolderLoader table = new FolderLoader();
            List cached = table.loadFolders(user.getId(), null, MAIL_STORAGE, context);
            deliver(cached, true, null);
            if (!remote) {
                return;
            }
            try {
                Object response = XwRestRequest.newBuilder(context, XwMessageFolderRequestBuilder.class)
                        .getMessageFolderTree(null).setRequiresToken().setEnableLogging().build().runSync();
                JSONArray folders = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("folderList") : null;
                if (folders != null) {
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    db.beginTransaction();
                    try {
                        table.saveFoldersFromJson(db, folders, user.getId(), MAIL_STORAGE);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                deliver(table.loadFolders(user.getId(), null, MAIL_STORAGE, context), false, null);
            } catch (XwApiException e) {
                fail(e.getError());
            } catch (Exception e) {
                fail(XwApiError.Companion.genericError(e));
            }
        });
    }

    private void deliver(List folders, boolean cached, XwApiError error) {
        uiHandler.post(() -> {
            if (callback != null) {
                callback.onResult(folders, cached, error);
            }
        });
    }

    private void fail(XwApiError error) {
        uiHandler.post(() -> {
            if (callback != null) {
                callback.onError(error);
            }
        });
    }
}
