/*
 * Deletes one folder share on the server, then brings the local share cache in line with the
 * folder data that comes back. It snapshots the cached shares, sends a synchronous request, and
 * saves or clears the returned share list inside a transaction. It then re-reads the shares to set
 * the shared flags of the folder and its files, and reports to the host's listener through its UI
 * handler.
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

public class DeleteFolderShareTask implements Callable<Void> {
    /**
     * Held weakly so the task does not keep the host alive; if the host is gone by call time,
     * nothing is sent and no callback fires.
     */
    public final WeakReference<ViewHost> contextRef;
    public final XwCloudShare share;

    public DeleteFolderShareTask(ViewHost context, XwCloudShare share) {
        this.contextRef = new WeakReference<>(context);
        this.share = share;
    }

    @Override
    public Void call() {
        // Filled from the cache before the request and handed to the error callback, so a failure
        // reports the shares as they were.
        final List shares = new ArrayList();
        try {
            long owner_id = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
            final ViewHost ctx = this.contextRef.get();
            // Proceeds only with a live host that has a Context and a signed-in user with a
            // positive id; otherwise call returns null having done nothing.
            if (ctx != null && ctx.getContext() != null && owner_id > 0) {
                final CloudSharedCache cloudShareTable = new CloudSharedCache();
                final CloudFolderTable cloudFolderTable = new CloudFolderTable();
                final CloudFileTable cloudFileTable = new CloudFileTable();
                try {
                    JSONObject fileData = new JSONObject();
                    fileData.put("shareId", this.share.getShareId());
                    fileData.put("folderId", this.share.getFolderId());
                    fileData.put("crcFlags", "None");
                    shares.addAll(cloudShareTable.queryShares(ctx.getContext(), BaseApplication.getReadableDatabase2(), this.share.getFolderId(), 999));
                    XwCloudRequestBuilder builderDelete = XwRestRequest.newBuilder(ctx.getContext(), XwCloudRequestBuilder.class);
                    // runSync blocks this thread until the response arrives; the listener calls
                    // below are posted through getUiHandler rather than made on this thread.
                    Object response = builderDelete.deleteFolderShare(fileData).setEnableLogging().setRequiresToken().build().runSync();
                    // A response that is not a JSONObject causes no cache update and no callback.
                    if (response instanceof JSONObject) {
                        JSONObject meta = (JSONObject) response;
                        if (!meta.isNull("folder")) {
                            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                            JSONObject folder1 = meta.getJSONObject("folder");
                            try {
                                // The share changes commit only if setTransactionSuccessful is
                                // reached; an exception in either branch rolls them back at
                                // endTransaction.
                                db.beginTransaction();
                                if (!folder1.isNull("shareList")) {
                                    JSONArray shares2 = folder1.getJSONArray("shareList");
                                    cloudShareTable.saveShares(ctx.getContext(), BaseApplication.getWritableDatabase2(), shares2, folder1.optString("id"), XwCloudShare.ShareType.FOLDER);
                                } else {
                                    // When the reply has no shareList, stale-share cleanup runs
                                    // for this folder with an empty list.
                                    cloudShareTable.deleteStaleShares(ctx.getContext(), db, new ArrayList(), this.share.getFolderId(), XwCloudShare.ShareType.FOLDER);
                                }
                                db.setTransactionSuccessful();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                db.endTransaction();
                            }
                        }
                        List shares3 = cloudShareTable.queryShares(ctx.getContext(), BaseApplication.getReadableDatabase2(), this.share.getFolderId(), 999);
                        try {
                            // The flags follow what remains: for example, deleting the folder's
                            // last share leaves shares3 empty, so the folder and its files are
                            // marked not shared.
                            cloudFolderTable.updateShared(BaseApplication.getWritableDatabase2(), this.share.getFolderId(), !shares3.isEmpty());
                            cloudFileTable.updateSharedByFolder(BaseApplication.getWritableDatabase2(), this.share.getFolderId(), !shares3.isEmpty());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        ctx.getUiHandler().post(new Runnable() {
                            @Override
                            public final void run() {
                                ctx.getEventListener().onItemsDeleted(shares3, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reports the pre-request snapshot with the exception message, whereas the
                    // success path passes the re-read list and a null message.
                    ctx.getUiHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            ctx.getEventListener().onItemsDeleted(shares, e.getMessage());
                        }
                    });
                }
            }
        } catch (Throwable th) {
            throw th;
        }
        return null;
    }
}
