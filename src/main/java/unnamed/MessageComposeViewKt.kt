/*
 * Builds the message compose screen in Jetpack Compose and routes each user edit back into
 * ComposeViewModel. MessageComposeView collects the view model's compose state and
 * dialogStateFlow. It shows a placeholder column until the compose state reports preferences, then
 * fills a LazyColumn through composeFields with alias, recipient, subject, body and attachment
 * rows. Most edit handlers store the new value in the view model, call setSaving(true) and pass
 * the current MessageComposeState to onStateChange. Discard, validation and send-progress dialogs
 * follow the SendUiState, and a result message goes to onDraftSaved or onMessageSent depending on
 * the action.
 */
@file:JvmName("MessageComposeViewKt")

package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment
import de.almelor.project.android.xworks.rest.model.XwApiError
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.launch

/**
 * Only calls setAlertDismissed(true); the result handed over by ErrorPanel is not read.
 */
fun dismissAlert(viewModel: ComposeViewModel, result: ValidationResult) {
    viewModel.setAlertDismissed(true)
}

/**
 * Invoked by SendStatusDialog. It resets the saving and send state first, then hands the text to
 * one callback: DRAFT goes to onDraftSaved and every other action, such as REPLY or FORWARD, goes
 * to onMessageSent. A null text invokes neither.
 */
fun handleSendResult(
    viewModel: ComposeViewModel,
    onDraftSaved: (String) -> Unit,
    onMessageSent: (String) -> Unit,
    action: MessageAction,
    text: String?,
    error: XwApiError?
) {
    viewModel.setSaving(false)
    viewModel.clearSendState()
    if (action == MessageAction.DRAFT) {
        text?.let(onDraftSaved)
    } else {
        text?.let(onMessageSent)
    }
}

/**
 * Adds the form rows to the given LazyColumn scope, choosing them from view model flags read while
 * composing. While getRefreshing() is true, one refreshing item takes the place of the alias and
 * recipient rows. The subject, divider and body items are always added, and the attachment item
 * only when the list is non-empty.
 */
fun composeFields(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    darkMode: Boolean,
    onSelectionChange: (EditorController) -> Unit,
    onAttachImage: (Any?, Any?) -> Unit,
    onPickImage: (Any?, Any?) -> Unit,
    scope: LazyListScope
) {
    if (viewModel.getRefreshing().value) {
        scope.refreshingItem(viewModel.getRefreshingKey()) {
            hideDropdown(viewModel)
        }
    } else {
        scope.aliasPickerItem(
            viewModel.getSelectedAlias(),
            viewModel.getSelectedAlias().value,
            getComposeState(composeState).findSendAlias()
        ) { alias, _ ->
            selectAlias(viewModel, onStateChange, composeState, alias)
        }
        // The To field gets true as its third argument only in CREATE or FORWARD mode, so a REPLY
        // gets false. The CC and BCC fields always get false.
        scope.recipientFieldItem(
            viewModel.getToRecipients(),
            RecipientType.DEFAULT,
            viewModel.mode == MessageAction.CREATE || viewModel.mode == MessageAction.FORWARD,
            onStateChange,
            viewModel
        )
        // CC and BCC rows exist only while getShowCcBcc() is true.
        if (viewModel.getShowCcBcc().value) {
            scope.recipientFieldItem(viewModel.getCcRecipients(), RecipientType.CC, false, onStateChange, viewModel)
            scope.recipientFieldItem(viewModel.getBccRecipients(), RecipientType.BCC, false, onStateChange, viewModel)
        }
    }
    // Fixed keys let LazyColumn keep each item's state when rows above it appear or disappear, for
    // example when the CC and BCC rows are toggled.
    scope.item(key = "subject") {
        subjectInput(viewModel, onStateChange, composeState)
    }
    scope.item(key = "subject-separator") {
        Divider()
    }
    scope.item(key = "body") {
        composeBody(darkMode, viewModel, onStateChange, composeState, onSelectionChange, onAttachImage, onPickImage)
    }
    if (viewModel.getAttachments().isNotEmpty()) {
        scope.item(key = "attachmentList") {
            attachmentList(viewModel, onStateChange, composeState)
        }
    }
}

/**
 * Serves as the refreshing item's callback. Clearing the flag brings back the alias and recipient
 * rows on the next composition.
 */
private fun hideDropdown(viewModel: ComposeViewModel) {
    viewModel.setRefreshing(false)
}

/**
 * The state passed to onStateChange is whatever composeState holds at call time, read through
 * getComposeState.
 */
private fun selectAlias(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    alias: XwUserAlias
) {
    viewModel.setSelectedAlias(alias)
    viewModel.setSaving(true)
    onStateChange(getComposeState(composeState))
}

private fun onSubjectChanged(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    subject: String
) {
    viewModel.setSubject(subject)
    viewModel.setSaving(true)
    onStateChange(getComposeState(composeState))
}

