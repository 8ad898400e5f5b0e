package unnamed

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient

/**
 * The recipients DraftBuilder worked out for a new message, with the address to reply to and the
 * own alias the original was sent to.
 */
data class MessageResult(
    val recipients: List<XwMessageRecipient> = emptyList(),
    val replyTo: XwMessageRecipient? = null,
    val alias: XwMessageRecipient? = null,
) {
    /** The recipients, as the template composer takes them. */
    fun getAttachments(): List<XwMessageRecipient> = recipients
}
