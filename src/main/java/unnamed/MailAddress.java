package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unsubscribe info of a newsletter message (the server's "unsubscribeInfo", stored in
 * tbl_message.unsubscribe_info): a JSON object {"method": "MAILTO" | "GET" | "POST", "url": ...}
 * whose url is the mailto: address or the HTTP address to call. The detail is
 * the url without "mailto:", the name the method's name.
 */
public final class MailAddress {
    private final UnsubscribeMethod method;
    private final String url;

    public MailAddress(UnsubscribeMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Null text gives null; text that is no JSON object gives an info that is not valid.
     */
    public static MailAddress parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            String url = json.isNull("url") ? null : json.optString("url");
            UnsubscribeMethod method = UnsubscribeMethod.parse(json.optString("method"));
            if (method == null && url != null) {
                method = url.startsWith("mailto:") ? UnsubscribeMethod.MAILTO : UnsubscribeMethod.GET;
            }
            return new MailAddress(method, url);
        } catch (JSONException e) {
            return new MailAddress(null, null);
        }
    }

    public UnsubscribeMethod getMethod() {
        return method;
    }

    /** The HTTP method or MAILTO. */
    public String getName() {
        return method != null ? method.name() : null;
    }

    public String getUrl() {
        return url;
    }

    public String getDetail() {
        return url != null ? url.replace("mailto:", "") : null;
    }

    public boolean isValid() {
        return method != null && url != null && !url.isEmpty();
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("method", getName()).put("url", url).toString();
        } catch (JSONException e) {
            return String.valueOf(url);
        }
    }
}
