package unnamed;

import android.content.Context;
import android.net.Uri;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

/**
 * Notification content shown as the push message brought it: title, body and colour from the
 * message data, tapping opens the message's xworks:// target. Calendar messages use it as is; the
 * other channels pass their own source.
 */
public class LocalNotificationBase extends NotificationContent {
    public LocalNotificationBase(Uri uri, XwModuleArgs args, Map data) {
        this(SystemChannelBase.PushMessageSource.CALENDAR, uri, args, data);
    }

    public LocalNotificationBase(SystemChannelBase.PushMessageSource source, Uri uri, XwModuleArgs args, Map data) {
        super(source, uri, args, data);
    }

    /** Nothing has to be loaded, so the content is ready on the first attempt. */
    @Override
    public boolean applyIcon(Context context, int attempt) {
        return true;
    }
}
