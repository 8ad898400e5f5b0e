package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

/**
 * One notification channel of the app (mail, cloud, calendar, tasks, system): its id, name,
 * description and colour, and the content it builds from a push message. notify posts the
 * content as its own notification (id = the content's timestamp, which the notification actions
 * send back) inside the channel's group, together with a group summary under the channel's fixed
 * notification id.
 */
public abstract class SystemChannelBase {
    public static final Companion Companion = new Companion();

    /** Where a push message comes from; the first path segment of its xworks:// target. */
    public enum PushMessageSource {
        MAILBOX("mailbox"),
        CLOUD("cloud"),
        CALENDAR("calendar"),
        TASKS("tasks"),
        SYSTEM("system");

        public final String key;

        PushMessageSource(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final Context context;
    private final PushMessageSource source;

    public SystemChannelBase(Context context, PushMessageSource source) {
        this.context = context;
        this.source = source;
    }

    public final Context getContext() {
        return context;
    }

    public final PushMessageSource getSource() {
        return source;
    }

    public abstract int getColor();

    public abstract String getDescription();

    public abstract String getChannelId();

    public abstract String getName();

    /** The id of the channel's group summary. */
    public abstract int getNotificationId();

    /** The content for one push message of this channel. */
    public abstract NotificationContent createPushMessage(Uri uri, XwModuleArgs args, Map data);

    /** Whether new channels start switched on (importance high) rather than silent. */
    public boolean isDefaultEnabled() {
        return true;
    }

    /** The user has neither blocked the app's notifications nor this channel. */
    public boolean isEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(getChannelId());
            return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }

    /** The content for the message, drawn in the channel's colour unless the message sets one. */
    public NotificationContent buildContent(Uri uri, XwModuleArgs args, Map data) {
        NotificationContent content = createPushMessage(uri, args, data);
        content.setColor(getColor());
        return content;
    }

    /** Creates the system channel once; later calls find it by id. */
    public final void ensureChannel(NotificationManagerCompat manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager.getNotificationChannel(getChannelId()) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(getChannelId(), getName(),
                isDefaultEnabled() ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(getDescription());
        channel.enableLights(true);
        channel.setLightColor(getColor());
        manager.createNotificationChannel(channel);
    }

    /** The group the channel's notifications are bundled in. */
    public final String getGroupKey(NotificationContent content) {
        return content.getGroupKey(source.key);
    }

    /**
     * Posts the content (icon, texts, style, tap target, actions) and the group summary. Nothing
     * is shown while the channel is switched off or the app may not post notifications.
     */
    public void notify(NotificationManagerCompat manager, NotificationContent content) {
        ensureChannel(manager);
        if (!isEnabled()) {
            return;
        }
        String group = getGroupKey(content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId());
        content.applyDefaults(builder);
        content.configureBuilder(context, builder);
        content.addContentIntent(context, builder);
        content.applyExtras(context, builder);
        builder.setGroup(group);
        builder.setWhen(content.getTimestamp() * 1000L);
        builder.setShowWhen(true);

        NotificationCompat.Builder summary = new NotificationCompat.Builder(context, getChannelId())
                .setSmallIcon(content.getIconRes())
                .setColor(content.getColor())
                .setContentTitle(getName())
                .setGroup(group)
                .setGroupSummary(true)
                .setAutoCancel(true);
        try {
            manager.notify(content.getTimestamp(), builder.build());
            manager.notify(getNotificationId(), summary.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted (Android 13 and later).
            e.printStackTrace();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /** Removes the notification with this id (the id a notification action carries). */
        public final void cancelNotification(Context context, int notificationId) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
    }
}