/**
 * Only true sets the refreshing flag and false is ignored. Among the handlers here, only
 * hideDropdown clears the flag.
 */
private fun setDropdownVisible(viewModel: ComposeViewModel, visible: Boolean) {
    if (visible) {
        viewModel.setRefreshing(true)
    }
}

/**
 * Calls setSending(true) each time the body editor invokes this callback.
 */
private fun onBodyFocused(viewModel: ComposeViewModel, controller: EditorController) {
    viewModel.setSending(true)
}

/**
 * The body is kept as HTML, and a null html is stored as an empty string.
 */
private fun onBodyChanged(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    text: String,
    html: String?
) {
    viewModel.setBody(html ?: "")
    viewModel.setSaving(true)
    onStateChange(getComposeState(composeState))
}

/**
 * Wired as the body input's third callback, and it only calls clearRecipientSearch.
 */
private fun clearBody(viewModel: ComposeViewModel, controller: EditorController) {
    viewModel.clearRecipientSearch()
}

private fun onSelectionChanged(onSelectionChange: (EditorController) -> Unit, controller: EditorController) {
    onSelectionChange(controller)
}

private fun setPickerVisible(viewModel: ComposeViewModel, visible: Boolean) {
    if (visible) {
        viewModel.setRefreshing(true)
    }
}

/**
 * The view model receives both the attachment and its position in the list.
 */
private fun removeAttachment(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    attachment: XwMessageAttachment,
    index: Int
) {
    viewModel.removeAttachment(attachment, index)
    viewModel.setSaving(true)
    onStateChange(getComposeState(composeState))
}

/**
 * Used as DiscardDialog's onDismiss. It resets saving and send state, then closes with null,
 * meaning no result text.
 */
private fun onDiscard(viewModel: ComposeViewModel, onClose: (String?) -> Unit) {
    viewModel.setSaving(false)
    viewModel.clearSendState()
    onClose(null)
}

