/*
 * Converts between Android spanned text and an Annotations value that holds plain text plus style
 * ranges. Each style is stored as an Annotation span keyed "androidx.compose.text.SpanStyle",
 * whose value is a serialized style string. fromCharSequence reads these spans back through
 * SpanStyleParser, and toCharSequence writes them with StyleBuilder, so a round trip needs the two
 * to agree on that string format. The clipboard helpers report that state can be saved and
 * restored, and hand the work to ClipboardSnapshots.
 */
package unnamed;

import androidx.compose.ui.platform.ClipEntry;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AnnotatedStringSpans {

    /**
     * A null input returns null, and text that is not Spanned yields an Annotations with no style
     * list.
     */
    public static final Annotations fromCharSequence(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        if (!(charSequence instanceof Spanned)) {
            return new Annotations(charSequence.toString(), null, 2, null);
        }
        Spanned spanned = (Spanned) charSequence;
        int length = spanned.length();
        // Annotation spans with any other key are ignored; each matching span becomes one
        // StyleRange over that span's start and end in the text.
        Annotation[] spans = spanned.getSpans(0, length, Annotation.class);
        ArrayList arrayList = new ArrayList();
        // The loop runs from index 0 through lastIndex inclusive; a negative lastIndex skips it
        // and leaves the style list empty.
        int lastIndex = ProbeUtil.lastIndex(spans);
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                Annotation annotation = spans[i];
                if (Objects2.areEqual(annotation.getKey(), "androidx.compose.text.SpanStyle")) {
                    int spanStart = spanned.getSpanStart(annotation);
                    int spanEnd = spanned.getSpanEnd(annotation);
                    SpanStyleParser spanStyleParser = new SpanStyleParser(annotation.getValue());
                    arrayList.add(new Annotations.StyleRange(spanStyleParser.parse(), spanStart, spanEnd));
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        return new Annotations(charSequence.toString(), arrayList, null, 4, null);
    }

    /**
     * With no styles the stored text is returned as is; otherwise it is copied into a
     * SpannableString and given one Annotation per style range, in list order.
     */
    public static final CharSequence toCharSequence(Annotations annotations) {
        if (annotations.getStyles().isEmpty()) {
            return annotations.getText();
        }
        SpannableString spannableString = new SpannableString(annotations.getText());
        StyleBuilder styleBuilder = new StyleBuilder();
        List styles = annotations.getStyles();
        int size = ((Collection) styles).size();
        for (int i = 0; i < size; i++) {
            Annotations.StyleRange styleRange = (Annotations.StyleRange) styles.get(i);
            SpanStyle spanStyle = (SpanStyle) styleRange.getStyle();
            int start = styleRange.getStart();
            int end = styleRange.getEnd();
            // One builder is reused for every range, so it is reset first to keep the previous
            // range's style out of this one's string.
            styleBuilder.reset();
            styleBuilder.append(spanStyle);
            String build = styleBuilder.build();
            String key = "androidx.compose.text.SpanStyle";
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // range is not covered by the annotation.
            spannableString.setSpan(new Annotation(key, build), start, end, 33);
        }
        return spannableString;
    }

    /**
     * This check and canRestoreState both return true whatever service is passed.
     */
    public static final boolean canSaveState(ClipboardService clipboardService) {
        return true;
    }

    public static final boolean canRestoreState(ClipboardService clipboardService) {
        return true;
    }

    public static final Object saveState(ClipEntry clipboardData, ValueHolder4 valueHolder4) {
        return ClipboardSnapshots.save(clipboardData);
    }

    public static final ClipEntry restoreState(Annotations annotations) {
        return ClipboardSnapshots.restore(annotations);
    }
}
