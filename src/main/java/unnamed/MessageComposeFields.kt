/*
 * Compose building blocks for the message composer: a wrapper that maps MessageComposeView's
 * callbacks onto the fragment's function objects, LazyListScope helpers that add sender, recipient
 * and placeholder rows to a lazy list, and standalone composables for the subject, attachments,
 * loading bars and dialogs. State lives outside these functions: recipient rows read and write
 * ComposeViewModel, the sender row writes a MutableState, and the dialogs report choices only
 * through their callbacks. Every recipient edit marks the form as saving and then pushes the view
 * model's current state to onStateChange.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment
import de.almelor.project.android.xworks.rest.model.XwApiError

/**
 * The compose screen: the message form, closing it through the fragment's callbacks.
 */
@Composable
fun MessageComposeContent(
    multiPane: Boolean,
    viewModel: ComposeViewModel,
    onRichTextToolbar: BinaryFunction<Any?, Any?, Any?>,
    onRichTextCommand: BinaryFunction<Any?, Any?, Any?>,
    onRichTextAction: UnaryFunction<Any?, Any?>,
    onStateChange: UnaryFunction<Any?, Any?>,
    onApiError: UnaryFunction<Any?, Any?>,
    onError: UnaryFunction<Any?, Any?>,
    onSuccess: UnaryFunction<Any?, Any?>,
) {
    // onAttachImage passes its two arguments to onRichTextCommand and onPickImage to
    // onRichTextToolbar. A null text in onClose goes to onError with an empty string and any other
    // text goes to onSuccess, as do saved drafts and sent messages.
    MessageComposeView(
        darkMode = false,
        viewModel = viewModel,
        onAttachImage = { controller, command -> onRichTextCommand.invoke(controller, command) },
        onPickImage = { controller, visible -> onRichTextToolbar.invoke(controller, visible) },
        onSelectionChange = { onRichTextAction.invoke(it) },
        onStateChange = { onStateChange.invoke(it) },
        onClose = { text -> if (text == null) onError.invoke("") else onSuccess.invoke(text) },
        onDraftSaved = { onSuccess.invoke(it) },
        onMessageSent = { onSuccess.invoke(it) },
    )
}

/**
 * One placeholder row while the sender and recipient fields are hidden; a tap shows them again.
 */
fun LazyListScope.refreshingItem(key: String, onClick: () -> Unit) {
    // The key keeps this row's identity in the lazy list; the whole padded box is clickable, not
    // just the text.
    item(key = key) {
        Box(Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp)) {
            Text(stringResource(R.string.lblLoading))
        }
    }
}

/**
 * The sender row: the user's aliases to choose the From address from.
 */
fun LazyListScope.aliasPickerItem(
    selected: MutableState<XwUserAlias?>,
    current: XwUserAlias?,
    default: XwUserAlias?,
    onSelect: (XwUserAlias, Int) -> Unit,
) {
    item(key = "sender") {
        // Aliases are read from the database each time this item composes; with no current user
        // the list is empty.
        val aliases: List<XwUserAlias> = BaseApplication.getCurrentUser()?.let { AliasDao().fetch(BaseApplication.getReadableDatabase2(), it.id) } ?: emptyList()
        // The shown alias falls back from current to default to the first alias, and it is null
        // when there are none.
        SenderInputView(current ?: default ?: aliases.firstOrNull(), aliases) { alias, index ->
            selected.value = alias
            // selected is written before onSelect runs, so the callback already sees the new alias
            // in the state.
            onSelect(alias, index)
        }
    }
}

@Composable
private fun SenderInputView(initial: XwUserAlias?, aliases: List<XwUserAlias>, onSelect: (XwUserAlias, Int) -> Unit) {
    Box(Modifier.fillMaxWidth().padding(8.dp)) {
        Text(
            stringResource(R.string.lblFrom) + " " + (initial?.value ?: ""),
            Modifier.clickable {
                // Each tap moves to the next alias and wraps around. Example: 3 aliases with
                // initial at index 2 gives (2 + 1) % 3 = 0; an initial not in the list (indexOf
                // -1) also gives 0.
                if (aliases.isNotEmpty()) {
                    val next = (aliases.indexOf(initial) + 1) % aliases.size
                    onSelect(aliases[next], next)
                }
            }.padding(8.dp)
        )
    }
}

/**
 * A recipient field (To, Cc or Bcc) with its chips and the search for more.
 */
fun LazyListScope.recipientFieldItem(
    recipients: SnapshotStateList<ComposeRecipientChipData>,
    type: RecipientType,
    showCcToggle: Boolean,
    onStateChange: (MessageComposeState) -> Unit,
    viewModel: ComposeViewModel,
) {
    // Keying by type gives the To, Cc and Bcc rows distinct identities in the list.
    item(key = "recipients-" + type.name) {
        // Each added or removed chip marks the form as saving before the state is reported.
        // Without showCcToggle the label takes no clicks; with it, a tap flips the Cc/Bcc
        // visibility.
        MessageComposeRecipientInputView(
            enabled = true,
            type = type,
            // The row typed in last is the active one; it shows the text typed there.
            otherType = viewModel.getRecipientType().value,
            text = if (viewModel.getRecipientType().value == type) viewModel.getRecipientFilter().value else "",
            recipients = recipients,
            onTextChange = { viewModel.searchRecipients(type, it) },
            label = stringResource(
                when (type) {
                    // Any type other than CC and BCC gets the To label.
                    RecipientType.CC -> R.string.lblCc
                    RecipientType.BCC -> R.string.lblBcc
                    else -> R.string.lblTo
                }
            ),
            onRecipientAdded = { item ->
                viewModel.addRecipient(type, item)
                viewModel.setSaving(true)
                onStateChange(viewModel.state.value)
            },
            onChipClick = { _, _ -> },
            onChipRemove = { _, index ->
                viewModel.removeRecipient(type, index)
                viewModel.setSaving(true)
                onStateChange(viewModel.state.value)
            },
            onLabelClick = if (showCcToggle) { _ -> viewModel.setShowCcBcc(!viewModel.getShowCcBcc().value) } else null,
        )
    }
}

