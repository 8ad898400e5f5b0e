/*
 * Builds requests for the directory endpoint group by filling the builder's shared request and
 * returning the builder. Creating, moving and renaming POST a UTF-8 JSON body. Deleting and tree
 * listing are GETs that carry their arguments in the query string. Every call sets id to 0.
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

public final class XwFolderRequestBuilder
        extends XwRestRequest.Builder {

    public static final int $stable = 8;

    /**
     * The base path is the API base plus "directory" with no separator, and each method appends
     * "/Name", giving for example "directory/CreateFolder".
     */
    public XwFolderRequestBuilder(Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "directory");
    }

    /**
     * The JSON object is serialised with toString() and stored as UTF-8 bytes in inputData. A null
     * requestData throws NullPointerException at the first getClass() call, before the request is
     * touched.
     */
    public final Builder createFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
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
     * Deletion is a GET with folderId in the query string, not a DELETE and not a body; folderId
     * "12" gives .../directory/DeleteFolder?folderId=12.
     */
    public final Builder deleteFolder(String folderId) throws XwRestRequestException {
        folderId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/DeleteFolder?folderId=" + folderId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Picks exactly one query parameter. Module 3 gives ?moduleId=3 and ignores parentId. Module
     * -1 with parentId "p" gives ?parentId=p. Module -1 with a null parentId gives the bare
     * /GetFolderList. Zero counts as a module id.
     */
    public final Builder getFolderTree(long module, String parentId) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        String path;
        // a negative module id selects the folder list by parent instead
        if (module < 0L) {
            if (parentId == null) {
                path = "";
            } else {
                path = "?parentId=" + parentId;
            }
        } else {
            path = "?moduleId=" + module;
        }

        this.request.url = this.baseUrl + "/GetFolderList" + path;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Same body handling as createFolder, posted to /MoveFolder.
     */
    public final Builder moveFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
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
     * Same body handling as createFolder, posted to /RenameFolder; no id is carried in the URL, so
     * whatever names the folder must be inside requestData.
     */
    public final Builder renameFolder(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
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
