/*
 * Runs as a WorkManager job that brings the current user's offline cloud files onto local storage.
 * executeTransfer asks the server for the offline file list and stores it. It then deletes local
 * copies of files the syncer reports as deprecated and collects offline files missing on disk into
 * pendingDownloads. After checking their total size against a quota preference, it downloads each
 * one through downloadFile. Progress and outcome are reported through the base worker's
 * notifications and through package-scoped broadcasts for started, completed, failed and stopped.
 * The Companion enqueues the job as unique work per suffix, replacing any job already queued or
 * running under the same name.
 */
package de.almelor.project.android.xworks.components.cloud.services;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.AttachmentStore;
import androidx.work.BackoffPolicy;
import unnamed.BaseApplication;
import unnamed.CloudActions;
import androidx.work.Constraints;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.work.ExistingWorkPolicy;
import unnamed.FileSyncer;
import unnamed.FileUtils2;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import unnamed.PreferenceType;
import androidx.work.WorkManager;

public final class XwFileOfflineWorker extends XwFileExchangeWorker {

    /**
     * Single shared instance that the static enqueue delegates to.
     */
    public static final Companion Companion = new Companion(null);

    public static final int $stable = 8;
    public static final String TAG3 = XwFileOfflineWorker.class.getSimpleName();

    public static final String OFFLINE_WORK_NAME = TAG3 + ".offline";

    /**
     * Intent extra key that carries the XwCloudFile in the per-file started and completed
     * broadcasts.
     */
    public static final String RESULT_FILE_EXTRA = TAG3 + ".result_file";
    /**
     * Instance state shared by the steps of executeTransfer: it is cleared at the start of each
     * pass, filled with offline files lacking a non-empty local copy, and then iterated to
     * download them.
     */
    public final List pendingDownloads = new ArrayList();

