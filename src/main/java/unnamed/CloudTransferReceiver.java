/*
 * Broadcast receiver that turns cloud upload, download and offline broadcasts, plus media-scan
 * broadcasts, into calls on registered TransferListener objects. createIntentFilter lists twelve
 * cloud actions and the platform media scanner action, and getIntentFilter returns that filter as
 * the base receiver's override. onReceive matches the action without regard to case. Started and
 * stopped actions are only logged. Failure, result and scan actions read their extras and pass
 * them to every listener.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.services.XwFileDownloadWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileOfflineWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileUploadWorker;

import java.util.Collection;

public final class CloudTransferReceiver extends BaseReceiver {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int maxConcurrent = 8;
    public static final String TAG = CloudTransferReceiver.class.getName();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A new filter is built on every call, so callers never share a mutable instance.
         */
        public final IntentFilter createIntentFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_STARTED);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_SUCCEEDED);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_FAILED);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_STOPPED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_STARTED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_FINISHED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_FAILED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_STOPPED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_DOWNLOAD_STARTED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_COMPLETED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_FAILED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_STOPPED);
            // This is a platform broadcast rather than a cloud action and is handled by the last
            // branch of onReceive.
            intentFilter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            return intentFilter;
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        return Companion.createIntentFilter();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action leaves action null, so every branch is skipped. An
        // ACTION_OFFLINE_DOWNLOAD_STARTED broadcast also matches no branch and does nothing.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_UPLOAD_STARTED)) {
            AppLog.log(CloudTransferReceiver.class, "Start upload...");
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_UPLOAD_FAILED)) {
            String uploadFile = intent.getStringExtra(XwFileUploadWorker.KEY_FILE_NAME);
            String uploadTarget = intent.getStringExtra(XwFileUploadWorker.KEY_FOLDER_NAME);
            // A missing silent flag reads as false here and in every branch below.
            boolean silent = intent.getBooleanExtra(XwFileUploadWorker.KEY_IS_SILENT_OPERATION, false);
            // The listeners are copied into a new list before iterating, so a callback that
            // changes the listener map cannot break the loop.
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onUploadStatus(uploadFile, uploadTarget, silent);
            }
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_UPLOAD_STOPPED)) {
            AppLog.log(CloudTransferReceiver.class, "Cancel upload...");
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_UPLOAD_SUCCEEDED)) {
            String uploadFile = intent.getStringExtra(XwFileUploadWorker.KEY_FILE_NAME);
            // Results also carry the target folder's uuid and the new file's id.
            String uploadTarget = intent.getStringExtra(XwFileUploadWorker.KEY_FOLDER_NAME);
            String folderUuid = intent.getStringExtra(XwFileUploadWorker.KEY_FOLDER_UUID);
            String fileId = intent.getStringExtra(XwFileUploadWorker.KEY_TARGET_FILE_ID);
            boolean silent = intent.getBooleanExtra(XwFileUploadWorker.KEY_IS_SILENT_OPERATION, false);
            // Success passes five values, while failure passes only the file name, folder name and
            // silent flag.
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onUploadResult(uploadFile, uploadTarget, folderUuid, fileId, silent);
            }
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_DOWNLOAD_STARTED)) {
            AppLog.log(CloudTransferReceiver.class, "Start download...");
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_DOWNLOAD_FAILED)) {
            // Download broadcasts use the download worker's key set, which differs from the upload
            // keys above.
            String fileId = intent.getStringExtra(XwFileDownloadWorker.FILE_UUID_KEY);
            // A missing action id reads as 0.
            int errorCode = intent.getIntExtra(XwFileDownloadWorker.ACTION_ID_KEY, 0);
            boolean silent = intent.getBooleanExtra(XwFileDownloadWorker.SILENT_KEY, false);
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onDownloadStatus(fileId, errorCode, silent);
            }
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_DOWNLOAD_STOPPED)) {
            AppLog.log(CloudTransferReceiver.class, "Cancel download...");
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_DOWNLOAD_FINISHED)) {
            String fileId = intent.getStringExtra(XwFileDownloadWorker.FILE_UUID_KEY);
            // A finished download reads the same three extras as a failed one, and only the
            // listener method differs.
            int errorCode = intent.getIntExtra(XwFileDownloadWorker.ACTION_ID_KEY, 0);
            boolean silent = intent.getBooleanExtra(XwFileDownloadWorker.SILENT_KEY, false);
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onDownloadResult(fileId, errorCode, silent);
            }
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_OFFLINE_COMPLETED)) {
            // The offline worker sends an XwCloudFile parcel. Its cloud id is forwarded, or null
            // if the extra is missing, always with code 0 and silent false.
            XwCloudFile cloudFile = (XwCloudFile) intent.getParcelableExtra(XwFileOfflineWorker.RESULT_FILE_EXTRA);
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onDownloadResult(cloudFile != null ? cloudFile.getCloudId() : null, 0, false);
            }
        } else if (action != null && action.equalsIgnoreCase(CloudActions.ACTION_OFFLINE_FAILED)) {
            XwCloudFile cloudFile = (XwCloudFile) intent.getParcelableExtra(XwFileOfflineWorker.RESULT_FILE_EXTRA);
            // Offline failure goes to the same download-status callback, with code 0 and silent
            // false.
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onDownloadStatus(cloudFile != null ? cloudFile.getCloudId() : null, 0, false);
            }
        } else if (action != null && action.equalsIgnoreCase("android.intent.action.MEDIA_SCANNER_SCAN_FILE")) {
            // No extras are read for a media scan, so listeners get a call with no arguments.
            for (TransferListener listener : new java.util.ArrayList<TransferListener>((Collection) getListeners().values())) {
                listener.onMediaScanned();
            }
        }
    }
}
