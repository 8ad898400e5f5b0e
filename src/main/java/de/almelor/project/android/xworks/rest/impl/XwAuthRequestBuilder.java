package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.ExperimentalApi;

/**
 * Builds requests for the auth endpoints. Each method overwrites fields of the shared request and
 * returns this builder for chaining. Every request here uses id 0.
 */
public final class XwAuthRequestBuilder extends XwRestRequest.Builder {

    // Constructor
    // ---------------------------------------------------------------------------------------------
    public XwAuthRequestBuilder(@NonNull Context context) {
        // "auth" is appended without a separator, so getApiBaseUrl() must end with a slash.
        // Relative paths below then start with "/", so "/getToken" becomes ".../auth/getToken".
        super(context, BaseApplication.getApiBaseUrl() + "auth");
    }


    // Public methods
    // ---------------------------------------------------------------------------------------------
    /**
     * <p>Creates a rest request to invalidate the given provider token.</p>
     * <p>Rest pattern decoded: <b>https://www.provider.example/mint/saml/logout?externalLogout=true</b></p>
     *
     * @param userName  A mail address
     * @param jwtToken  User token
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder invalidateProviderToken(@NonNull String userName, @NonNull String jwtToken) throws XwRestRequestException {
        // GET request with no body. Only id, method, url and responseType are assigned; the other
        // request fields keep their current values.
        this.request.id = 0;
        this.request.method = "GET";
        // This is an absolute URL and does not depend on baseUrl or the API base URL.
        this.request.url = "https://www.provider.example/mint/saml/logout?externalLogout=true";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to get access to the got provider authentication data.</p>
     * <p>Rest pattern decoded: <b>https://www.provider.example/mint/oidc/token</b></p>
     *
     * @param accessCode    Access code got from the stated contact service provider
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder exchangeProviderCode(@NonNull String accessCode) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        // This is also an absolute URL, independent of baseUrl.
        this.request.url = "https://www.provider.example/mint/oidc/token";
        this.request.requestType = "application/x-www-form-urlencoded";
        this.request.responseType = "application/json";
        // The code is sent as-is under a form-urlencoded content type, with no encoding added
        // here. The caller must pass a complete, already form-encoded body.
        this.request.inputData = accessCode.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to get access to the got provider authentication data.</p>
     * <p>Rest pattern decoded: <b>/auth/mintauthentication</b></p>
     *
     * @param jData Account data for authentication process
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder exchangeProviderToken(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/mintauthentication";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        // The JSON is serialized and sent as UTF-8 bytes to match the declared application/json
        // request type. The same pattern is used for every JSONObject body in this builder.
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to request the account information of the currently logged in user.</p>
     * <p>Rest pattern decoded: <b>/auth/mintaccount</b></p>
     *
     * @param jData Data which are required to get the account information (token ...)
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder getMintAccount(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/mintaccount";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to validate a multi-factor authentication code.</p>
     * <p>Rest pattern decoded: <b>/auth/mfa/ValidateCode</b></p>
     *
     * @param jData Data of the code validation
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder validateMfa(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/mfa/ValidateCode";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to delete the currently provided token.</p>
     * <p>Rest pattern decoded: <b>/auth/deleteToken</b></p>
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder deleteToken() throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        // Plain GET with no body. The token it refers to is not passed here.
        this.request.url = this.baseUrl + "/deleteToken";
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to request a new token.</p>
     * <p>Rest pattern decoded: <b>/auth/getToken</b></p>
     *
     * @param jData User account data required to get a new token
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder requestToken(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        this.request.url = this.baseUrl + "/getToken";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * <p>Creates a rest request to request a renewed token.</p>
     * <p>Rest pattern decoded: <b>/auth/refreshToken?info={Android SDK Version}&validDays={validDays}</b></p>
     *
     * @param validDays Count of days, the token should be valid
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder renewToken(long validDays) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url =
                this.baseUrl + "/refreshToken?info=" + Build.VERSION.SDK_INT
                        + "&validDays=" + validDays;
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request to detect possible migrated account data.</p>
     * <p>Rest pattern decoded: <b>/auth/GetMigrationStatus?mailAddress=${email}</b>.</p>
     *
     * @param email Signed in user email
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @ExperimentalApi
    @NonNull
    public XwRestRequest.Builder requestMigrationStatus(@NonNull String email) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "GET";
        this.request.url = this.baseUrl + "/GetMigrationStatus?mailAddress=" + Uri.encode(email);
        this.request.responseType = "application/json";
        return this;
    }

    /**
     * <p>Creates a rest request which wants to receive a token for the team room access.</p>
     * <p>Rest pattern decoded: <b>/auth/GetExternalToken</b>.</p>
     *
     * @param jData Signed in user account data
     *
     * @return Processable rest request
     * @throws XwRestRequestException Thrown, if the given data is corrupted
     */
    @NonNull
    public XwRestRequest.Builder requestTeamRoomToken(@NonNull JSONObject jData) throws XwRestRequestException {
        this.request.id = 0;
        this.request.method = "POST";
        // The path segment keeps its capital letters as written and differs from the other token
        // endpoints.
        this.request.url = this.baseUrl + "/GetExternalToken";
        this.request.requestType = "application/json";
        this.request.responseType = "application/json";
        this.request.inputData = jData.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }
}
