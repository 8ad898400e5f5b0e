/*
 * Notification channel for calendar push messages. It takes the channel's color, name and
 * description from app resources and builds its ID from the app package name. It uses a fixed
 * notification ID and builds each message's content as a LocalNotificationBase from the content
 * URI, module arguments and extra data.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

public final class CalendarNotificationChannel extends SystemChannelBase {

    public static final CalendarNotificationChannel.Companion COMPANION_INSTANCE = new CalendarNotificationChannel.Companion();

    public static final int channelImportance;

    static {
        channelImportance = 8;
    }

    public CalendarNotificationChannel(Context context) {

        super(context, SystemChannelBase.PushMessageSource.CALENDAR);
    }

    @Override
    public int getColor() {

        return androidx.core.content.res.ResourcesCompat.getColor(this.getContext().getResources(), R.color.colorCalendar, this.getContext().getTheme());
    }

    @Override
    public String getDescription() {

        return this.getContext().getResources().getString(R.string.lblNotificationSettingsPushCalendarDescription);
    }

    @Override
    public String getChannelId() {

        String packageName = BaseApplication.getAppPackageName();
        // For a package a.b the ID becomes a.b.n-channel.calendar, so the ID differs per app
        // package.
        return packageName + ".n-channel.calendar";
    }

    @Override
    public String getName() {

        return this.getContext().getResources().getString(R.string.lblNotificationSettingsPushCalendar);
    }

    @Override
    public boolean isDefaultEnabled() {

        // Keeps the superclass default; this override only restates it.
        return super.isDefaultEnabled();
    }

    @Override
    public int getNotificationId() {

        // The same constant for every instance of this channel, whatever the message.
        return 242;
    }

    @Override
    public NotificationContent createPushMessage(Uri contentUri, XwModuleArgs moduleArgs, Map additionalData) {

        return new LocalNotificationBase(contentUri, moduleArgs, additionalData);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
