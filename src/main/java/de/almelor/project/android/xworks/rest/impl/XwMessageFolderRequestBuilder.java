/*
 * Builds requests for the messageFolder endpoint group by filling the builder's shared request and
 * returning the builder for chaining. Create, delete, move and rename each write their own nonzero
 * id from the constants below, while the status and tree queries leave id at 0. The verbs vary
 * more than in the directory builder: PUT to create, DELETE to delete, PATCH to rename, and POST
 * to move or to query status. The calls that carry data send the JSONObject's toString() as UTF-8
 * bytes.
 */
package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.XwRestRequest.Builder;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;

public final class XwMessageFolderRequestBuilder
        extends XwRestRequest.Builder {

    public static final int $stable = 8;

    /**
     * These are distinct request ids, written into request.id only by the four modifying calls;
     * the other calls here use 0.
     */
    public static final int ID_MESSAGE_FOLDER_CREATE = 84;
    public static final int ID_MESSAGE_FOLDER_DELETE = 87;
    public static final int ID_MESSAGE_FOLDER_MOVE = 86;
    public static final int ID_MESSAGE_FOLDER_UPDATE = 85;

    /**
     * Appends "messageFolder" to the API base with no separator, and the paths below add "/Name".
     */
    public XwMessageFolderRequestBuilder(Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "messageFolder");
    }

    /**
     * PUTs requestData as a UTF-8 JSON body to /CreateFolder. The getClass() call throws
     * NullPointerException on a null argument before any field is set.
     */
    public final Builder createMessageFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = ID_MESSAGE_FOLDER_CREATE;
        this.request.method = "PUT";
        this.request.url = this.baseUrl + "/CreateFolder";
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
     * A true DELETE, with the folder id in the query and no body, unlike the directory builder's
     * GET; folderId "9" gives .../messageFolder/DeleteFolder?folderId=9.
     */
    public final Builder deleteMessageFolder(String folderId) throws XwRestRequestException {
        folderId.getClass();
        this.request.id = ID_MESSAGE_FOLDER_DELETE;
        this.request.method = "DELETE";
        this.request.url = this.baseUrl + "/DeleteFolder?folderId=" + folderId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Reads folder status by POST, with the query carried in the JSON body, and keeps id 0 like
     * getMessageFolderTree.
     */
    public final Builder getMessageFolderStatus(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/GetFolderStatus";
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
     * A null type falls back to folderType=0; otherwise the text is appended unescaped, so type
     * "2" gives ?folderType=2. Null is an accepted value here, so no getClass() check is made.
     */
    public final Builder getMessageFolderTree(String type) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = type == null ? this.baseUrl + "/GetFolderList?folderType=0"
                : (this.baseUrl + "/GetFolderList?folderType=" + type);
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Moves use POST, while renames use PATCH; the body handling matches createMessageFolder.
     */
    public final Builder moveMessageFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = ID_MESSAGE_FOLDER_MOVE;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/MoveFolder";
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
     * PATCHes the JSON body to /RenameFolder and tags the request with ID_MESSAGE_FOLDER_UPDATE.
     */
    public final Builder renameMessageFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = ID_MESSAGE_FOLDER_UPDATE;
        this.request.method = "PATCH";
        this.request.url = this.baseUrl + "/RenameFolder";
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
