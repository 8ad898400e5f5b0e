package unnamed

import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient

/**
 * A message as the compose screen hands it to MessageSendTask: what it answers or replaces
 * (originalId, with the compose mode as originalAction), the send action, the sender, the
 * recipients, subject and HTML body, new attachments and the indexes of removed ones.
 */
data class DraftMessage(
    val originalId: String?,
    val originalAction: MessageAction,
    val action: MessageAction,
    val messageType: MessageType,
    val from: XwMessageRecipient?,
    val to: List<XwMessageRecipient>?,
    val cc: List<XwMessageRecipient>?,
    val bcc: List<XwMessageRecipient>?,
    val replyTo: XwMessageRecipient?,
    val subject: String,
    val body: String,
    val attachments: List<XwMessageAttachment>?,
    val removedAttachments: List<XwMessageAttachment>?,
    val priority: MessagePriority = MessagePriority.NORMAL,
    val feature: FeatureCodec = FeatureCodec.DEFAULT,
    val isHtmlMessage: Boolean = true,
) {
    /** The action the draft is submitted with. */
    val type: MessageAction get() = action

    /** The To recipients a message must have. */
    val recipients: List<XwMessageRecipient>? get() = to
}
