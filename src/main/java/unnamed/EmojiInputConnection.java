/*
 * Wraps a TextView's InputConnection so that surrounding-text deletions go through EmojiCompat
 * first, which can delete a whole emoji at once. If EmojiCompat does not handle a deletion, the
 * wrapped connection's normal delete runs. On construction, EmojiCompat may update the EditorInfo,
 * but only once EmojiCompat is configured. The Delegate holds these EmojiCompat calls and can be
 * swapped in through the four-argument constructor.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final Delegate delegate;

    public static class Delegate {
        public Delegate() {
        }

        public void attachInfo(EditorInfo editorInfo) {
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(editorInfo);
            }
        }

        public boolean handleDelete(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
            return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, beforeLength, afterLength, inCodePoints);
        }
    }

    public final Editable getEditable() {
        return this.textView.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Short-circuits: when EmojiCompat returns true, the wrapped deletion is skipped. The edit
        // applies to the TextView's live Editable.
        return this.delegate.handleDelete(this, getEditable(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return this.delegate.handleDelete(this, getEditable(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo) {
        this(textView, inputConnection, editorInfo, new Delegate());
    }

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo, Delegate delegate) {
        // Passing false makes the wrapper non-mutable, so its target connection cannot be replaced
        // later.
        super(inputConnection, false);
        this.textView = textView;
        this.delegate = delegate;
        delegate.attachInfo(editorInfo);
    }
}
