/*
 * A span marker that ties a Spannable to a TextView through a weak reference, so text holding the
 * span does not keep the view alive. attachTo first removes every existing span of this type, then
 * covers the whole current text with one new span, so repeated calls leave a single marker.
 */
package unnamed;

import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class WeakTextViewSpan {

    public final WeakReference<TextView> textViewRef;

    public WeakTextViewSpan(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    public static void attachTo(Spannable editable, TextView textView) {
        WeakTextViewSpan[] spans = editable.getSpans(0, editable.length(), WeakTextViewSpan.class);
        if (spans != null) {
            for (WeakTextViewSpan span : spans) {
                editable.removeSpan(span);
            }
        }
        editable.setSpan(new WeakTextViewSpan(textView), 0, editable.length(), 18);
    }
}
