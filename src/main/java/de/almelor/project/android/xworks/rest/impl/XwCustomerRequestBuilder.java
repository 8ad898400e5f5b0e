/*
 * Builds REST requests for the customer endpoint group. The constructor fixes the base path, and
 * each public method fills the shared this.request with a verb, a URL and a response type, plus a
 * UTF-8 JSON body for the POST calls, then returns the builder for chaining. All methods write
 * into the same request object, so for each field the last call on a builder wins. The calls
 * without a body do not clear requestType or inputData.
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

public final class XwCustomerRequestBuilder
        extends XwRestRequest.Builder {

    public static final int $stable = 8;

    /**
     * Appends "customer" to the API base URL with no separator, and the methods below add "/Name",
     * so getAccountDetails targets getApiBaseUrl() + "customer/GetCustomerDetails".
     */
    public XwCustomerRequestBuilder(Context context) {
        super(context, BaseApplication.getApiBaseUrl() + "customer");
    }

    /**
     * POSTs requestData as a JSON body to /ConfirmPassword. Calling getClass() on a null argument
     * throws NullPointerException before any request field is changed, and the later getClass()
     * calls do the same for each intermediate value.
     */
    public final Builder confirmPassword(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/ConfirmPassword";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String string = requestData.toString();
        string.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        // toString() gives compact JSON, so {"a":1} becomes 7 bytes; UTF-8 spends two to four
        // bytes on each non-ASCII character, so the body length can exceed the string length.
        byte[] byteArray = string.getBytes(charset);
        byteArray.getClass();
        this.request.inputData = byteArray;
        return this;
    }

    /**
     * A GET with id 0 and no body; the result is expected as JSON.
     */
    public final Builder getAccountDetails() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetCustomerDetails";
        this.request.responseType = "application/json";
        return this;
    }

    public final Builder getAccountTeamRoomList() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetAccountList";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * moduleId is appended unescaped, so it must already be valid in a query string; "7" gives
     * .../customer/GetModuleSettings?moduleId=7.
     */
    public final Builder getModuleConfig(String moduleId) throws XwRestRequestException {
        moduleId.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetModuleSettings?moduleId=" + moduleId;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Unlike the JSON calls, this one expects octet-stream bytes and stores outputFile on the
     * request; both arguments are null-checked first.
     */
    public final Builder getModuleWallpaper(String moduleId, File outputFile) throws XwRestRequestException {
        moduleId.getClass();
        outputFile.getClass();
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetModuleWallpaper?moduleId=" + moduleId;
        this.request.responseType = "application/octet-stream";
        this.request.outputFile = outputFile;
        return this;
    }

    public final Builder getProfileDetails() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetPrimaryContact";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * Same body handling as confirmPassword; only the path differs.
     */
    public final Builder recoverPassword(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/RecoverPassword";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String string = requestData.toString();
        string.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] byteArray = string.getBytes(charset);
        byteArray.getClass();
        this.request.inputData = byteArray;
        return this;
    }

    /**
     * Counterpart of getProfileDetails: it POSTs requestData as JSON to /UpdatePrimaryContact,
     * while getProfileDetails GETs /GetPrimaryContact.
     */
    public final Builder updateProfileDetails(JSONObject requestData) throws XwRestRequestException {
        requestData.getClass();
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/UpdatePrimaryContact";
        this.request.responseType = "application/json";
        this.request.requestType = "application/json";
        String string = requestData.toString();
        string.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] byteArray = string.getBytes(charset);
        byteArray.getClass();
        this.request.inputData = byteArray;
        return this;
    }
}
