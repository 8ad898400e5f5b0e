package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;

/**
 * Implementation of the settings request builder.
 *
 */
public final class XwSettingsRequestBuilder extends XwRestRequest.Builder {

    public static final int $stable = 8;

    public XwSettingsRequestBuilder(final Context context) {
        // Every request built here carries id 0, unlike the task builder, which gives each request
        // its own ID_ constant.
        super(context, BaseApplication.getApiBaseUrl() + "settings");
    }

    // <editor-fold desc="Public methods">

    /**
     * Create a signature
     * @param data signatur data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder createSignature(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        request.method = "POST";
        // Path casing is not uniform across this builder ("CreateSignature" and "UpdateSignature"
        // versus "getSignatureList" and "getSettings"). The strings are sent exactly as written,
        // so copy them unchanged.
        request.url = baseUrl + "/CreateSignature";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Delete a list of signatures
     * @param data list of signatures to be deleted
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder deleteSignatureList(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        // Deletion is a POST with the list of signatures in the body rather than a DELETE, so
        // several signatures go in one call.
        request.method = "POST";
        request.url = baseUrl + "/DeleteSignatureList";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Get the settings
     * @return Builder
     * @throws  XwRestRequestException exception
     */
    public final XwRestRequest.Builder getSettings()
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        // Only method, url and responseType are set here. requestType and inputData keep whatever
        // the request object already holds.
        request.method = "GET";
        request.url = baseUrl + "/getSettings";
        request.responseType = "application/json";
        return this;
    }

    /**
     * Get the signature list
     * @param data signature list data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder getSignatureList(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        // Reading the list is a POST because its parameters travel in the JSON body, not in the
        // query string.
        request.method = "POST";
        request.url = baseUrl + "/getSignatureList";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Update the settings
     * @param data new setting values
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder updateSettings(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        request.method = "POST";
        request.url = baseUrl + "/updateSettingsPropertyList";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Update a signature
     * @param data signature data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder updateSignature(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        request.method = "POST";
        request.url = baseUrl + "/UpdateSignature";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    // </editor-fold desc="Public methods">
}
