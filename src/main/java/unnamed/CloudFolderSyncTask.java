/*
 * Loads the current user's cloud folders from the local database and posts that cached list to the
 * view host's UI handler. When fromServer is set, it then fetches the folder tree over REST,
 * writes it in one transaction, rereads the folders and posts them again. Every outcome reaches
 * the host's CloudEventListener through onOperationError, told apart by its flag and error
 * arguments, and failures carry the cached list. The host is held only weakly, so the task stops
 * early once the host is gone.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public final class CloudFolderSyncTask implements Callable {
    public final String folderId;
    public final boolean fromServer;
    /**
     * Weak so a queued task does not keep the host alive; call() reads it once and stops if it has
     * been cleared.
     */
    public final WeakReference viewRef;

    public CloudFolderSyncTask(ViewHost viewHost, String folderId, boolean fromServer) {
        viewHost.getClass();
        // A null folderId makes call() rewrite the whole folder tree; otherwise only the subtree
        // under that cloud id is rewritten.
        this.folderId = folderId;
        this.fromServer = fromServer;
        this.viewRef = new WeakReference(viewHost);
    }

    /**
     * The four notify methods differ only in arguments: cached is (false, null), refreshed is
     * (true, null), and both error cases are (true, error). A host without a listener drops the
     * event.
     */
    public static void notifyApiError(ViewHost viewHost, List list, XwApiException xwApiException) {
        CloudEventListener listener = viewHost.getCloudEventListener();
        if (listener != null) {
            listener.onOperationError(list, true, xwApiException.getError());
        }
    }

    public static void notifyGenericError(ViewHost viewHost, List list, Exception exc) {
        CloudEventListener listener = viewHost.getCloudEventListener();
        if (listener != null) {
            listener.onOperationError(list, true, XwApiError.Companion.genericError(exc));
        }
    }

    public static void notifyCached(ViewHost viewHost, List list) {
        CloudEventListener listener = viewHost.getCloudEventListener();
        if (listener != null) {
            listener.onOperationError(list, false, null);
        }
    }

    public static void notifyRefreshed(ViewHost viewHost, List list) {
        CloudEventListener listener = viewHost.getCloudEventListener();
        if (listener != null) {
            listener.onOperationError(list, true, null);
        }
    }

    @Override
    public Void call() {
        XwUser currentUser = BaseApplication.getCurrentUser();
        ViewHost viewHost = (ViewHost) this.viewRef.get();
        // Nothing is posted when the host was collected, has no context, or no user is signed in.
        if ((viewHost != null ? viewHost.getContext() : null) == null || currentUser == null) {
            return null;
        }
        // Taken once, before the fetch, and passed to both the insert and deleteObsolete calls so
        // they share one sync stamp.
        long jCurrentTimeMillis = System.currentTimeMillis();
        CloudFolderTable cloudFolderTable = new CloudFolderTable();
        List foldersForUser = cloudFolderTable.getFoldersForUser(viewHost.getContext(), BaseApplication.getReadableDatabase2(), currentUser.getId());
        // Posted before any network work; the same list is reused by the error callbacks below.
        viewHost.getUiHandler().post(() -> notifyCached(viewHost, foldersForUser));
        if (this.fromServer) {
            try {
                Object objRunSync = XwRestRequest.newBuilder(viewHost.getContext(), XwCloudRequestBuilder.class).getCloudFolderTree(this.folderId).setRequiresToken().setEnableLogging().build().runSync();
                // Any other result ends the task with only the cached notification sent.
                if (!(objRunSync instanceof JSONObject)) {
                    return null;
                }
                SQLiteDatabase writableDatabase2 = BaseApplication.getWritableDatabase2();
                try {
                    writableDatabase2.beginTransaction();
                    String folderId = this.folderId;
                    // Example: a null folderId stores the full folderList and calls deleteObsolete
                    // with level -1 and parent -1L; a known id passes that folder's level, sort
                    // index and local id instead.
                    if (folderId == null) {
                        cloudFolderTable.insertFolders(viewHost.getContext(), writableDatabase2, jCurrentTimeMillis, ((JSONObject) objRunSync).getJSONArray("folderList"), currentUser.getId());
                        cloudFolderTable.deleteObsolete(writableDatabase2, jCurrentTimeMillis, currentUser.getId(), -1, -1L);
                    } else {
                        XwCloudFolder folderByCloudId = cloudFolderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(), currentUser.getId(), folderId);
                        // An unknown cloud id writes nothing, yet the transaction is still
                        // committed and the list is still posted as refreshed.
                        if (folderByCloudId != null) {
                            int level = folderByCloudId.getLevel();
                            int kind = folderByCloudId.getSortIndex();
                            cloudFolderTable.insertFolderList(viewHost.getContext(), writableDatabase2, jCurrentTimeMillis, ((JSONObject) objRunSync).getJSONArray("folderList"), currentUser.getId(), level, kind);
                            cloudFolderTable.deleteObsolete(writableDatabase2, jCurrentTimeMillis, currentUser.getId(), level, folderByCloudId.getId());
                        }
                    }
                    writableDatabase2.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDatabase2.endTransaction();
                }
                List foldersForUser2 = cloudFolderTable.getFoldersForUser(viewHost.getContext(), BaseApplication.getReadableDatabase2(), currentUser.getId());
                viewHost.getUiHandler().post(() -> notifyRefreshed(viewHost, foldersForUser2));
            } catch (XwApiException e) {
                viewHost.getUiHandler().post(() -> notifyApiError(viewHost, foldersForUser, e));
            } catch (Exception e) {
                viewHost.getUiHandler().post(() -> notifyGenericError(viewHost, foldersForUser, e));
            }
        }
        return null;
    }
}
