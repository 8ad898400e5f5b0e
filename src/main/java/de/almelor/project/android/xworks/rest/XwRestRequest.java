/*
 * Builds and runs one HTTP request against the REST API and turns the response into a stream
 * result, an HTML string or a JSON object. A Builder fills the request's public fields and,
 * through the static accessors, its private settings. build() checks the id and fixes the callback
 * thread. call() then opens the connection, adds headers and cookies, streams any body and reads
 * the response. JSON responses go to XwApiErrorHandler, which decides between the success callback
 * and the error path (broadcast, error callback, thrown XwApiException). run, runSync and
 * runSyncWithReference only choose where call() executes.
 */
package de.almelor.project.android.xworks.rest;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiErrorHandler;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;
import de.almelor.project.android.xworks.rest.model.XwRestRequestByteArrayToStreamWriter;
import de.almelor.project.android.xworks.rest.model.XwRestRequestException;
import de.almelor.project.android.xworks.rest.model.XwRestRequestFileToStreamWriter;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestStreamReader;
import de.almelor.project.android.xworks.rest.model.XwRestRequestStreamToFileReader;
import de.almelor.project.android.xworks.rest.model.XwRestRequestStreamWriter;
import de.almelor.project.android.xworks.rest.ssl.XwSecureConnectionBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFactory;
import unnamed.AppLog;
import unnamed.BaseApplication;
import unnamed.EulaType;

/**
 * Implements Callable so the shared executor can run it. call() returns an XwHttpStreamResult, an
 * HTML String, or a JSONObject that is null when the body was not JSON. It throws XwApiException
 * on API or transport errors.
 */
public class XwRestRequest implements Callable<Object> {

    /**
     * Receives the request id and tag with the error. It is invoked both for errors reported by
     * the error handler and for any other exception raised inside call().
     */
    public interface ErrorBlock {
        void operationDidFail(int id, String tag, XwApiError error);
    }

    /**
     * Receives the object returned by the error handler's getObject(), not the raw response text.
     */
    public interface SuccessBlock {
        void operationDidSucceed(int id, String tag, JSONObject success);
    }

    /**
     * Each Builder owns exactly one request, created in its constructor, and every setter mutates
     * that same instance. Repeated build() calls therefore return the same object.
     */
    public static class Builder {

        protected final Context context;
        protected final String baseUrl;
        protected final XwRestRequest request;

        /**
         * Uses the application-wide API base URL; endpoint paths are appended to it directly, so
         * it must end with a separator.
         */
        public Builder(Context context) {
            this(context, BaseApplication.getApiBaseUrl());
        }

        public Builder(Context context, String baseUrl) {
            this.context = context;
            this.baseUrl = baseUrl;
            request = new XwRestRequest(context);
        }

        /**
         * Writes straight into the request's header map. For requests that are not external,
         * call() later runs configureHeaders, which overwrites any entry here that has the same
         * name as a client header.
         */
        public Builder addHeaderValue(String name, String value) {
            getHeaders(request).put(name, value);
            return this;
        }

        public XwRestRequest build() throws XwRestRequestException {
            return build(true);
        }

        /**
         * respondOnMainThread decides whether callbacks are posted to the main looper or run on
         * the worker thread that executes call().
         */
        public XwRestRequest build(boolean respondOnMainThread) throws XwRestRequestException {

            // id defaults to 0, so this only rejects an explicitly negative id; for example
            // setId(-1) followed by build() throws.
            if (request.id < 0) {
                throw new XwRestRequestException("There was no request id specified");
            }

            setRespondOnMainThread(request, respondOnMainThread);
            return request;
        }

        /**
         * Skips the id check and always delivers callbacks on the main thread.
         */
        public XwRestRequest buildWithoutId() {
            setRespondOnMainThread(request, true);
            return request;
        }

        /**
         * Sends the JSON as a UTF-8 body with both Accept and Content-Type set to JSON, so call()
         * gives it a fixed Content-Length.
         */
        public Builder checkClientVersion(JSONObject data) throws XwRestRequestException {
            final String method = "POST";
            final int id = 0;
            final String responseType = TYPE_JSON;

            request.id = id;
            request.method = method;
            request.url = baseUrl + "version/CheckClientVersion";
            request.responseType = responseType;
            request.requestType = responseType;
            request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
            return this;
        }