    public XwFileOfflineWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        setNotificationIcon(R.drawable.ic_notify_cloud_sync);
        setNotificationTicker("Offline sync");
    }

    public static final void enqueue(Context context, Map data, String suffix) {
        Companion.enqueue(context, data, suffix);
    }

    /**
     * Builds the on-disk name as cloudId-name, replacing '/' and the platform separator with '_'
     * so the name stays one path component. For example, id "42" with name "a/b.txt" gives
     * "42-a_b.txt". The download, the deprecated-file deletion and the offline check all use this
     * helper, so they agree on the path.
     */
    private static String localFileName(XwCloudFile file) {
        String name = file.getCloudId() + "-" + file.getName();
        return name.replace('/', '_').replace(File.separatorChar, '_');
    }

    /**
     * Returns the byte length on disk after a successful download. It returns 0 when a non-empty
     * copy already exists and on any failure, so the caller treats 0 as "nothing downloaded now".
     */
    public final long downloadFile(long currentUserId, XwCloudFile file, AttachmentStore storage) {
        String directoryKey;
        Context context = getApplicationContext();
        directoryKey = file.getFolderId();
        File localFile = storage.getDirectory(directoryKey).child(localFileName(file)).touchFile();
        // A non-empty file counts as already present; this early return skips the try block, so
        // the finally log below does not run for it.
        if (localFile.exists() && localFile.length() != 0) {
            return 0L;
        }
        HttpURLConnection connection = null;
        try {
            XwCloudRequestBuilder requestBuilder = XwRestRequest.newBuilder(context, XwCloudRequestBuilder.class);
            String downloadKey = file.getCloudId();
            // Builds a logged, token-requiring download of the cloud id into localFile, attaches a
            // progress callback that ignores updates, and runs it synchronously on the worker
            // thread.
            Object result = ((XwCloudRequestBuilder) ((XwCloudRequestBuilder) ((XwCloudRequestBuilder) requestBuilder.download(downloadKey, localFile).setEnableLogging()).setRequiresToken()).subscribeReadProgress(new DownloadProgressCallback())).build().runSync();
            // Any result other than a stream result is turned into an exception, so it takes the
            // same cleanup path as a network error.
            if (!(result instanceof XwHttpStreamResult)) {
                throw new FileNotFoundException();
            }
            // The connection is kept so the finally block can disconnect it on both success and
            // failure.
            connection = ((XwHttpStreamResult) result).getConnectionRef().get();
            String name = file.getName();
            showProgressNotification(name);
            return localFile.length();
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed because the non-empty check above would otherwise treat
            // a truncated download as complete on the next pass.
            if (localFile.exists()) {
                localFile.delete();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Logs the size in KiB after success or failure, for example 1536 bytes as 1.50 KiB.
            // After a failure the file has been deleted, so it reports 0.
            AppLog.debug(XwFileOfflineWorker.class, String.format(Locale.getDefault(), "Downloaded file with %.2f KiB %s", Arrays.copyOf(new Object[]{Float.valueOf(((float) localFile.length()) / 1024.0f), localFile.getAbsolutePath()}, 2)));
        }
        return 0L;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Context context = getApplicationContext();
        Intent intent = new Intent(CloudActions.ACTION_OFFLINE_STOPPED);
        intent.setPackage(BaseApplication.getAppPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void executeTransfer(CallbackToFutureAdapter.Completer worker) {
        Context context = getApplicationContext();
        Data inputData = getInputData();
        // The notification id comes from the input data and defaults to 0.
        setNotificationId(inputData.getInt(XwFileExchangeWorker.NOTIFICATION_ID_KEY, 0));
        inputData.getBoolean(OFFLINE_WORK_NAME, true);
        // Without a current user the id is 0, which the check below rejects.
        long userId = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        XwUserPreferenceSet preferences = BaseApplication.getCurrentUser() == null ? null : BaseApplication.getCurrentUser().getPreferences();
        if (userId <= 0 || preferences == null) {
            if (worker != null) {
                worker.set(ListenableWorker.Result.failure());
            }
            return;
        }
        // The value read here serves below as the storage limit in MiB; it is 200 when unset or
        // null.
        Integer quotaValue = (Integer) preferences.getValue(517, (Integer) 200, PreferenceType.NUMERIC);
        float quotaMiB = quotaValue == null ? 200 : quotaValue.intValue();
        String prepareText = context.getResources().getString(R.string.lblOfflineFilesPrepare);
        String userName = BaseApplication.getCurrentUser().getLoginOrLabel();
        setNotificationTitle(userName);
        postNotification(buildNotification(prepareText));
        try {
            // Requests a single page of up to 9999 entries with offline set to true, so files
            // beyond that count are not listed.
            JSONObject request = new JSONObject();
            request.put("idList", new JSONArray());
            request.put("offset", 0);
            request.put("count", 9999);
            JSONObject sort = new JSONObject();
            // A stored 1 sorts by Modified and 2 by Name. Any other value, including null, falls
            // through to Created.
            Integer sortField = (Integer) preferences.getValue(515, (Integer) 1, PreferenceType.NUMERIC);
            if (sortField != null && sortField.intValue() == 1) {
                sort.put("field", "Modified");
            } else {
                Integer sortField2 = (Integer) preferences.getValue(515, (Integer) 1, PreferenceType.NUMERIC);
                if (sortField2 != null && sortField2.intValue() == 2) {
                    sort.put("field", "Name");
                } else {
                    sort.put("field", "Created");
                }
            }
            Integer sortOrder = (Integer) preferences.getValue(514, (Integer) 0, PreferenceType.NUMERIC);
            // A null, zero or negative value gives DESC, and a positive value gives ASC.
            sort.put("order", (sortOrder != null ? sortOrder.intValue() : 0) <= 0 ? "DESC" : "ASC");
            request.put("sort", sort);
            request.put("offline", true);
            // The list request runs synchronously. A response that is not a JSONObject becomes an
            // IOException, which the outer catch turns into the failure notification.
            Object response = ((XwCloudRequestBuilder) ((XwCloudRequestBuilder) XwRestRequest.newBuilder(context, XwCloudRequestBuilder.class).getCloudFileList(request).setEnableLogging()).setRequiresToken()).build().runSync();
            if (!(response instanceof JSONObject)) {
                throw new IOException();
            }
            ArrayList fileIds = new ArrayList();
            // A missing "new" array is replaced by an empty one, so the save and the id loop
            // simply process nothing.
            JSONArray newFiles = ((JSONObject) response).optJSONArray("new");
            if (newFiles == null) {
                newFiles = new JSONArray();
            }
            new CloudFileTable().saveFiles(context, BaseApplication.getWritableDatabase2(), newFiles, userId, System.currentTimeMillis());
            int length = newFiles.length();
            for (int i = 0; i < length; i++) {
                // Entries without an id are skipped. fileIds is the server's current id set, which
                // the deprecated lookup and removeFiles below are given.
                String fileId = newFiles.getJSONObject(i).optString("id", "");
                if (fileId.length() != 0) {
                    fileIds.add(fileId);
                }
            }
            int total = ((JSONObject) response).optInt("total", 0);
            long requiredBytes = 0;
            // Read in the finally block to decide whether the success notice and broadcast are
            // sent.
            boolean syncFailed = false;
            // Failures while syncing local files are logged and passed on, so the sync ends as failed.
            try {
                FileSyncer fileSyncer = new FileSyncer();
                fileSyncer.saveRemoteFiles(context, BaseApplication.getWritableDatabase2(), newFiles, userId);
                // Local copies of deprecated files are deleted before removeFiles runs, because
                // the delete needs each file's folder id and name.
                List deprecatedFiles = fileSyncer.findDeprecatedFiles(context, BaseApplication.getReadableDatabase2(), fileIds, userId);
                AttachmentStore attachmentStore = new AttachmentStore(context, userId);
                Iterator deprecatedIterator = deprecatedFiles.iterator();
                while (deprecatedIterator.hasNext()) {
                    XwCloudFile deprecatedFile = (XwCloudFile) deprecatedIterator.next();
                    String directoryKey = deprecatedFile.getFolderId();
                    File localFile = attachmentStore.getDirectory(directoryKey).child(localFileName(deprecatedFile)).touchFile();
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                }
                fileSyncer.removeFiles(context, BaseApplication.getWritableDatabase2(), fileIds, userId, true);
                AppLog.debug(XwFileOfflineWorker.class, String.format(Locale.getDefault(), "Deleted %d deprecated offline file(s)", Arrays.copyOf(new Object[]{Integer.valueOf(deprecatedFiles.size())}, 1)));
                // Clearing keeps files from an earlier pass on this instance out of the download
                // loop.
                this.pendingDownloads.clear();
                Iterator offlineIterator = fileSyncer.findOfflineFiles(context, BaseApplication.getReadableDatabase2(), userId).iterator();
                while (offlineIterator.hasNext()) {
                    XwCloudFile offlineFile = (XwCloudFile) offlineIterator.next();
                    String directoryKey = offlineFile.getFolderId();
                    File localFile = attachmentStore.getDirectory(directoryKey).child(localFileName(offlineFile)).touchFile();
                    // The sum includes files already on disk, so the quota is checked against the
                    // whole offline set, not only the pending downloads.
                    requiredBytes += offlineFile.getSize();
                    if (localFile.exists() && localFile.length() != 0) {
                        // An existing non-empty copy is only marked as downloaded and is not
                        // fetched again.
                        fileSyncer.markFileDownloaded(context, BaseApplication.getWritableDatabase2(), offlineFile);
                    } else {
                        AppLog.debug(XwFileOfflineWorker.class, String.format(Locale.getDefault(), "Need download file with %.2f KiB to %s", Arrays.copyOf(new Object[]{Float.valueOf(((float) offlineFile.getSize()) / 1024.0f), localFile.getPath()}, 2)));
                        offlineFile.getSize();
                        this.pendingDownloads.add(offlineFile);
                    }
                }
                // Converts bytes to MiB with 1048576 bytes per MiB; for example, 241 906 483 bytes
                // is about 230.7 MiB.
                float requiredMiB = ((float) requiredBytes) / 1048576.0f;
                float remainingMiB = quotaMiB - requiredMiB;
                if (remainingMiB < 0.0f) {
                    // With a 200 MiB quota and 230.7 MiB required, the remainder is -30.7 and the
                    // message shows 30. The exception is passed on to the failure path below.
                    String storageFailureText = String.format(Locale.getDefault(), context.getResources().getString(R.string.lblOfflineFilesStorageFailure), Arrays.copyOf(new Object[]{Integer.valueOf((int) Math.abs(remainingMiB))}, 1));
                    showProgressNotification(storageFailureText);
                    throw new IllegalStateException(storageFailureText);
                }
                // downloadedBytes is a running total over this pass and drives the progress text.
                Iterator pendingIterator = this.pendingDownloads.iterator();
                long downloadedBytes = 0;
                while (pendingIterator.hasNext()) {
                    XwCloudFile pendingFile = (XwCloudFile) pendingIterator.next();
                    // The started broadcast carries the file itself as an extra, so XwCloudFile
                    // must be Serializable or Parcelable for this putExtra call to compile.
                    Intent startIntent = new Intent(CloudActions.ACTION_OFFLINE_DOWNLOAD_STARTED);
                    startIntent.setPackage(BaseApplication.getAppPackageName());
                    startIntent.putExtra(RESULT_FILE_EXTRA, pendingFile);
                    context.sendBroadcast(startIntent);
                    String name = pendingFile.getName();
                    setNotificationTitle(name);
                    long downloadedSize = downloadFile(userId, pendingFile, attachmentStore);
                    // A result of 0 (already present or failed) skips the mark, the progress text
                    // and the per-file completed broadcast, and the loop goes on with the next
                    // file. For example, files of 1 MiB and 2 MiB that both succeed show the
                    // formatted 3 MiB running total after the second.
                    if (downloadedSize > 0) {
                        downloadedBytes += downloadedSize;
                        fileSyncer.markFileDownloaded(context, BaseApplication.getWritableDatabase2(), pendingFile);
                        String sizeText = FileUtils2.formatFileSize(downloadedBytes, true);
                        Locale locale = Locale.getDefault();
                        String progressFormat = context.getResources().getString(R.string.lblOfflineFilesProgress);
                        String progressText = String.format(locale, progressFormat, Arrays.copyOf(new Object[]{sizeText}, 1));
                        showProgressNotification(progressText);
                        Intent fileDoneIntent = new Intent(CloudActions.ACTION_OFFLINE_COMPLETED);
                        fileDoneIntent.setPackage(BaseApplication.getAppPackageName());
                        fileDoneIntent.putExtra(RESULT_FILE_EXTRA, pendingFile);
                        context.sendBroadcast(fileDoneIntent);
                    }
                }
            } catch (Exception e) {
                // The flag is set before rethrowing so the finally block suppresses the success
                // path and the outer catch reports the failure.
                e.printStackTrace();
                syncFailed = true;
                throw e;
            } finally {
                // Runs whether the pass finished or threw; only a finished pass gets the success
                // notice and a COMPLETED broadcast without a file extra. The logged
                // count is the server's "total", not the number of offline files.
                float requiredMiB = ((float) requiredBytes) / 1048576.0f;
                // For example, a 200 MiB quota with 150 MiB required logs "(50.00 of 200.00 MiB
                // available)". After the quota failure the middle figure is negative.
                AppLog.debug(XwFileOfflineWorker.class, String.format(Locale.getDefault(), "Required disk space for %d offline file(s): %.2f MiB (%.2f of %.2f MiB available)", Arrays.copyOf(new Object[]{Integer.valueOf(total), Float.valueOf(requiredMiB), Float.valueOf(quotaMiB - requiredMiB), Float.valueOf(quotaMiB)}, 4)));
                if (!syncFailed) {
                    String successText = context.getResources().getString(R.string.lblOfflineFilesSuccess);
                    postNotification(buildNotification(successText));
                    Intent doneIntent = new Intent(CloudActions.ACTION_OFFLINE_COMPLETED);
                    doneIntent.setPackage(BaseApplication.getAppPackageName());
                    context.sendBroadcast(doneIntent);
                }
            }
        } catch (Exception e) {
            // Handles request and JSON errors as well as errors rethrown from the sync block,
            // posting the failure notice and broadcasting ACTION_OFFLINE_FAILED to this package.
            e.printStackTrace();
            AppLog.error(XwFileOfflineWorker.class, e.getMessage(), e);
            String failureText = context.getResources().getString(R.string.lblOfflineFilesFailure);
            postNotification(buildNotification(failureText));
            Intent failureIntent = new Intent(CloudActions.ACTION_OFFLINE_FAILED);
            failureIntent.setPackage(BaseApplication.getAppPackageName());
            context.sendBroadcast(failureIntent);
        }
        if (worker != null) {
            // Reached after both the success and the failure paths, so WorkManager records success
            // either way.
            worker.set(ListenableWorker.Result.success());
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds input data from the map and requires a connected network. It sets exponential
         * backoff starting at 10 seconds and enqueues with REPLACE, so a new enqueue for the same
         * suffix cancels the queued or running job and starts this one.
         */
        public final void enqueue(Context context, Map data, String suffix) {
            String workName = uniqueWorkName(suffix);
            Data inputData = new Data.Builder().putAll(data).build();
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(XwFileOfflineWorker.class).setInputData(inputData).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).setConstraints(constraints).build();
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, workRequest);
        }

        public final String uniqueWorkName(String extId) {
            // For example, suffix "7" gives "offline-ext-7", and a null suffix gives
            // "offline-ext-null".
            return String.format(Locale.getDefault(), "offline-ext-%s", Arrays.copyOf(new Object[]{extId}, 1));
        }

        /**
         * Used by the static Companion field; the marker argument is ignored.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
