/*
 * Downloads one cached cloud file, chosen by the file UUID in the work input, to local storage as
 * a WorkManager job. Starter.enqueue schedules one unique work per file, and it runs only while a
 * network is connected. The base class then runs executeTransfer on a background executor.
 * executeTransfer looks the file up in the local database and picks the target path. It then
 * either reports an existing copy or streams the body through a request that requires a token.
 * Progress goes to an ongoing notification unless the silent flag is set, and each outcome is
 * broadcast to the app's own package.
 */
package de.almelor.project.android.xworks.components.cloud.services;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppLog;
import unnamed.AttachmentStore;
import androidx.work.BackoffPolicy;
import unnamed.BaseApplication;
import unnamed.CloudActions;
import androidx.work.Constraints;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkManager;

public final class XwFileDownloadWorker extends XwFileExchangeWorker {
  public static final Starter starter = new Starter(null);
  public static final int MAX_ATTEMPTS = 8;
  public static final String TAG = XwFileDownloadWorker.class.getSimpleName();
  /**
   * Input keys are prefixed with the simple class name, and the same strings double as extra names
   * in every broadcast intent sent below.
   */
  public static final String ACTION_ID_KEY = TAG + ".action_id";
  public static final String FILE_UUID_KEY = TAG + ".file_uuid";
  public static final String DIRECTORY_PATH_KEY = TAG + ".directory_path";
  public static final String SILENT_KEY = TAG + ".is_silent_operation";
  // Last progress percentage that was reported to the notification
  public long lastProgress;

  public XwFileDownloadWorker(Context context, WorkerParameters parameters) {
    super(context, parameters);
    // Icon and ticker are set before any notification can be built; the title is only set later
    // from the file name, and getNotificationTitle throws if a notification is built before that.
    setNotificationIcon(R.drawable.ic_notify_cloud_download);
    setNotificationTicker("Download");
  }

  /**
   * Static accessors let the anonymous progress callback in executeTransfer read and write
   * lastProgress of the enclosing worker.
   */
  public static final long getLastProgress(XwFileDownloadWorker worker) {
    return worker.lastProgress;
  }

  public static final void setLastProgress(XwFileDownloadWorker worker, long lastProgress) {
    worker.lastProgress = lastProgress;
  }

  /**
   * Static shortcut to Starter.enqueue; inputData must contain FILE_UUID_KEY for the work to do
   * anything, while fileUuid only names the unique work.
   */
  public static final void enqueue(Context context, Map inputData, String fileUuid) {
    XwFileDownloadWorker.starter.enqueue(context, inputData, fileUuid);
  }

  /**
   * Keeps only the last path part, so a cloud name "a/b/report.pdf" gives "report.pdf" and the
   * file stays inside the target directory; "." and ".." would still name a directory, so their
   * dots become underscores (".." gives "__").
   */
  private static String localFileName(String name) {
    String baseName = new File(name).getName();
    if (baseName.equals(".") || baseName.equals("..")) {
      return baseName.replace('.', '_');
    }
    return baseName;
  }

  @Override
  public void onStopped() {
    Context context = getApplicationContext();
    Data data = getInputData();
    String fileUuidKey = FILE_UUID_KEY;
    String fileUuid = data.getString(fileUuidKey);
    String silentKey = SILENT_KEY;
    boolean silent = data.getBoolean(silentKey, false);
    // Reports the stop before the base class cancels the notification; unlike the finished and
    // failed broadcasts, this one carries no action id.
    Intent i = new Intent(CloudActions.ACTION_DOWNLOAD_STOPPED);
    i.setPackage(BaseApplication.getAppPackageName());
    i.putExtra(fileUuidKey, fileUuid);
    i.putExtra(silentKey, silent);
    context.sendBroadcast(i);
    super.onStopped();
  }

