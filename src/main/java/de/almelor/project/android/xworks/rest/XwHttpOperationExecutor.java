/*
 * Sends one HTTP request built from the fields set through the setters and returns the response
 * bytes. Callers set the URL, method, headers and a body, pick async or sync mode, then call parse
 * or parseWithEntityReturn. A stringData body wins over postParameters. In async mode an HttpTask
 * runs on the AsyncTask thread pool, reports through the IXwJsonParserDelegate, and parse returns
 * null at once. In sync mode a Callable runs on the shared XwHttpExecutorService while the caller
 * blocks for up to 300 seconds, and a socket timeout in either mode is recorded as status 408.
 */
package de.almelor.project.android.xworks.rest;

import android.content.Context;
import android.os.AsyncTask;

import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;
import de.almelor.project.android.xworks.rest.ssl.XwSecureConnectionBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ByteArrayContent;
import unnamed.ContentUtils;
import unnamed.MultipartContent;
import unnamed.StringContent;

/**
 * Class to handle http request on native device. The following types of request can be selected: <br>
 * <ul>
 * <li>HTTP_METHOD_GET: to use as http GET request to read data from server.
 * <li>HTTP_METHOD_POST: to use as http POST request to create or modify values from server.
 * <li>HTTP_METHOD_PUT: to use as http PUT request to create or modify values from server.
 * <li>HTTP_METHOD_PATCH: to use as http PATCH request to modify values from server.
 * <li>HTTP_METHOD_DELETE: to use as http DELETE request do delete values from server.
 * </ul>
 * <p/>
 * To define an async callback delegate you need to call setDelegate(...).
 * Asynchronous execution only sends GET or POST requests.
 *
 * @deprecated Use {@link XwRestApi}
 */
@Deprecated
public class XwHttpOperationExecutor {

    public final static int HTTP_METHOD_GET = 0x0;

    public final static int HTTP_METHOD_POST = 0x1;

    public final static int HTTP_METHOD_PUT = 0x2;

    public final static int HTTP_METHOD_PATCH = 0x3;

    public final static int HTTP_METHOD_DELETE = 0x4;

    /**
     * Receives async results; when it is null, onPostExecute drops the outcome without any
     * callback.
     */
    protected IXwJsonParserDelegate delegate;

    /**
     * Held weakly so a pending request does not keep the Context alive; get() may yield null once
     * it is collected, and that null is handed to XwSecureConnectionBuilder as is.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Set only by async parse calls; cancel looks at it only while the mode is EXEC_ASYNC.
     */
    protected HttpTask task;

    protected String requestUrl;

    /**
     * One of the HTTP_METHOD_* constants; in sync mode any other value is sent as GET.
     */
    protected int httpMethod = HTTP_METHOD_GET;

    protected Map<String, String> httpHeader;

    protected StringContent stringData;

    /**
     * Body used only when stringData is null, serialized with JSONObject.toString and encoded as
     * UTF-8.
     */
    protected JSONObject postParameters;

    protected ByteArrayContent byteArrayData;

    protected MultipartContent multipartData;

    /**
     * Written from the sync Callable's pool thread, with 408 substituted on a socket timeout.
     */
    protected int httpStatusCode;

    public final static int EXEC_ASYNC = 0x0;

    public final static int EXEC_SYNC = 0x1;

    /**
     * Future of the most recent sync request, kept so cancel can interrupt it.
     */
    protected Future<byte[]> syncFuture;

    protected int httpExecutionType = EXEC_ASYNC;

