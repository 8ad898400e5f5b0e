package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Escapes text for HTML: the characters &lt; &gt; &amp; " ' become entities.
 */
public final class HtmlEncoder {
    private HtmlEncoder() {
    }

    public static String encode(String text) {
        return TextUtils.htmlEncode(text);
    }

    /** The context is not needed for the escaping; a null text throws. */
    public static String encode(Context context, String text) {
        return encode(text);
    }
}