@Composable
fun MessageComposeView(
    darkMode: Boolean,
    viewModel: ComposeViewModel,
    onAttachImage: (Any?, Any?) -> Unit,
    onPickImage: (Any?, Any?) -> Unit,
    onSelectionChange: (EditorController) -> Unit,
    onStateChange: (MessageComposeState) -> Unit,
    onClose: (String?) -> Unit,
    onDraftSaved: (String) -> Unit,
    onMessageSent: (String) -> Unit
) {
    val context = LocalContext.current
    // collectAsState makes every new value of either flow recompose this function and the helpers
    // that read it.
    val composeState = viewModel.state.collectAsState()
    val draftState = viewModel.dialogStateFlow.collectAsState()
    // Under remember, the permission is checked once when this composable enters composition. Only
    // onContactsPermissionResult updates it later.
    val hasContactsPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onContactsPermissionResult(viewModel, hasContactsPermission, granted)
    }

    // Keyed on hasPreferences(), so this runs on first composition and again whenever that flag
    // flips. When true, it reports the state. When false, it loads data, calls
    // launchScheduleSend(true, permission) and requests READ_CONTACTS if not granted. The
    // launcher's result then calls launchScheduleSend again with false.
    LaunchedEffect(getComposeState(composeState).hasPreferences()) {
        if (getComposeState(composeState).hasPreferences()) {
            onStateChange(getComposeState(composeState))
        } else {
            viewModel.loadComposeData()
            viewModel.launchScheduleSend(true, hasContactsPermission.value)
            if (!hasContactsPermission.value) {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    // The skeleton column stays on screen until the compose state has preferences.
    if (getComposeState(composeState).hasPreferences()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            composeFields(viewModel, onStateChange, composeState, darkMode, onSelectionChange, onAttachImage, onPickImage, this)
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            MessageComposeLoadingView(cornerShape = 0.5f, cornerSize = 16.dp)
            Box(
                Modifier.fillMaxWidth().height(1.dp)
                    .background(colorResource(R.color.colorBackgroundSecondary))
            )
            MessageComposeLoadingView(cornerShape = 0.6f, cornerSize = 16.dp)
            Box(
                Modifier.fillMaxWidth().height(1.dp)
                    .background(colorResource(R.color.colorBackgroundSecondary))
            )
            MessageComposeLoadingView(cornerShape = 0.4f, cornerSize = 16.dp)
            Box(
                Modifier.fillMaxWidth().height(1.dp)
                    .background(colorResource(R.color.colorBackgroundSecondary))
            )
            Text(
                stringResource(R.string.lblLoading),
                Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                color = colorResource(R.color.colorTextLight),
                fontSize = 14.sp
            )
            MessageComposeLoadingView()
            MessageComposeLoadingView(cornerShape = 0.3f)
            MessageComposeLoadingView(cornerShape = 0.7f)
            Spacer(Modifier.height(32.dp))
            MessageComposeLoadingView(cornerShape = 0.2f)
            MessageComposeLoadingView(cornerShape = 0.1f)
        }
    }
    // The three dialog checks are independent, so if several flags are true together, several
    // dialogs are composed at once.
    if (getSubjectState(draftState).showCloseDialog) {
        DiscardDialog(
            onDismiss = { onDiscard(viewModel, onClose) },
            onConfirm = { viewModel.confirmExitDialog() },
        )
    }
    if (getSubjectState(draftState).showValidationDialog) {
        ErrorPanel(
            getSubjectState(draftState).validationResult,
            { viewModel.clearSendState() },
            { dismissAlert(viewModel, it) }
        )
    }
    if (getSubjectState(draftState).showProgress) {
        SendStatusDialog(getSubjectState(draftState)) { action, text, error ->
            handleSendResult(viewModel, onDraftSaved, onMessageSent, action, text, error)
        }
    }

    // Keyed on resultMessage, so it runs once for each distinct value and does nothing for null.
    // The Timer thread is not a daemon and fires after 1000 ms. Launching on viewModelScope moves
    // the callback off that thread. Example: resultMessage "Saved" with action DRAFT leads to
    // onDraftSaved("Saved") about one second later.
    LaunchedEffect(getSubjectState(draftState).resultMessage) {
        val text = getSubjectState(draftState).resultMessage
        if (text != null) {
            // Report the result after one second, back on the view model's scope
            Timer("FinalizeMessageCompose", false).schedule(timerTask {
                viewModel.viewModelScope.launch {
                    // The action is read when the timer fires, not when the effect starts, so a
                    // change in between picks the other callback.
                    when (getSubjectState(draftState).action) {
                        MessageAction.DRAFT -> {
                            onDraftSaved(text)
                        }

                        else -> {
                            onMessageSent(text)
                        }
                    }
                }
            }, 1000)
        }
    }
}

@Composable
internal fun attachmentList(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>
) {

    // This is the same list whose emptiness decides, in composeFields, whether this item is added
    // at all.
    val list: SnapshotStateList<XwMessageAttachment> = viewModel.getAttachments()

    MessageComposeAttachmentInput(
        list,
        { attachment, index ->
            removeAttachment(viewModel, onStateChange, composeState, attachment, index)
        })
}

@Composable
internal fun composeBody(
    darkMode: Boolean,
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>,
    onSelectionChange: (EditorController) -> Unit,
    onAttachImage: (Any?, Any?) -> Unit,
    onPickImage: (Any?, Any?) -> Unit
) {
    // replyMode is true for REPLY, REPLY_ALL and DRAFT. The signature is dropped only in DRAFT
    // mode, so FORWARD gets replyMode false plus the signature HTML.
    val replyMode =
        viewModel.mode == MessageAction.REPLY || viewModel.mode == MessageAction.REPLY_ALL || viewModel.mode == MessageAction.DRAFT
    val signature = if (viewModel.mode == MessageAction.DRAFT) null else getComposeState(composeState).getSignatureHtml()
    val bodyState = viewModel.getBodyState()
    val body = viewModel.getBody().value
    val sending = viewModel.getSending().value
    // Arguments are positional, so their order must match MessageComposeBodyInputView's
    // parameters. The three trailing lambdas feed focus, text, and picker visibility back into the
    // view model.
    MessageComposeBodyInputView(
        darkMode,
        replyMode,
        signature,
        bodyState,
        body,
        sending,
        { onBodyFocused(viewModel, it) },
        { text, html -> onBodyChanged(viewModel, onStateChange, composeState, text, html) },
        { clearBody(viewModel, it) },
        { onSelectionChanged(onSelectionChange, it) },
        onAttachImage,
        onPickImage,
        { setPickerVisible(viewModel, it) },
    )
}

@Composable
internal fun subjectInput(
    viewModel: ComposeViewModel,
    onStateChange: (MessageComposeState) -> Unit,
    composeState: State<MessageComposeState>
) {
    // Subject edits follow the same store, setSaving(true) and report steps as the other fields.
    // The visibility callback can only set the refreshing flag.
    MessageComposeSubjectInput(
        false,
        viewModel.getSubjectField(),
        { onSubjectChanged(viewModel, onStateChange, composeState, it) },
        { setDropdownVisible(viewModel, it) }
    )
}

/**
 * Reading value inside a composable subscribes that composition to later changes of the state.
 */
internal fun getComposeState(it: State<MessageComposeState>): MessageComposeState = it.value

internal fun getSubjectState(it: State<SendUiState>): SendUiState = it.value

/**
 * Called with the permission dialog's result. It stores the answer and then calls
 * launchScheduleSend with false as the first argument, unlike the true used at initial load.
 */
internal fun onContactsPermissionResult(viewModel: ComposeViewModel, hasPermission: MutableState<Boolean>, granted: Boolean) {
    hasPermission.value = granted
    viewModel.launchScheduleSend(false, hasPermission.value)
}
