/*
 * Base for WorkManager jobs that transfer files and show their status in a notification. startWork
 * wraps the job in a future and runs the subclass's executeTransfer on the background executor,
 * and the subclass completes that future through the completer. Notifications use one
 * low-importance channel created on demand and carry a cancel action that stops the work. Each is
 * promoted to a foreground service, or simply posted when that is refused. Subclasses must set
 * icon, ticker and title before a notification is built, and should call publishProgress during
 * the transfer so that a stopped work ends.
 */
package de.almelor.project.android.xworks.components.cloud.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import de.jalrinex.komfortcloud.R;

import java.util.UUID;

import unnamed.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.work.ForegroundInfo;
import androidx.core.app.NotificationCompat;
import kotlin.jvm.internal.Intrinsics;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.WorkManager;

public abstract class XwFileExchangeWorker extends ListenableWorker {
  public static final Companion companion = new Companion(null);
  public static final int MAX_NOTIFICATION_ID = 8;
  public static final String TAG = XwFileExchangeWorker.class.getSimpleName();
  public static final String NOTIFICATION_ID_KEY = TAG + ".notification_id";
  public String notificationTicker;
  public String notificationTitle;
  public int notificationIcon;
  public int notificationId;
  public final NotificationManager notificationManager;
  public String channelId;
  public String channelName;
  public String channelDescription;
  /**
   * Main-looper handler; showProgressNotification posts through it so the notify call leaves the
   * transfer thread.
   */
  public final Handler mainHandler;

  public XwFileExchangeWorker(Context context, WorkerParameters parameters) {
    // Both the worker and the notification service use the application context, so no
    // shorter-lived context is held.
    super(context.getApplicationContext(), parameters);
    Object systemService = context.getApplicationContext().getSystemService("notification");
    notificationManager = (NotificationManager) systemService;
    // The channel id is built from the package name, so every worker of the app shares one
    // channel.
    channelId = BaseApplication.getAppPackageName() + ".n-channel.system";
    channelName = context.getResources().getString(R.string.lblNotificationSettingsPushSystem);
    channelDescription = context.getResources().getString(R.string.lblNotificationSettingsPushSystemDescription);
    mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Uses the worker's current notificationId, so each update replaces the earlier notification
   * instead of adding one.
   */
  public static void postNotification(XwFileExchangeWorker worker, Notification notification) {
    worker.notificationManager.notify(worker.notificationId, notification);
  }

  /** Shows the notification of a built ForegroundInfo as a plain notification. */
  public final void postNotification(ForegroundInfo info) {
    try {
      notificationManager.notify(info.getNotificationId(), info.getNotification());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the transfer as a foreground service showing this notification; where the system does
   * not allow it (app in the background from Android 12) the notification is only posted.
   */
  public final void updateNotification(ForegroundInfo info) {
    // setForegroundAsync can fail at once or later through its future; both cases fall back to a
    // plain notification so the status is still shown.
    try {
      final ListenableFuture<Void> foreground = setForegroundAsync(info);
      foreground.addListener(() -> {
        try {
          foreground.get();
        } catch (Exception failure) {
          postNotification(info);
        }
      }, getBackgroundExecutor());
    } catch (Exception e) {
      postNotification(info);
    }
  }

  /**
   * Called on every progress step of a transfer: a work that was stopped (cancelled from its
   * notification or replaced) ends the running request here.
   */
  public final void publishProgress() {
    if (isStopped()) {
      throw new java.util.concurrent.CancellationException("work " + getId() + " was stopped");
    }
  }

  /** Hook for a stopped work: the progress notification is removed; subclasses also broadcast. */
  public void broadcastStopped() {
    try {
      notificationManager.cancel(notificationId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStopped() {
    super.onStopped();
    // super.onStopped runs before the hook; XwFileDownloadWorker overrides onStopped and calls
    // this last, so its broadcast goes out before the notification is cancelled.
    broadcastStopped();
  }

  public static Object startTransfer(XwFileExchangeWorker worker, CallbackToFutureAdapter.Completer completer) {
    // startWork returns at once and the future stays pending until executeTransfer sets a result;
    // the null return is only the future's debug label.
    worker.getBackgroundExecutor().execute(() -> runTransfer(worker, completer));
    return null;
  }

  public static final void runTransfer(XwFileExchangeWorker worker, CallbackToFutureAdapter.Completer completer) {
    worker.executeTransfer(completer);
  }

  /**
   * Unlike buildNotification, this neither creates the channel nor tries the foreground service;
   * it expects the channel from an earlier buildNotification call and only posts on the main
   * thread.
   */
  public final void showProgressNotification(String contentText) {
    Context context = getApplicationContext();
    try {
      WorkManager workManager = WorkManager.getInstance(context);
      UUID id = getId();
      PendingIntent intent = workManager.createCancelPendingIntent(id);
      Notification notification = new NotificationCompat.Builder(context, channelId).setContentText(contentText)
          .setContentTitle(getNotificationTitle())
          .setTicker(getNotificationTicker())
          .setSmallIcon(notificationIcon)
          .setOngoing(true)
          .addAction(0, context.getString(R.string.actionCancel), intent)
          .build();
      mainHandler.post(() -> postNotification(this, notification));
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public ListenableFuture<ListenableWorker.Result> startWork() {
    return CallbackToFutureAdapter.getFuture(completer -> startTransfer(this, completer));
  }

  public final void ensureNotificationChannel() {
    try {
      // The channel is created only when missing, with low importance so frequent progress updates
      // stay quiet.
      if (notificationManager.getNotificationChannel(channelId) == null) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(channelDescription);
        notificationManager.createNotificationChannel(channel);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final ForegroundInfo buildNotification(String contentText) {
    Context context = getApplicationContext();
    ensureNotificationChannel();
    WorkManager workManager = WorkManager.getInstance(context);
    UUID id = getId();
    PendingIntent intent = workManager.createCancelPendingIntent(id);
    Notification notification = new NotificationCompat.Builder(context, channelId).setContentText(contentText)
        .setContentTitle(getNotificationTitle())
        .setTicker(getNotificationTicker())
        .setSmallIcon(notificationIcon)
        .setOngoing(true)
        .addAction(0, context.getString(R.string.actionCancel), intent)
        .build();
    // From Android 10 a foreground service type is passed; 1 is the data-sync type in ServiceInfo.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return new ForegroundInfo(notificationId, notification, 1);
    }
    return new ForegroundInfo(notificationId, notification);
  }

  /**
   * Throws UninitializedPropertyAccessException when no ticker was set; the return after that call
   * is never reached.
   */
  public final String getNotificationTicker() {
    if (notificationTicker != null) {
      return notificationTicker;
    }
    Intrinsics.throwUninitializedPropertyAccessException("notificationTicker");
    return null;
  }

  public final String getNotificationTitle() {
    if (notificationTitle != null) {
      return notificationTitle;
    }
    Intrinsics.throwUninitializedPropertyAccessException("notificationTitle");
    return null;
  }

  public final void setNotificationIcon(int iconRes) {
    this.notificationIcon = iconRes;
  }

  public final void setNotificationId(int notificationId) {
    this.notificationId = notificationId;
  }

  public final void setNotificationTicker(String notificationTicker) {
    this.notificationTicker = notificationTicker;
  }

  public final void setNotificationTitle(String notificationTitle) {
    this.notificationTitle = notificationTitle;
  }

  /**
   * Implementations must end by calling completer.set with a result; until then the work stays
   * running.
   */
  public abstract void executeTransfer(CallbackToFutureAdapter.Completer completer);

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {}
  }
}
