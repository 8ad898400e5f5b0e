/*
 * Moves cloud files into a folder. It first updates the stored files through CloudFileTable and
 * posts a local notice on the owner's UI handler, then sends the move to the server and posts
 * either success or an error notice. The owner is held through a WeakReference. call does nothing
 * when the owner is gone, has no context, or the current user is missing or has an id of 0 or
 * below. Every notice goes to the same onItemsFailed listener method, told apart by its boolean
 * flag and its error argument.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoveCloudFilesTask implements Callable<Void> {

    public final String folderId;

    public final String[] fileIds;

    public final WeakReference<ViewHost> ownerRef;

    /**
     * All arguments must be non-null; fileIds may be passed as varargs.
     */
    public MoveCloudFilesTask(ViewHost owner, String folderId, String... fileIds) {
        Objects.requireNonNull(owner);
        this.folderId = Objects.requireNonNull(folderId);
        this.fileIds = Objects.requireNonNull(fileIds);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public Void call() {
        // When there is no current user the id is 0, which the check below rejects along with any
        // other non-positive id.
        long userId = BaseApplication.getCurrentUser() != null ? BaseApplication.getCurrentUser().getId() : 0L;
        ViewHost owner = this.ownerRef.get();
        if (owner == null || owner.getContext() == null || userId <= 0) {
            return null;
        }
        // the files are moved locally first, then the move is sent to the server
        CloudFileTable cloudFileTable = new CloudFileTable();
        List<XwCloudFile> filesByIds = cloudFileTable.findFilesByIds(BaseApplication.getReadableDatabase2(), this.fileIds);
        cloudFileTable.moveFilesToFolder(owner.getContext(), filesByIds, this.folderId);
        owner.getUiHandler().post(() -> {
            notifyMovedLocally(owner, filesByIds);
        });
        try {
            JSONObject request = new JSONObject();
            JSONArray idArray = new JSONArray();
            // The request lists the cloud ids of the files found in the table, not the ids that
            // were passed in.
            for (XwCloudFile xwCloudFile : filesByIds) {
                idArray.put(xwCloudFile.getCloudId());
            }
            request.put("idList", idArray);
            request.put("folderId", this.folderId);
            // Only a JSONObject response counts as success; any other result posts no further
            // notice.
            if (XwRestRequest.newBuilder(owner.getContext(), XwCloudRequestBuilder.class).moveCloudFileList(request)
                    .setEnableLogging().setRequiresToken().build().runSync() instanceof JSONObject) {
                // The stored files now belong to the target folder (one transaction, failures only
                // logged); the success callback below is still posted.
                cloudFileTable.moveFilesToFolder(owner.getContext(), filesByIds, this.folderId);
                owner.getUiHandler().post(() -> {
                    notifyMoved(owner, filesByIds);
                });
            }
        } catch (XwApiException e) {
            // Server errors keep their own XwApiError, and any other exception is turned into a
            // generic error. Because of the catch order, the second handler never sees an
            // XwApiException.
            owner.getUiHandler().post(() -> {
                notifyApiError(owner, filesByIds, e);
            });
        } catch (Exception e) {
            owner.getUiHandler().post(() -> {
                notifyError(owner, filesByIds, e);
            });
        }
        return null;
    }

    /**
     * The four notify methods run on the UI handler and do nothing when there is no listener. The
     * flag is false only for the local notice, and the error is null both on success and on the
     * local notice.
     */
    public static void notifyApiError(ViewHost owner, List list, XwApiException xwApiException) {
        CloudEventListener listener = owner.getCloudEventListener();
        if (listener != null) {
            listener.onItemsFailed(list, true, xwApiException.getError());
        }
    }

    public static void notifyMovedLocally(ViewHost owner, List list) {
        CloudEventListener listener = owner.getCloudEventListener();
        if (listener != null) {
            listener.onItemsFailed(list, false, null);
        }
    }

    public static void notifyError(ViewHost owner, List list, Exception exc) {
        CloudEventListener listener = owner.getCloudEventListener();
        if (listener != null) {
            listener.onItemsFailed(list, true, XwApiError.Companion.genericError(exc));
        }
    }

    public static void notifyMoved(ViewHost owner, List list) {
        CloudEventListener listener = owner.getCloudEventListener();
        if (listener != null) {
            listener.onItemsFailed(list, true, null);
        }
    }
}
