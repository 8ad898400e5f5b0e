package de.almelor.project.android.xworks.components.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.c;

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
import unnamed.UnsupportedCallException;
import unnamed.bm2;
import unnamed.nu3;
import unnamed.s31;
import unnamed.ta0;
import unnamed.xo5;

/**
 * Builds and posts one notification from the input data "work", "intent" and the full key/value
 * map. The channel is chosen from the scope taken from the intent URI.
 */
public final class XwNotificationWorker extends Worker {
    public static final WorkerCompanion companion = new WorkerCompanion(null);
    public static final int stability = 8;
    public static final String TAG = XwNotificationWorker.class.getSimpleName();
    public static final String actionNotificationUpdate = TAG + ".notification_update";
    public static final String extraNotificationId = TAG + ".notification_id";
    public static final String extraNotificationChannel = TAG + ".notification_channel";
    public String scope;
    public final String workName;
    public final String intentUri;
    public final Map notificationData;

    public XwNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
        context.getClass();
        params.getClass();
        androidx.work.b inputData = f();
        inputData.getClass();
        String strG = inputData.g("work");
        this.workName = strG;
        this.intentUri = inputData.g("intent");
        this.notificationData = inputData.e();
        // Called for its side effect of setting scope, which createNotificationHandler reads.
        // Without it, the handler lookup reports that the scope was not initialized.
        getModuleArgs();
    }

    @Override
    public void i() {
        super.i();
        // Drops this work name's stored attempt count in addition to the base behaviour.
        clearRetryCount();
    }

    @Override
    public c.a p() {
        Context context = b();
        context.getClass();
        try {
            SystemChannelBase notificationHandler = createNotificationHandler(context);
            String str = this.workName;
            if (str == null) {
                throw new UnsupportedOperationException("work name is null");
            }
            if (this.notificationData == null) {
                throw new UnsupportedOperationException("notification data is null");
            }
            // Values 0 to 2 are the attempt number passed to applyIcon. -1 means three attempts
            // were already made: the count is cleared, so later work with the same name starts at
            // 0 again.
            int retryCount = XwFirebaseMessagingService.companion.incrementRetryCount(str);
            if (retryCount < 0) {
                XwFirebaseMessagingService.companion.removeRetryCount(this.workName);
                c.a result = c.a.a();
                result.getClass();
                return result;
            }
            NotificationContent itemContent = notificationHandler.buildContent(getIntentUri(), getModuleArgs(), this.notificationData);
            // A false result throws, which the catch below turns into a cleared count and a
            // c.a.a() result.
            if (!itemContent.applyIcon(context, retryCount)) {
                throw new UnsupportedOperationException("work " + this.workName + " could not be executed");
            }
            nu3 notificationManager = nu3.e(context);
            notificationManager.getClass();
            notificationHandler.notify(notificationManager, itemContent);
            // The count is removed only after notify has run.
            XwFirebaseMessagingService.companion.removeRetryCount(this.workName);
            sendNotificationUpdate(notificationHandler);
            c.a result = c.a.b();
            result.getClass();
            return result;
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            clearRetryCount();
            c.a result = c.a.a();
            result.getClass();
            return result;
        }
    }

    /**
     * Sets scope to a path segment of the intent URI, or to "" when the URI has no segments.
     * Without a URI, scope stays as it was and null is returned.
     */
    public final XwModuleArgs getModuleArgs() {
        Uri intentUri = getIntentUri();
        String strR = "";
        if (intentUri != null) {
            List list = intentUri.getPathSegments();
            list.getClass();
            if (!((Collection) list).isEmpty()) {
                List list2 = intentUri.getPathSegments();
                list2.getClass();
                Object objR = ta0.R(list2);
                objR.getClass();
                strR = (String) objR;
            }
            this.scope = strR;
            return XwModuleArgs.fromSegments(intentUri.getPathSegments());
        }
        return null;
    }

    public final Uri getIntentUri() {
        String str = this.intentUri;
        if (str != null) {
            try {
                return Uri.parse(str);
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
        // Data is null when there is no intent URI.
        intent.setData(getIntentUri());
        intent.putExtra(extraNotificationId, e());
        intent.putExtra(extraNotificationChannel, notificationHandler.getChannelId());
        b().sendBroadcast(intent);
    }

    /**
     * Scopes are tested in the order mailbox, cloud, calendar, tasks. A scope matching none of
     * them gets SystemPushChannel.
     */
    public final SystemChannelBase createNotificationHandler(Context context) {
        String str2 = this.scope;
        if (str2 != null) {
            String str3 = null;
            if (str2 == null) {
                bm2.g("scope");
                str2 = null;
            }
            if (xo5.y("mailbox", str2, true)) {
                return new MailboxNotificationChannel(context);
            }
            String str4 = this.scope;
            if (str4 == null) {
                bm2.g("scope");
                str4 = null;
            }
            if (xo5.y("cloud", str4, true)) {
                return new CloudNotificationChannel(context);
            }
            String str5 = this.scope;
            if (str5 == null) {
                bm2.g("scope");
                str5 = null;
            }
            if (xo5.y("calendar", str5, true)) {
                return new CalendarNotificationChannel(context);
            }
            String str6 = this.scope;
            if (str6 == null) {
                bm2.g("scope");
            } else {
                str3 = str6;
            }
            if (xo5.y("tasks", str3, true)) {
                return new TasksNotificationChannel(context);
            }
            return new SystemPushChannel(context);
        }
        // Reached only while scope is null, that is when getModuleArgs never had an intent URI.
        // null is returned after the report.
        UnsupportedCallException.report("notification scope was not initialized");
        return null;
    }

    /**
     * Exceptions are swallowed because this also runs on the stop and failure paths.
     */
    public final void clearRetryCount() {
        String str = this.workName;
        if (str != null) {
            try {
                XwFirebaseMessagingService.companion.removeRetryCount(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class WorkerCompanion {
        public WorkerCompanion(s31 marker) {
            this();
        }

        public WorkerCompanion() {
        }
    }
}