/**
 * The subject line.
 */
@Composable
fun MessageComposeSubjectInput(
    readOnly: Boolean,
    value: MutableState<String>,
    onChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
) {
    // The field shows value but never writes it, so onChange must update value for typed text to
    // appear; focus changes report only whether the field is focused.
    TextField(
        value = value.value,
        onValueChange = onChange,
        readOnly = readOnly,
        singleLine = true,
        placeholder = { Text(stringResource(R.string.lblSubject)) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
        modifier = Modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
    )
}

/**
 * The attachments of the message in a row of tiles (preview, name, size), each removable with its
 * close icon.
 */
@Composable
fun MessageComposeAttachmentInput(
    attachments: List<XwMessageAttachment>,
    onRemove: (XwMessageAttachment, Int) -> Unit,
) {
    // The outer row scrolls sideways, so any number of 192 dp tiles fit, with 16 dp gaps between
    // them.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // onRemove gets the attachment and its index in the list as currently shown.
        attachments.forEachIndexed { index, attachment ->
            Row(modifier = Modifier.width(192.dp), verticalAlignment = Alignment.CenterVertically) {
                FilePreview(attachment.file, attachment.contentType, attachment.name, Modifier.size(48.dp))
                // Weight 1 gives the text column whatever the 48 dp preview and the close icon
                // leave of the tile.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    // A null file name shows as empty text.
                    Text(text = attachment.fileName ?: "", color = colorResource(R.color.colorTextPrimary), fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(text = FileUtils2.formatTimestamp(attachment.timestamp, true), color = colorResource(R.color.colorTextLight), fontSize = 14.sp, maxLines = 1)
                }
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.actionRemove),
                    modifier = Modifier.clickable { onRemove(attachment, index) }.padding(4.dp),
                )
            }
        }
    }
}

/**
 * A grey placeholder bar while the form loads: cornerShape is the fraction of the width it takes,
 * height its height, cornerSize the vertical spacing and the rounding of its corners.
 */
@Composable
fun MessageComposeLoadingView(cornerShape: Float = 0.6f, cornerSize: Dp = 4.dp, height: Dp = 20.dp) {
    // With the defaults, the bar is 20 dp high and 60 percent wide, with 4 dp vertical padding and
    // a 4 dp corner radius. cornerSize drives both the padding and the rounding, and the fraction
    // applies to the width left inside the 16 dp horizontal padding.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = cornerSize)
            .height(height)
            .fillMaxWidth(cornerShape)
            .background(colorResource(R.color.colorBackgroundSecondary), RoundedCornerShape(cornerSize)),
    )
}

/**
 * Asks whether the message is kept as a draft when the screen is closed.
 */
@Composable
fun DiscardDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // An outside tap and the discard button both call onDismiss; only the save-draft button calls
    // onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.lblMessageComposeClose)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.actionSaveDraft)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.actionDiscard)) } },
    )
}

/**
 * The outcome of checking the message: a missing subject can be sent anyway, a missing recipient
 * cannot.
 */
@Composable
fun ErrorPanel(result: ValidationResult, onDismiss: () -> Unit, onConfirm: (ValidationResult) -> Unit) {
    // Only ERROR_MISSING_RECIPIENT shows the recipient text, and any other result shows the
    // subject text; ok hands result back to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(stringResource(if (result == ValidationResult.ERROR_MISSING_RECIPIENT) R.string.lblMessageMissingRecipient else R.string.lblMessageMissingSubject))
        },
        confirmButton = { TextButton(onClick = { onConfirm(result) }) { Text(stringResource(android.R.string.ok)) } },
    )
}

/**
 * Send progress; when the send finished or failed, its outcome goes to onDone.
 */
@Composable
fun SendStatusDialog(state: SendUiState, onDone: (MessageAction, String?, XwApiError?) -> Unit) {
    // Outside taps and back do nothing here; the only button, ok, appears once submitting is
    // false.
    AlertDialog(
        onDismissRequest = {},
        text = {
            if (state.submitting) {
                // progress is read as a percentage, so 50 gives a half-filled bar.
                LinearProgressIndicator(progress = { state.progress / 100f }, modifier = Modifier.fillMaxWidth())
            } else {
                // An error's message takes precedence; otherwise DRAFT shows the draft-saved text
                // and any other action shows the sent text.
                Text(state.error?.message ?: stringResource(if (state.action == MessageAction.DRAFT) R.string.lblMessageDraftSaved else R.string.lblMessageSent))
            }
        },
        confirmButton = {
            if (!state.submitting) {
                // The result message and error are passed on as they are, and either may be null.
                TextButton(onClick = { onDone(state.action, state.resultMessage, state.error) }) { Text(stringResource(android.R.string.ok)) }
            }
        },
    )
}
