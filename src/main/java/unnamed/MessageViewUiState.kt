package unnamed

import de.almelor.project.android.xworks.components.message.cache.XwMessage

/**
 * What the RSVP sheet shows of its message: the stored message with its attachments (the
 * invitation), or null before it is loaded or when it is not stored.
 */
data class MessageViewUiState(val message: XwMessage? = null)