    public XwHttpOperationExecutor(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Cancel running operation
     */
    public void cancel() {

        // With no async task yet, control falls through to the sync future, so a leftover sync
        // request is cancelled even in async mode.
        if (this.httpExecutionType == XwHttpOperationExecutor.EXEC_ASYNC && this.task != null) {
            this.task.cancel(true);
        } else if (this.syncFuture != null) {
            this.syncFuture.cancel(true);
        }
    }

    /**
     * get status code of request
     *
     * @return int value http state
     */
    public int getStatusCode() {
        // Only the sync path updates this value; HttpTask keeps its own status, so after an async
        // run this still holds the last sync status or 0.
        return this.httpStatusCode;
    }

    /**
     * Send request with currently set parameter
     */
    public byte[] parse() {
        // Catches every exception, including the TimeoutException after 300 seconds, so null can
        // mean no URL, async mode or a failed request.
        try {
            return this.parseWithEntityReturn();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null at once when no URL is set or the mode is async; in sync mode returns the
     * response body or null, and rethrows failures of the wait such as TimeoutException or
     * ExecutionException.
     */
    public byte[] parseWithEntityReturn() throws Exception {
        if (this.requestUrl == null) {
            return null;
        }

        byte[] content;

        // The body built here is only handed to the async task; the sync Callable rebuilds it from
        // the fields when it runs.
        if (this.stringData != null) {
            content = ContentUtils.toByteArray(this.stringData);
        } else {
            if (this.postParameters != null) {
                content = ContentUtils.toByteArray(new StringContent(this.postParameters.toString(), "UTF-8"));
            } else {
                content = null;
            }
        }

        if (this.httpExecutionType == EXEC_ASYNC) {
            this.task = new HttpTask(this, this.requestUrl, this.httpHeader);
            // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
            // AsyncTask's serial default executor.
            this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
        } else if (this.httpExecutionType == EXEC_SYNC) {
            this.syncFuture = XwHttpExecutorService.shared().schedule(new Callable<byte[]>() {
                @Override
                public byte[] call() {

                    byte[] result = null;

                    try {
                        URL url = new URL(XwHttpOperationExecutor.this.requestUrl);

                        Context context = contextRef.get();

                        HttpURLConnection urlConnection;

                        // Maps the method constant to its verb; unknown values fall to the default
                        // branch and become GET.
                        switch (XwHttpOperationExecutor.this.httpMethod)
                          {
                            case HTTP_METHOD_PUT:
                              urlConnection = new XwSecureConnectionBuilder(context, url).build("PUT");
                              break;
                            case HTTP_METHOD_POST:
                              urlConnection = new XwSecureConnectionBuilder(context, url).build("POST");
                              break;
                            case HTTP_METHOD_PATCH:
                              urlConnection = new XwSecureConnectionBuilder(context, url).build("PATCH");
                              break;
                            case HTTP_METHOD_DELETE:
                              urlConnection = new XwSecureConnectionBuilder(context, url).build("DELETE");
                              break;
                            case HTTP_METHOD_GET:
                            default:
                              urlConnection = new XwSecureConnectionBuilder(context, url).build("GET");
                              break;
                          }

                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setAllowUserInteraction(false);

                        // Caller headers are applied before Content-Length, so a caller-supplied
                        // Content-Length is replaced further down.
                        String key;
                        if (XwHttpOperationExecutor.this.httpHeader != null) {
                            for (Map.Entry<String, String> entry : XwHttpOperationExecutor.this.httpHeader.entrySet()) {
                                key = entry.getKey();
                                String value = entry.getValue();
                                urlConnection.setRequestProperty(key, value);
                            }
                        }

                        long bodyLength;
                        byte[] content;

                        if (XwHttpOperationExecutor.this.stringData != null) {
                            content = ContentUtils.toByteArray(XwHttpOperationExecutor.this.stringData);
                        } else if (XwHttpOperationExecutor.this.postParameters != null) {
                            content = ContentUtils.toByteArray(new StringContent(XwHttpOperationExecutor.this.postParameters.toString(), "UTF-8"));
                        } else {
                            content = null;
                        }

                        if (content != null) {
                            bodyLength = content.length;
                        } else {
                            bodyLength = 0;
                        }

                        // Unlike the async task, a body is sent whatever the method; for example a
                        // 12-byte JSON string sends Content-Length 12, while no body sends
                        // Content-Length 0 and no output stream.
                        urlConnection.setDoOutput(bodyLength > 0);

                        key = "Content-Length";
                        String value = String.valueOf(bodyLength);
                        urlConnection.setRequestProperty(key, value);

                        if (bodyLength > 0) {
                            DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                            outputStream.write(content);
                            outputStream.flush();
                        }

                        // Sends the request and waits for the status line.
                        XwHttpOperationExecutor.this.httpStatusCode = urlConnection.getResponseCode();

                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        InputStream inputStream;

                        // Only exactly 200 reads the normal input stream; every other status,
                        // other 2xx codes included, reads the error stream.
                        if (XwHttpOperationExecutor.this.httpStatusCode == 200) {
                            inputStream = urlConnection.getInputStream();
                        } else {
                            inputStream = urlConnection.getErrorStream();
                        }

                        byte[] buffer = new byte[2048];
                        int bytesRead;

                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while ((bytesRead = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        result = outputStream.toByteArray();
                        outputStream.close();
                        inputStream.close();
                    } catch (SocketTimeoutException ste) {
                        ste.printStackTrace();
                        XwHttpOperationExecutor.this.httpStatusCode = 408;
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.info(this.getClass(), e.getMessage(), e);
                    }

                    return result;
                }
            });

            // Blocks the calling thread until the Callable finishes, or throws TimeoutException
            // after 300 seconds.
            return this.syncFuture.get(300L, TimeUnit.SECONDS);
        }

        // Reached in async mode and for any execution type other than the two constants.
        return null;
    }

    /**
     * Called from onPostExecute on the main thread: jsonParserDidFinish gets only 2xx responses
     * with a body, jsonParserDidFail gets everything else.
     */
    public interface IXwJsonParserDelegate {

        void jsonParserDidFinish(XwHttpOperationExecutor requestObject, byte[] dataContent, int httpStatusCode);

        void jsonParserDidFail(XwHttpOperationExecutor requestObject, byte[] dataContent, int httpStatusCode);
    }

    public void setDelegate(IXwJsonParserDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs one async request; it captures URL and headers at construction but reads httpMethod
     * from the executor only when it runs.
     */
    public class HttpTask extends AsyncTask<byte[], Integer, byte[]> {
        private int statusCode;
        private final String url;
        private final Map<String, String> header;
        private WeakReference<XwHttpOperationExecutor> jsonParserReference; // Prevent memory leaking

        public HttpTask(XwHttpOperationExecutor _parser, String address, Map<String, String> _header) {
            this.url = address;
            this.header = _header;
            jsonParserReference = new WeakReference<XwHttpOperationExecutor>(_parser);
        }

        @Override
        public byte[] doInBackground(byte[]... content) {
            XwHttpOperationExecutor parser = jsonParserReference.get();

            // If the executor was collected before the task ran, the task cancels itself, so
            // AsyncTask skips onPostExecute and no callback fires.
            if (parser == null) {
                this.cancel(true);
                return null;
            }

            byte[] entityContent = null;

            // Only the first vararg element is used as the body; parseWithEntityReturn always
            // passes exactly one, possibly null.
            if (content != null && content.length != 0) {
                entityContent = content[0];
            }

            try {
                URL url = new URL(this.url);
                // PUT, PATCH and DELETE all go out as POST here; only GET keeps its verb.
                HttpURLConnection urlConnection = new XwSecureConnectionBuilder(contextRef.get(), url)
                        .build((parser.httpMethod == HTTP_METHOD_GET ? "GET" : "POST"));

                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);

                String key;
                if (this.header != null) {
                    for (Map.Entry<String, String> entry : this.header.entrySet()) {
                        key = entry.getKey();
                        String value = entry.getValue();
                        urlConnection.setRequestProperty(key, value);
                    }
                }

                long bodyLength;

                // A GET never carries a body, even when content was supplied.
                if (entityContent == null || parser.httpMethod == HTTP_METHOD_GET) {
                    bodyLength = 0;
                } else {
                    bodyLength = entityContent.length;
                }

                urlConnection.setDoOutput(bodyLength > 0);

                key = "Content-Length";
                String value = String.valueOf(bodyLength);
                urlConnection.setRequestProperty(key, value);

                if (bodyLength > 0) {
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                    outputStream.write(entityContent);
                    outputStream.flush();
                }

                this.statusCode = urlConnection.getResponseCode();

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                InputStream inputStream;

                if (this.statusCode == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    inputStream = urlConnection.getErrorStream();
                }

                byte[] buffer = new byte[2048];
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                byte[] result = outputStream.toByteArray();
                outputStream.close();
                inputStream.close();
                return result;
            } catch (SocketTimeoutException ste) {
                ste.printStackTrace();
                this.statusCode = 408;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(byte[] dataResponse) {
            XwHttpOperationExecutor parser = jsonParserReference.get();

            if (parser != null) {
                if (parser.delegate == null) {
                    return;
                }

                // A null response means failure with no body; otherwise the status decides, e.g.
                // 404 with a body reaches jsonParserDidFail with that body.
                if (dataResponse == null) {
                    parser.delegate.jsonParserDidFail(parser, null, this.statusCode);
                } else if (this.statusCode >= 200 && this.statusCode < 300) {
                    parser.delegate.jsonParserDidFinish(parser, dataResponse, this.statusCode);
                } else {
                    parser.delegate.jsonParserDidFail(parser, dataResponse, this.statusCode);
                }
            }
        }
    }

    /**
     * Takes EXEC_ASYNC or EXEC_SYNC; any other value makes parseWithEntityReturn return null
     * without sending.
     */
    public void setHttpExecutionType(int httpExecutionType) {
        this.httpExecutionType = httpExecutionType;
    }

    public void setHttpUrl(String url) {
        this.requestUrl = url;
    }

    public void setHttpMethod(int action) {
        this.httpMethod = action;
    }

    public void setHttpHeader(Map<String, String> headers) {
        this.httpHeader = headers;
    }

    public void setStringData(StringContent stringData) {
        this.stringData = stringData;
    }

    public void setPostParameters(JSONObject params) {
        this.postParameters = params;
    }

    /**
     * Not supported; the given value is ignored.
     */
    public void setByteArrayData(ByteArrayContent byteArrayData) {
    }

    /**
     * Not supported; the given value is ignored.
     */
    public void setMultipartData(MultipartContent multipartData) {
    }
}
