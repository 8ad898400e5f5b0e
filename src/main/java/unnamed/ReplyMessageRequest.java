/*
 * Message request for replies: MessageRequest is given the context and draft, and this subclass
 * only supplies the REST call, built through XwMessageRequestBuilder.createReplyMessage from the
 * given JSON.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;

import org.json.JSONObject;

public final class ReplyMessageRequest extends MessageRequest {
    public ReplyMessageRequest(Context context, DraftMessage composeDraft) {
        super(context, composeDraft);
    }

    @Override
    public XwRestRequest.Builder buildReplyRequest(Context context, JSONObject json) {
        return XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class).createReplyMessage(json);
    }
}
