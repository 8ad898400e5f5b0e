/*
 * Receives a color picked in a popup, applies it to the editor as a text mark and then asks the
 * toolbar to close the popup. The command given at construction picks the mark: BACKGROUND_COLOR
 * sets TEXT_HIGHLIGHT, and every other command sets TEXT_COLOR.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.widget.ImageButton;

import unnamed.ColorListener;
import unnamed.ColorValue2;
import unnamed.EditorCommand;
import unnamed.EditorController;
import unnamed.TextMark;

public final class ColorSelection implements ColorListener {
    public final EditorController editor;
    public final EditorCommand command;
    public final XwRichEditTextToolbar toolbar;
    public final ImageButton button;

    public ColorSelection(EditorController editor, EditorCommand command, XwRichEditTextToolbar toolbar, ImageButton button) {
        this.editor = editor;
        this.command = command;
        this.toolbar = toolbar;
        this.button = button;
    }

    @Override
    public void onColorSelected(String color) {
        EditorController editor = this.editor;
        switch (command) {
            case  BACKGROUND_COLOR:
                editor.applyMark(TextMark.TEXT_HIGHLIGHT, new ColorValue2(color));
                // finishSelection runs only after the mark is applied; it removes the popup and,
                // since the secondary area still carries this command, rebinds the button so it
                // loses its selected tint.
                XwRichEditTextToolbar.finishSelection(this.toolbar, this.editor, this.command, this.button);
                return;
            default:
                editor.applyMark(TextMark.TEXT_COLOR, new ColorValue2(color));
                XwRichEditTextToolbar.finishSelection(this.toolbar, this.editor, this.command, this.button);
                return;
        }
    }
}
