package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Reads the notification payload of a push message: the target "intent" (an xworks:// URI whose
 * first path segment names the channel: mailbox, cloud, calendar, tasks, anything else is a
 * system message), "color", "title" and "body" from the data map. Title and body fall back to
 * the message's notification part. A message without a target URI gives null, and nothing is
 * shown for it.
 */
public final class NotificationPayloadLoader implements Callable<NotificationPayload> {
    private final Context context;
    private final RemoteMessage message;

    public NotificationPayloadLoader(Context context, RemoteMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public NotificationPayload call() {
        Map<String, String> data = message.getData() == null ? new LinkedHashMap<>() : new LinkedHashMap<>(message.getData());
        RemoteMessage.Notification notification = message.getNotification();
        String intent = firstOf(data.get("intent"), data.get("uri"), data.get("url"),
                notification != null && notification.getLink() != null ? notification.getLink().toString() : null);
        if (intent == null || intent.isEmpty()) {
            return null;
        }
        Uri uri;
        try {
            uri = Uri.parse(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String title = firstOf(data.get("title"), notification != null ? notification.getTitle() : null, "");
        String body = firstOf(data.get("body"), notification != null ? notification.getBody() : null, "");
        // Without a colour the entry stays null, so the channel's colour is kept.
        String color = firstOf(data.get("color"), notification != null ? notification.getColor() : null);
        return new NotificationPayload(uri, color, title, body, data);
    }

    public Context getContext() {
        return context;
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return values.length > 0 ? values[values.length - 1] : null;
    }
}
