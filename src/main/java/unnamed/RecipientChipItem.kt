package unnamed

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient

/**
 * One recipient shown as a chip in a recipient field.
 */
data class RecipientChipItem(val recipient: XwMessageRecipient)
