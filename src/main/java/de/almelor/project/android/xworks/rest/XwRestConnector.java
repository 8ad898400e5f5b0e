package de.almelor.project.android.xworks.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiErrorHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;

/**
 * This class handles the access to the json-rest-interface. All web service calls
 * are handled via this connector. <br>
 * Furthermore the class contains the operation queue that processes queued operations.<br>
 * <b>IMPORTANT! </b> Only use this class in the app as successor. Adding objects and delegates directly via
 * top-level classes like the Fragment- or the Activity-Class could lead to nullPointers if the app
 * is terminated by the system in background, because not all objects are not reachable anymore. (Mainly for the receivers!)
 */
@Deprecated
public class XwRestConnector implements XwHttpOperationExecutor.IXwJsonParserDelegate {

    /*
     * ==== context and rest ====
     */
    /**
     * kontext.
     */
    protected Context context;

    /**
     * operation.
     */
    protected XwHttpOperation operation;

    /**
     * executor.
     */
    protected XwHttpOperationExecutor executor;

    /**
     * token.
     */
    protected String token;

    /**
     * rest-delegate.
     */
    protected IXwRestJsonDelegate mXWJSONListener;

    /**
     * rest-image-delegate.
     */
    protected IXwRestImageDelegate mXWJSONImageListener;

    /*
     * ==== operation queue ====
     */
    /**
     * Boolean indicating whether the {@link XwRestConnector} currently processes the queue. Setting
     * the boolean false will stop the queue-thread.
     */
    protected boolean mProcessingQueue;

    /**
     * Boolean indicating whether the {@link XwRestConnector} currently processes an operation.
     * Setting the boolean triggers the
     * queue-thread to start the next operation, if available.
     */
    protected boolean mOperationProcessing;

    /**
     * Flag indicating whether the queue thread must be ended. Works similar to
     * {@link #mProcessingQueue}.
     */
    protected boolean mEndQueueThread;

    /**
     * Boolean indicating whether the {@link XwRestConnector} is waiting for a login or not. This
     * mechanism prevents the
     * connector from calling multiple logins similtanously.
     */
    public boolean mIsWaitingForLogin;

    /**
     * List containing added operations which are processed by the operation queue.
     */
    protected List<XwHttpOperation> mQueue;

    /**
     * Contains the current operation from the queue that is being executed.
     */
    protected XwHttpOperation mCurrentQueueOperation;

    /**
     * Defines in how many cases on specific response codes (like an 401 unauthorized) the operation is tried again.
     */
    protected int mAuthTryCount;

    /**
     * Defines wether the queue should continue or not. A little weird flag to determine if the
     * queue should be started again after the response was an Auth-failure.
     */
    protected boolean mProcessRequestAfterAuth;

    /**
     * Defines wether the login has been aborted or not.
     */
    protected boolean mLoginAborted;

    /**
     * The queue-thread that runs the queue with all operations inside.
     */
    public class OperationQueue implements Runnable {
        private final Handler uiHandler;

        public OperationQueue() {
            uiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            while (!mEndQueueThread && mProcessingQueue) {
                if (mOperationProcessing) {
                    try {
                        // Polls every 100 ms until the running operation finishes.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // ignored intentionally
                    }
                } else {
                    mCurrentQueueOperation = null;
                    synchronized (mQueue) {
                        if (mQueue != null && mQueue.size() > 0) {
                            // The head is only read here, not removed. It stays in the list until
                            // checkRemoveQueueOperation removes it, so operations run strictly in
                            // insertion order.
                            mCurrentQueueOperation = mQueue.get(0);
                        } else {
                            // An empty queue ends the thread. Operations added later need another
                            // call to start().
                            mProcessingQueue = false;
                        }
                    }
                    if (mCurrentQueueOperation != null) {
                        mOperationProcessing = true;
                        // The lambda reads mCurrentQueueOperation when it runs on the main thread.
                        // The field stays fixed until then because the loop skips this branch
                        // while mOperationProcessing is true. The operation is fired with
                        // execution type 0 and the JSON content type.
                        uiHandler.post(() -> fireXwJsonOperation(mCurrentQueueOperation));
                    }
                }
            }
        }
    }

