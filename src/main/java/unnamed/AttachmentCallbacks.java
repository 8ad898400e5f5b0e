/*
 * Download callback with an attachment-result hook; the default hook only null-checks the
 * attachment through getClass and ignores the error, so subclasses override it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.rest.model.XwApiError;

public abstract class AttachmentCallbacks extends DownloadCallback {

    public void onAttachmentResult(@NonNull XwMessageAttachment attachment, @Nullable XwApiError error) {
        attachment.getClass();
    }
}
