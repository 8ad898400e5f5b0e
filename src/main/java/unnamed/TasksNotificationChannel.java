/*
 * Describes the notification channel for task push messages. Its color, name and description come
 * from app resources, and its id is built from the package name. Incoming pushes become
 * TaskPushMessage objects.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.net.Uri;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

public final class TasksNotificationChannel extends SystemChannelBase {
    public static final Companion Companion = new Companion(null);
    public static final int VERSION = 8;

    public TasksNotificationChannel(Context context) {
        super(context, PushMessageSource.TASKS);
    }

    @Override
    public int getColor() {
        // Resolves the tasks color against the context's current theme.
        return androidx.core.content.res.ResourcesCompat.getColor(this.getContext().getResources(), R.color.colorTasks, this.getContext().getTheme());
    }

    @Override
    public String getDescription() {
        return this.getContext().getResources().getString(R.string.lblNotificationSettingsPushTasksDescription);
    }

    @Override
    public String getChannelId() {
        // Prefixing the package name means a package named a.b gets the channel id
        // a.b.n-channel.tasks.
        return BaseApplication.getAppPackageName() + ".n-channel.tasks";
    }

    @Override
    public String getName() {
        return this.getContext().getResources().getString(R.string.lblNotificationSettingsPushTasks);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public int getNotificationId() {
        // Fixed id, so every call for this channel returns the same notification id.
        return 243;
    }

    @Override
    public NotificationContent createPushMessage(Uri deepLinkUrl, XwModuleArgs deepLinkArgs, Map rawParameters) {
        // Passes the deep link, its arguments and the raw parameters to TaskPushMessage unchanged.
        return new TaskPushMessage(deepLinkUrl, deepLinkArgs, rawParameters);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
