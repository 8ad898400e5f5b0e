/*
 * Moves cloud folders under a new parent on the server, then removes their local rows and reports
 * the outcome to the view's presenter. call runs synchronously: it loads the folders by cloud id,
 * sends their ids with the parent id, and checks the response for a result list. It then deletes
 * the local rows in a transaction and posts onItemsMoved to the UI handler, with null on success
 * or an error message.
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

public class MoveCloudFoldersTask implements Callable
{
    /**
     * Held weakly so a pending task does not keep the view alive; once the view is collected, call
     * does nothing.
     */
    public final WeakReference<ViewHost> viewRef;
    public final String[] folderIds;
    public final String parentId;

    public MoveCloudFoldersTask(ViewHost view, String destinationFolderId, String... folderIds)
    {
        this.viewRef = new WeakReference<>(view);
        this.parentId = destinationFolderId;
        this.folderIds = folderIds;
    }

    @Override
    public Void call()
    {
        long receiverId = BaseApplication.getCurrentUser() == null
            ? 0L
            : BaseApplication.getCurrentUser().getId();

        final ViewHost view = viewRef.get();
        // No current user, a user id of zero or less, or a missing view or context ends the task
        // without calling the presenter.
        if (view == null || view.getContext() == null || receiverId <= 0L) {
            return null;
        }

        CloudFolderTable folderTable = new CloudFolderTable();
        final List<XwCloudFolder> folders = folderTable.getFoldersByCloudIds(BaseApplication.getReadableDatabase2(), this.folderIds);

        try {
            int i = 0;

            JSONObject requestData = new JSONObject();
            JSONArray ids = new JSONArray();
            for (i = 0; i < folders.size (); i++) {
                ids.put(folders.get(i).getCloudId());
            }
            requestData.put("idList", ids);
            requestData.put("parentId", this.parentId);
            Object request = XwRestRequest.newBuilder(view.getContext(), XwCloudRequestBuilder.class).moveCloudFolderList(requestData).setEnableLogging().setRequiresToken().build().runSync();
            // A response that is not a JSON object ends the task without notifying the presenter.
            if (!(request instanceof JSONObject)) {
                return null;
            }
            JSONObject data = (JSONObject)request;
            // A missing result list becomes an exception carrying the server's error code, or
            // E_UNKNOWN_ERROR. The outer catch then reports it to the presenter.
            if (data.isNull("resultList")) {
                if (!data.isNull("error")) {
                    JSONObject error = data.getJSONObject("error");
                    throw new Exception(error.optString("code", "E_UNKNOWN_ERROR"));
                }
                throw new Exception("E_UNKNOWN_ERROR");
            }
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            try {
                db.beginTransaction();
                folderTable.deleteFolders(view.getContext(), BaseApplication.getWritableDatabase2(), folders);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

            // Posted through the view's UI handler so the presenter is called on that handler's
            // thread.
            view.getUiHandler().post(() -> view.getPresenter().onItemsMoved(folders, null));

        } catch (Exception ex) {
            ex.printStackTrace();

            view.getUiHandler().post(() -> view.getPresenter().onItemsMoved(folders, ex.getMessage()));
        }
        return null;
    }
}
