/*
 * Supplies the cloud push channel's settings. Its color, name and description come from the app's
 * resources, and its channel id is built from the package name. Incoming cloud pushes are wrapped
 * as local notifications.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

/** Notification channel for cloud push messages (shared files, uploads by others). */
public final class CloudNotificationChannel extends SystemChannelBase {
    public CloudNotificationChannel(Context context) {
        super(context, PushMessageSource.CLOUD);
    }

    @Override
    public int getColor() {
        return ResourcesCompat.getColor(getContext().getResources(), de.jalrinex.komfortcloud.R.color.colorCloud, getContext().getTheme());
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblNotificationSettingsPushCloudDescription);
    }

    @Override
    public String getChannelId() {
        // For example, a package name of a.b gives the channel id a.b.n-channel.cloud, so the id
        // follows the installed package.
        return BaseApplication.getAppPackageName() + ".n-channel.cloud";
    }

    @Override
    public String getName() {
        return getContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblNotificationSettingsPushCloud);
    }

    @Override
    public int getNotificationId() {
        return 241;
    }

    @Override
    public NotificationContent createPushMessage(Uri uri, XwModuleArgs args, Map data) {
        // Each message becomes a LocalNotificationBase tagged with the CLOUD source, carrying the
        // uri, the module args and the data as received.
        return new LocalNotificationBase(PushMessageSource.CLOUD, uri, args, data);
    }
}
