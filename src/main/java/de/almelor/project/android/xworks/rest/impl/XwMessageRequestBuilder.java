/*
 * Builds requests for the message endpoint group by filling the builder's shared request and
 * returning the builder for chaining. Calls that carry data turn a JSONObject into UTF-8 bytes in
 * inputData. They use PUT to create, PATCH to move, DELETE to delete, and POST for lists,
 * searches, flags and invitation replies. Reads of a single message are GETs keyed by messageId in
 * the query string. Two calls break this pattern: attachment download stores a caller-given file
 * as outputFile, and newsletter unsubscription uses a caller-given URL and verb instead of the
 * base path. Only getMessageUuid sets a nonzero id.
 */
package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.XwRestRequest.Builder;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.Experimental;
import unnamed.FetchPriority;

public final class XwMessageRequestBuilder
        extends XwRestRequest.Builder {

    public static final int $stable = 8;

    /**
     * A request id written only by getMessageUuid; every other call here uses 0.
     */
    public static final int ID_MESSAGE_CONVERT_UUID = 93;

    /**
     * Appends "message" with no separator, and the methods add "/Name", so getAccountInfo targets
     * getApiBaseUrl() + "message/GetAccountInfo".
     */
    public XwMessageRequestBuilder(Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "message");
    }

    /**
     * PUTs requestData as a UTF-8 JSON body. The first getClass() call throws NullPointerException
     * on null before the request is changed. createMessage, createMessageDraft, createReplyMessage
     * and quickReplyMessage have the same shape and differ only in path.
     */
    public final Builder createForwardMessage(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/CreateForwardMessage";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * Same as createForwardMessage, but targets /CreateNewMessage.
     */
    public final Builder createMessage(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/CreateNewMessage";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * A draft is also sent by PUT, so only the /SaveDraft path separates it from createMessage.
     */
    public final Builder createMessageDraft(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/SaveDraft";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    public final Builder createReplyMessage(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/CreateReplyMessage";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * Uses DELETE yet still sends a JSON body, so the selection travels in inputData rather than
     * in the URL.
     */
    public final Builder deleteMessageList(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "DELETE";
        this.request.url = this.baseUrl + "/DeleteMessageList";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * Takes no arguments and sends no body. It does not clear requestType or inputData left by an
     * earlier call on this builder.
     */
    public final Builder getAccountInfo() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetAccountInfo";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Builds two query parameters: messageId "m1" with attachmentId 4 gives
     * .../message/getEventInvitation?messageId=m1&attachmentId=4. Only messageId is null-checked,
     * since attachmentId is a primitive.
     */
    public final Builder getEventInvitation(String messageId, long attachmentId) throws XwRestRequestException {
        messageId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getEventInvitation?messageId=" + messageId + "&attachmentId=" + attachmentId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Uses the same query as getEventInvitation, but expects an octet-stream response and stores
     * file as outputFile on the request. Both object arguments are null-checked first.
     */
    public final Builder getMessageAttachment(String messageId, long attachmentId, File file) throws XwRestRequestException {
        messageId.getClass();
        file.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getAttachment?messageId=" + messageId + "&attachmentId=" + attachmentId;
        this.request.responseType = "application/octet-stream";
        this.request.outputFile = file;
        return this;
    }

    /**
     * The filter parameter is the text of priority.name(). Both arguments must be non-null, or
     * getClass() throws NullPointerException before the URL is built.
     */
    public final Builder getMessageDetails(String messageId, FetchPriority priority) throws XwRestRequestException {
        messageId.getClass();
        priority.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getMessage?messageId=" + messageId + "&filter=" + priority.name();
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * getMessageHeader, getMessageInfo and getMessagePreview differ only in path. Each GETs with
     * messageId appended unescaped to the query, so the id must already be valid there; "m1" gives
     * .../message/getMessageHeader?messageId=m1.
     */
    public final Builder getMessageHeader(String messageId) throws XwRestRequestException {
        messageId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getMessageHeader?messageId=" + messageId;
        this.request.responseType = "application/json";
        return this;
    }

    public final Builder getMessageInfo(String messageId) throws XwRestRequestException {
        messageId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getMessageInfo?messageId=" + messageId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * A list read sent by POST, so its parameters travel in the JSON body instead of the query
     * string.
     */
    public final Builder getMessageList(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/GetMessageList";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    public final Builder getMessagePreview(String messageId) throws XwRestRequestException {
        messageId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/getMessagePreview?messageId=" + messageId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * The only call with a nonzero id, and the only one that puts its argument in the path: index
     * 42 gives .../message/convertIntId/42. A long cannot be null, so nothing is checked.
     */
    @Experimental
    public final Builder getMessageUuid(long index) throws XwRestRequestException {
        this.request.id = ID_MESSAGE_CONVERT_UUID;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/convertIntId/" + index;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * PATCH with a JSON body to /MoveMessageList; the message-folder builder moves folders by POST
     * instead.
     */
    public final Builder moveMessageList(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PATCH";
        this.request.url = this.baseUrl + "/MoveMessageList";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    public final Builder quickReplyMessage(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/CreateQuickReply";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * POSTs the JSON body to /replyToEventInvitation; this path starts lowercase, like
     * getEventInvitation.
     */
    public final Builder replyToEventInvitation(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/replyToEventInvitation";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }

    /**
     * Same body handling as getMessageList, with an extra read timeout.
     */
    public final Builder searchMessageList(JSONObject requestData, int readTimeout) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/SearchMessageList";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        // No other method here writes readTimeout, so the value stays on the request for later
        // calls on the same builder. It is stored unchecked, including zero or negative values.
        this.request.readTimeout = readTimeout;
        return this;
    }

    /**
     * Ignores baseUrl: the caller-supplied url and verb are used exactly as given, and the
     * response is expected as text/html. No requestType or inputData is set here.
     */
    public final Builder unsubscribeFromNewsletter(String url, String method) throws XwRestRequestException {
        url.getClass();
        method.getClass();
        this.request.id = 0;
        this.request.method = method;
        this.request.url = url;
        this.request.responseType = "text/html";
        return this;
    }

    /**
     * unset chooses the endpoint: true posts to /UnsetMessageFlag and false to /SetMessageFlag,
     * and the same JSON body is sent either way.
     */
    public final Builder updateMessages(JSONObject requestData, boolean unset) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = (unset ? this.baseUrl + "/UnsetMessageFlag" : this.baseUrl + "/SetMessageFlag");
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String jsonString = requestData.toString();
        jsonString.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = jsonString.getBytes(charset);
        bytes.getClass();
        this.request.inputData = bytes;
        return this;
    }
}
