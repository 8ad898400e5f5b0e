package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.services.XwFileDownloadWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileOfflineWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileUploadWorker;

import java.util.Collection;

/**
 * Turns upload, download, offline and media-scanner broadcasts into calls on every registered
 * TransferListener.
 */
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
         * Every action that onReceive handles must be added here, or its broadcasts never arrive.
         */
        public final IntentFilter createIntentFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_STARTED);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_RESULT);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_STATUS);
            intentFilter.addAction(CloudActions.ACTION_UPLOAD_CANCELLED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_STARTED);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_RESULT);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_STATUS);
            intentFilter.addAction(CloudActions.ACTION_DOWNLOAD_CANCELLED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_STARTED);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_RESULT);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_STATUS);
            intentFilter.addAction(CloudActions.ACTION_OFFLINE_CANCELLED);
            // This is the platform media-scanner action, which is forwarded to listeners as
            // onMediaScanned.
            intentFilter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            return intentFilter;
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        // A new filter is built on every call.
        return Companion.createIntentFilter();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action matches no branch, so nothing happens.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && xo5.y(action, CloudActions.ACTION_UPLOAD_STARTED, true)) {
            // Started and cancelled actions are only logged, and listeners are not called.
            AppLog.log(CloudTransferReceiver.class, "Start upload...");
        } else if (action != null && xo5.y(action, CloudActions.ACTION_UPLOAD_STATUS, true)) {
            // Missing string extras arrive as null and silent defaults to false, so listeners must
            // cope with both.
            String uploadFile = intent.getStringExtra(XwFileUploadWorker.EXTRA_FILE);
            String uploadTarget = intent.getStringExtra(XwFileUploadWorker.EXTRA_TARGET);
            boolean silent = intent.getBooleanExtra(XwFileUploadWorker.EXTRA_SILENT, false);
            // Every listener gets the event in map-value order, and if one throws, the rest are
            // skipped.
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onUploadStatus(uploadFile, uploadTarget, silent);
            }
        } else if (action != null && xo5.y(action, CloudActions.ACTION_UPLOAD_CANCELLED, true)) {
            AppLog.log(CloudTransferReceiver.class, "Cancel upload...");
        } else if (action != null && xo5.y(action, CloudActions.ACTION_UPLOAD_RESULT, true)) {
            String uploadFile = intent.getStringExtra(XwFileUploadWorker.EXTRA_FILE);
            // Results also carry a file id and a result string.
            String fileId = intent.getStringExtra(XwFileUploadWorker.EXTRA_FILE_ID);
            String uploadTarget = intent.getStringExtra(XwFileUploadWorker.EXTRA_TARGET);
            String result = intent.getStringExtra(XwFileUploadWorker.EXTRA_RESULT);
            boolean silent = intent.getBooleanExtra(XwFileUploadWorker.EXTRA_SILENT, false);
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onUploadResult(uploadFile, fileId, uploadTarget, result, silent);
            }
        } else if (action != null && xo5.y(action, CloudActions.ACTION_DOWNLOAD_STARTED, true)) {
            AppLog.log(CloudTransferReceiver.class, "Start download...");
        } else if (action != null && xo5.y(action, CloudActions.ACTION_DOWNLOAD_STATUS, true)) {
            String fileId = intent.getStringExtra(XwFileDownloadWorker.EXTRA_FILE_ID);
            // A missing error code reads as 0.
            int errorCode = intent.getIntExtra(XwFileDownloadWorker.EXTRA_ERROR_CODE, 0);
            boolean silent = intent.getBooleanExtra(XwFileDownloadWorker.EXTRA_SILENT, false);
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onDownloadStatus(fileId, errorCode, silent);
            }
        } else if (action != null && xo5.y(action, CloudActions.ACTION_DOWNLOAD_CANCELLED, true)) {
            AppLog.log(CloudTransferReceiver.class, "Cancel download...");
        } else if (action != null && xo5.y(action, CloudActions.ACTION_DOWNLOAD_RESULT, true)) {
            String fileId = intent.getStringExtra(XwFileDownloadWorker.EXTRA_FILE_ID);
            // Uses the same extras and defaults as the status branch.
            int errorCode = intent.getIntExtra(XwFileDownloadWorker.EXTRA_ERROR_CODE, 0);
            boolean silent = intent.getBooleanExtra(XwFileDownloadWorker.EXTRA_SILENT, false);
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onDownloadResult(fileId, errorCode, silent);
            }
        } else if (action != null && xo5.y(action, CloudActions.ACTION_OFFLINE_RESULT, true)) {
            // Offline results reuse onDownloadResult with error code 0 and silent false, so
            // listeners cannot tell them apart from downloads.
            XwCloudFile cloudFile = (XwCloudFile) intent.getParcelableExtra(XwFileOfflineWorker.EXTRA_CLOUD_FILE);
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                // A missing cloud file is passed on as a null id.
                listener.onDownloadResult(cloudFile != null ? cloudFile.getFileId() : null, 0, false);
            }
        } else if (action != null && xo5.y(action, CloudActions.ACTION_OFFLINE_STATUS, true)) {
            // Offline status likewise reuses onDownloadStatus with code 0 and silent false.
            XwCloudFile cloudFile = (XwCloudFile) intent.getParcelableExtra(XwFileOfflineWorker.EXTRA_CLOUD_FILE);
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onDownloadStatus(cloudFile != null ? cloudFile.getFileId() : null, 0, false);
            }
        } else if (action != null && xo5.y(action, "android.intent.action.MEDIA_SCANNER_SCAN_FILE", true)) {
            for (TransferListener listener : (Collection<TransferListener>) getListeners().values()) {
                listener.onMediaScanned();
            }
        }
    }
}