        /**
         * GET without a body: requestType stays null, so no Content-Type header is sent.
         */
        public Builder getEula(EulaType type) throws XwRestRequestException {
            request.id = 0;
            request.method = "GET";

            // Any type other than IMPRINT or PRIVACY falls through to the terms endpoint.
            switch (type) {
                case IMPRINT:
                    request.url = baseUrl + "legal/imprint";
                    request.responseType = TYPE_JSON;
                    break;
                case PRIVACY:
                    request.url = baseUrl + "legal/privacy";
                    request.responseType = TYPE_JSON;
                    break;
                default:
                    request.url = baseUrl + "legal/terms";
                    request.responseType = TYPE_JSON;
                    break;
            }

            return this;
        }

        public Builder getWikiDetails(String entryId) {
            request.id = ID_INLINE;
            request.method = "GET";
            // The entry id is appended to the query as given.
            request.url = baseUrl + "wiki/GetEntry?id=" + entryId;
            request.responseType = TYPE_JSON;
            return this;
        }

        public Builder getWikiList() {
            request.id = ID_INLINE;
            request.method = "GET";
            request.url = baseUrl + "wiki/GetInfoList";
            request.responseType = TYPE_JSON;
            return this;
        }

        /**
         * Makes call() open the URL directly instead of going through XwSecureConnectionBuilder,
         * which also skips the builder's connect step after the response code.
         */
        public Builder setAllowInsecureConnections() {
            setAllowOnlySecureConnections(request, false);
            return this;
        }

        public Builder setEnableLogging() {
            setLoggingEnabled(request, true);
            return this;
        }

        public Builder setId(int id) {
            request.id = id;
            return this;
        }

        /**
         * Creates the set lazily, so a request without ignored codes passes null to the error
         * handler; adding the same code twice keeps one entry.
         */
        public Builder setIgnoreApiError(String errorCode) {
            if (getIgnoreErrorList(request) == null) {
                setIgnoreErrorList(request, new HashSet<>());
            }
            getIgnoreErrorList(request).add(errorCode);
            return this;
        }

        public Builder setIsExternalRequest(boolean isExternalRequest) {
            setExternalRequest(request, isExternalRequest);
            return this;
        }

        /**
         * Only a weak reference is kept, so the caller must hold the callback strongly elsewhere;
         * if it is collected first, the response is delivered to no one and nothing reports it.
         */
        public Builder setOnError(ErrorBlock callback) {
            setErrorBlockRef(request, new WeakReference<>(callback));
            return this;
        }

        public Builder setOnSuccess(SuccessBlock callback) {
            setSuccessBlockRef(request, new WeakReference<>(callback));
            return this;
        }

        public Builder setRequiresToken() {
            return setRequiresToken(AccountFactory.getInstance(context).getToken());
        }

        /**
         * A null token falls back to the account's stored token, so both overloads end up in
         * setToken.
         */
        public Builder setRequiresToken(String providedToken) {
            String token = providedToken;

            if (token == null) {
                token = AccountFactory.getInstance(context).getToken();
            }

            return setToken(token);
        }

        public Builder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public Builder setToken(String token) {
            // Recreates the map if setHeaders replaced it with null.
            if (getHeaders(request) == null) {
                setHeaders(request, new HashMap<>());
            }
            // A null or empty token is sent as the literal "[empty]", so the token header is
            // always present once this runs.
            getHeaders(request).put(XwRestRequest.HEADER_KEY_TOKEN, token == null || token.isEmpty() ? "[empty]" : token);
            return this;
        }

        /**
         * The read callback is only used when a raw stream is downloaded into outputFile.
         */
        public Builder subscribeReadProgress(XwRestRequestProgressCallback callback) {
            setReadCallbackRef(request, new WeakReference<>(callback));
            return this;
        }

        /**
         * The write callback is used for any non-empty file or byte-array body.
         */
        public Builder subscribeWriteProgress(XwRestRequestProgressCallback callback) {
            setWriteCallbackRef(request, new WeakReference<>(callback));
            return this;
        }

