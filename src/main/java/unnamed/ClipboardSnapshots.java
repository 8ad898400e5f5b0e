package unnamed;

import android.content.ClipData;
import androidx.compose.ui.platform.ClipEntry;

/**
 * Saves a clip as styled text and builds a clip back from it: the first item's text with its span
 * styles, which survive as Annotation spans.
 */
public final class ClipboardSnapshots {
    private ClipboardSnapshots() {
    }

    /** The clip's first text as Annotations, or null when it holds no text. */
    public static Object save(ClipEntry clipEntry) {
        ClipData clipData = clipEntry.getClipData();
        if (clipData.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clipData.getItemAt(0).getText();
        return text != null ? AnnotatedStringSpans.fromCharSequence(text) : null;
    }

    /** A plain-text clip of the styled text. */
    public static ClipEntry restore(Annotations annotations) {
        return new ClipEntry(ClipData.newPlainText("plain text", AnnotatedStringSpans.toCharSequence(annotations)));
    }
}