    /*
     * ==== functions ====
     */
    /**
     * Creates a json-object from raw-json binary data.
     *
     * @param data
     *         The data to convert.
     * @return JSONObject created from the raw-binary data.
     */
    public static JSONObject getJSONObject(byte[] data) {
        // Returns null on any failure, including null data or text that is not a JSON object.
        JSONObject jObj = null;

        try {
            String dataStr = new String(data, "UTF-8");
            jObj = new JSONObject(dataStr);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Default class constructor.
     */
    public XwRestConnector(Context context) {
        this.context        = context;
        mProcessingQueue    = false;
        mEndQueueThread     = false;
        mOperationProcessing = false;
        // The queue starts empty and stopped. Nothing runs until operations are added and start()
        // is called.
        mQueue              = new ArrayList<XwHttpOperation>();
        mIsWaitingForLogin  = false;
    }

    /**
     * Prepares operation for the singly execution via the IRESTConnector.
     * @param operation The operation to execute.
     */
    private void prepareOperation(XwHttpOperation operation, int httpExecutionType, String contentType) {
        XwHttpOperationExecutor executor = getExecutor();
        executor.setHttpExecutionType(httpExecutionType);
        executor.setHttpMethod(operation.getHttpMethod());
        executor.setHttpUrl(operation.getUrlParameterString());
        // The retry counter and abort flag are reset for every fired operation, including retries
        // that go through this method.
        mAuthTryCount = 0;
        mLoginAborted = false;

        /*
         * Gather headers and append base headers
         */
        Map<String, String> headers = new HashMap<String, String>();
        // The headers are rebuilt for each call, and the base fields below are added after these
        // two keys.
        headers.put("Content-Type", contentType);
        headers.put("Accept", "application/json");
        XwRestTools restTools = new XwRestTools();
        restTools.appendHeaderFields(context, headers);
        executor.setHttpHeader(headers);

        /*
         * Copy operation-data to executor
         */
        operation.getMultipartData();
        // String data takes precedence over a JSON body. The other payload fields on the shared
        // executor are cleared so that data left over from the previous operation is not sent.
        if (operation.getStringData() != null) {
            executor.setStringData(operation.getStringData());
            executor.setMultipartData(null);
            executor.setByteArrayData(null);
            executor.setPostParameters(null);
            return;
        }
        operation.getByteArrayData();
        if (operation.getJsonBody() != null) {
            executor.setPostParameters(operation.getJsonBody());
            executor.setMultipartData(null);
            executor.setStringData(null);
            executor.setByteArrayData(null);
        } else {
            executor.setMultipartData(operation.getMultipartData());
            executor.setByteArrayData(operation.getByteArrayData());
            executor.setStringData(null);
            executor.setPostParameters(null);
        }
    }

    /**
     * Checks if a queue operation was completed successfully or with an error. If so, removes
     * operation from queue
     * and starts the next operation, if available.
     */
    public void checkRemoveQueueOperation() {
        /*
         * Check if queue-operation
         */
        if (mCurrentQueueOperation != null &&
                mCurrentQueueOperation == operation)
        {
            synchronized (mQueue) {
                if (mQueue != null && mQueue.size() > 0) {
                    mQueue.remove(mCurrentQueueOperation);
                }
            }

            mCurrentQueueOperation  = null;
            // Clearing this flag is the only thing that lets the queue thread take the next head.
            // An operation that never reaches this method keeps the thread polling indefinitely.
            mOperationProcessing    = false;
        }
    }

    /**
     * Fires a json-operation to the specified URL, while parsing the
     * response afterwards and returning the raw-binary data to the caller.<br>
     * The caller will receive either the raw-bytes and the corresponding IXWJSONDelegate
     *
     * @param operation
     *            The operation to execute. Take a look at {@link XwHttpOperation}
     *            for more information on how to create the
     *            operation.
     */
    public byte[] fireXwJsonOperation(XwHttpOperation operation, int httpExecutionType, String contentType) {
        byte[] data = null;

        // Without a network this returns null without calling any delegate. A queued operation is
        // removed from the queue so that the queue thread can continue.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (operation != null && operation == mCurrentQueueOperation) {
                synchronized (mQueue) {
                    mQueue.remove(operation);
                }
                mCurrentQueueOperation = null;
                mOperationProcessing = false;
            }
            return data;
        }

        // While mProcessRequestAfterAuth is set, this.operation keeps the earlier operation, so
        // the delegate callbacks report that one instead of the one passed in.
        if (!mProcessRequestAfterAuth) {
            this.operation = operation;
        }

        if (operation != null) {
            prepareOperation(operation, httpExecutionType, contentType);

            // For execution type 1 the response bytes come back synchronously and must be a JSON
            // object. The exception is types 57, 19 and 73, whose bytes are passed on unchecked.
            if (httpExecutionType == 1) {
                data = getExecutor().parse();
                if (data != null) {
                    // responses of these operation types are not expected to be json
                    if (operation.getType() != 57 &&
                            operation.getType() != 19 &&
                            operation.getType() != 73) {
                        try {
                            String dataStr = new String(data, "UTF-8");
                            new JSONObject(dataStr);
                        } catch (Exception e) {
                            if (mXWJSONListener != null) {
                                mXWJSONListener.restJsonDidFailWith(operation, null,
                                        context.getString(R.string.STR_ServerError));
                            }

                            // Invalid JSON is reported to the delegate first and then returned as
                            // null, so the caller cannot tell it apart from a missing response.
                            data                = null;
                        }
                    }
                }
            } else {
                data = getExecutor().parse();
            }
        }

        return data;
    }

