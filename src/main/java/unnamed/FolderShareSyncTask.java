/*
 * Asks the cloud service to share a set of folders with a set of users, then mirrors the returned
 * share lists into the local cache and refreshes the shared flags of those folders and their
 * files. call reads the cached shares, posts a JSON request synchronously and writes the reply
 * inside one database transaction. It then reads the cache again and posts the resulting share
 * list to the host's UI handler. The host is held weakly, so a host that has gone away makes the
 * task end without doing anything.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.CloudSharedCache;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderShareSyncTask implements Callable {

    /**
     * Weak reference to the ViewHost. call reads it once and keeps a strong local for the rest of
     * the run, including inside the posted runnables.
     */
    public final WeakReference viewRef;
    public final String[] folderIds;
    /**
     * May be null, in which case the request sends userList as an empty string instead of an
     * array.
     */
    public final String[] userIds;

    public FolderShareSyncTask(ViewHost fragment, String[] userIds, String... folderIds) {
        this.viewRef = new WeakReference(fragment);
        this.userIds = userIds;
        this.folderIds = folderIds;
    }

    @Override
    public Void call() {
        // 0 stands for no signed-in user and fails the guard below, as does any id that is not
        // positive.
        long currentUserId = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();

        ViewHost fragment;
        if ((fragment = (ViewHost) this.viewRef.get()) != null && fragment.getContext() != null && currentUserId > 0L) {
            CloudSharedCache sharedCache = new CloudSharedCache();
            CloudFolderTable folderTable = new CloudFolderTable();
            CloudFileTable fileTable = new CloudFileTable();
            // Filled with the cached shares read before the request. It is only delivered in the
            // error path, so a failed request still shows what was cached.
            ArrayList allFileShares = new ArrayList();

            try {
                JSONObject jsonRequest = new JSONObject();
                JSONArray jsonFolderIds = new JSONArray();
                String[] requestedFolderIds;
                int folderCount = (requestedFolderIds = this.folderIds).length;

                for (int index = 0; index < folderCount; ++index) {
                    String folderId = requestedFolderIds[index];
                    jsonFolderIds.put(folderId);
                    // Each folder's cached shares are read with 999 as the last argument, both
                    // here and again after the sync.
                    allFileShares.addAll(sharedCache.queryShares(fragment.getContext(), BaseApplication.getReadableDatabase2(), folderId, 999));
                }

                jsonRequest.put("folderIdList", jsonFolderIds);
                if (this.userIds != null) {
                    JSONArray jsonUserIds = new JSONArray();
                    String[] requestedUserIds;
                    int userCount = (requestedUserIds = this.userIds).length;

                    for (int index = 0; index < userCount; ++index) {
                        String userId = requestedUserIds[index];
                        jsonUserIds.put(userId);
                    }

                    jsonRequest.put("userList", jsonUserIds);
                } else {
                    jsonRequest.put("userList", "");
                }

                Object result = XwRestRequest.newBuilder(fragment.getContext(), XwCloudRequestBuilder.class)
                        .createFolderShare(jsonRequest).setEnableLogging().setRequiresToken().build().runSync();
                // Any reply that is not a JSONObject ends the task here without calling the
                // listener, so the UI gets no callback in that case.
                if (!(result instanceof JSONObject)) {
                    return null;
                }

                JSONObject response = (JSONObject) result;
                if (!response.isNull("folderList")) {
                    SQLiteDatabase writableDatabase = BaseApplication.getWritableDatabase2();
                    JSONArray responseArray = response.getJSONArray("folderList");

                    // An error while saving one folder is printed and swallowed.
                    // setTransactionSuccessful is then skipped, so endTransaction rolls back every
                    // folder's writes from this reply, and the code carries on to the cache
                    // re-read.
                    try {
                        writableDatabase.beginTransaction();
                        for (int index = 0; index < responseArray.length(); ++index) {
                            JSONObject jsonFolder = responseArray.getJSONObject(index);
                            // Folders without a shareList in the reply are left untouched here;
                            // the second pass below settles their flags.
                            if (!jsonFolder.isNull("shareList")) {
                                sharedCache.saveShares(fragment.getContext(), writableDatabase, jsonFolder.getJSONArray("shareList"), jsonFolder.optString("id"), XwCloudShare.ShareType.FOLDER);
                                folderTable.updateShared(BaseApplication.getWritableDatabase2(), jsonFolder.optString("id"), true);
                            }
                        }

                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }

                ArrayList fileShares = new ArrayList();
                String[] syncedFolderIds;
                int syncedCount = (syncedFolderIds = this.folderIds).length;

                for (int index = 0; index < syncedCount; ++index) {
                    String folderId = syncedFolderIds[index];

                    // The cache is queried again after the save so the flags reflect stored
                    // shares. A folder with 2 cached shares is marked shared along with its files,
                    // and a folder with none is marked unshared.
                    List queriedShares = sharedCache.queryShares(fragment.getContext(), BaseApplication.getReadableDatabase2(), folderId, 999);

                    try {
                        folderTable.updateShared(BaseApplication.getWritableDatabase2(), folderId, !queriedShares.isEmpty());
                        fileTable.updateSharedByFolder(BaseApplication.getWritableDatabase2(), folderId, !queriedShares.isEmpty());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    fileShares.addAll(queriedShares);
                }

                // The listener is called on the UI handler's thread with a null error to signal
                // success.
                fragment.getUiHandler().post(new Runnable() {
                    public void run() {
                        fragment.getShareListener().onListLoaded(fileShares, null);
                    }
                });
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                // The listener receives the shares collected before the request together with the
                // exception's message.
                final Exception error = ex;
                fragment.getUiHandler().post(new Runnable() {
                    public void run() {
                        fragment.getShareListener().onListLoaded(allFileShares, error.getMessage());
                    }
                });
            }
        }

        return null;
    }
}
