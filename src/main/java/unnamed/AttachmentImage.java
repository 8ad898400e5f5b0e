package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.io.File;

/**
 * The picture of an attachment (FilePreview): the image itself when the file is one on disk,
 * otherwise the icon of its type; the message id keys the decoded picture. Bit 4 of defaults
 * leaves the description unset.
 */
public final class AttachmentImage {
    private AttachmentImage() {
    }

    public static void show(File file, long messageId, String contentType, Modifier modifier, String contentDescription, Composer composer, int changed, int defaults) {
        FilePreviewKt.FilePreview(file, contentType, String.valueOf(messageId), modifier, (defaults & 16) != 0 ? null : contentDescription, composer, 0, 0);
    }
}
