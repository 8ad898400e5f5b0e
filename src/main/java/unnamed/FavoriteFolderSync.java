/*
 * Sets or clears the favorite mark on a set of cloud folders, first in the local SQLCipher
 * database and then on the server. call() needs a live ViewHost and a signed-in user, loads the
 * folders matching the given cloud ids, rewrites each inside one transaction and notifies the
 * view, then sends the ids and flag to the favorite-folder endpoint synchronously and notifies
 * again. The third argument of onSharesUpdated tells the two stages apart: false after the local
 * write, true after the server answer.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFolderSync implements Callable<Void> {

    public final WeakReference<ViewHost> viewRef;
    public final boolean favorite;
    public final String[] folderIds;

    public FavoriteFolderSync(ViewHost view, boolean favorite, String... folderIds) {
        this.viewRef = new WeakReference<>(view);
        this.favorite = favorite;
        this.folderIds = folderIds;
    }

    @Override
    public Void call() {
        long tokenUserId = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        ViewHost view = viewRef.get();

        if (view == null || view.getContext() == null) {
            return null;
        }

        if (tokenUserId <= 0L) {
            return null;
        }

        // Only folders already stored locally are found, so ids without a local row are updated on
        // the server but not in this list.
        CloudFolderTable cloudFolderTable = new CloudFolderTable();
        List<XwCloudFolder> folders = cloudFolderTable.getFoldersByCloudIds(BaseApplication.getReadableDatabase2(), folderIds);
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();

        // Update the local copy first so the UI reflects the change before the server call.
        try {
            db.beginTransaction();
            for(XwCloudFolder folder : folders) {
                folder.setFavorite(favorite);
                cloudFolderTable.updateFolder(BaseApplication.getWritableDatabase2(), folder);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A failed write is only logged; the transaction then ends without being marked
            // successful, so the folder updates are rolled back.
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // Posted from finally, so the screen gets the local-stage callback with no error even
            // when the write failed.
            view.getUiHandler().post(() -> view.getCallbacks().onSharesUpdated(folders, UiEventType.FOLDER_FAVORITE, false, null));
        }

        try {
            JSONObject args = new JSONObject();
            JSONArray idList = new JSONArray();
            // The request carries the caller's ids as given, not the folders found locally.
            for(String folderId : folderIds) {
                idList.put(folderId);
            }
            args.put("idList", idList);
            args.put("isFavorite", favorite);
            args.put("crcFlags", "None");

            Object response = XwRestRequest.newBuilder(view.getContext(), XwCloudRequestBuilder.class).favoriteFolder(args).setEnableLogging().setRequiresToken().build().runSync();

            if(response instanceof JSONObject) {
                JSONObject result = (JSONObject) response;
                if ("SUCCESS".equalsIgnoreCase(result.optString("state"))) {
                    view.getUiHandler().post(() -> view.getCallbacks().onSharesUpdated(folders, UiEventType.FOLDER_FAVORITE, true, null));
                } else {
                    if (!result.isNull("error")) {
                        throw new Exception(result.getJSONObject("error").optString("code", "E_UNKNOWN_ERROR"));
                    }
                    throw new Exception("E_UNKNOWN_ERROR");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failure uses the same server-stage flag, carrying the error code or exception
            // message; a response that is not a JSONObject posts nothing.
            view.getUiHandler().post(() -> view.getCallbacks().onSharesUpdated(folders, UiEventType.FOLDER_FAVORITE, true, e.getMessage()));
        }

        return null;
    }

}
