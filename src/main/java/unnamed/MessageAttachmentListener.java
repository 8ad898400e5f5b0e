/*
 * Account callback that an attachment bottom sheet notifies when an attachment of a message is
 * clicked, with its download source, and when the message has loaded.
 */
package unnamed;

import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

public interface MessageAttachmentListener extends AccountCallback {
    void onAttachmentClicked(MessageAttachmentActionBottomSheet sheet, XwMessage message, XwMessageAttachment attachment, DownloadSource source);

    void onMessageLoaded(MessageAttachmentActionBottomSheet sheet);
}
