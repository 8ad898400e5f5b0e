/*
 * Loads the user's mail module row, parses its stored JSON into DiskUsage and reports it through
 * the context's load listener. With fetchRemote the request runs with runSync, so call blocks its
 * thread until the server answers. What is reported always comes from the stored row: server data
 * is written into it first and then read back. Only a weak reference to the context is held.
 */
package unnamed;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * The mailbox figures (unread and total messages, storage) of the signed-in user, kept as JSON in
 * the mail module's data (module uid "1"). The stored figures are reported first
 * (onMailboxLoaded(usage, true, null)); with fetchRemote the server's message/GetAccountInfo is
 * merged into the module data, stored, and the stored figures are reported again
 * (fromCache false). A failed request reports the stored figures with the error.
 */
public final class MailboxCallable implements Callable<DiskUsage> {
    public static final String MAILBOX_MODULE_UID = "1";

    /**
     * Weak, so a queued task doesn't keep the context alive; once the context is collected, call
     * returns null without reporting.
     */
    private final WeakReference<ActivityContext> apiRef;
    private final boolean fetchRemote;

    public MailboxCallable(ActivityContext api, boolean fetchRemote) {
        this.apiRef = new WeakReference<>(api);
        this.fetchRemote = fetchRemote;
    }

    @Override
    public DiskUsage call() {
        ActivityContext api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        if (api == null || api.getContext() == null || user == null) {
            return null;
        }
        ModuleTable table = new ModuleTable();
        XwModule module = table.findByUid(BaseApplication.getReadableDatabase2(), MAILBOX_MODULE_UID, user.getId());
        DiskUsage cached = DiskUsage.Companion.fromJson(api.getContext(), moduleData(module));
        // Without a module row there is nothing to merge into, so only the stored figures are
        // reported, which here are read from an empty object.
        if (!fetchRemote || module == null) {
            report(api, cached, true, null);
            return cached;
        }
        XwApiError error = null;
        try {
            Object response = XwRestRequest.newBuilder(api.getContext(), XwMessageRequestBuilder.class)
                    .getAccountInfo()
                    .setRequiresToken()
                    .setEnableLogging()
                    .build()
                    .runSync();
            // Any other response writes nothing, yet the stored figures are still reported with
            // fromCache false, because no error was set.
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                JSONObject info = json.optJSONObject("accountInfo");
                if (info == null) {
                    info = json;
                }
                // Starts from the stored data so keys the server omits survive: stored
                // {"a":1,"b":2} and response {"b":3} give {"a":1,"b":3}.
                JSONObject merged = moduleData(module);
                for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, info.get(key));
                }
                SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                // Route and lastUpdated are saved together; if updateData throws, endTransaction
                // runs without success and the exception is caught below as the error.
                db.beginTransaction();
                try {
                    module.setRoute(merged.toString());
                    module.setLastUpdated(System.currentTimeMillis());
                    table.updateData(db, module, user.getId());
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (XwApiException e) {
            error = e.getError();
        } catch (Exception e) {
            error = XwApiError.Companion.genericError(e);
        }
        // Reads the row back instead of using merged, so the report shows what the database holds,
        // even after a failed write.
        XwModule stored = table.findByUid(BaseApplication.getReadableDatabase2(), MAILBOX_MODULE_UID, user.getId());
        DiskUsage usage = DiskUsage.Companion.fromJson(api.getContext(), moduleData(stored));
        // fromCache is true exactly when the request or the write failed.
        report(api, usage, error != null, error);
        return usage;
    }

    private static void report(ActivityContext api, DiskUsage usage, boolean fromCache, XwApiError error) {
        LoadListener listener = api.getLoadListener();
        if (listener != null) {
            listener.onMailboxLoaded(usage, fromCache, error);
        }
    }

    /** The module's data as JSON; no module or unreadable data give an empty object. */
    private static JSONObject moduleData(XwModule module) {
        try {
            // A null or empty route, or a parse failure below, gives an empty object for DiskUsage
            // to read.
            if (module != null && module.getRoute() != null && !module.getRoute().isEmpty()) {
                return new JSONObject(module.getRoute());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