  @Override
  public void executeTransfer(CallbackToFutureAdapter.Completer completer) {
    Data data = getInputData();
    // The notification id comes from the input and defaults to 0 when NOTIFICATION_ID_KEY is
    // absent.
    setNotificationId(data.getInt(XwFileExchangeWorker.NOTIFICATION_ID_KEY, 0));
    String actionIdKey = ACTION_ID_KEY;
    int actionId = data.getInt(actionIdKey, 0);
    String fileUuidKey = FILE_UUID_KEY;
    String fileUuid = data.getString(fileUuidKey);
    String directoryPath = data.getString(DIRECTORY_PATH_KEY);
    String silentKey = SILENT_KEY;
    final boolean silent = data.getBoolean(silentKey, false);
    // Without a file UUID the work fails at once and nothing is broadcast.
    if (fileUuid == null) {
      if (completer != null) {
        completer.set(ListenableWorker.Result.failure());
        return;
      }
    } else {
      long userId;
      // With no signed-in user the attachment store is opened for user id 0.
      if (BaseApplication.getCurrentUser() == null) {
        userId = 0L;
      } else {
        userId = BaseApplication.getCurrentUser().getId();
      }
      // The file is looked up in the local cache database; if it is not found, the work fails
      // without any broadcast.
      XwCloudFile file = new CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), fileUuid);
      if (file != null && userId >= 0L) {
        setNotificationTitle(file.getName());
        final Context context = getApplicationContext();
        final AtomicReference<String> statusRef =
            new AtomicReference<>(context.getResources().getString(R.string.lblDownloadPrepare));
        if (!silent) {
          updateNotification(buildNotification(statusRef.get()));
        }
        AttachmentStore attachments = new AttachmentStore(context, userId);
        File local;
        // Without a directory path the file goes into the user's attachment store, named by cloud
        // id plus base name (id "42", name "x.pdf" gives "42-x.pdf"), so files with equal names do
        // not clash; with a path it gets its plain base name.
        if (directoryPath == null) {
          String folderId = file.getFolderId();
          local = attachments.forFolder(folderId).withName(file.getCloudId() + "-" + localFileName(file.getName())).resolve();
        } else {
          local = new File(new File(directoryPath), localFileName(file.getName()));
        }
        // A zero-length file counts as not downloaded, so an empty leftover is fetched again
        // instead of being reported as finished. A download into a directory is always fetched,
        // as a file of that name there may be another one.
        if (directoryPath == null && local.exists() && local.length() != 0L) {
          // Already downloaded before
          statusRef.set(context.getResources().getString(R.string.lblDownloadSuccess));
          if (!silent) {
            updateNotification(buildNotification(statusRef.get()));
          }
          Intent i = new Intent(CloudActions.ACTION_DOWNLOAD_FINISHED);
          i.setPackage(BaseApplication.getAppPackageName());
          i.putExtra(fileUuidKey, fileUuid);
          i.putExtra(actionIdKey, actionId);
          i.putExtra(silentKey, silent);
          context.sendBroadcast(i);
        } else {
          // The started broadcast, unlike finished and failed, carries no action id.
          Intent i = new Intent(CloudActions.ACTION_DOWNLOAD_STARTED);
          i.setPackage(BaseApplication.getAppPackageName());
          i.putExtra(fileUuidKey, fileUuid);
          i.putExtra(silentKey, silent);
          context.sendBroadcast(i);
          HttpURLConnection connection = null;
          try {
            // prepare() runs inside the try, so if it throws, the work takes the same failure
            // branch as a failed request.
            attachments.prepare();
            XwCloudRequestBuilder requestBuilder = XwRestRequest.newBuilder(context, XwCloudRequestBuilder.class);
            String contentDownloadId = file.getCloudId();
            // runSync blocks this background thread for the whole request; only an
            // XwHttpStreamResult counts as success, and any other result is turned into
            // FileNotFoundException to reach the failure branch.
            Object result = requestBuilder.download(contentDownloadId, local).setEnableLogging().setRequiresToken()
                .subscribeReadProgress(new XwRestRequestProgressCallback() {
                  @Override
                  public void restRequestDidUpdate(XwRestRequest request, int progress,
                      XwRestRequestProgressTime progressTime) {
                    // Only a changed percentage is handled, so repeated callbacks with the same
                    // value do not rebuild the notification. Below 100 the text shows the
                    // remaining time, or the finalize text once no seconds remain; at 100 it
                    // always shows the finalize text. Example: 37, 37, 100 updates once for 37,
                    // then switches to finalize.
                    long lastReported = getLastProgress(XwFileDownloadWorker.this);
                    long currentProgress = progress;
                    if (lastReported != currentProgress && progress < 0x64) {
                      setLastProgress(XwFileDownloadWorker.this, currentProgress);
                      int absoluteSeconds = progressTime.getAbsoluteSeconds();
                      if (absoluteSeconds == 0) {
                        statusRef.set(context.getResources().getString(R.string.lblDownloadFinalize));
                      } else {
                        String remainingFormat =
                            context.getResources().getString(R.string.lblDownloadProgressRemainingTimeF);
                        statusRef.set(String.format(Locale.getDefault(), remainingFormat, progressTime.toString()));
                      }
                      if (!silent) {
                        XwFileDownloadWorker.this.showProgressNotification(statusRef.get());
                      }
                    } else if (getLastProgress(XwFileDownloadWorker.this) != currentProgress && progress == 0x64) {
                      setLastProgress(XwFileDownloadWorker.this, currentProgress);
                      statusRef.set(context.getResources().getString(R.string.lblDownloadFinalize));
                      if (!silent) {
                        XwFileDownloadWorker.this.showProgressNotification(statusRef.get());
                      }
                    }
                    // Runs on every callback, even with unchanged progress, so a stopped work
                    // throws out of the request and ends in the failure branch.
                    XwFileDownloadWorker.this.publishProgress();
                  }
                }).build().runSync();
            if (!(result instanceof XwHttpStreamResult)) {
              throw new FileNotFoundException();
            }
            // The connection is only kept so the finally block can disconnect it.
            connection = ((XwHttpStreamResult) result).getConnectionRef().get();
            Intent completionIntent = new Intent(CloudActions.ACTION_DOWNLOAD_FINISHED);
            completionIntent.setPackage(BaseApplication.getAppPackageName());
            completionIntent.putExtra(fileUuidKey, fileUuid);
            completionIntent.putExtra(actionIdKey, actionId);
            completionIntent.putExtra(silentKey, silent);
            context.sendBroadcast(completionIntent);
          } catch (Exception openConnectionException) {
            openConnectionException.printStackTrace();
            // A partial file is removed so that a later run does not take a non-empty leftover for
            // a finished download.
            if (local.exists()) {
              local.delete();
            }
            statusRef.set(context.getResources().getString(R.string.lblDownloadFailure));
            if (!silent) {
              updateNotification(buildNotification(statusRef.get()));
            }
            Intent failureIntent = new Intent(CloudActions.ACTION_DOWNLOAD_FAILED);
            failureIntent.setPackage(BaseApplication.getAppPackageName());
            failureIntent.putExtra(FILE_UUID_KEY, fileUuid);
            failureIntent.putExtra(ACTION_ID_KEY, actionId);
            failureIntent.putExtra(SILENT_KEY, silent);
            context.sendBroadcast(failureIntent);
          } finally {
            if (connection != null) {
              connection.disconnect();
            }
            // Logged on every path; after a failure the file was deleted, so the size shows as
            // 0.00 KiB.
            AppLog.log(XwFileDownloadWorker.class, String.format(Locale.getDefault(),
                "Downloaded file with %.2f KiB %s", local.length() / 1024.0F, local.getAbsolutePath()));
          }
        }
        // The work reports success after both finished and failed downloads; the outcome reaches
        // the app only through the broadcasts.
        if (completer != null) {
          completer.set(ListenableWorker.Result.success());
        }
      } else if (completer != null) {
        completer.set(ListenableWorker.Result.failure());
      }
    }
  }

  /**
   * Schedules downloads under one unique work name per file UUID.
   */
  public static final class Starter {
    public Starter(DefaultConstructorMarker marker) {
      this();
    }

    public Starter() {}

    public final void enqueue(Context context, Map inputData, String fileUuid) {
      String uniqueWorkName = uniqueWorkName(fileUuid);
      Data data = new Data.Builder().putAll(inputData).build();
      Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
      // Retries back off exponentially from 10000 ms, and the work runs only while a network is
      // connected.
      OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(XwFileDownloadWorker.class).setInputData(data)
          .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 0x2710L, TimeUnit.MILLISECONDS)
          .setConstraints(constraints).build();
      Context applicationContext = context.getApplicationContext();
      WorkManager workManager = WorkManager.getInstance(applicationContext);
      // REPLACE cancels a queued or running work of the same name, which stops it and sends its
      // stopped broadcast, before the new one is queued.
      workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request);
    }

    public final String uniqueWorkName(String fileUuid) {
      // For file UUID "abc" this gives "download-ext-abc".
      return String.format(Locale.getDefault(), "download-ext-%s", fileUuid);
    }
  }
}
