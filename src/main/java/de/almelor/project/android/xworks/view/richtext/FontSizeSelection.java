/*
 * Receives a font size picked in a popup, applies it to the editor as a TEXT_SIZE mark wrapped in
 * a FontSizeValue, then asks the toolbar to close the popup and reset the command button.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.widget.ImageButton;

import unnamed.EditorCommand;
import unnamed.EditorController;
import unnamed.FontSizeListener;
import unnamed.FontSizeValue;
import unnamed.TextMark;

public final class FontSizeSelection implements FontSizeListener {
    public final EditorController editor;
    public final XwRichEditTextToolbar toolbar;
    public final EditorCommand command;
    public final ImageButton button;

    public FontSizeSelection(EditorController editor, XwRichEditTextToolbar toolbar, EditorCommand command, ImageButton button) {
        this.editor = editor;
        this.toolbar = toolbar;
        this.command = command;
        this.button = button;
    }

    @Override
    public void onFontSizeSelected(String size) {
        editor.applyMark(TextMark.TEXT_SIZE, new FontSizeValue(size));
        // The stored command and button let finishSelection match the open popup and rebind that
        // button.
        XwRichEditTextToolbar.finishSelection(toolbar, editor, command, button);
    }
}
