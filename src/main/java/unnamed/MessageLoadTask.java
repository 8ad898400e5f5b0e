/*
 * The job that call does is fixed at construction. A non-null listCallback, set only by the two
 * pager constructors, selects the list path. That path reads metadata from the readable database
 * and posts it to the main thread, so call returns null. The notification path makes up to two
 * synchronous REST requests, using the user's nickname as token, and returns the built XwMessage
 * or throws on an error response.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads a notification's message: resolves the message uuid, then fetches sender, subject and
 * preview into a new XwMessage.
 * Built for the detail pager instead, it loads the metadata of a folder's messages (or of the
 * given search results) and reports them with the position of the message to show.
 */
public final class MessageLoadTask extends BaseTask {
    public final long accountId;
    public final long folderId;
    public final String[] searchResults;
    public final String messageUuid;
    /**
     * Index reported when messageUuid is not found in the loaded list; it is -1 in notification
     * mode.
     */
    public final int position;
    public final ListLoadCallback listCallback;

    /**
     * Notification mode: the input must be a MailboxNotificationState, which call casts to reach
     * the module args; all pager fields take neutral values.
     */
    public MessageLoadTask(Context context, MailboxNotificationState input, int mask) {
        super(context, input, mask);
        this.accountId = 0L;
        this.folderId = 0L;
        this.searchResults = null;
        this.messageUuid = null;
        this.position = -1;
        this.listCallback = null;
    }

    /**
     * Folder mode: no input goes to the base task, and metadata comes from the given account and
     * folder.
     */
    public MessageLoadTask(Context context, long accountId, long folderId, String messageUuid, int position, ListLoadCallback callback) {
        super(context, null, 0);
        this.accountId = accountId;
        this.folderId = folderId;
        this.searchResults = null;
        this.messageUuid = messageUuid;
        this.position = position;
        this.listCallback = callback;
    }

    /**
     * Search mode: the uuids in searchResults are loaded instead of a folder, so folderId stays 0.
     */
    public MessageLoadTask(Context context, long accountId, String[] searchResults, String messageUuid, int position, ListLoadCallback callback) {
        super(context, null, 0);
        this.accountId = accountId;
        this.folderId = 0L;
        this.searchResults = searchResults;
        this.messageUuid = messageUuid;
        this.position = position;
        this.listCallback = callback;
    }

    /**
     * Receives the pager's message list on the UI thread, with the position to show.
     */
    public interface ListLoadCallback {
        void onLoaded(List all, int position, String searchValue);
    }

    private XwMessage loadList() {
        MessageTable table = new MessageTable();
        // A non-null searchResults takes priority; only the folder query uses accountId and
        // folderId.
        List metadata = searchResults != null
                ? table.getMetadataByUuids(BaseApplication.getReadableDatabase2(), searchResults)
                : table.getMetadataForFolder(BaseApplication.getReadableDatabase2(), accountId, folderId);
        // The first entry whose uuid equals messageUuid is selected; if none matches, the
        // constructor's position is kept. With uuids a, b, c, messageUuid b and position 7, the
        // result is 1; with messageUuid d it stays 7.
        int found = position;
        for (int i = 0; i < metadata.size(); i++) {
            if (((de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata) metadata.get(i)).getUuid().equals(messageUuid)) {
                found = i;
                break;
            }
        }
        // Copied into a final local because the lambda can only capture effectively final values.
        final int selected = found;
        // The callback is queued on the main looper and gets messageUuid as its last argument.
        new Handler(Looper.getMainLooper()).post(() -> listCallback.onLoaded(metadata, selected, messageUuid));
        return null;
    }

    @Override // java.util.concurrent.Callable
    public XwMessage call() throws Exception {
        if (listCallback != null) {
            return loadList();
        }
        XwUser user = getUser(((MailboxNotificationState) getInput()).getModuleArgs());
        XwModuleArgs args = ((MailboxNotificationState) getInput()).getModuleArgs();
        // Missing module args end the notification path here; if Errors.illegalState returns, call
        // yields null.
        if (args == null) {
            Errors.illegalState("Required value was null.");
            return null;
        }
        long userId = user.getId();
        String token = user.getNickname();
        String messageId = args.getMessageIdText();
        String messageUuid;
        // a numeric message id is first converted to the message uuid
        try {
            // A numeric id such as "12345" is first converted to a uuid by a getMessageUuid
            // request; any id that Long.parseLong rejects is used as the uuid itself.
            long numericId = Long.parseLong(messageId);
            XwRestRequest.Builder builder = XwRestRequest.newBuilder(getContext(), XwMessageRequestBuilder.class);
            Object result = ((XwMessageRequestBuilder) builder).getMessageUuid(numericId).setRequiresToken(token)
                    .setEnableLogging().build().runSync();
            // Only NumberFormatException is caught here, so these UnsupportedOperationExceptions
            // end call before the info request is made.
            if (!(result instanceof JSONObject)) {
                throw new UnsupportedOperationException("convert message id result is not a JSON object");
            }
            JSONObject json = (JSONObject) result;
            // A null result is an error: an ERROR status adds the server's message text, and any
            // other shape gives the structure error.
            if (json.isNull("result")) {
                if (!json.isNull("status") && Objects2.equal("ERROR", json.optString("status"))) {
                    throw new UnsupportedOperationException("convert message id result returned an error: "
                            + json.optString("message"));
                }
                throw new UnsupportedOperationException("convert message id result provides not expected structure");
            }
            messageUuid = json.optString("result");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            messageUuid = messageId;
        }
        XwMessage message = new XwMessage();
        // The id starts at 0 and becomes 1 only after messageInfo was read. On a failed info
        // request, the message carries just the user id and uuid.
        message.setMessageId(0L);
        message.setAccountId(userId);
        message.setUuid(messageUuid);
        try {
            XwRestRequest.Builder builder = XwRestRequest.newBuilder(getContext(), XwMessageRequestBuilder.class);
            Object result = ((XwMessageRequestBuilder) builder).getMessageInfo(messageUuid).setRequiresToken(token)
                    .setEnableLogging().build().runSync();
            if (!(result instanceof JSONObject)) {
                throw new UnsupportedOperationException("message info result is not a JSON object");
            }
            JSONObject json = (JSONObject) result;
            if (!json.isNull("messageInfo")) {
                JSONObject info = json.getJSONObject("messageInfo");
                // Sender, subject and preview are trimmed and set only when non-empty; a JSON null
                // subject or preview counts as empty.
                String sender = info.optString("from").trim();
                if (sender.length() > 0) {
                    message.setFrom(sender);
                }
                String subject = info.isNull("subject") ? "" : info.optString("subject").trim();
                if (subject.length() > 0) {
                    message.setSubject(subject);
                }
                String preview = info.isNull("preview") ? "" : info.optString("preview").trim();
                if (preview.length() > 0) {
                    message.setPreview(preview);
                }
                message.setMessageId(1L);
                return message;
            }
            // The same error split as the uuid request, applied to a response that has no
            // messageInfo.
            if (!json.isNull("status") && Objects2.equal("ERROR", json.optString("status"))) {
                throw new UnsupportedOperationException("message info result returned an error: "
                        + json.optString("message"));
            }
            throw new UnsupportedOperationException("message info result provides not expected structure");
        } catch (Exception e) {
            // The UnsupportedOperationExceptions thrown above pass through; any other exception,
            // such as a JSONException from getJSONObject, is logged, and the partial message with
            // id 0 is returned.
            if (e instanceof UnsupportedOperationException) {
                throw e;
            }
            AppLog.log(MessageLoadTask.class, e.getMessage(), e);
        }
        return message;
    }
}
