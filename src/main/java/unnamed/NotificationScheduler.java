/*
 * Turns a NotificationPayload into a unique WorkManager job that runs XwNotificationWorker once a
 * network connection is available. The payload's map, plus the generated work name, becomes the
 * worker's input Data.
 */
package unnamed;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.almelor.project.android.xworks.components.notification.XwNotificationWorker;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class NotificationScheduler {
    public final Context context;

    public NotificationScheduler(Context context) {
        this.context = context;
    }

    public final void enqueueWork(NotificationPayload payload) {
        Map map = payload.toMap();
        // The name depends only on the payload's intent, so intent "sync" gives
        // "notification-ext-sync"; payloads sharing an intent share one unique work chain.
        String workName = String.format(Locale.getDefault(), "notification-ext-%s", payload.getIntent());
        map.put("work", workName);
        androidx.work.Data data = new androidx.work.Data.Builder().putAll(map).build();
        Constraints workConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(XwNotificationWorker.class)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10 * 1000L, TimeUnit.MILLISECONDS)
                .setConstraints(workConstraints)
                .build();
        // APPEND_OR_REPLACE queues this request after pending work of the same name, or starts a
        // new chain if the earlier one failed or was cancelled.
        WorkManager.getInstance(context).
                enqueueUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, work);
    }
}
