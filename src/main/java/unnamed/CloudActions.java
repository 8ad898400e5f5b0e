package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.services.XwFileUploadWorker;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Cloud transfers of the main screen and the broadcasts the transfer workers send. Uploads go to
 * WorkManager, which keeps queued work across restarts and runs it once a network is connected.
 * The receiver's names for a result, a failure and a cancellation are the workers' actions.
 */
public class CloudActions {

    private static final String PREFIX = "de.jalrinex.komfortcloud.cloud.";

    public static final String ACTION_UPLOAD_STARTED = PREFIX + "UPLOAD_STARTED";
    public static final String ACTION_UPLOAD_SUCCEEDED = PREFIX + "UPLOAD_SUCCEEDED";
    public static final String ACTION_UPLOAD_FAILED = PREFIX + "UPLOAD_FAILED";
    public static final String ACTION_UPLOAD_STOPPED = PREFIX + "UPLOAD_STOPPED";
    public static final String ACTION_UPLOAD_RESULT = ACTION_UPLOAD_SUCCEEDED;
    public static final String ACTION_UPLOAD_STATUS = ACTION_UPLOAD_FAILED;
    public static final String ACTION_UPLOAD_CANCELLED = ACTION_UPLOAD_STOPPED;

    public static final String ACTION_DOWNLOAD_STARTED = PREFIX + "DOWNLOAD_STARTED";
    public static final String ACTION_DOWNLOAD_FINISHED = PREFIX + "DOWNLOAD_FINISHED";
    public static final String ACTION_DOWNLOAD_FAILED = PREFIX + "DOWNLOAD_FAILED";
    public static final String ACTION_DOWNLOAD_STOPPED = PREFIX + "DOWNLOAD_STOPPED";
    public static final String ACTION_DOWNLOAD_RESULT = ACTION_DOWNLOAD_FINISHED;
    public static final String ACTION_DOWNLOAD_STATUS = ACTION_DOWNLOAD_FAILED;
    public static final String ACTION_DOWNLOAD_CANCELLED = ACTION_DOWNLOAD_STOPPED;

    public static final String ACTION_OFFLINE_DOWNLOAD_STARTED = PREFIX + "OFFLINE_DOWNLOAD_STARTED";
    public static final String ACTION_OFFLINE_COMPLETED = PREFIX + "OFFLINE_COMPLETED";
    public static final String ACTION_OFFLINE_FAILED = PREFIX + "OFFLINE_FAILED";
    public static final String ACTION_OFFLINE_STOPPED = PREFIX + "OFFLINE_STOPPED";
    public static final String ACTION_OFFLINE_STARTED = ACTION_OFFLINE_DOWNLOAD_STARTED;
    public static final String ACTION_OFFLINE_RESULT = ACTION_OFFLINE_COMPLETED;
    public static final String ACTION_OFFLINE_STATUS = ACTION_OFFLINE_FAILED;
    public static final String ACTION_OFFLINE_CANCELLED = ACTION_OFFLINE_STOPPED;

    private final Context context;

    public CloudActions(Context context) {
        this.context = context;
    }

    /** Queues the upload of the file into the folder under the name. */
    public void upload(XwCloudFolder folder, File file, String name, String mimeType) {
        enqueue(folder, file, name, mimeType);
    }

    public void enqueue(XwCloudFolder folder, File file, String name, String mimeType) {
        XwUser user = BaseApplication.getCurrentUser();
        int dot = file.getName().lastIndexOf('.');
        String extension = dot >= 0 ? file.getName().substring(dot + 1) : "";
        // the worker appends the extension: a name that has it already is taken without it
        String fileName = name != null ? name : file.getName();
        if (!extension.isEmpty() && fileName.endsWith("." + extension)) {
            fileName = fileName.substring(0, fileName.length() - extension.length() - 1);
        }
        // without a known folder the upload goes to the user's root folder
        if (folder == null) {
            folder = new CloudFolderTable().getRootFolder(user != null ? user.getId() : 0L);
            if (folder == null) {
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put(XwFileUploadWorker.KEY_ID, System.currentTimeMillis());
        params.put(XwFileUploadWorker.KEY_USER_ID, user != null ? user.getId() : 0L);
        params.put(XwFileUploadWorker.KEY_IS_SILENT_OPERATION, false);
        params.put(XwFileUploadWorker.KEY_FILE_PATH, file.getAbsolutePath());
        params.put(XwFileUploadWorker.KEY_FILE_NAME, fileName);
        params.put(XwFileUploadWorker.KEY_FILE_EXTENSION, extension);
        params.put(XwFileUploadWorker.KEY_FOLDER_UUID, folder.getCloudId());
        params.put(XwFileUploadWorker.KEY_FOLDER_NAME, folder.getName());
        // each upload is its own unique work: the local file names it
        XwFileUploadWorker.enqueue(context, params, file.getAbsolutePath());
    }

    /** Queued uploads are kept by WorkManager and go on by themselves; nothing is to restart. */
    public void resumeUploads() {
    }
}
