/*
 * Holds the content of one push notification, built from a message data map, and applies it to a
 * NotificationCompat.Builder. The constructor fills in defaults (push icon, high priority, event
 * category, empty texts) and takes the title and body from the map. Subclasses supply applyIcon
 * and may override applyExtras and the non-final getters. configureBuilder writes the icon, texts,
 * color, large icon and style; applyDefaults adds priority, category and auto-cancel;
 * addContentIntent attaches a tap action when an action URI exists.
 */
package unnamed;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.util.Locale;
import java.util.Map;

public abstract class NotificationContent {
    public final XwModuleArgs moduleArgs;
    public Uri actionUri;
    public final SystemChannelBase.PushMessageSource messageSource;
    public final Map data;
    public int timestamp;
    public int iconRes;
    public Bitmap largeIcon;

    public String title;
    public String body;
    public String subText;
    public String bigText;

    public int priority;
    public String category;

    public int color;

    public NotificationContent(SystemChannelBase.PushMessageSource messageSource, Uri actionUri, XwModuleArgs moduleArgs, Map data) {
        this.messageSource = messageSource;
        this.actionUri = actionUri;
        this.moduleArgs = moduleArgs;
        this.data = data;
        // Timestamp is whole seconds since the epoch, truncated and cast to int; for example 5,500
        // ms gives 5.
        this.timestamp = (int) (System.currentTimeMillis() / 1000L);

        iconRes = R.drawable.ic_push_notification;
        title = "";
        body = "";
        subText = "";
        bigText = "";
        priority = Notification.PRIORITY_HIGH;
        category = Notification.CATEGORY_EVENT;

        // A missing or non-String entry yields the literal placeholder {title} (and {body} below),
        // so title and body are never null right after construction.
        final Object titleObj = data.get("title");
        String title = titleObj instanceof String ? (String) titleObj : null;
        setTitle(title == null ? "{title}" : title);

        final Object bodyObj = data.get("body");
        String body = bodyObj instanceof String ? (String) bodyObj : null;
        setBody(body == null ? "{body}" : body);
    }

    public abstract boolean applyIcon(Context context, int iconRes);

    /**
     * Hook for subclasses; the base version adds nothing and returns false.
     */
    public boolean applyExtras(Context context, NotificationCompat.Builder builder) {
        return false;
    }

    /**
     * Auto-cancel removes the notification when the user taps it.
     */
    public final boolean applyDefaults(NotificationCompat.Builder builder) {
        builder.setPriority(getPriority())
               .setCategory(getCategory())
               .setAutoCancel(true);
        return true;
    }

    public void configureBuilder(Context context, NotificationCompat.Builder builder) {
        final Object colorObj = data.get("color");
        String color = colorObj instanceof String ? (String) colorObj : null;
        // Without a color entry the color field keeps its current value, which is 0 unless
        // setColor was called. A string that Color.parseColor rejects falls back to the branding
        // color resource.
        if (color != null) {
            int colorCode;
            try {
                colorCode = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                colorCode = ResourcesCompat.getColor(context.getResources(), R.color.colorBranding, context.getTheme());
            }

            setColor(colorCode);
        }

        // Title and body are read from the fields directly, while the other values go through
        // getters that subclasses can override.
        builder.setSmallIcon(getIconRes())
               .setContentTitle(title)
               .setContentText(body)
               .setColor(getColor());

        if (getSubText().length() > 0) {
            builder.setSubText(getSubText());
        }

        if (getLargeIcon() != null) {
            builder.setLargeIcon(getLargeIcon());
        }

        // Big text takes precedence over the picture style, so the picture style applies only when
        // a large icon exists and no big text is set. Passing null to bigLargeIcon hides the large
        // icon while the notification is expanded.
        if (getBigText().length() > 0) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getBigText()));
        } else if (getLargeIcon() != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                              .bigPicture(getLargeIcon())
                              .bigLargeIcon((android.graphics.Bitmap) null));
        }
    }

    /**
     * Returns false and leaves the builder unchanged when there is no action URI, so the
     * notification then has no tap action.
     */
    public final boolean addContentIntent(Context context, NotificationCompat.Builder builder) {
        final Uri actionUri = getActionUri();
        if (actionUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is limited to this app's package, so only the app's own activities can
            // handle the URI.
            intent.setPackage(BaseApplication.getAppPackageName());
            intent.setData(actionUri);

            // Every notification uses request code 0. FLAG_CANCEL_CURRENT cancels any existing
            // matching PendingIntent before a new one is made, and FLAG_IMMUTABLE stops whoever
            // fires the intent from changing it.
            final PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(pendingIntent);
            return true;
        }

        return false;
    }

    /**
     * Adds no actions and always returns false.
     */
    public final boolean addActions(NotificationCompat.Builder builder) {
        return false;
    }

    public final XwModuleArgs getModuleArgs() {
        return moduleArgs;
    }

    public final Uri getActionUri() {
        return actionUri;
    }

    /**
     * For example, package a.b and key news give a.b.notification-group.news.
     */
    public String getGroupKey(String key) {
        return String.format(Locale.getDefault(), "%s.notification-group.%s", BaseApplication.getAppPackageName(), key);
    }

    /**
     * Tints the drawable with the color resource, then renders it into a size-by-size ARGB_8888
     * bitmap. Returns null when the drawable resource cannot be loaded.
     */
    public final Bitmap createIconBitmap(Context context, int drawable, int colorRes, int size) {
        final Drawable icon = ContextCompat.getDrawable(context, drawable);
        if (icon == null) {
            return null;
        }

        icon.setTint(ResourcesCompat.getColor(context.getResources(), colorRes, context.getTheme()));

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        // Only a bitmap that was drawn completely is returned.
        Bitmap iconBitmap = null;
        if (bitmap != null) {
            try {
                final Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, size, size);
                icon.draw(canvas);
                iconBitmap = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return iconBitmap;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getBigText() {
        return bigText;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public int getPriority() {
        return priority;
    }

    public String getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public XwModule.Permissions getPermissions() {
        return XwModule.Permissions.allowAll();
    }
}
