/*
 * Backs a message compose screen: it loads the referenced message, the template, the sender
 * aliases, the signatures and the preferences, and from them fills the sender, recipient, subject,
 * body and attachment fields. The screen observes Compose snapshot state for each field, plus two
 * StateFlows: one holding the loaded context and one holding the dialog and progress state of a
 * submit. loadComposeData must run first, because the default subject and body are computed lazily
 * from the state it emits. Submitting builds a DraftMessage from the current fields, validates it
 * unless only saving, and hands it to the repository, whose SubmitCallback reports progress and
 * outcome back into the dialog state.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet
import de.almelor.project.android.xworks.rest.model.XwApiError
import android.util.Base64
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructor values fix how loading, recipient filling and subject and body defaults behave for
 * the life of this instance; messageId, template and originalRecipients may each be null.
 */
class ComposeViewModel(
    application: Application,
    val mode: MessageAction,
    private val config: MessageType,
    private val messageId: String?,
    private val template: XwMessageTemplate?,
    private val originalRecipients: List<XwMessageRecipient>?,
) : ViewModel() {

    /**
     * The factory looks values up by these exact key instances, so callers must put their creation
     * extras under these same objects.
     */
    companion object {
        val sessionKey = object : CreationExtras.Key<Application> {}
        val modeKey = object : CreationExtras.Key<MessageAction> {}
        val configKey = object : CreationExtras.Key<MessageType> {}
        val messageIdKey = object : CreationExtras.Key<String> {}
        val templateKey = object : CreationExtras.Key<XwMessageTemplate> {}
        val recipientsKey = object : CreationExtras.Key<List<XwMessageRecipient>> {}

        /**
         * Builds the view model from CreationExtras and ignores modelClass, always returning a
         * ComposeViewModel cast to T.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The application, the mode and the config are required: checkNotNull throws
                // IllegalStateException if any of them is missing from the extras.
                val application = checkNotNull(extras[sessionKey])
                val mode = checkNotNull(extras[modeKey])
                val config = checkNotNull(extras[configKey])
                // The message id, the template and the recipients are optional and stay null when
                // absent.
                val messageId = extras[messageIdKey]
                val template = extras[templateKey]
                val recipients = extras[recipientsKey]
                return ComposeViewModel(application, mode, config, messageId, template, recipients) as T
            }
        }
    }

    /**
     * Taken once at construction, so every load and submit of this instance acts for the user who
     * was current at that moment.
     */
    private val user: XwUser = BaseApplication.getCurrentUser()
    private val context: Context = application.applicationContext

    /**
     * Created only on first use, so building the view model does no repository work.
     */
    private val messageRepository by lazy { MessageRepository(context) }
    private val settingsRepository by lazy { SignatureApi(context) }

    /**
     * Holds only the user and empty lists until loadComposeData emits the loaded context.
     */
    private val mutableState = MutableStateFlow(
        MessageComposeState(user, null, null, null, emptyList<XwMessageAttachment>(), emptyList(), emptyList())
    )
    val state = mutableState.asStateFlow()

    private val saving = mutableStateOf(false)
    private val sending = mutableStateOf(false)
    /**
     * Written only by loadComposeData and setHasRecipients; adding or removing chips does not
     * update it.
     */
    private val hasRecipients = mutableStateOf(false)
    private val showCcBcc = mutableStateOf(false)

    private val recipientType = mutableStateOf(RecipientType.DEFAULT)
    private val recipientFilter = mutableStateOf("")

    /**
     * Null means no alias is chosen, in which case submitMessage falls back to the user's own
     * email and display name.
     */
    private val selectedAlias = mutableStateOf<XwUserAlias?>(null)
    private val suggestions = mutableStateListOf<XwMessageRecipient>()
    private val toRecipients = mutableStateListOf<ComposeRecipientChipData>()
    private val ccRecipients = mutableStateListOf<ComposeRecipientChipData>()
    private val bccRecipients = mutableStateListOf<ComposeRecipientChipData>()
    private val subject = mutableStateOf("")
    private val body = mutableStateOf("")

    private val attachments = mutableStateListOf<XwMessageAttachment>()

    // Data URL of an image file picked for inline insertion
    private val recipientSearch = mutableStateOf("")
    /**
     * Not observed by the UI; it collects attachments removed by removeAttachment and is passed to
     * each DraftMessage.
     */
    private val removedAttachments = mutableListOf<XwMessageAttachment>()

    /**
     * Every update below emits a copy of the current value, so fields that an update does not name
     * keep their earlier settings.
     */
    private val mutableDialogState = MutableStateFlow(SendUiState())
    val dialogStateFlow = mutableDialogState.asStateFlow()

    /**
     * Lazy, so it is computed on the first read and then cached; it must not be read before
     * loadComposeData has emitted refMessage, or the no-message result is kept.
     */
    val defaultSubject by lazy {
        computeSubject()
    }

    val defaultBody by lazy {
        computeBody()
    }

    /** While set, one placeholder row replaces the sender and recipient fields. */
    private val refreshing = mutableStateOf(false)

    fun getRefreshing() = refreshing

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    fun getRefreshingKey() = "refreshing"

    fun getSubjectField() = subject

    /** The data URL of an image picked for inline insertion into the body. */
    fun getBodyState() = recipientSearch

    /**
     * Delegates to refresh, so the flags select which background sync steps run.
     */
    fun launchScheduleSend(saveOnly: Boolean, validate: Boolean) = refresh(saveOnly, validate)

    /** Clears the outcome of the last send, e.g. after its result was shown. */
    fun clearSendState() = resetDialogState()

    /**
     * Only a true value hides the validation dialog; false leaves the state unchanged.
     */
    fun setAlertDismissed(dismissed: Boolean) {
        if (dismissed) {
            viewModelScope.launch {
                mutableDialogState.emit(mutableDialogState.value.copy(showValidationDialog = false))
            }
        }
    }

    /** Closing was confirmed with keeping the message: it is saved as a draft. */
    fun confirmExitDialog() {
        // Hides the close dialog and then starts saveDraft, which emits its own progress state.
        viewModelScope.launch {
            mutableDialogState.emit(mutableDialogState.value.copy(showCloseDialog = false))
        }
        saveDraft()
    }

    /**
     * Hides both dialogs but keeps progress, error and result fields as they are.
     */
    fun hideDialog() {
        viewModelScope.launch {
            mutableDialogState.emit(mutableDialogState.value.copy(showCloseDialog = false, showValidationDialog = false))
        }
    }

    /**
     * Replaces the whole dialog state with a fresh default SendUiState, dropping any error or
     * result.
     */
    fun resetDialogState() {
        viewModelScope.launch {
            mutableDialogState.emit(SendUiState())
        }
    }

    fun getSaving() = saving

    fun setSaving(value: Boolean) {
        saving.value = value
    }

    fun getSending() = sending

    fun setSending(value: Boolean) {
        sending.value = value
    }

    /**
     * Reads the current snapshot value without subscribing to later changes.
     */
    fun isSending(): Boolean = getSending().value

    fun getHasRecipients() = hasRecipients

    fun setHasRecipients(value: Boolean) {
        hasRecipients.value = value
    }

    fun getShowCcBcc() = showCcBcc

    fun setShowCcBcc(value: Boolean) {
        showCcBcc.value = value
    }

    fun setBody(value: String) {
        body.value = value
    }

    fun getBody() = body

    fun setSubject(value: String) {
        subject.value = value
    }

    fun getSubject() = subject

    private fun setAttachments(value: List<XwMessageAttachment>) {
        attachments.clear()
        attachments.addAll(value)
    }

    fun getAttachments() = attachments

    fun getSuggestions(): SnapshotStateList<XwMessageRecipient> {
        return suggestions
    }

    fun getToRecipients() = toRecipients

    fun getCcRecipients() = ccRecipients

    fun getBccRecipients() = bccRecipients

    fun getRecipientFilter() = recipientFilter

    fun getRecipientSearch() = recipientSearch

    fun getSelectedAlias() = selectedAlias

    fun getRecipientType() = recipientType

    fun clearRecipientSearch() {
        recipientSearch.value = ""
    }

    /**
     * Records both the list being searched and its query text; searchRecipients calls this before
     * querying.
     */
    fun setRecipientFilter(
        type: RecipientType,
        filter: String,
    ) {
        recipientType.value = type
        recipientFilter.value = filter
    }

    fun setSelectedAlias(alias: XwUserAlias) {
        selectedAlias.value = alias
    }

    /**
     * CC and BCC go to their own lists; DEFAULT and any other type go to the To list.
     */
    fun addRecipient(
        type: RecipientType,
        item: ComposeRecipientChipData,
    ) {
        when (type) {
            RecipientType.CC -> ccRecipients.add(item)
            RecipientType.BCC -> bccRecipients.add(item)
            else -> toRecipients.add(item)
        }
    }

    /**
     * The index refers to the list chosen by type; an index outside that list makes removeAt
     * throw.
     */
    fun removeRecipient(
        type: RecipientType,
        index: Int,
    ) {
        when (type) {
            RecipientType.CC -> ccRecipients.removeAt(index)
            RecipientType.BCC -> bccRecipients.removeAt(index)
            else -> toRecipients.removeAt(index)
        }
    }

    /**
     * Removes by position, not by matching the given object, so the caller must pass the index of
     * that same attachment.
     */
    fun removeAttachment(
        attachment: XwMessageAttachment,
        index: Int,
    ) {
        attachments.removeAt(index)
        val name = attachment.name
        // Only attachments with a non-empty name are recorded for removal; others are just dropped
        // from the list.
        if (!name.isNullOrEmpty()) {
            removedAttachments.add(attachment)
        }
    }

    /**
     * Joins the names of To and then CC recipients with commas, leaving BCC out; for To [A, B] and
     * CC [C] the result is "A, B, C".
     */
    fun getRecipientsLabel(): String? {
        val builder = StringBuilder()
        builder.append(toRecipients.joinToString(", ") {
            it.recipient.name
        })

        if (toRecipients.isNotEmpty() && ccRecipients.isNotEmpty()) {
            builder.append(", ")
        }
        builder.append(ccRecipients.joinToString(", ") {
            it.recipient.name
        })

        // Null when there are no To or CC recipients, or when their names join to an empty string.
        if (builder.isEmpty())
            return null

        return builder.toString()
    }

    /**
     * A message opened as a draft is sent with the CREATE action, while mode itself still goes
     * into the draft unchanged.
     */
    fun submit(save: Boolean = false): Boolean {
        // Drafts are submitted as newly created messages
        val action = when (mode) {
            MessageAction.DRAFT -> MessageAction.CREATE
            else -> mode
        }
        return submitMessage(action, save)
    }

    /**
     * Returns false only when validation stops a real send; otherwise returns true as soon as the
     * send is launched, before any result arrives.
     */
    fun submitMessage(
        action: MessageAction,
        saveOnly: Boolean,
    ): Boolean {
        val recipient = XwMessageRecipient()
        val alias = selectedAlias.value
        if (alias != null) {
            recipient.address = alias.value
            recipient.name = alias.name
        }
        // Applies when no alias is selected or the alias has an empty value.
        if (recipient.address.isNullOrEmpty()) {
            recipient.address = user.email
            recipient.name = user.displayName
        }

        val draft = DraftMessage(
            messageId,
            mode,
            action,
            config,
            recipient,
            toRecipients.map { it.recipient },
            ccRecipients.map { it.recipient },
            bccRecipients.map { it.recipient },
            recipient,
            subject.value,
            body.value,
            attachments,
            removedAttachments,
        )
        // Saving skips validation entirely, so a draft with no subject or recipients can still be
        // stored.
        if (!saveOnly && validateDraft(draft) != ValidationResult.NONE) {
            return false
        }

        // Hides both dialogs and resets progress to 0 before sending; later progress and outcome
        // arrive through SubmitCallback.
        viewModelScope.launch {
            mutableDialogState.emit(
                mutableDialogState.value.copy(
                    showCloseDialog = false,
                    showValidationDialog = false,
                    showProgress = true,
                    submitting = true,
                    progress = 0,
                    action = action,
                )
            )
            messageRepository.send(draft, SubmitCallback())
        }
        return true
    }

    /**
     * Uses the DRAFT action with saveOnly set, so no validation dialog is shown.
     */
    fun saveDraft(): Boolean {
        return submitMessage(MessageAction.DRAFT, true)
    }

    /**
     * Only raises the close dialog; confirmExitDialog or hideDialog decide what happens next.
     */
    fun requestClose() {
        viewModelScope.launch {
            mutableDialogState.emit(mutableDialogState.value.copy(showCloseDialog = true))
        }
    }

    /**
     * Runs its two independent steps on the IO dispatcher: saveOnly triggers a folder sync, and
     * validate triggers a contact sync for email transport.
     */
    private suspend fun scheduleSend(
        context: Context,
        user: XwUser,
        saveOnly: Boolean,
        validate: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            if (saveOnly) {
                // The folder sync needs the stored sequence for folder id 1 of this user, so it is
                // read first.
                val sequence = FolderLoader().loadSequence(BaseApplication.getReadableDatabase2(), user.id, 1L)
                messageRepository.syncFolder(true, sequence, null)
            }
            if (validate) {
                ContactSyncTask(context, user.id, null, TransportType.EMAIL).call()
            }
        }
    }

    /**
     * Fire and forget: exceptions from the sync steps are not caught here, and nothing is reported
     * back to the dialog state.
     */
    fun refresh(saveOnly: Boolean, validate: Boolean) {
        viewModelScope.launch {
            scheduleSend(context, user, saveOnly, validate)
        }
    }

    /**
     * Order matters: template attachments come first, then the context loads and is emitted, then
     * the alias, recipients, subject and body are derived from it.
     */
    fun loadComposeData() {
        viewModelScope.launch {
            // Each template file is copied and added separately; one that fails is logged and
            // skipped without stopping the others.
            template?.localFileAttachments?.forEach { path ->
                try {
                    val attachment = buildAttachment(context, File(path), user)
                    attachments.add(attachment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            template?.cloudFileAttachments?.forEach { path ->
                try {
                    val attachment = loadCloudAttachment(path)
                    attachments.add(attachment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The loads run one after another; loadFolder depends on the sequence of the loaded
            // message.
            val preferences = loadPreferences(user)
            val message = loadMessage(user, messageId)
            val messageAttachments = loadRecipients(mode, user, messageId)
            // With no message, the sequence is null and the folder stays null.
            val folder = loadFolder(user, message?.sequence)
            val signatures = loadSignatures(user)
            val aliases = loadAliases(user)

            mutableState.emit(
                MessageComposeState(
                    user,
                    folder,
                    preferences,
                    message,
                    messageAttachments,
                    signatures,
                    aliases,
                )
            )
            // The alias found in the loaded state comes first; applyRecipients below replaces it
            // when its result carries an alias.
            selectedAlias.value = mutableState.value.findSendAlias()

            // For REPLY and REPLY_ALL the recipients come from the reply builder, for DRAFT from
            // the stored draft, and other modes start from an empty result.
            if (message != null) {
                val resolver = DraftBuilder()
                val result = when (mode) {
                    MessageAction.REPLY, MessageAction.REPLY_ALL ->
                        resolver.forReply(message, aliases, mutableState.value.activeUser)
                    MessageAction.DRAFT -> resolver.forDraft(message)
                    else -> MessageResult()
                }
                applyRecipients(result)
                // Attachments of the referenced message are appended after any template
                // attachments; loadRecipients returns none for replies.
                attachments.addAll(messageAttachments)
            } else {
                // Without a referenced message, the recipients passed in at creation are used,
                // along with the first of them.
                applyRecipients(
                    MessageResult(
                        originalRecipients ?: emptyList(),
                        originalRecipients?.firstOrNull(),
                    )
                )
            }

            // First read of the lazy defaults, done only after the state above has been emitted.
            subject.value = defaultSubject
            body.value = defaultBody
            hasRecipients.value =
                !(toRecipients.isEmpty() && ccRecipients.isEmpty() && bccRecipients.isEmpty())
        }
    }

    /**
     * Each call launches its own lookup; the result replaces the whole suggestion list.
     */
    fun searchRecipients(
        type: RecipientType,
        filter: String,
    ) {
        viewModelScope.launch {
            setRecipientFilter(type, filter)

            // An empty query clears the suggestions without searching.
            if (filter.length == 0) {
                suggestions.clear()
                return@launch
            }

            val result = fetchRecipients(context, user, type, filter).toMutableList()
            suggestions.clear()
            suggestions.addAll(result)
        }
    }

    /**
     * Queries email contacts on the IO dispatcher, returning at most limit entries, five by
     * default.
     */
    private suspend fun fetchRecipients(
        context: Context,
        user: XwUser,
        type: RecipientType,
        filter: String,
        limit: Int = 5,
    ): List<XwMessageRecipient> = withContext(Dispatchers.IO) {
        val list = ContactSearchTask(context, user.id, filter, null, TransportType.EMAIL, limit).call()
        // map is used only for its side effect of tagging each result with the list it was
        // searched for; the list itself is returned.
        list.map { recipient -> recipient.role = type }
        list
    }

    /**
     * Clears the suggestions, may replace the selected alias, and rebuilds all three recipient
     * lists from the result.
     */
    private fun applyRecipients(result: MessageResult) {
        suggestions.clear()
        val alias = result.alias
        // A result alias becomes the selected sender, with its display name and address copied
        // into a new XwUserAlias.
        if (alias != null) {
            selectedAlias.value = XwUserAlias().apply {
                name = alias.displayName
                value = alias.address
            }
        }

        // Only REPLY_ALL and DRAFT keep the full recipient set split by role; every other mode
        // gets just the reply-to entry in To, or nothing.
        val to = if (mode != MessageAction.REPLY_ALL && mode != MessageAction.DRAFT) {
            if (result.replyTo != null) arrayOf(ComposeRecipientChipData(result.replyTo)) else emptyArray()
        } else {
            result.recipients
                .filter { it.role == RecipientType.DEFAULT }
                .map { ComposeRecipientChipData(it) }
                .toTypedArray()
        }
        toRecipients.clear()
        toRecipients.addAll(to)

        // Outside REPLY_ALL and DRAFT, CC and BCC are always emptied.
        val cc = if (mode != MessageAction.REPLY_ALL && mode != MessageAction.DRAFT) {
            emptyArray()
        } else {
            result.recipients
                .filter { it.role == RecipientType.CC }
                .map { ComposeRecipientChipData(it) }
                .toTypedArray()
        }
        ccRecipients.clear()
        ccRecipients.addAll(cc)

        val bcc = if (mode != MessageAction.REPLY_ALL && mode != MessageAction.DRAFT) {
            emptyArray()
        } else {
            result.recipients
                .filter { it.role == RecipientType.BCC }
                .map { ComposeRecipientChipData(it) }
                .toTypedArray()
        }
        bccRecipients.clear()
        bccRecipients.addAll(bcc)

        // The CC and BCC fields are shown whenever either list is non-empty; for example one CC
        // and no BCC shows them.
        setShowCcBcc(!(cc.isEmpty() && bcc.isEmpty()))
    }

    /**
     * The file is first copied into the attachment store; failures are logged and the file is
     * ignored.
     */
    fun attachFile(file: File) {
        viewModelScope.launch {
            try {
                val attachment = buildAttachment(context, file, user)
                val contentType: String = attachment.contentType
                // Images under 2097152 bytes become a base64 data URL for inline insertion and are
                // not added to the list; for example a small image/png gives
                // "data:image/png;base64,…", while a larger image or any other type is attached
                // normally.
                if (contentType.startsWith("image/") && file.length() < 2097152L) {
                    recipientSearch.value = "data:" + attachment.contentType + ";base64," + Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                } else {
                    attachments.add(attachment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun attachCloudFile(path: String) {
        viewModelScope.launch {
            try {
                val attachment = loadCloudAttachment(path)
                attachments.add(attachment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds an attachment that points at the cloud path instead of a local copy.
     */
    private suspend fun loadCloudAttachment(path: String): XwMessageAttachment = withContext(Dispatchers.IO) {
        // A path not found in the cloud file table throws FileNotFoundException, which both
        // callers log and skip.
        val file = CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), path)
            ?: throw FileNotFoundException()

        XwMessageAttachment().apply {
            fileName = file.name
            timestamp = file.size
            contentType = file.type
            localPath = path
        }
    }

    /**
     * Copies the file into the user's attachment store and describes the copy: its path, its name,
     * its length in timestamp, and a MIME type derived from its path.
     */
    private suspend fun buildAttachment(context: Context, file: File, user: XwUser): XwMessageAttachment =
        withContext(Dispatchers.IO) {
            val store = AttachmentStore(context, user.id).store(file)
            XwMessageAttachment().apply {
                path = store.absolutePath
                timestamp = store.length()
                fileName = store.name
                contentType = FileUtils2.getMimeType(store.absolutePath)
            }
        }

    private suspend fun loadAliases(user: XwUser): List<XwUserAlias> = withContext(Dispatchers.IO) {
        AliasDao().fetch(BaseApplication.getReadableDatabase2(), user.id)
    }

    /**
     * The parameter is the message's sequence; null yields no folder, otherwise the lookup uses
     * folder id 1 of this user.
     */
    private suspend fun loadFolder(user: XwUser, messageId: Long?): XwMessageFolder? = withContext(Dispatchers.IO) {
        if (messageId == null)
            return@withContext null

        FolderLoader().load(BaseApplication.getReadableDatabase2(), user.id, 1L, messageId)
    }

    /**
     * Besides returning the result, a failed check raises the validation dialog with that result.
     */
    fun validateDraft(draft: DraftMessage): ValidationResult {
        if (draft.type == MessageAction.DRAFT) {
            return ValidationResult.NONE
        }

        var result = ValidationResult.NONE

        if (draft.subject.isEmpty()) {
            result = ValidationResult.WARNING_MISSING_SUBJECT
        }

        // Checked after the subject, so it wins: a draft with an empty subject and an empty
        // recipient list yields ERROR_MISSING_RECIPIENT; a null list passes this check.
        if (draft.recipients?.isEmpty() == true) {
            result = ValidationResult.ERROR_MISSING_RECIPIENT
        }

        if (result != ValidationResult.NONE) {
            viewModelScope.launch {
                mutableDialogState.emit(
                    mutableDialogState.value.copy(
                        showValidationDialog = true,
                        validationResult = result,
                    )
                )
            }
        }

        return result
    }

    /**
     * Returns the stored attachments of the referenced message for every mode except REPLY and
     * REPLY_ALL, and an empty list when there is no id.
     */
    private suspend fun loadRecipients(
        mode: MessageAction,
        user: XwUser,
        messageId: String?,
    ): List<XwMessageAttachment> = withContext(Dispatchers.IO) {
        if (messageId == null)
            return@withContext emptyList()

        // Replies start with no attachments of the original message.
        if (mode != MessageAction.REPLY && mode != MessageAction.REPLY_ALL) {
            return@withContext MessageAttachmentTable().getAttachments(
                BaseApplication.getReadableDatabase2(),
                messageId,
                user.id
            )
        }
        emptyList()
    }

    /**
     * Reads the message locally, fetches it first if it is missing or has no message type, then
     * runs a second fetch whose priority depends on the body format.
     */
    private suspend fun loadMessage(user: XwUser, messageId: String?): XwMessage? = withContext(Dispatchers.IO) {
        if (messageId == null)
            return@withContext null

        val table = MessageTable()
        var result = table.findWithAttachments(BaseApplication.getReadableDatabase2(), user.id, messageId)
        // A missing row also triggers the HIGH fetch, since result?.messageType is null either
        // way; the row is read again afterwards.
        if (result?.messageType == null) {
            PlaceholderFetchTask(
                messageRepository,
                messageId,
                FetchPriority.HIGH,
                true
            ).call()
            result = table.findWithAttachments(BaseApplication.getReadableDatabase2(), user.id, messageId)
        }

        // PLAINTEXT bodies get an HTML fetch; everything else, including a still-missing row, gets
        // a LOW fetch.
        if (result?.origin == BodyFormat.PLAINTEXT) {
            PlaceholderFetchTask(
                messageRepository,
                messageId,
                FetchPriority.HTML,
                true
            ).call()
        } else {
            PlaceholderFetchTask(
                messageRepository,
                messageId,
                FetchPriority.LOW,
                true
            ).call()
        }
        // Read once more so the returned message reflects the fetch just made.
        table.findWithAttachments(BaseApplication.getReadableDatabase2(), user.id, messageId)
    }

    /**
     * Uses preferences already on the user, else loads them from the database; either way only the
     * "messaging" prefix is kept.
     */
    private suspend fun loadPreferences(user: XwUser): XwUserPreferenceSet = withContext(Dispatchers.IO) {
        if (user.preferences != null) {
            user.preferences.filterByPrefix("messaging")
        } else {
            val database = BaseApplication.getReadableDatabase2()
            UserPreferenceTable().loadPreferences(database, user.id).filterByPrefix("messaging")
        }
    }

    /**
     * Runs the settings sync before reading, so the signature table includes whatever that sync
     * stored.
     */
    private suspend fun loadSignatures(user: XwUser) = withContext(Dispatchers.IO) {
        SettingsSyncTask(settingsRepository, 0L, true).call()
        val database = BaseApplication.getReadableDatabase2()
        SignatureTable().loadAll(database, user.id)
    }

    /**
     * For REPLY or REPLY_ALL on "Hello" this gives "AW: Hello"; a null subject becomes the prefix
     * plus the missing-subject label.
     */
    private fun computeSubject(): String {
        val subjectPrefix = "AW: "

        val message = state.value.refMessage
        val template = template
        if (message == null) {
            return template?.subject ?: ""
        }

        // DRAFT keeps the stored subject unchanged, FORWARD uses the "WG: " prefix, and other
        // modes fall back to the template subject or "".
        return when (mode) {
            MessageAction.DRAFT -> message.subject ?: ""
            MessageAction.REPLY, MessageAction.REPLY_ALL -> subjectPrefix + (message.subject ?: context.resources.getString(
                R.string.lblMessageMissingSubject))
            MessageAction.FORWARD -> "WG: " + (message.subject ?: context.resources.getString(
                R.string.lblMessageMissingSubject))
            else -> template?.subject ?: ""
        }
    }

    /**
     * Without a referenced message, the HTML-escaped template body is used; otherwise REPLY,
     * REPLY_ALL and FORWARD build a quoted HTML body, and other modes return the message body
     * alone.
     */
    private fun computeBody(): String {
        val message = state.value.refMessage
        val template = template
        // Escaping applies only here; in the quoted cases below the template body is inserted as
        // it is.
        if (message == null) {
            return template?.body?.let { HtmlTextKt.escapeForHtml(it) } ?: ""
        }

        val templateBody = template?.body
        val quotedBody = message.body?.let { HtmlTextKt.escapeSingleQuotes(it) } ?: ""
        val sender = message.from?.replace("<", "&lt;")?.replace(">", "&gt;")
            ?: context.resources.getString(R.string.STR_Unknown)
        val date = DateFormatter().format(context.resources, message.date, true)

        return when (mode) {
            MessageAction.REPLY, MessageAction.REPLY_ALL -> {
                // An empty template body leaves a blank line to type into, above the quoted part.
                val intro = "<p>" + (if (templateBody.isNullOrEmpty()) "<br />" else templateBody) + "</p><p><br /></p>"
                val headerFormat = context.resources.getString(R.string.lblMessageComposeReplyHeaderF)
                // The header format receives the date first and the sender second.
                val header = "<p>" + String.format(headerFormat, date, sender) + "</p>"
                val quote = "<blockquote data-type=\"xworks-quote\" style=\"max-width: 100%;margin: 20px 0px;border-left:3px solid #CCCCCC;padding-left:10px\">" +
                        quotedBody + "</blockquote>"
                intro + "<div>" + header + quote + "</div>"
            }

            // The forward header lists the date and the sender, then To and CC lines only when
            // present, then the subject, each escaped like the sender.
            MessageAction.FORWARD -> {
                val intro = "<p>" + (if (templateBody.isNullOrEmpty()) "<br />" else templateBody) + "</p><p><br /></p>"
                var header = "<p>---------- " +
                        context.resources.getString(R.string.lblMessageComposeForwardHeader) + " ---------</p>"
                header = header + "<p>" + context.resources.getString(R.string.lblMessageDate) + " " + date + "</p>"
                header = header + "<p>" + context.resources.getString(R.string.lblFrom) + " " + sender + "</p>"
                // Skipped when the original message has no recipients text, so no empty To line
                // appears.
                if (!message.recipients.isNullOrEmpty()) {
                    val label = context.resources.getString(R.string.lblTo)
                    val to = message.recipients?.replace("<", "&lt;")?.replace(">", "&gt;")
                    header = header + "<p>" + label + " " + to + "</p>"
                }
                if (!message.cc.isNullOrEmpty()) {
                    val label = context.resources.getString(R.string.lblCc)
                    val cc = message.cc?.replace("<", "&lt;")?.replace(">", "&gt;")
                    header = header + "<p>" + label + " " + cc + "</p>"
                }
                val subjectLabel = context.resources.getString(R.string.lblSubject)
                val subjectText = message.subject?.replace("<", "&lt;")?.replace(">", "&gt;")
                    ?: context.resources.getString(R.string.lblMessageMissingSubject)
                header = header + "<p>" + subjectLabel + " " + subjectText + "</p>"
                val quote = "<blockquote data-type=\"xworks-quote\" style=\"max-width: 100%;margin: 20px 0px;border-left:3px solid #CCCCCC;padding-left:10px\">" +
                        quotedBody + "</blockquote>"
                intro + "<div>" + header + quote + "</div>"
            }

            else -> quotedBody
        }
    }

    /**
     * Receives the repository's send results and maps each onto the dialog state.
     */
    private inner class SubmitCallback : ApiCallback() {

        /**
         * Ends submitting and stores the error; the sending flag is left unchanged.
         */
        override fun onApiError(error: XwApiError) {
            viewModelScope.launch {
                mutableDialogState.emit(
                    mutableDialogState.value.copy(
                        submitting = false,
                        error = error,
                    )
                )
            }
        }

        /**
         * Marks the send finished: clears sending, sets progress to 100 and stores the result
         * message.
         */
        override fun onMessage(message: String) {
            viewModelScope.launch {
                sending.value = false
                mutableDialogState.emit(
                    mutableDialogState.value.copy(
                        submitting = false,
                        progress = 100,
                        resultMessage = message,
                    )
                )
            }
        }

        /**
         * Only updates progress; the other dialog fields keep their values.
         */
        override fun onProgress(state: Int) {
            viewModelScope.launch {
                mutableDialogState.emit(mutableDialogState.value.copy(progress = state))
            }
        }

    }

}
