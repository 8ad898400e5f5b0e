/*
 * Changes one cloud folder's category in two stages: first in the local database inside a
 * transaction, then on the server through a synchronous REST request built from a small JSON body.
 * The local stage posts an onSharesUpdated event with false, whether or not the update succeeded.
 * The server stage posts one with true, adding the error message when it fails. The view host is
 * held weakly, and the task returns early when the host is gone, has no context, or no user is
 * signed in.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public class FolderCategorizeTask implements Callable<Void> {

    public final String folderId;
    /**
     * Being weak, this reference does not keep a queued task's view host alive; call() reads it
     * once and keeps a strong local for the rest of the run.
     */
    public final WeakReference<ViewHost> viewRef;
    public final int category;

    public FolderCategorizeTask(final ViewHost viewHost, final String folderId, final int category) {
        this.viewRef = new WeakReference<>(viewHost);
        this.folderId = folderId;
        this.category = category;
    }

    @Override
    public Void call() {
        // With no current user the id is 0, which the check below treats like a missing host,
        // returning before any database or network work.
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        ViewHost viewHost = this.viewRef.get();
        if (viewHost == null || viewHost.getContext() == null || userId <= 0) {
            return null;
        }

        CloudFolderTable folderTable = new CloudFolderTable();
        final XwCloudFolder folder = folderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(), userId, this.folderId);
        // The folder was read through the readable database just before this; only the update runs
        // inside the transaction on the writable one.
        final SQLiteDatabase db = BaseApplication.getWritableDatabase2();

        try {
            db.beginTransaction();
            folder.setCategory(category);
            folderTable.updateFolder(BaseApplication.getWritableDatabase2(), folder);
            db.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block posts even when the update threw, so the UI receives the false
            // event for the local stage in both cases.
            db.endTransaction();
            // Dispatch event to ui
            viewHost.getUiHandler().post(() -> {
                // Dispatch event
                viewHost.getDispatcher().onSharesUpdated(Collections.singletonList(folder), UiEventType.FOLDER_CATEGORIZE, false, null);
            });
        }

        try {
            JSONObject cloudFolderData = new JSONObject();
            cloudFolderData.put("category", category);
            cloudFolderData.put("id", folderId);

            XwRestRequest request = XwRestRequest.newBuilder(viewHost.getContext(), XwCloudRequestBuilder.class)
                    .categorizeCloudFolder(cloudFolderData)
                    .setEnableLogging()
                    .setRequiresToken()
                    .build();

            Object result = request.runSync();

            // A result that is not a JSONObject ends this stage with no event posted.
            if (result instanceof JSONObject) {
                JSONObject responseData = (JSONObject) result;
                String state = responseData.optString("state");
                if ("SUCCESS".equalsIgnoreCase(state)) {
                    // Dispatch event to ui
                    viewHost.getUiHandler().post(() -> {
                        // Dispatch event
                        viewHost.getDispatcher().onSharesUpdated(Collections.singletonList(folder), UiEventType.FOLDER_CATEGORIZE, true, null);
                    });
                } else if (!responseData.isNull("error")) {
                    JSONObject errorData = responseData.getJSONObject("error");
                    // Throwing hands the server's error code, or E_UNKNOWN_ERROR when there is
                    // none, to the catch below as the event's message.
                    throw new Exception(errorData.optString("code", "E_UNKNOWN_ERROR"));
                } else {
                    throw new Exception("E_UNKNOWN_ERROR");
                }
            }
        } catch (Exception e) {
            // Errors from building or running the request also land here, so the UI receives true
            // together with the exception message.
            e.printStackTrace();
            // Dispatch event to ui
            viewHost.getUiHandler().post(() -> {
                // Dispatch event
                viewHost.getDispatcher().onSharesUpdated(Collections.singletonList(folder), UiEventType.FOLDER_CATEGORIZE, true, e.getMessage());
            });
        }
        return null;
    }
}