    public byte[] fireXwJsonOperation(XwHttpOperation operation, int httpExecutionType) {
        return fireXwJsonOperation(operation, httpExecutionType, "application/json");
    }

    /**
     * Fires a json-operation to the specified URL.
     *
     * @param operation
     *            The operation to execute. Take a look at {@link XwHttpOperation}
     *            for more information on how to create the
     *            operation.
     */
    public byte[] fireXwJsonOperation(XwHttpOperation operation) {
        return fireXwJsonOperation(operation, 0);
    }

    public Context getContext() {
        return context;
    }

    public XwHttpOperationExecutor getExecutor() {
        // One executor is created lazily and reused for all operations. Its delegate is set once,
        // so every parser result comes back to this connector.
        if (executor != null) {
            return executor;
        }

        executor = new XwHttpOperationExecutor(context);
        executor.setDelegate(this);

        return executor;
    }

    @Override
    public void jsonParserDidFail(XwHttpOperationExecutor executor, byte[] data, int httpStatusCode) {

        try {
            if (data != null) {

                String dataStr      = new String(data, "UTF-8");
                JSONObject mError   = new JSONObject(dataStr);
                // A body that parses but reports no error produces no callback. The queue is still
                // released below.
                XwApiErrorHandler mErrorHandler = new XwApiErrorHandler("", httpStatusCode, mError, null, context);

                if (mErrorHandler.isErrorAvailable()) {
                    if (context != null) {
                        XwApiError.sendErrorBroadcast(context, mErrorHandler.getErrorObject());
                    }

                    if (mXWJSONListener != null) {
                        mXWJSONListener.restJsonDidFailWith(this.operation, mErrorHandler.getObject(),
                                mErrorHandler.getErrorObject().getCode());
                    }
                }
            } else {
                if (mXWJSONListener != null) {
                    mXWJSONListener.restJsonDidFailWith(this.operation, null,
                            "E_EMPTY_RESPONSE");
                }
            }
        } catch (Exception ex) {
            if (mXWJSONListener != null) {
                mXWJSONListener.restJsonDidFailWith(this.operation, null,
                        ex.getMessage());
            }
        }

        // Every failure path releases the queue, including a null body and unparsable data.
        checkRemoveQueueOperation();
    }

