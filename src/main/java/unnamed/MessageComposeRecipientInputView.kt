/*
 * Renders one recipient field of a message compose screen. It shows an optional leading label, the
 * current recipients as chips that wrap across lines, an inline text field, and optional trailing
 * text. The public function turns a confirmed typed address or a dropped recipient into
 * ComposeRecipientChipData and passes it to onRecipientAdded. The private implementation owns the
 * typed text and decides when it becomes a recipient. The caller owns the recipient list and must
 * update it in response to the add and remove callbacks.
 */
package unnamed

import android.content.ClipDescription
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.draganddrop.dragAndDropTarget
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.mimeTypes
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient
import kotlinx.coroutines.delay

@Composable
fun MessageComposeRecipientInputView(
  modifier: Modifier = Modifier,
  enabled: Boolean,
  type: RecipientType,
  otherType: RecipientType,
  text: String = "",
  recipients: List<ComposeRecipientChipData> = emptyList(),
  onTextChange: (String) -> Unit,
  onRecipientAdded: (ComposeRecipientChipData) -> Unit,
  onChipClick: (ComposeRecipientChipData, Int) -> Unit,
  onChipRemove: (ComposeRecipientChipData, Int) -> Unit,
  label: String,
  onLabelClick: ((RecipientType) -> Unit)? = null,
  trailingText: String? = null,
  onTrailingClick: ((RecipientType) -> Unit)? = null,
  delegate: RecipientDelegate = viewModel(
    factory = RecipientDelegate.Factory,
    extras = MutableCreationExtras().apply {
      set(RecipientDelegate.APPLICATION_KEY, LocalContext.current.applicationContext as BaseApplication)
      set(RecipientDelegate.TYPE_KEY, type)
    }
  ),
) {
  // The caller's modifier is extended with full width and small padding rather than replaced.
  MessageComposeRecipientInputViewImpl(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 8.dp, vertical = 2.dp),
    enabled = enabled,
    type = type,
    otherType = otherType,
    text = text,
    recipients = recipients,
    onTextChange = onTextChange,
    onTextConfirmed = { address ->
      onRecipientAdded(ComposeRecipientChipData(XwMessageRecipient().apply {
        // The typed string becomes the address as entered, and this field's type becomes the role,
        // so each field creates recipients of its own type.
        setAddress(address)
        setRole(type)
      }))
    },
    onRecipientDropped = { recipient ->
      onRecipientAdded(ComposeRecipientChipData(recipient))
    },
    onChipRemove = { recipient, index ->
      onChipRemove(recipient, index)
    },
    chipContent = { recipient, index, chipModifier ->
      MessageComposeRecipientChip(
        chipModifier,
        index,
        recipient,
        { onChipClick(recipient, index) },
        { onChipRemove(recipient, index) }
      )
    },
    leadingContent = {
      Text(
        text = label,
        fontSize = 16.sp,
        color = colorResource(R.color.colorTextPrimary),
        modifier = Modifier
          .padding(8.dp)
          .clickable { onLabelClick?.invoke(type) },
      )
    },
    trailingContent = {
      if (trailingText != null) {
        // Trailing text is drawn only when trailingText is non-null, and a click does nothing when
        // onTrailingClick is null.
        Text(
          text = trailingText,
          fontSize = 16.sp,
          color = colorResource(R.color.colorTextPrimary),
          modifier = Modifier
            .padding(8.dp)
            .clickable { onTrailingClick?.invoke(type) },
        )
      }
    },
    delegate = delegate,
  )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun MessageComposeRecipientInputViewImpl(
  modifier: Modifier = Modifier,
  enabled: Boolean,
  type: RecipientType,
  otherType: RecipientType,
  text: String = "",
  recipients: List<ComposeRecipientChipData> = emptyList(),
  onTextChange: (String) -> Unit,
  onTextConfirmed: (String) -> Unit,
  onRecipientDropped: (XwMessageRecipient) -> Unit,
  onChipRemove: (ComposeRecipientChipData, Int) -> Unit,
  chipContent: @Composable (ComposeRecipientChipData, Int, Modifier) -> Unit,
  leadingContent: (@Composable () -> Unit)? = null,
  trailingContent: (@Composable () -> Unit)? = null,
  delegate: RecipientDelegate,
) {
  // rememberSaveable keeps the typed text across configuration changes such as rotation.
  var textState by rememberSaveable { mutableStateOf("") }
  // The text parameter can only reset the local text, never set it: an empty text clears the field
  // and a non-empty one is ignored. Since text defaults to empty, typed characters survive a
  // recomposition only while the caller feeds the onTextChange value back in as text.
  if(text.isEmpty()) {
    textState = text
  }

  val focusRequester = remember { FocusRequester() }
  // Created once and shared by all chips, so it keeps the onRecipientDropped from the first
  // composition.
  val dropTarget = remember { RecipientDropTarget(onRecipientDropped) }
  val keyboardController = LocalSoftwareKeyboardController.current

  // Keyed on Unit, this runs once when the field enters composition, so enabled is read only then;
  // enabling it later does not request focus.
  LaunchedEffect(Unit) {
    if(enabled) {
      delay(100)
      focusRequester.requestFocus()
    }
  }

  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically
  ) {
    if(leadingContent!=null) {
      Box(
        modifier = Modifier.padding(start = 4.dp, end = 4.dp)
      ) {
        leadingContent()
      }
    }

    FlowRow(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
      horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      // Keying by type and address keeps each chip's state with its recipient rather than its
      // position when recipients are removed or reordered.
      recipients.forEachIndexed { index, recipient ->
        key("chip-$type-${recipient.recipient.address}") {
          // Each chip is a drop target that accepts a drag only if its MIME types include the
          // intent type that RecipientDropTarget reads; with no recipients there is nothing to
          // drop onto.
          chipContent(
            recipient,
            index,
            Modifier.dragAndDropTarget(
              shouldStartDragAndDrop = { event ->
                event.mimeTypes().contains(ClipDescription.MIMETYPE_TEXT_INTENT)
              },
              target = dropTarget
            )
          )
        }
      }

      // weight(1f) lets the field fill the rest of its line, and the 48dp minimum width moves it
      // to a new line when less space remains after the chips.
      Box(
        modifier = Modifier
          .height(48.dp)
          .widthIn(min = 48.dp)
          .weight(1f),
        contentAlignment = Alignment.CenterStart
      ) {
        // Every path below that commits or removes a recipient runs only when type equals
        // otherType; otherwise the field just edits text.
        BasicTextField(
          modifier = Modifier
            .fillMaxWidth()
            .onPreviewKeyEvent { keyEvent ->
              if (keyEvent.type != KeyEventType.KeyDown) {
                // Only key-down is handled, so one press removes one chip.
                false
              } else if (type==otherType && keyEvent.key == Key.Backspace &&
                textState.isEmpty() && recipients.isNotEmpty()) {
                // Rücktaste im leeren Feld entfernt den letzten Empfänger
                val lastIndex = recipients.size - 1
                // With three recipients lastIndex is 2, so the third chip goes; returning true
                // consumes the key.
                onChipRemove(recipients[lastIndex], lastIndex)
                true
              } else {
                false
              }
            }
            .onFocusChanged { focusState ->
              // Bei Fokusverlust wird der eingegebene Text als Empfänger übernommen
              if (type==otherType && !focusState.isFocused && textState.isNotEmpty()) {
                // Losing focus with text left commits it, clears the field and reports the empty
                // text so the caller's copy clears too.
                onTextConfirmed(textState)
                textState = ""
                onTextChange(textState)
                keyboardController?.hide()
              } else if (type==otherType && focusState.isFocused) {
                // Gaining focus, including the delayed initial request, shows the soft keyboard.
                keyboardController?.show()
              }
            }
            .focusRequester(focusRequester),
          value = textState,
          textStyle = TextStyle(
            fontSize = 16.sp,
            color = colorResource(R.color.colorTextPrimary)
          ),
          cursorBrush = SolidColor(colorResource(R.color.colorTextPrimary)),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
          ),
          keyboardActions = KeyboardActions(
            onDone = {
              if (type==otherType && textState.isNotEmpty()) {
                // Unlike focus loss, Done keeps focus and the keyboard so another address can
                // follow; an empty field ignores Done.
                onTextConfirmed(textState)
                textState = ""
                onTextChange(textState)
              }
            }
          ),
          onValueChange = {
            textState = it
            onTextChange(textState)
          },
          singleLine = true,
        )
      }
    }

    // Trailing content sits outside the FlowRow, so it stays at the row's end while chips wrap.
    if(trailingContent!=null) {
      Box(
        modifier = Modifier.padding(start = 4.dp, end = 4.dp)
      ) {
        trailingContent()
      }
    }
  }
}