        /**
         * Hits the same endpoint as checkClientVersion but sets ID_TEST. call() then ignores the
         * real response and builds an error response whose code is the tag.
         */
        public Builder test(JSONObject data) throws XwRestRequestException {
            final String responseType = TYPE_JSON;

            request.id = ID_TEST;
            request.method = "POST";
            request.url = baseUrl + "version/CheckClientVersion";
            request.responseType = responseType;
            request.requestType = responseType;
            request.inputData = data.toString().getBytes(StandardCharsets.UTF_8);
            return this;
        }
    }

    /**
     * ID_INLINE and the 0 used by checkClientVersion and getEula have the same value, so callbacks
     * cannot tell these requests apart by id alone.
     */
    public static final int ID_INLINE = 0x00000000;
    public static final int ID_TEST = 0x000000FF;

    public static final String TYPE_HTML = "text/html";
    public static final String TYPE_IMAGE_JPEG = "image/jpeg";
    public static final String TYPE_JSON = "application/json";
    public static final String TYPE_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String TYPE_RAW_STREAM = "application/octet-stream";

    /**
     * The token header's value is masked as "[hidden]" when request headers are logged.
     */
    public static final String HEADER_KEY_CLIENT_ID = "X-XWORKS-APPID";
    public static final String HEADER_KEY_CLIENT_OS = "X-XWORKS-APPOS";
    public static final String HEADER_KEY_CLIENT_VERSION = "X-XWORKS-APPVER";
    public static final String HEADER_KEY_CLIENT_LANG = "X-XWORKS-LANGID";
    public static final String HEADER_KEY_DEVELOPER = "X-XWORKS-DEVID";
    public static final String HEADER_KEY_TOKEN = "X-XWORKS-TOKEN";

    /**
     * Passed back to both callbacks; ID_TEST and XwMessageRequestBuilder.ID_MESSAGE_CONVERT_UUID
     * also change how the response body is interpreted.
     */
    public int id;

    public String method;
    public String url;
    public String tag;

    public String responseType;
    public String requestType;

    private Map<String, String> headers = new HashMap<>();

    public File inputFile;

    public byte[] inputData;
    public File outputFile;
    /**
     * In milliseconds and applied to both the connect and read timeouts; 30000 means 30 seconds
     * for each.
     */
    public int readTimeout = 30000;

    private boolean allowOnlySecureConnections = true;
    /**
     * Held weakly, so get() may return null once the context is gone; the error broadcast is
     * skipped in that case.
     */
    private final WeakReference<Context> contextRef;
    private boolean isExternalRequest;
    private boolean loggingEnabled;
    /**
     * Stays false until build() or buildWithoutId() sets it.
     */
    private boolean respondOnMainThread;

    private Set<String> ignoreErrorList;

    private WeakReference<ErrorBlock> errorBlockRef;
    private WeakReference<XwRestRequestProgressCallback> readCallbackRef;
    private WeakReference<SuccessBlock> successBlockRef;
    private WeakReference<XwRestRequestProgressCallback> writeCallbackRef;

    /**
     * Assigned during call(); streamReader is non-null only after the download branch ran, and the
     * finally block uses that to decide whether to disconnect.
     */
    private XwRestRequestStreamReader<?> streamReader;
    private XwRestRequestStreamWriter<?> streamWriter;