    @Override
    public void jsonParserDidFinish(XwHttpOperationExecutor executor, byte[] data, int httpStatusCode) {

        // A missing body is reported as a failure with no object and no error code.
        if (data == null) {
            if (mXWJSONListener != null) {
                mXWJSONListener.restJsonDidFailWith(this.operation, null,
                        null);
            }
            checkRemoveQueueOperation();
        } else if (operation.getType() == 19) {
            if (mXWJSONImageListener != null) {
                // The image listener receives mCurrentQueueOperation, which is null when the call
                // did not come from the queue.
                mXWJSONImageListener.restImageDidEndWith(mCurrentQueueOperation, data,
                        httpStatusCode);
            }
            checkRemoveQueueOperation();
        } else {
            try {
                String dataStr = new String(data, "UTF-8");
                JSONObject mObject = new JSONObject(dataStr);
                XwApiErrorHandler mErrorHandler = new XwApiErrorHandler("", httpStatusCode, mObject, null, context);

                if (mErrorHandler.isOk()) {
                    if (mXWJSONListener != null) {
                        mXWJSONListener.restJsonDidEndWith(this.operation, mObject);
                    }

                    // This ok path, the error path and the JSONException path below release the
                    // queue.
                    checkRemoveQueueOperation();
                } else {
                    if (context != null) {
                        XwApiError.sendErrorBroadcast(context, mErrorHandler.getErrorObject());
                    }

                    if (mXWJSONListener != null) {
                        mXWJSONListener.restJsonDidFailWith(this.operation, mErrorHandler.getObject(),
                                mErrorHandler.getErrorObject().getCode());
                    }

                    checkRemoveQueueOperation();
                }
            } catch (JSONException e) {
                if (mXWJSONListener != null) {
                    mXWJSONListener.restJsonDidFailWith(this.operation, null, null);
                }

                checkRemoveQueueOperation();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets the {@link IXwRestJsonDelegate} to specify where the
     * {@code RESTConnector} should call-back.
     *
     * @param IXWJSONListener
     *            The calling-class to be set as an {@link IXwRestJsonDelegate}
     */
    public void setJsonDelegate(IXwRestJsonDelegate IXWJSONListener) {
        // There is only one listener, and setting a new one replaces the previous one.
        if (mXWJSONListener != IXWJSONListener) {
            mXWJSONListener = IXWJSONListener;
        }
    }

    public void start() {
        mEndQueueThread = false;

        if (mQueue != null &&
                mQueue.size() > 0) {
            if (!mProcessingQueue) {
                mProcessingQueue = true;
                // mProcessingQueue is set before the thread starts, so repeated calls cannot start
                // a second queue thread. With an empty queue nothing is started.
                new Thread(new OperationQueue()).start();
            }
        }
    }

    /**
     * <h2>IRESTConnectorDelegate</h2> Provides a mechanism that allows
     * callbacks on the rest-functionality of the app. You have to implement
     * this interface in your specific class and assign your class as a listener to the
     * RESTConnector.
     * If a result was received, you will get the
     * result back to your listening-class. This delegate is mainly responsible to return the data of the RESTConnector
     * to the specific classes.
     */
    public interface IXwRestJsonDelegate {
        /**
         * @param operation
         *            The operation that was sent to the server.
         * @param object The object that contains the response from the server.
         */
        void restJsonDidEndWith(XwHttpOperation operation, JSONObject object);

        /**
         * @param operation
         *            The operation that originated from the call on the server.
         * @param object the response from the server.
         * @param mErrorCode If the request failed this field contains the error
         *            code from the server. May be null.
         */
        void restJsonDidFailWith(XwHttpOperation operation, JSONObject object, String mErrorCode);
    }

    /**
     * <h2>IRESTConnectorDelegate</h2>
     * Provides a mechanism to notify listeners with binary data. This is
     * usually data from an image-request.
     */
    public interface IXwRestImageDelegate {
        /**
         * @param operation
         *            operation
         * @param data
         *            data
         * @param httpStatusCode
         *            httpStatusCode
         */
        void restImageDidEndWith(XwHttpOperation operation, byte[] data, int httpStatusCode);
    }
}
