/*
 * Channel for mailbox push notifications. Its name, description and color come from the app's
 * resources, and its id is prefixed with the package name. Each push becomes a new
 * MailboxNotificationState.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

/**
 * Notification channel for new mail. Its content (MailboxNotificationState) loads the message
 * for sender, subject and preview and offers quick reply and delete.
 */
public final class MailboxNotificationChannel extends SystemChannelBase {
    public MailboxNotificationChannel(Context context) {
        super(context, PushMessageSource.MAILBOX);
    }

    @Override
    public int getColor() {
        // Resolves the color with the context's theme, so a themed color resource takes the
        // current theme's value.
        return ResourcesCompat.getColor(getContext().getResources(), de.jalrinex.komfortcloud.R.color.colorMailbox, getContext().getTheme());
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblNotificationSettingsPushMailboxDescription);
    }

    @Override
    public String getChannelId() {
        // The package prefix gives the channel id a distinct value under each package name.
        return BaseApplication.getAppPackageName() + ".n-channel.mailbox";
    }

    @Override
    public String getName() {
        return getContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblNotificationSettingsPushMailbox);
    }

    @Override
    public int getNotificationId() {
        return 240;
    }

    @Override
    public NotificationContent createPushMessage(Uri uri, XwModuleArgs args, Map data) {
        // Each call makes a new content object from the push's uri, module args and data map.
        return new MailboxNotificationState(uri, args, data);
    }
}
