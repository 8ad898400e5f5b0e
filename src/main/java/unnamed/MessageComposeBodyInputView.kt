/*
 * Hosts a rich-text editor view inside Compose and connects it to the caller's callbacks. One
 * editor instance is remembered and handed to AndroidView. A RichTextEditorListener, installed
 * from a LaunchedEffect, turns the editor's events into calls to the callback parameters. Two more
 * effects handle delayed auto-focus and the insertion of pending HTML, and each of them also shows
 * the soft keyboard. focusedState is shared with the listener: the focus modifier sets it, and the
 * listener reads it when the editor reports ready.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.almelor.project.android.xworks.view.richtext.XwRichTextEditor
import kotlinx.coroutines.delay

@Composable
internal fun MessageComposeBodyInputView(
    focus: Boolean,
    autoFocus: Boolean,
    content: String?,
    pendingHtml: MutableState<String>,
    pendingContent: String,
    contentInitialized: Boolean,
    onBinded: (EditorController) -> Unit,
    onContentChanged: (String, String) -> Unit,
    onReady: (XwRichTextEditor) -> Unit,
    onFocused: (EditorController) -> Unit,
    onSelectionChanged: (EditorController, Boolean) -> Unit,
    onCommand: (EditorController, EditorCommand) -> Unit,
    onFocusChange: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // identityState returns the caller's object unchanged, so the listener works on the same
    // pendingHtml instance that was passed in on first composition.
    val pendingHtmlState = rememberSaveable { identityState(pendingHtml) }
    val focusedState = rememberSaveable { createFalseState() }
    val editor = remember { XwRichTextEditor(context, null) }
    val keyboardFocus = remember { FocusRequester() }
    val delegate = LocalSoftwareKeyboardController.current

    // Installs the delegate again only when contentInitialized changes, and the listener keeps the
    // other parameters as they were at that moment. The flags cross over: focus becomes the
    // listener's initialized, and contentInitialized becomes its focus.
    LaunchedEffect(contentInitialized) {
        editor.setEditorDelegate(
            RichTextEditorListener(
                editor = editor,
                initialized = focus,
                pendingHtml = pendingHtmlState,
                focus = contentInitialized,
                initialContent = content,
                initialFocused = autoFocus,
                onBinded = onBinded,
                onFocused = onFocused,
                onContentChanged = onContentChanged,
                focusedState = focusedState,
                onSelectionChanged = onSelectionChanged,
                onCommand = onCommand
            )
        )
    }

    LaunchedEffect(autoFocus) {
        // When autoFocus is false, nothing happens. Otherwise focus is requested after a 100 ms
        // wait, and the keyboard is shown if a controller exists.
        if (autoFocus) {
            delay(100)
            keyboardFocus.requestFocus()
            delegate?.show()
        }
    }

    LaunchedEffect(pendingContent) {
        // An empty string inserts nothing. The effect is keyed on the value, so a non-empty string
        // is inserted once and not again until the value changes.
        if (pendingContent.length > 0) {
            editor.insertContent(pendingContent, ContentFormat.HTML, -2)
            onReady(editor)
            keyboardFocus.requestFocus()
            delegate?.show()
        }
    }

    Surface {
        AndroidView(
            factory = { editor },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 32.dp)
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        // This is only ever set to true, never back to false, so after the first
                        // focus the listener's editorReady check can pass.
                        focusedState.value = true
                        delegate?.show()
                    }
                    onFocusChange(state.isFocused)
                }
                .focusRequester(keyboardFocus)
                .focusable(),
            update = {}
        )
    }
}

private fun identityState(gp: MutableState<String>): MutableState<String> = gp

private fun createFalseState(): MutableState<Boolean> = mutableStateOf(false)
