/*
 * Uploads one local file into a cloud folder as a WorkManager job and reports its state through
 * notifications and app-scoped broadcasts. Companion.enqueue packs a parameter map into the work
 * input and schedules it as unique work named after the file extension. executeTransfer reads
 * those same keys, checks them, broadcasts a start, and runs the upload request synchronously
 * while a progress callback updates the notification. A JSON object response is saved into the
 * local database and announced as success, while any exception is announced as failure. The local
 * file is deleted whether the input is rejected, the upload succeeds or it fails, and again when
 * the work is stopped.
 */
package de.almelor.project.android.xworks.components.cloud.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseApplication;
import androidx.work.BackoffPolicy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import unnamed.CloudActions;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class XwFileUploadWorker extends XwFileExchangeWorker {
    /**
     * Shared holder for the scheduling helpers; the static enqueue below delegates to it.
     */
    public static final Companion Companion = new Companion();
    /**
     * Every key below is prefixed with the class's simple name, e.g.
     * "XwFileUploadWorker.file_path", and the same keys serve as work input keys and as broadcast
     * extra names.
     */
    public static final String TAG4 = XwFileUploadWorker.class.getSimpleName();
    public static final String KEY_NOTIFICATION_ID = TAG4 + ".notification_id";
    public static final String KEY_ID = TAG4 + ".id";
    public static final String KEY_USER_ID = TAG4 + ".user_id";
    public static final String KEY_IS_SILENT_OPERATION = TAG4 + ".is_silent_operation";
    public static final String KEY_FILE_PATH = TAG4 + ".file_path";
    public static final String KEY_FILE_NAME = TAG4 + ".file_name";
    public static final String KEY_FILE_EXTENSION = TAG4 + ".file_extension";
    public static final String KEY_FOLDER_UUID = TAG4 + ".folder_uuid";
    public static final String KEY_FOLDER_NAME = TAG4 + ".folder_name";
    public static final String KEY_TARGET_FILE_ID = TAG4 + ".target_file_id";

    public static final int FOREGROUND_ID = 8;
    /**
     * Last percentage handled by the progress callback; it starts at 0, so a first callback
     * reporting 0 changes no text.
     */
    public long lastProgress;

    /**
     * The icon and ticker are set here, before any notification is built during the transfer.
     */
    public XwFileUploadWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        setNotificationIcon(R.drawable.ic_notify_cloud_upload);
        setNotificationTicker("Upload");
    }

    /**
     * The params map must use the KEY_ constants as keys for executeTransfer to find its values.
     */
    public static void enqueue(@NonNull Context context, @NonNull Map params, @NonNull String fileExtension) {
        Companion.enqueue(context, params, fileExtension);
    }

    /**
     * Deletes a local file in a defensive manner
     * @param file A reference to the file
     */
    public final void deleteFile(@Nullable File file) {
        // A null or missing file is a no-op; the delete result is ignored, so a failed delete
        // leaves the file in place.
        if (file != null && file.exists())
            //noinspection ResultOfMethodCallIgnored
            file.delete();
    }

    @Override
    public void broadcastStopped() {
        super.broadcastStopped();

        // Runs after the base stop handling: it removes the local copy and sends
        // ACTION_UPLOAD_STOPPED with the folder and file identifiers taken from the input data.
        final Context context = getApplicationContext();
        final Data inputData = getInputData();
        final long id = inputData.getLong(KEY_ID, 0);
        final String folderUuid = inputData.getString(KEY_FOLDER_UUID);
        final String folderName = inputData.getString(KEY_FOLDER_NAME);
        final String fileName = inputData.getString(KEY_FILE_NAME);
        final String localFilePath = inputData.getString(KEY_FILE_PATH);
        final boolean isSilentOperation = inputData.getBoolean(KEY_IS_SILENT_OPERATION, false);
        deleteFile(localFilePath == null ? null : new File(localFilePath));

        final Intent stoppedIntent = new Intent(CloudActions.ACTION_UPLOAD_STOPPED);
        // Limiting the broadcast to the app's own package keeps other apps from receiving these
        // extras.
        stoppedIntent.setPackage(BaseApplication.getAppPackageName());
        stoppedIntent.putExtra(KEY_FOLDER_UUID, folderUuid);
        stoppedIntent.putExtra(KEY_FOLDER_NAME, folderName);
        stoppedIntent.putExtra(KEY_FILE_NAME, fileName);
        stoppedIntent.putExtra(KEY_IS_SILENT_OPERATION, isSilentOperation);
        context.sendBroadcast(stoppedIntent);
    }

    @Override
    public void executeTransfer(@Nullable CallbackToFutureAdapter.Completer completer) {
        // Reports its result through the completer when one is given; with a null completer the
        // work runs but sets no result.
        final Context context = getApplicationContext();
        final Data inputData = getInputData();
        final long id = inputData.getLong(KEY_ID, 0);
        final long userId = inputData.getLong(KEY_USER_ID, 0);
        // A missing notification id falls back to 0.
        setNotificationId(inputData.getInt(KEY_NOTIFICATION_ID, 0));
        final String localFilePath = inputData.getString(KEY_FILE_PATH);
        final String localFileName = inputData.getString(KEY_FILE_NAME);
        final String localFileExtension = inputData.getString(KEY_FILE_EXTENSION);
        // The title joins name and extension, e.g. "report" and "pdf" give "report.pdf".
        setNotificationTitle(String.format("%s.%s", localFileName, localFileExtension));
        final String folderUuid = inputData.getString(KEY_FOLDER_UUID);
        final String folderName = inputData.getString(KEY_FOLDER_NAME);
        final boolean isSilentOperation = inputData.getBoolean(KEY_IS_SILENT_OPERATION, false);
        final File localFile = (localFilePath == null) ? null : new File(localFilePath);
        // A missing file, name, extension or folder UUID fails the work at once; the folder name
        // may be null because it is only passed on in broadcasts.
        if (localFile == null ||
                !localFile.exists() ||
                localFileName == null || localFileExtension == null ||
                folderUuid == null) {
            deleteFile(localFile);
            if (completer != null)
                completer.set(ListenableWorker.Result.failure());
            return;
        }

        final XwCloudFile cloudFile = new XwCloudFile();

        // Held in an AtomicReference so that the anonymous progress callback can replace the text,
        // since a captured local variable must stay effectively final.
        final AtomicReference<String> progressText =
                new AtomicReference<>(context.getResources().getString(R.string.lblUploadPrepare));
        if (!isSilentOperation)
            updateNotification(buildNotification(progressText.get()));

        final Intent startedIntent = new Intent(CloudActions.ACTION_UPLOAD_STARTED);
        startedIntent.setPackage(BaseApplication.getAppPackageName());
        startedIntent.putExtra(KEY_FOLDER_UUID, folderUuid);
        startedIntent.putExtra(KEY_FOLDER_NAME, folderName);
        startedIntent.putExtra(KEY_FILE_NAME, localFileName);
        startedIntent.putExtra(KEY_IS_SILENT_OPERATION, isSilentOperation);
        context.sendBroadcast(startedIntent);

        try {
            final XwCloudRequestBuilder requestBuilder =
                    XwRestRequest.newBuilder(context, XwCloudRequestBuilder.class);

            final String fileName;
            // Below API 33 only the charset-name overload is available, and it declares
            // UnsupportedEncodingException; both encode a space as "+", e.g. "my file.pdf" becomes
            // "my+file.pdf".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                fileName = URLEncoder.encode(String.format("%s.%s", localFileName, localFileExtension), "UTF-8");
            else
                fileName = URLEncoder.encode(String.format("%s.%s", localFileName, localFileExtension), StandardCharsets.UTF_8);
            // Returns null for an extension the platform does not know, and that null is passed to
            // the request as is.
            final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(localFileExtension);
            // runSync blocks this worker thread until the server answers or the request throws.
            final Object restResponse = requestBuilder.upload(folderUuid, localFile, mimeType, fileName.replaceAll("&", "%26"), "rename")
                    .setEnableLogging()
                    .setRequiresToken()
                    .subscribeWriteProgress(new XwRestRequestProgressCallback() {
                        @Override
                        public void restRequestDidUpdate(@NonNull XwRestRequest xwRestRequest, int progress, @NonNull XwRestRequestProgressTime remainingTime) {
                            // A new value below 100 shows the remaining time, or the finalize text
                            // once the estimate reaches zero seconds; e.g. progress 40 with time
                            // left formats remainingTime into the progress string.
                            if (lastProgress != progress && progress < 100) {
                                lastProgress = progress;
                                progressText.set((remainingTime.getAbsoluteSeconds() == 0)
                                        ? context.getResources().getString(R.string.lblUploadFinalize)
                                        : String.format(Locale.getDefault(), context.getResources().getString(R.string.lblUploadProgressRemainingTimeF), remainingTime.toString()));

                                if (!isSilentOperation)
                                    showProgressNotification(progressText.get());
                            } else if (lastProgress != progress && progress == 100) {
                                lastProgress = progress;
                                progressText.set(context.getResources().getString(R.string.lblUploadFinalize));

                                if (!isSilentOperation)
                                    showProgressNotification(progressText.get());
                            }

                            // Progress is published on every callback, including unchanged values.
                            publishProgress();
                        }
                    })
                    .build()
                    .runSync();

            // Only a JSON object response carries the uploaded file's data
            if (restResponse instanceof JSONObject) {
                // If the "file" key is missing, getJSONObject throws JSONException, which ends in
                // the catch below and is reported as a failure.
                final org.json.JSONObject fileJsonObject = ((org.json.JSONObject) restResponse).getJSONObject("file");
                // Wrapped in a one-element array because saveFiles takes a JSON array.
                final JSONArray fileJsonArray = new JSONArray();
                fileJsonArray.put(fileJsonObject);

                final CloudFileTable cloudFileTable = new CloudFileTable();

                final net.zetetic.database.sqlcipher.SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                // endTransaction in finally commits only when setTransactionSuccessful was
                // reached, so an exception in saveFiles rolls the rows back before the catch
                // reports failure.
                try {
                    db.beginTransaction();
                    cloudFileTable.saveFiles(context, db, fileJsonArray, userId, System.currentTimeMillis());
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                cloudFile.setCloudId(fileJsonObject.getString("id"));
                cloudFile.setName(fileJsonObject.getString("name"));

                progressText.set(context.getResources().getString(R.string.lblUploadSuccess));
                if (!isSilentOperation)
                    updateNotification(buildNotification(progressText.get()));

                final Intent succeededIntent = new Intent(CloudActions.ACTION_UPLOAD_SUCCEEDED);
                succeededIntent.setPackage(BaseApplication.getAppPackageName());
                succeededIntent.putExtra(KEY_FOLDER_UUID, folderUuid);
                succeededIntent.putExtra(KEY_FOLDER_NAME, folderName);
                succeededIntent.putExtra(KEY_FILE_NAME, localFileName);
                // The target id is the server-assigned id from the response, not the local KEY_ID.
                succeededIntent.putExtra(KEY_TARGET_FILE_ID, fileJsonObject.getString("id"));
                succeededIntent.putExtra(KEY_IS_SILENT_OPERATION, isSilentOperation);
                context.sendBroadcast(succeededIntent);
            }
        } catch (Exception e) {
            // Network, JSON and database errors all land here and lead to the same failure
            // notification and broadcast.
            e.printStackTrace();
            progressText.set(context.getResources().getString(R.string.lblUploadFailure));
            if (!isSilentOperation)
                updateNotification(buildNotification(progressText.get()));

            final Intent failedIntent = new Intent(CloudActions.ACTION_UPLOAD_FAILED);
            failedIntent.setPackage(BaseApplication.getAppPackageName());
            failedIntent.putExtra(KEY_FOLDER_UUID, folderUuid);
            failedIntent.putExtra(KEY_FOLDER_NAME, folderName);
            failedIntent.putExtra(KEY_FILE_NAME, localFileName);
            failedIntent.putExtra(KEY_IS_SILENT_OPERATION, isSilentOperation);
            context.sendBroadcast(failedIntent);
        } finally {
            // Runs after both success and failure, so the local copy never outlives the attempt.
            deleteFile(localFile);
        }

        if (completer != null)
            completer.set(ListenableWorker.Result.success());
    }



    public static final class Companion {
        public final void enqueue(@NonNull Context context, @NonNull Map params, @NonNull String fileExtension) {
            // Every value in params must be a type Data can hold.
            final Data inputData =
                    (new Data.Builder()).putAll(params).build();

            // The work is held back until a network connection is available.
            final Constraints upConstraints = (new Constraints.Builder())
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            final OneTimeWorkRequest uploadRequest =
                    new OneTimeWorkRequest.Builder(XwFileUploadWorker.class)
                            .setInputData(inputData)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                            .setConstraints(upConstraints)
                            .build();

            // REPLACE cancels any unfinished work that has the same name, so two ".jpg" uploads
            // enqueued in a row leave only the second one pending, while a ".pdf" upload runs
            // under its own name.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueWorkName(fileExtension),
                    ExistingWorkPolicy.REPLACE,
                    uploadRequest
            );
        }

        public Companion() { }

        @NonNull
        public final String uniqueWorkName(@NonNull String fileExtension) {
            // Derives the unique work name from the extension, e.g. "jpg" gives "upload-ext-jpg";
            // the locale has no effect on a %s argument.
            return String.format(Locale.getDefault(),"upload-ext-%s", fileExtension);
        }
    }
}
