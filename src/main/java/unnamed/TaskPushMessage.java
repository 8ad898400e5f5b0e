package unnamed;

import android.net.Uri;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

/** A task reminder or change from a push message; shown as sent, tapping opens the task list. */
public final class TaskPushMessage extends LocalNotificationBase {
    public TaskPushMessage(Uri uri, XwModuleArgs args, Map data) {
        super(SystemChannelBase.PushMessageSource.TASKS, uri, args, data);
    }
}
