/*
 * Builds and posts one notification as a WorkManager task, using input data that holds a work
 * name, an intent URI string and the full key-value map. The constructor parses the URI and sets
 * scope from its first path segment. doWork needs that scope to pick the notification channel, so
 * a missing URI fails the work. Each run counts an attempt in XwFirebaseMessagingService's shared
 * retry map, builds content, applies the icon with the attempt number, notifies, clears the count
 * and broadcasts an update. The failure paths and onStopped clear the count as well.
 */
package de.almelor.project.android.xworks.components.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.BaseApplication;
import unnamed.CalendarNotificationChannel;
import unnamed.CloudNotificationChannel;
import unnamed.MailboxNotificationChannel;
import unnamed.NotificationContent;
import unnamed.SystemChannelBase;
import unnamed.SystemPushChannel;
import unnamed.TasksNotificationChannel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.UnsupportedCallException;

public final class XwNotificationWorker extends Worker {
    public static final WorkerCompanion companion = new WorkerCompanion(null);
    public static final int stability = 8;
    public static final String TAG = XwNotificationWorker.class.getSimpleName();
    public static final String actionNotificationUpdate = TAG + ".notification_update";
    public static final String extraNotificationId = TAG + ".notification_id";
    public static final String extraNotificationChannel = TAG + ".notification_channel";
    /**
     * First path segment of the intent URI; it is "" when the path is empty and null when there is
     * no URI. It is set as a side effect of getModuleArgs.
     */
    public String scope;
    public final String workName;
    public final String intentUri;
    public final Map notificationData;

    public XwNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
        context.getClass();
        params.getClass();
        Data inputData = getInputData();
        this.workName = inputData.getString("work");
        this.intentUri = inputData.getString("intent");
        // Holds every input entry, the "work" and "intent" keys included.
        this.notificationData = inputData.getKeyValueMap();
        // Called for its side effect on scope; the returned arguments are discarded and built
        // again in doWork.
        getModuleArgs();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Drops the attempt count so a stopped work does not leave it behind in the static map.
        clearRetryCount();
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        try {
            // Created before the null checks, so a missing scope fails the run before any attempt
            // is counted.
            SystemChannelBase notificationHandler = createNotificationHandler(context);
            String workName = this.workName;
            if (workName == null) {
                throw new UnsupportedOperationException("work name is null");
            }
            if (this.notificationData == null) {
                throw new UnsupportedOperationException("notification data is null");
            }
            // retryCount is the number of earlier attempts: 0 on the first run, 2 on the third.
            int retryCount = XwFirebaseMessagingService.companion.incrementRetryCount(workName);
            if (retryCount < 0) {
                // On the fourth run the name's count is removed, so a later work with the same
                // name starts again at 0.
                XwFirebaseMessagingService.companion.removeRetryCount(this.workName);
                return ListenableWorker.Result.failure();
            }
            NotificationContent itemContent = notificationHandler.buildContent(getIntentUri(), getModuleArgs(), this.notificationData);
            // A false result throws, which the catch below turns into a cleared count and a
            // failure result.
            if (!itemContent.applyIcon(context, retryCount)) {
                throw new UnsupportedOperationException("work " + this.workName + " could not be executed");
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationHandler.notify(notificationManager, itemContent);
            // A successful run clears the count before the update broadcast.
            XwFirebaseMessagingService.companion.removeRetryCount(this.workName);
            sendNotificationUpdate(notificationHandler);
            return ListenableWorker.Result.success();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            clearRetryCount();
            return ListenableWorker.Result.failure();
        }
    }

    public final XwModuleArgs getModuleArgs() {
        Uri intentUri = getIntentUri();
        String strR = "";
        if (intentUri != null) {
            List list = intentUri.getPathSegments();
            list.getClass();
            if (!((Collection) list).isEmpty()) {
                strR = intentUri.getPathSegments().get(0);
            }
            this.scope = strR;
            return XwModuleArgs.fromSegments(intentUri.getPathSegments());
        }
        return null;
    }

    /**
     * Parses the stored string on each call, so every caller gets a new Uri; a parse exception is
     * printed and yields null.
     */
    public final Uri getIntentUri() {
        String intentUri = this.intentUri;
        if (intentUri != null) {
            try {
                return Uri.parse(intentUri);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public final void sendNotificationUpdate(SystemChannelBase notificationHandler) {
        Intent intent = new Intent(actionNotificationUpdate);
        intent.setPackage(BaseApplication.getAppPackageName());
        // Receivers get the intent URI as data, which may be null. This work's UUID and the
        // channel id go in as extras.
        intent.setData(getIntentUri());
        intent.putExtra(extraNotificationId, getId().toString());
        intent.putExtra(extraNotificationChannel, notificationHandler.getChannelId());
        getApplicationContext().sendBroadcast(intent);
    }

    public final SystemChannelBase createNotificationHandler(Context context) {
        String scope = this.scope;
        if (scope != null) {
            // Matching ignores case, so "Calendar" and "CALENDAR" both pick the calendar channel.
            // Any other value, the empty scope included, falls back to SystemPushChannel.
            if ("mailbox".equalsIgnoreCase(scope)) {
                return new MailboxNotificationChannel(context);
            }
            if ("cloud".equalsIgnoreCase(scope)) {
                return new CloudNotificationChannel(context);
            }
            if ("calendar".equalsIgnoreCase(scope)) {
                return new CalendarNotificationChannel(context);
            }
            if ("tasks".equalsIgnoreCase(scope)) {
                return new TasksNotificationChannel(context);
            }
            return new SystemPushChannel(context);
        }
        // Reached only while scope is null, that is when getModuleArgs never had an intent URI.
        // The caller turns the exception into a failure result.
        UnsupportedCallException.report("notification scope was not initialized");
        throw new UnsupportedOperationException("notification scope was not initialized");
    }

    public final void clearRetryCount() {
        String workName = this.workName;
        if (workName != null) {
            try {
                // Exceptions from removal are printed rather than thrown, so clearing does not
                // throw out of onStopped or doWork's catch.
                XwFirebaseMessagingService.companion.removeRetryCount(workName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class WorkerCompanion {
        public WorkerCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public WorkerCompanion() {
        }
    }
}
