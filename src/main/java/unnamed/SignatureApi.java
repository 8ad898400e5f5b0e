/*
 * Runs every server call and table write on a shared cached thread pool and posts the results back
 * through a main-looper Handler, so the listener callbacks and the signatures field are handled on
 * the UI thread. syncSignatures is the common step: it fetches the list, writes it into
 * SignatureTable in one transaction when the list is present, and reads the table back. Load, save
 * and delete never throw to the caller; they pass any error to the listener instead. Only one
 * listener is kept, and addListener replaces it just as setListener does.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwSettingsRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mail signatures of a screen: lists, fetches, creates, updates and deletes them through the
 * settings REST calls and keeps SignatureTable in step. Results go to the listener on the UI
 * thread.
 */
public class SignatureApi {
    /**
     * The pool is shared by all instances and runs tasks concurrently, so two loads or saves can
     * overlap and their callbacks can arrive in either order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private MessageSignatureListener listener;
    private List<XwMessageSignature> signatures = new ArrayList<>();
    private long syncTimestamp;

    public SignatureApi(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public MessageSignatureListener getSignatureListener() {
        return listener;
    }

    public void setListener(MessageSignatureListener listener) {
        this.listener = listener;
    }

    public void addListener(MessageSignatureListener listener) {
        this.listener = listener;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSignatures(List<XwMessageSignature> signatures) {
        // Null becomes an empty list; any other list passed in is kept as the same object, not
        // copied.
        this.signatures = signatures == null ? new ArrayList<>() : signatures;
    }

    public List<XwMessageSignature> getSignatures() {
        return signatures;
    }

    /**
     * Asks the server for the signature list and stores it, on the calling thread.
     */
    public List<XwMessageSignature> syncSignatures(XwUser user) throws Exception {
        Object response = XwRestRequest.newBuilder(context, XwSettingsRequestBuilder.class)
                .getSignatureList(new JSONObject()).setRequiresToken().setEnableLogging().build().runSync();
        // A missing or JSON-null signatureList leaves the table untouched, and the rows already
        // stored are still returned below.
        if (response instanceof JSONObject && !((JSONObject) response).isNull("signatureList")) {
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            // The save is all or nothing: setTransactionSuccessful runs only if saveFromJson
            // returns, and endTransaction in the finally block rolls back otherwise before the
            // exception propagates.
            db.beginTransaction();
            try {
                new SignatureTable().saveFromJson(db, ((JSONObject) response).getJSONArray("signatureList"), user.getId());
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // The result is read back from the table rather than parsed from the response, so it
        // reflects what was actually stored.
        return new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
    }

    /**
     * Shows the stored signatures, after syncing them with the server when remote is set.
     */
    public void loadSignatures(long folderId, boolean remote) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            // When no user is signed in, nothing is posted and the listener is not called.
            if (user == null) {
                return null;
            }
            XwApiError error = null;
            List<XwMessageSignature> list;
            try {
                list = remote ? syncSignatures(user) : new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
            } catch (XwApiException e) {
                error = e.getError();
                list = new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
                list = new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
            }
            final List<XwMessageSignature> result = list;
            final XwApiError failure = error;
            // The page callback receives folderId as its page index, and hasMore is always false.
            uiHandler.post(() -> {
                signatures = result;
                if (listener != null) {
                    listener.onSignaturesPageLoaded(folderId, result, false, failure);
                    listener.onSignaturesLoaded(result, false, failure);
                }
            });
            return null;
        });
    }

    /**
     * Shows one stored signature, after syncing the list when remote is set.
     */
    public void fetchSignature(long signatureId, boolean remote) {
        if (remote) {
            // The user is read on the caller's thread before the task is submitted, so a sign-out
            // that happens afterwards does not stop this sync.
            XwUser user = BaseApplication.getCurrentUser();
            EXECUTOR.submit(() -> {
                try {
                    if (user != null) {
                        syncSignatures(user);
                    }
                } catch (Exception e) {
                    AppLog.log(SignatureApi.class, e.getMessage(), e);
                }
                // A failed sync is only logged, and the loader then runs anyway and shows whatever
                // the table holds.
                return new MessageSignatureLoader(this, signatureId, true).call();
            });
        } else {
            EXECUTOR.submit(new MessageSignatureLoader(this, signatureId, true));
        }
    }

    public void fetch(long signatureId, boolean remote) {
        fetchSignature(signatureId, remote);
    }

    /**
     * Creates the signature on the server when it has no id yet, else updates it; the list is
     * synced afterwards.
     */
    public void saveSignature(XwMessageSignature signature) {
        // An id of zero or below marks a signature that is not yet on the server; the
        // create-or-update choice is fixed here, before the task runs.
        final boolean create = signature.getSignatureId() <= 0L;
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            XwApiError error = null;
            try {
                JSONObject json = new JSONObject();
                if (!create) {
                    json.put("id", signature.getSignatureId());
                }
                json.put("title", signature.getRawName());
                json.put("text", signature.getBody());
                JSONObject data = new JSONObject().put("signature", json);
                XwSettingsRequestBuilder builder = XwRestRequest.newBuilder(context, XwSettingsRequestBuilder.class);
                // For example, id 0 sends signature with title and text to createSignature, while
                // id 7 also adds id 7 and goes to updateSignature.
                Object response = (create ? builder.createSignature(data) : builder.updateSignature(data))
                        .setRequiresToken().setEnableLogging().build().runSync();
                if (create && response instanceof JSONObject && !((JSONObject) response).isNull("id")) {
                    // The server's new id is written into the signature passed in, so the caller's
                    // object gains that id.
                    signature.setSignatureId(((JSONObject) response).getLong("id"));
                }
                if (user != null) {
                    // A sync failure here is reported as the save's error even when the create or
                    // update itself succeeded.
                    syncSignatures(user);
                }
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError failure = error;
            // A new signature is answered as an updated one too: the editor closes on either.
            uiHandler.post(() -> {
                if (listener != null) {
                    listener.onSignatureUpdated(signature, failure);
                }
            });
            return null;
        });
    }

    /**
     * Deletes the signatures on the server and from the table.
     */
    public void delete(List<XwMessageSignature> list) {
        // The copy is made on the caller's thread, so later changes to list affect neither the
        // request nor the callbacks.
        final List<XwMessageSignature> copy = new ArrayList<>(list);
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            XwApiError error = null;
            try {
                JSONArray ids = new JSONArray();
                for (XwMessageSignature signature : copy) {
                    ids.put(signature.getSignatureId());
                }
                // One request deletes all the ids; rows are removed from the table only after it
                // returns, so a failed request leaves the table as it was.
                XwRestRequest.newBuilder(context, XwSettingsRequestBuilder.class)
                        .deleteSignatureList(new JSONObject().put("idList", ids))
                        .setRequiresToken().setEnableLogging().build().runSync();
                if (user != null) {
                    for (XwMessageSignature signature : copy) {
                        new SignatureTable().delete(BaseApplication.getWritableDatabase2(), user.getId(), signature.getSignatureId());
                    }
                }
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError failure = error;
            // Each signature gets its own callback carrying the shared error, and the list is then
            // reloaded from the table.
            uiHandler.post(() -> {
                if (listener != null) {
                    for (XwMessageSignature signature : copy) {
                        listener.onSignatureDeleted(signature, failure);
                    }
                    // This table read runs on the UI thread, unlike the other reads in this class.
                    List<XwMessageSignature> remaining = user == null ? new ArrayList<>()
                            : new SignatureTable().loadAll(BaseApplication.getReadableDatabase2(), user.getId());
                    listener.onSignaturesLoaded(remaining, false, failure);
                }
            });
            return null;
        });
    }
}
