/*
 * Callbacks an input-connection host implements: batch-edit bracketing, an active check, and
 * updates for selection, cursor anchor info and extracted text.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;

public interface InputConnectionListener {
    void beginBatchEdit();

    void endBatchEdit();

    boolean isActive();

    void onUpdateSelection(int selectionStart, int selectionEnd, int compositionStart, int compositionEnd);

    void updateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo);

    void updateExtractedText(int token, ExtractedText extractedText);
}
