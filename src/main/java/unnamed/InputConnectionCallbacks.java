/*
 * Callbacks an input connection uses to report selection and composition ranges, cursor anchor
 * info and extracted text, to show, hide or restart input, and to bracket batch edits.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;

public interface InputConnectionCallbacks {

    void updateSelection(int selectionStart, int selectionEnd, int compositionStart, int compositionEnd);

    boolean isActive();

    void restartInput();

    void showSoftInput();

    void hideSoftInput();

    void updateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo);

    void updateExtractedText(int i, ExtractedText extractedText);

    void beginBatchEdit();

    void endBatchEdit();
}