    /**
     * Instances are created only through Builder.
     */
    private XwRestRequest(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Public static accessors give code outside this class access to the private settings, as the
     * Builder setters do.
     */
    public static Map<String, String> getHeaders(XwRestRequest request) {
        return request.headers;
    }

    public static Set<String> getIgnoreErrorList(XwRestRequest request) {
        return request.ignoreErrorList;
    }

    public static void setAllowOnlySecureConnections(XwRestRequest request, boolean allowOnlySecureConnections) {
        request.allowOnlySecureConnections = allowOnlySecureConnections;
    }

    public static void setErrorBlockRef(XwRestRequest request, WeakReference<ErrorBlock> errorBlockRef) {
        request.errorBlockRef = errorBlockRef;
    }

    public static void setHeaders(XwRestRequest request, Map<String, String> headers) {
        request.headers = headers;
    }

    public static void setIgnoreErrorList(XwRestRequest request, Set<String> ignoreErrorList) {
        request.ignoreErrorList = ignoreErrorList;
    }

    public static void setExternalRequest(XwRestRequest request, boolean isExternalRequest) {
        request.isExternalRequest = isExternalRequest;
    }

    public static void setLoggingEnabled(XwRestRequest request, boolean loggingEnabled) {
        request.loggingEnabled = loggingEnabled;
    }

    public static void setReadCallbackRef(XwRestRequest request, WeakReference<XwRestRequestProgressCallback> readCallbackRef) {
        request.readCallbackRef = readCallbackRef;
    }

    public static void setRespondOnMainThread(XwRestRequest request, boolean respondOnMainThread) {
        request.respondOnMainThread = respondOnMainThread;
    }

    public static void setSuccessBlockRef(XwRestRequest request, WeakReference<SuccessBlock> successBlockRef) {
        request.successBlockRef = successBlockRef;
    }

    public static void setWriteCallbackRef(XwRestRequest request, WeakReference<XwRestRequestProgressCallback> writeCallbackRef) {
        request.writeCallbackRef = writeCallbackRef;
    }

    /**
     * The property text is always built, but nothing is logged unless loggingEnabled is set.
     * HttpURLConnection rejects getRequestProperties() once connected, which is why call() logs
     * before writing the body.
     */
    private void logRequestData(HttpURLConnection connection, String id) {
        StringBuilder properties = new StringBuilder();

        for (Map.Entry<String, List<String>> property : connection.getRequestProperties().entrySet()) {
            // Multi-valued properties are joined with commas, and the token value is replaced so
            // it never reaches the log.
            String value = HEADER_KEY_TOKEN.equalsIgnoreCase(property.getKey()) ? "[hidden]" : String.join(",", property.getValue());
            properties.append(String.format("%s=%s\n", property.getKey(), value));
        }

        properties.append(String.format(Locale.getDefault(), "Request #%s with tag=%s", id, tag == null ? "null" : tag));

        if (loggingEnabled) {
            AppLog.info(XwRestRequest.class, String.format("[%s] %s", method, connection.getURL()), properties.toString());

            // A file body is logged by path only, while a byte-array body is logged in full as
            // UTF-8 text.
            if (inputFile != null) {
                AppLog.info(XwRestRequest.class, String.format("[SEND] %s %s", requestType, inputFile.getAbsolutePath()), "");
            } else if (inputData != null) {
                AppLog.info(XwRestRequest.class, String.format("[SEND] %s %s", requestType, new String(inputData, StandardCharsets.UTF_8)), "");
            }
        }
    }

    /**
     * Bodies longer than 128 characters are cut; a 200-character body logs its first 128
     * characters followed by " [...]".
     */
    private void logResponseData(String value, float time, String id, int httpStatusCode) {
        String loggedValue = value.length() > 128 ? value.substring(0, 128) + " [...]" : value;

        // Responses taking 3.0 seconds or more are logged as warnings; for example 3200 ms gives
        // 3.20 and a warning.
        if (time >= 3.0f) {
            AppLog.warn(XwRestRequest.class, String.format(Locale.getDefault(), "Response #%s [%d] took %.2f seconds\nSuccess: %s", id, httpStatusCode, time, url), loggedValue);
        } else {
            AppLog.info(XwRestRequest.class, String.format(Locale.getDefault(), "Response #%s [%d] took %.2f seconds\nSuccess: %s", id, httpStatusCode, time, url), loggedValue);
        }
    }

    /**
     * Fixed-length streaming sends the body without buffering it, but exactly size bytes must then
     * be written. It has to be set before getOutputStream() connects.
     */
    private void setContentLength(HttpURLConnection connection, long size) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Length", String.valueOf(size));
        connection.setFixedLengthStreamingMode(size);
    }

