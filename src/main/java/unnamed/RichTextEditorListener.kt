/*
 * Forwards XwRichTextEditor delegate events to the callbacks supplied by the composable. onBound
 * seeds the editor with the pending HTML, editorReady finishes setup, and later content and
 * selection events are passed through.
 */
package unnamed

import androidx.compose.runtime.MutableState
import de.almelor.project.android.xworks.view.richtext.XwRichTextEditor

internal class RichTextEditorListener(
    private val editor: XwRichTextEditor,
    private val initialized: Boolean,
    private val pendingHtml: MutableState<String>,
    private val focus: Boolean,
    private val initialContent: String?,
    private val initialFocused: Boolean,
    private val onBinded: (EditorController) -> Unit,
    private val onFocused: (EditorController) -> Unit,
    private val onContentChanged: (String, String) -> Unit,
    private val focusedState: MutableState<Boolean>,
    private val onSelectionChanged: (EditorController, Boolean) -> Unit,
    private val onCommand: (EditorController, EditorCommand) -> Unit
) : XwRichTextEditor.EditorDelegate {

    override fun onBound(controller: EditorController) {
        // Reads pendingHtml at bind time, so later changes to it are not applied through this
        // call.
        editor.initWithContent(initialized, pendingHtml.value, ContentFormat.HTML)
    }

    override fun onContentUpdated(controller: EditorController, type: String) {
        when (type) {
            "editorReady" -> {
                // Initial content is inserted at position 0 only when focus is false, and a null
                // initialContent adds nothing.
                if (!focus) {
                    initialContent?.let { html ->
                        controller.insertContent(html, ContentFormat.HTML, 0)
                    }
                }
                // Both must hold: initialFocused from the caller, and focusedState, which the
                // view's focus modifier sets once the view has gained focus.
                if (initialFocused && focusedState.value) {
                    editor.requestFocus()
                    controller.execCommand(EditorCommand.FOCUS_START)
                }
                // Called on every editorReady event, whether or not content or focus was applied.
                onBinded(controller)
            }

            "input", "contentChanged" -> {
                onContentChanged(type, controller.getCachedContent())
            }

            "selectionChanged" -> {
                // A selectionChanged content update calls onFocused, separately from the
                // onSelectionChanged override. Event types not listed here have no effect.
                onFocused(controller)
            }
        }
    }

    override fun onSelectionChanged(controller: EditorController, hasFocus: Boolean) {
        onSelectionChanged.invoke(controller, hasFocus)
    }

    override fun onCommandExecuted(controller: EditorController, command: EditorCommand) {
        onCommand.invoke(controller, command)
    }
}
