package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * A message body as the server sends it. getContent is the body as it came; process gives the
 * form the message page shows in its web view: a whole HTML document (a fragment is put into one,
 * with the viewport set to the screen width).
 */
public final class MessageBody {

    public final String content;

    public MessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String process(Context context) {
        String lower = content.toLowerCase(Locale.ROOT);
        if (lower.contains("<html")) {
            return content;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + content
                + "</body></html>";
    }
}