    @Override
    public final Object call() {
        Object requestResponse = null;

        // Only correlates the request and response log lines; two requests started in the same
        // millisecond share the same id.
        final String requestId = String.valueOf(System.currentTimeMillis());
        HttpURLConnection connection = null;

        URL ltRequestUrl = null;
        // External requests are sent without the client identification headers.
        if (!isExternalRequest) {
            configureHeaders(contextRef.get());
        }

        long requestTime = System.currentTimeMillis();

        BufferedReader ltBufferedReader = null;

        try {
            XwSecureConnectionBuilder secureConnectionBuilder = null;

            // A malformed URL throws here and is handled by the generic catch, which then falls
            // back to the raw url string as the request path.
            ltRequestUrl = new URL(url);

            if (allowOnlySecureConnections) {
                secureConnectionBuilder = new XwSecureConnectionBuilder(contextRef.get(), ltRequestUrl, isExternalRequest);

                connection = secureConnectionBuilder.build(method);
            } else {
                connection = (HttpURLConnection) ltRequestUrl.openConnection();
            }

            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // The connect timeout reuses readTimeout, so one value bounds both phases.
            connection.setConnectTimeout(readTimeout);
            connection.setReadTimeout(readTimeout);

            // Set before the custom headers, so a header map entry named Accept or Content-Type
            // replaces these values.
            if (responseType != null) connection.setRequestProperty("Accept", responseType);
            if (requestType != null) connection.setRequestProperty("Content-Type", requestType);

            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            // Cookies are written onto the request before it is sent and read back after the
            // status is known, then synced to the web view.
            XwCookieManager cookieManager = new XwCookieManager(contextRef.get());
            cookieManager.write(connection);


            // Log request header fields
            logRequestData(connection, requestId);


            // Start sending data, if provided
            if (inputFile != null) {
                // The progress callback is resolved once here. A zero-length file sends no body
                // and no Content-Length, and getOutputStream() is never called.
                streamWriter = new XwRestRequestFileToStreamWriter(contextRef.get(), writeCallbackRef == null ? null : writeCallbackRef.get());
                long fileSize = inputFile.length();

                if (fileSize > 0) {
                    setContentLength(connection, fileSize);

                    ((XwRestRequestFileToStreamWriter) streamWriter).write(fileSize, inputFile, connection.getOutputStream(), new WeakReference<>(this));
                }
            } else if (inputData != null) {
                // Same handling for an in-memory body; an empty array sends nothing.
                streamWriter = new XwRestRequestByteArrayToStreamWriter(contextRef.get(), writeCallbackRef == null ? null : writeCallbackRef.get());
                long fileSize = inputData.length;

                if (fileSize > 0) {
                    setContentLength(connection, fileSize);

                    ((XwRestRequestByteArrayToStreamWriter) streamWriter).write(fileSize, inputData, connection.getOutputStream(), new WeakReference<>(this));
                }
            }

            // Response
            int httpStatusCode = connection.getResponseCode();

            // Runs only on the secure path with an https URL; an http URL with secure connections
            // enabled skips this step.
            if (secureConnectionBuilder != null && connection instanceof HttpsURLConnection) {
                secureConnectionBuilder.connect(contextRef.get(), (HttpsURLConnection) connection);
            }

            cookieManager.read(connection);
            cookieManager.syncToWebView();

            // The download branch needs all three conditions. A raw-stream request that gets, for
            // example, 404 falls into the JSON branch, and its error body goes through the error
            // handler.
            if (httpStatusCode == HttpURLConnection.HTTP_OK && TYPE_RAW_STREAM.equals(responseType) && outputFile != null) {
                streamReader = new XwRestRequestStreamToFileReader(contextRef.get(), readCallbackRef == null ? null : readCallbackRef.get());
                ((XwRestRequestStreamToFileReader) streamReader).read(connection.getContentLength(), connection.getInputStream(), outputFile, new WeakReference<>(this));
                // Returns without invoking either callback; the finally block still closes and
                // disconnects.
                return new XwHttpStreamResult(connection);
            } else if (TYPE_HTML.equals(responseType)) {
                StringBuilder ltResponseHtmlBuffer = new StringBuilder();

                InputStream is = httpStatusCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                ltBufferedReader = new BufferedReader(new InputStreamReader(is), 4096);

                String ltReadLine;

                // readLine() strips line terminators, so the lines are concatenated without
                // separators.
                while ((ltReadLine = ltBufferedReader.readLine()) != null) {
                    ltResponseHtmlBuffer.append(ltReadLine);
                }

                String htmlResult = ltResponseHtmlBuffer.toString();

                requestResponse = htmlResult;
            } else {
                // Covers JSON and every other response type, including raw-stream responses that
                // did not qualify for the download branch.
                StringBuilder ltResponseBuffer = new StringBuilder();

                InputStream is = httpStatusCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                ltBufferedReader = new BufferedReader(new InputStreamReader(is), 4096);

                String ltReadLine;

                while ((ltReadLine = ltBufferedReader.readLine()) != null) {
                    ltResponseBuffer.append(ltReadLine);
                }

                String value = ltResponseBuffer.toString();


                // Log response time
                if (loggingEnabled) {
                    // Elapsed milliseconds converted to seconds, for example 1530 ms gives 1.53.
                    float time = (float) (System.currentTimeMillis() - requestTime) / 1000.0f;
                    logResponseData(value, time, requestId, httpStatusCode);
                }


                JSONObject responseObject = null;

                try {
                    // Ignores the body and builds
                    // {"state":"ERROR","error":{"code":tag,"message":"..."}}, so the error handler
                    // sees an error whose code is the tag.
                    if (id == XwRestRequest.ID_TEST) {
                        JSONObject errorObject = new JSONObject();
                        errorObject.put("code", tag);
                        errorObject.put("message", "...");

                        responseObject = new JSONObject();
                        responseObject.put("state", "ERROR");
                        responseObject.put("error", errorObject);
                    } else if (id == XwMessageRequestBuilder.ID_MESSAGE_CONVERT_UUID) {
                        // The plain response body is wrapped as the result of an OK object
                        responseObject = new JSONObject();
                        responseObject.put("status", "OK");

                        // Strips every double quote from the body; for example "abc" with quotes
                        // becomes abc, giving {"status":"OK","result":"abc"}.
                        String cleanedJsonString = value.replaceAll("\"", "");
                        responseObject.put("result", cleanedJsonString);
                    } else {
                        // A body that is not JSON throws JSONException here. It is swallowed and
                        // responseObject stays null, so the error handler receives null.
                        responseObject = new JSONObject(value);
                    }
                } catch (Exception exception) {
                    // Only unexpected exceptions are printed; JSON parse failures pass silently.
                    if (!(exception instanceof JSONException)) {
                        exception.printStackTrace();
                    }
                }

                // Host plus path, without the query string, identifies the endpoint in error
                // reports.
                String requestPath = ltRequestUrl.getHost() + ltRequestUrl.getPath();
                requestResponse = responseObject;
                XwApiErrorHandler errorHandler = new XwApiErrorHandler(requestPath, httpStatusCode, responseObject, ignoreErrorList, contextRef.get());


                // When the handler reports neither OK nor an available error, call() returns
                // responseObject with no callback and no exception.
                if (errorHandler.isOk()) {
                    if (successBlockRef != null) {
                        SuccessBlock successBlock = successBlockRef.get();

                        if (successBlock != null) {
                            JSONObject object = errorHandler.getObject();

                            // When posted, the callback runs after call() has already returned on
                            // the worker thread.
                            if (respondOnMainThread) {
                                new Handler(Looper.getMainLooper()).post(() -> successBlock.operationDidSucceed(id, tag, object));
                            } else {
                                successBlock.operationDidSucceed(id, tag, object);
                            }
                        }
                    }
                } else if (errorHandler.isErrorAvailable()) {
                    Context context = contextRef.get();

                    if (context != null) {
                        // The broadcast is sent whenever the context is still alive, before and
                        // independent of any error callback.
                        XwApiError.sendErrorBroadcast(context, errorHandler.getErrorObject());
                    }

                    if (errorBlockRef != null) {
                        ErrorBlock errorBlock = errorBlockRef.get();

                        if (errorBlock != null) {
                            XwApiError errorObject = errorHandler.getErrorObject();

                            if (respondOnMainThread) {
                                new Handler(Looper.getMainLooper()).post(() -> errorBlock.operationDidFail(id, tag, errorObject));
                            } else {
                                errorBlock.operationDidFail(id, tag, errorObject);
                            }
                        }
                    }

                    // Caught by the first catch and rethrown unchanged, so an API error is not
                    // reported a second time by the generic handler.
                    throw new XwApiException(errorHandler.getErrorObject());
                }
            }

        } catch (XwApiException apiException) {
            throw apiException;
        } catch (Exception exception) {
            if (loggingEnabled) {
                float time = (float) (System.currentTimeMillis() - requestTime) / 1000.0f;
                AppLog.error(XwRestRequest.class, String.format(Locale.getDefault(), "Response #%s [%d] took %.2f seconds:\nError: %s", requestId, 0, time, url), exception.getMessage());
            }

            String requestPath = ltRequestUrl == null ? url : ltRequestUrl.getHost() + ltRequestUrl.getPath();
            // -1 marks that no HTTP status was obtained.
            XwApiError apiError = new XwApiError(requestPath, -1, null, null, contextRef.get(), exception, null);

            if (errorBlockRef != null) {
                ErrorBlock errorBlock = errorBlockRef.get();

                if (errorBlock != null) {
                    if (respondOnMainThread) {
                        ErrorBlock block = errorBlock;
                        new Handler(Looper.getMainLooper()).post(() -> block.operationDidFail(id, tag, apiError));
                    } else {
                        errorBlock.operationDidFail(id, tag, apiError);
                    }
                }
            }

            // The original exception is kept as the cause, so runSync's cause check sees the
            // transport exception, not an XwApiException.
            throw new XwApiException(apiError, exception);
        } finally {
            // Also runs after the early return from the download branch.
            if (ltBufferedReader != null) {
                try {
                    ltBufferedReader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            if (connection != null) {
                // The connection is disconnected only when a stream reader was created, that is
                // after the download branch; other paths do not call disconnect().
                if (streamReader != null) {
                    connection.disconnect();
                }
            }
        }

        return requestResponse;
    }

    /**
     * Writes five client headers into the request's own map, replacing same-named entries, and
     * returns that map. context.getString needs a non-null context. The language header is the
     * device locale's language code, for example "de".
     */
    public Map<String, String> configureHeaders(Context context) {
        XwRestTools restTools = new XwRestTools();

        headers.put(HEADER_KEY_DEVELOPER, context.getString(R.string.appDeveloperId));
        headers.put(HEADER_KEY_CLIENT_ID, restTools.getUniqueDeviceId(context));
        headers.put(HEADER_KEY_CLIENT_OS, "Android " + Build.VERSION.RELEASE);
        headers.put(HEADER_KEY_CLIENT_VERSION, String.format(Locale.getDefault(), "%s", "6.3.3.15"));
        headers.put(HEADER_KEY_CLIENT_LANG, Locale.getDefault().getLanguage());

        return headers;
    }

    /**
     * Schedules on the shared executor and starts one extra thread per call that blocks on the
     * future. That thread only prints the failure stack trace, so callbacks are the only way to
     * receive the outcome.
     */
    public final void run() {
        Future future = XwHttpExecutorService.shared().schedule(this);

        Runnable task = () -> {
            try {
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        new Thread(task).start();
    }

    /**
     * Runs call() on the calling thread; Android raises NetworkOnMainThreadException for network
     * I/O on the main thread, so this belongs on a worker thread.
     */
    public final Object runSync() throws Exception {
        Object result = null;

        try {
            result = call();
        } catch (Exception e) {
            // An exception whose cause is an XwApiException is rethrown as a new XwApiException
            // with the same error. Everything else, including XwApiException thrown directly by
            // call(), is rethrown as is.
            if (e.getCause() instanceof XwApiException) {
                throw new XwApiException(((XwApiException) e.getCause()).getError(), e);
            } else {
                throw e;
            }
        }

        return result;
    }

    /**
     * Hands the scheduled future to the caller, who decides when to wait for the result.
     */
    public final Future<Object> runSyncWithReference() {
        return XwHttpExecutorService.shared().schedule(this);
    }

    /**
     * Returns the base Builder and ignores any subclass.
     */
    @Deprecated
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Defaults the API version to VERSION_1.
     */
    public static <B extends Builder> B newBuilder(Context context, Class<B> builder) {
        return newBuilder(context, builder, XwRestApiVersion.VERSION_1);
    }

    public static <B extends Builder> B newBuilder(Context context, Class<B> builder, XwRestApiVersion version) {
        try {
            // Requires a public constructor taking only a Context. The version argument is not
            // passed on, and any reflection failure, including an exception thrown by the
            // constructor, becomes an UnsupportedOperationException wrapping the cause.
            return builder.getConstructor(Context.class).newInstance(context);
        } catch (Exception exception) {
            throw new UnsupportedOperationException(exception);
        }
    }

}
