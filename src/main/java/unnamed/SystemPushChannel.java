/*
 * Notification channel for push messages from the SYSTEM source. It passes the context and
 * PushMessageSource.SYSTEM to SystemChannelBase, and supplies the id, name, description, color and
 * notification id from app resources. Incoming pushes become LocalNotificationBase content tagged
 * SYSTEM.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.net.Uri;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Map;

public final class SystemPushChannel extends SystemChannelBase {
    public static final int CHANNEL_VERSION = 8;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SystemPushChannel(Context context) {
        super(context, PushMessageSource.SYSTEM);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public NotificationContent createPushMessage(Uri uri, XwModuleArgs xwModuleArgs, Map options) {
        // System messages are shown as sent.
        return new LocalNotificationBase(PushMessageSource.SYSTEM, uri, xwModuleArgs, options);
    }

    @Override
    public int getNotificationId() {
        // Fixed id 244 for every notification from this channel.
        return 244;
    }

    @Override
    public int getColor() {
        // The branding color is resolved against the context's theme through ResourcesCompat.
        return androidx.core.content.res.ResourcesCompat.getColor(getContext().getResources(), R.color.colorBranding, getContext().getTheme());
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(R.string.lblNotificationSettingsPushSystemDescription);
    }

    @Override
    public String getChannelId() {
        // The package name plus a fixed suffix, for example a.b.n-channel.system for package a.b.
        return BaseApplication.getAppPackageName() + ".n-channel.system";
    }

    @Override
    public String getName() {
        return getContext().getResources().getString(R.string.lblNotificationSettingsPushSystem);
    }
}
