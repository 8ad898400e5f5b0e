package de.almelor.project.android.xworks.rest.impl;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.BaseApplication;

/**
 * Implementation of the notification request builder.
 *
 */
public final class XwNotificationRequestBuilder extends XwRestRequest.Builder {

    public static final int $stable = 8;

    public XwNotificationRequestBuilder(final Context context) {
        // The path segment is fixed here from apiVersion at construction; each method below reads
        // apiVersion again at call time, so both checks see the same value only if it has not
        // changed in between.
        super(context, (BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2)
                ? BaseApplication.getApiBaseUrl() + "notification"
                : BaseApplication.getApiBaseUrl() + "notify");
    }

    // <editor-fold desc="Public methods">

    /**
     * Create a new push subscription
     * @param data push subscription data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder createPushSubscription(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        request.method = "POST";

        // Under VERSION_2 create, update and delete all go to the one "/subscription" path and
        // differ only by HTTP method. Other versions use a separate POST path per action.
        if(BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2){
            request.url = baseUrl + "/subscription";
        }else{
            request.url = baseUrl + "/register";
        }
        request.responseType = "application/json";
        request.requestType = "application/json";
        // data must not be null, or toString() throws a NullPointerException. The body is encoded
        // as UTF-8 JSON to match requestType.
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Delete a push subscription
     * @param data push subscription data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder deletePushSubscription(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        // Under VERSION_2 this is a DELETE that still carries a JSON body, so the subscription
        // data reaches the server the same way as on create.
        request.method = (BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2)
                ? "DELETE"
                : "POST";
        request.url = (BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2)
                ? baseUrl + "/subscription"
                : baseUrl + "/unregister";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * Update a push subscription
     * @param data push subscription data
     * @return Builder
     * @throws XwRestRequestException exception
     */
    public final XwRestRequest.Builder updatePushSubscription(final JSONObject data)
            throws XwRestRequestException {

        // Set up the request infos
        request.id = 0;
        // VERSION_2 uses PATCH for partial updates of the same resource; other versions fall back
        // to a POST on "/update".
        request.method = (BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2)
                ? "PATCH"
                : "POST";
        request.url = (BaseApplication.apiVersion == BaseApplication.ApiVersion.VERSION_2)
                ? baseUrl + "/subscription"
                : baseUrl + "/update";
        request.responseType = "application/json";
        request.requestType = "application/json";
        request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    // </editor-fold desc="Public methods">
}
