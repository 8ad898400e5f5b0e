/*
 * Receives push messages and token changes from Firebase Cloud Messaging. For each message, while
 * notifications are enabled, a NotificationPayloadLoader runs on a single-thread executor made for
 * that message. A separate thread waits on its Future and hands any payload to
 * NotificationScheduler. A new token is broadcast inside the app together with the current user's
 * enabled account types. The companion keeps a static per-name attempt counter in retryCounts,
 * which the notification worker increments and clears across its runs.
 */
package de.almelor.project.android.xworks.components.notification;

import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.BaseApplication;
import unnamed.NotificationPayload;
import unnamed.NotificationPayloadLoader;
import unnamed.NotificationScheduler;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XwFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holder for the static helpers; the marker constructor only delegates to the no-argument one.
     */
    public static final FirebaseMessagingCompanion companion = new FirebaseMessagingCompanion(null);
    public static final int stability = 8;
    public static final String TAG = XwFirebaseMessagingService.class.getSimpleName();
    /**
     * Derived from the simple class name, giving "XwFirebaseMessagingService.action_token_change".
     */
    public static final String actionTokenChange = TAG + ".action_token_change";
    /**
     * Maps a work name to the number of attempts started so far. It is static, so counts last as
     * long as the process and are shared by every service and worker instance.
     */
    public static final Map retryCounts = new LinkedHashMap();

    public static final String getActionTokenChange() {
        return actionTokenChange;
    }

    public static final Map getRetryCounts() {
        return retryCounts;
    }

    public static final void deliverResult(XwFirebaseMessagingService service, Future result, ExecutorService executor) {
        try {
            // get blocks until the loader finishes; a loader exception or an interruption ends in
            // the catch, where it is only printed.
            NotificationPayload payload = (NotificationPayload) result.get();
            // A message without a target gives no payload and no notification.
            if (payload != null) {
                new NotificationScheduler(service).enqueueWork(payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the per-message executor's thread ends after its single task.
            executor.shutdown();
        }
    }

    public static final void deliverResultAsync(XwFirebaseMessagingService service, Future result, ExecutorService executor) {
        try {
            NotificationPayload payload = (NotificationPayload) result.get();
            if (payload != null) {
                new NotificationScheduler(service).enqueueWork(payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Throws NullPointerException for a null message before anything else runs.
        message.getClass();
        super.onMessageReceived(message);
        Object systemService = getSystemService("notification");
        systemService.getClass();
        // With notifications disabled for the app the message is dropped: nothing is loaded or
        // scheduled.
        if (((NotificationManager) systemService).areNotificationsEnabled()) {
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future result = executor.submit(new NotificationPayloadLoader(this, message));
                if (result != null) {
                    // The wait for the payload happens on its own thread so that this method
                    // returns without blocking on the load; that thread shuts the executor down.
                    new Thread(() -> deliverResultAsync(this, result, executor)).start();
                } else {
                    // No waiting thread is started on this path, so the executor is shut down here
                    // directly.
                    executor.shutdown();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        XwUserPreferenceSet preferences;
        token.getClass();
        super.onNewToken(token);
        XwUser currentUser = BaseApplication.getCurrentUser();
        if (currentUser != null) {
            preferences = currentUser.getPreferences();
        } else {
            preferences = null;
        }
        // No signed-in user, or a user without preferences, means no broadcast at all.
        if (preferences != null) {
            Intent intent = new Intent(actionTokenChange);
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(BaseApplication.getAppPackageName());
            // The enabled account types are copied and become the "scopes" extra as a String
            // array; toArray throws ArrayStoreException if an element is not a String.
            Collection scopes = new ArrayList((Collection) preferences.getEnabledAccountTypes(currentUser));
            intent.putExtra("token", token);
            intent.putExtra("scopes", (String[]) scopes.toArray(new String[0]));
            getApplicationContext().sendBroadcast(intent);
        }
    }

    public static final class FirebaseMessagingCompanion {
        public FirebaseMessagingCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getActionTokenChange() {
            return XwFirebaseMessagingService.getActionTokenChange();
        }

        public final Integer removeRetryCount(String nickname) {
            nickname.getClass();
            // Returns the count held before removal, or null when the name had none.
            return (Integer) XwFirebaseMessagingService.getRetryCounts().remove(nickname);
        }

        // Returns the previous attempt count, or -1 once three attempts have been made
        public final int incrementRetryCount(String nickname) {
            nickname.getClass();
            // Trace for one name: the first call stores 1 and returns 0. The next two return 1 and
            // 2 while the stored value climbs to 3. The fourth call returns -1 without changing
            // the map.
            Integer count = (Integer) XwFirebaseMessagingService.getRetryCounts().get(nickname);
            if (count == null) {
                XwFirebaseMessagingService.getRetryCounts().put(nickname, 1);
                return 0;
            }
            if (count.intValue() < 3) {
                XwFirebaseMessagingService.getRetryCounts().put(nickname, Integer.valueOf(count.intValue() + 1));
                return count.intValue();
            }
            return -1;
        }

        public FirebaseMessagingCompanion() {
        }
    }
}
