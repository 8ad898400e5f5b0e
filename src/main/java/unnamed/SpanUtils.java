/*
 * applySpans walks annotation ranges, checks each range's item with Preconditions5.verify, then
 * calls clearSpans on its start and end, which removes EmojiSpanBase spans there.
 */
package unnamed;

import android.text.Spannable;

import java.util.List;

public abstract class SpanUtils {
    public static final void clearSpans(Spannable spannable, SpanStyle spanStyle, int start, int end, FontSpec fontSpec) {
        // getSpans also returns spans that only partly overlap start to end, so these are removed
        // too.
        for (Object span : spannable.getSpans(start, end, EmojiSpanBase.class)) {
            spannable.removeSpan((EmojiSpanBase) span);
        }
        throw null;
    }

    public static final void applySpans(Spannable spannable, List list, FontSpec fontSpec) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Annotations.Range range = (Annotations.Range) list.get(i);
            Preconditions5.verify(range.getItem());
            clearSpans(spannable, null, range.getStart(), range.getEnd(), fontSpec);
        }
    }
}
