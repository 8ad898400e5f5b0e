/*
 * Builds the JSON body of an outgoing message from a DraftMessage and posts it through the request
 * that a subclass supplies. call() assembles the body with buildBody and passes it to
 * buildReplyRequest. It then marks the request as needing a token and logging and runs it
 * synchronously, so the thread that invokes call() blocks until the server answers. Recipients are
 * serialized by recipients and recipient, and each attachment is routed by whether it has a local
 * path.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.rest.XwRestRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a composed message with the request of a subclass (a reply, for instance): the send body
 * (from, toList, ccList, bccList, replyTo, attachmentList of local files, cloudFileIdAttachmentList,
 * removeAttachmentIndexList, originalId, subject, body, priority, messageFeature, isHtmlMessage)
 * built from the draft. call() runs the request on the calling thread and returns the server's
 * answer.
 */
public abstract class MessageRequest implements Callable<Object> {
    public final Context context;
    public final DraftMessage draft;

    public MessageRequest(Context context, DraftMessage draft) {
        this.context = context;
        this.draft = draft;
    }

    /** The request that posts the body. */
    public abstract XwRestRequest.Builder buildReplyRequest(Context context, JSONObject json) throws Exception;

    @Override
    public Object call() throws Exception {
        // Nothing here catches exceptions, so a JSON error, a failed file read or a failed request
        // leaves call() unchanged.
        return buildReplyRequest(context, buildBody()).setRequiresToken().setEnableLogging().build().runSync();
    }

    public JSONObject buildBody() throws Exception {
        JSONObject json = new JSONObject();
        // from and replyTo are left out when null, while the three recipient lists are always
        // present and become empty arrays when the draft has no list.
        if (draft.getFrom() != null) {
            json.put("from", recipient(draft.getFrom()));
        }
        json.put("toList", recipients(draft.getTo()));
        json.put("ccList", recipients(draft.getCc()));
        json.put("bccList", recipients(draft.getBcc()));
        if (draft.getReplyTo() != null) {
            json.put("replyTo", recipient(draft.getReplyTo()));
        }
        JSONArray attachments = new JSONArray();
        JSONArray cloudIds = new JSONArray();
        if (draft.getAttachments() != null) {
            // Each attachment lands in at most one array. One with hasLocalPath() adds its
            // getLocalPath() to cloudFileIdAttachmentList. Any other is inlined only when its path
            // names an existing file, and one with no path or a missing file is skipped without
            // error.
            for (XwMessageAttachment attachment : draft.getAttachments()) {
                if (attachment.hasLocalPath()) {
                    cloudIds.put(attachment.getLocalPath());
                } else if (attachment.getPath() != null && new File(attachment.getPath()).exists()) {
                    // The inlined body is whatever FileUtils2.readFile returns for the file, and
                    // it is placed in the JSON together with the attachment's file name and
                    // content type.
                    attachments.put(new JSONObject()
                            .put("filename", attachment.getFileName())
                            .put("contentType", attachment.getContentType())
                            .put("body", FileUtils2.readFile(new File(attachment.getPath()))));
                }
            }
        }
        json.put("attachmentList", attachments);
        json.put("cloudFileIdAttachmentList", cloudIds);
        // Holds each removed attachment's getSize() value, one entry per removed attachment in
        // list order, and is empty when the draft has none.
        JSONArray removed = new JSONArray();
        if (draft.getRemovedAttachments() != null) {
            for (XwMessageAttachment attachment : draft.getRemovedAttachments()) {
                removed.put(attachment.getSize());
            }
        }
        json.put("removeAttachmentIndexList", removed);
        if (draft.getOriginalId() != null) {
            json.put("originalId", draft.getOriginalId());
        }
        // org.json removes a key when it is put with a null value, so a null subject or body
        // leaves that key out of the body.
        json.put("subject", draft.getSubject());
        json.put("body", draft.getBody());
        // The priority goes out as its X-Priority digit, so HIGH is sent as "2". getPriority() and
        // getFeature() must not be null here.
        json.put("priority", draft.getPriority().getValue());
        json.put("messageFeature", draft.getFeature().getValue());
        json.put("isHtmlMessage", draft.isHtmlMessage());
        return json;
    }

    /**
     * A null list yields an empty array, and the order of the list is kept.
     */
    private static JSONArray recipients(List<XwMessageRecipient> list) throws JSONException {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (XwMessageRecipient recipient : list) {
                array.put(recipient(recipient));
            }
        }
        return array;
    }

    /** displayName is left out when it equals the address. */
    private static JSONObject recipient(XwMessageRecipient recipient) throws JSONException {
        // For example, name "Ann" with address "a@x" gives {"email":"a@x","displayName":"Ann"},
        // while a null name gives the email alone.
        JSONObject json = new JSONObject().put("email", recipient.getAddress());
        String name = recipient.getName();
        if (name != null && !name.equals(recipient.getAddress())) {
            json.put("displayName", name);
        }
        return json;
    }
}
