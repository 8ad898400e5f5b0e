/*
 * Immutable value holding a notification's target Uri, color, title, body and data map. equals
 * compares all five fields. toMap gives an insertion-ordered map of the four display fields.
 */
package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationPayload {
    public final Uri intent;
    public final String color;
    public final String title;
    public final String body;
    public final Map data;

    public NotificationPayload(Uri intent, String color, String title, String body, Map data) {
        this.intent = intent;
        this.color = color;
        this.title = title;
        this.body = body;
        this.data = data;
    }

    public final Map toMap() {
        var result = new LinkedHashMap();
        // Throws NullPointerException when intent is null. color, title and body are stored as
        // given, and data is left out.
        result.put("intent", intent.toString());
        result.put("color", color);
        result.put("title", title);
        result.put("body", body);
        return result;
    }

    public final Uri getIntent() {
        return intent;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotificationPayload)) return false;
        NotificationPayload that = (NotificationPayload) other;
        if (!Objects2.areEqual(intent, that.intent)) return false;
        if (!Objects2.areEqual(color, that.color)) return false;
        if (!Objects2.areEqual(title, that.title)) return false;
        if (!Objects2.areEqual(body, that.body)) return false;
        if (!Objects2.areEqual(data, that.data)) return false;
        return true;
    }

    public int hashCode() {
        // Standard 31-multiplier hash over all five fields, in declaration order; each field must
        // be non-null here, while equals accepts nulls through Objects2.areEqual.
        int result = intent.hashCode();
        result = 31 * result + color.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + data.hashCode();
        return result;
    }

    public String toString() {
        return "XwNotificationPayload(intent=" + intent + ", color=" + color + ", title=" + title + ", body=" + body + ", data=" + data + ")";
    }
}
