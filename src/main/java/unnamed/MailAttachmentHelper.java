package unnamed;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Files shared into the app and mail: local files become the attachments of a new mail; a mail's
 * attachment is copied into a cloud folder (cloud/CopyEmailAttachment, {messageId, attachmentId,
 * folderId}).
 */
public class MailAttachmentHelper {

    private final BaseXwActivity activity;

    public MailAttachmentHelper(BaseXwActivity activity) {
        this.activity = activity;
    }

    /** Opens the composer for a new mail with the files attached. */
    public void attachFiles(List<File> files) {
        new MessagingHelper(activity).sendMessage(activity, 1, MessageType.EMAIL, null, new ArrayList<>(files));
    }

    /** Copies the attachment of the message into the cloud folder; a failure is only logged. */
    public void attachCloudFile(String folderId, long attachmentId, String messageId) {
        new Thread(() -> {
            try {
                JSONObject payload = new JSONObject();
                payload.put("messageId", messageId);
                payload.put("attachmentId", attachmentId);
                payload.put("folderId", folderId);
                XwRestRequest.newBuilder(activity, XwCloudRequestBuilder.class)
                        .copyMessageAttachment(payload).setRequiresToken().build().runSync();
            } catch (Exception e) {
                AppLog.error(MailAttachmentHelper.class, "Could not copy attachment " + attachmentId, e);
            }
        }).start();
    }
}
