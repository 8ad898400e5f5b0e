/*
 * Accepts a recipient dropped onto a chip. It reads the first clip item's intent and extracts the
 * Parcelable extra named recipient. If that extra is present, it passes the recipient to the
 * constructor callback.
 */
package unnamed

import android.os.Build
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient

@Suppress("DEPRECATION")
class RecipientDropTarget(
  private val onRecipientAdded: (XwMessageRecipient) -> Unit
) : DragAndDropTarget {
  override fun onDrop(event: DragAndDropEvent): Boolean {
      val dragEvent = event.toAndroidDragEvent()
      val intent = dragEvent.clipData.getItemAt(0).intent
      // API 33 and later use the typed overload; older versions need the deprecated one, hence the
      // suppression.
      val recipient = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra("recipient", XwMessageRecipient::class.java)
      } else {
        intent.getParcelableExtra<XwMessageRecipient>("recipient")
      }

      if (recipient != null) {
        // Neuen Empfänger zur Liste hinzufügen
        onRecipientAdded(recipient)
        return true
      }
    return false
  }
}
