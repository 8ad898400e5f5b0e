package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Delete requests go to EmojiCompat first. The wrapped connection handles them only when
 * EmojiCompat returns false.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final Delegate delegate;

    public static class Delegate {
        public Delegate() {
        }

        public void attachInfo(EditorInfo editorInfo) {
            // EmojiCompat.get throws until EmojiCompat is configured, so the EditorInfo is left
            // unchanged before then.
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(editorInfo);
            }
        }

        public boolean handleDelete(InputConnection inputConnection, Editable editable, int i, int i2, boolean z) {
            return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable, i, i2, z);
        }
    }

    public final Editable getEditable() {
        return this.textView.getEditableText();
    }

    @Override
    public boolean deleteSurroundingText(int i, int i2) {
        // false means the lengths are counted in chars.
        return this.delegate.handleDelete(this, getEditable(), i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        // true means the lengths are counted in code points.
        return this.delegate.handleDelete(this, getEditable(), i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo) {
        this(textView, inputConnection, editorInfo, new Delegate());
    }

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo editorInfo, Delegate delegate) {
        // false makes the target fixed, so setTarget cannot swap it later.
        super(inputConnection, false);
        this.textView = textView;
        this.delegate = delegate;
        // The EditorInfo is updated before the constructor returns.
        delegate.attachInfo(editorInfo);
    }
}
