/*
 * Loads a module's cached account info, reports it to the weakly held view host, and if asked,
 * fetches fresh account info and stores it back before reporting again. call() reads the module
 * row for the current user and parses its route JSON into a CloudAccountInfo. It posts that result
 * to the UI handler with a false flag. With syncAccountInfo set, it requests account info, merges
 * it with the cached JSON and writes it in a transaction. It then re-reads the row and posts it
 * with a true flag. Every report goes through the static notify helpers on the UI thread.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public final class AccountSyncTask implements Callable<Void> {

    public final String moduleId;
    public final boolean syncAccountInfo;
    public final WeakReference<ViewHost> viewRef;

    public AccountSyncTask(ViewHost parent, String moduleUid, boolean getAccountInfo) {

        // getClass() on a null reference throws NullPointerException, so both the host and the
        // module id must be non-null; the host is only weakly referenced, so this task does not
        // keep it reachable.
        parent.getClass();
        moduleUid.getClass();
        this.moduleId = moduleUid;
        this.syncAccountInfo = getAccountInfo;
        this.viewRef = new WeakReference<>(parent);

    }

    /**
     * The four notify helpers skip the report when the host has no listener; the error variants
     * send an empty CloudAccountInfo plus a generic error wrapping the exception, and the
     * Visible/Silently pairs differ only in the boolean passed to onAccountInfo.
     */
    public static void notifyErrorVisible(ViewHost fragment, Exception ex) {
        final CloudEventListener listener = fragment.getCloudListener();
        if (listener != null) {
            final CloudAccountInfo src = CloudAccountInfo.Companion.createEmpty(fragment.getContext());
            listener.onAccountInfo(src, true, XwApiError.Companion.genericError(ex));
        }

    }


    public static void notifyErrorSilently(ViewHost fragment, Exception ex) {
        final CloudEventListener listener = fragment.getCloudListener();
        if (listener != null) {
            final CloudAccountInfo src = CloudAccountInfo.Companion.createEmpty(fragment.getContext());
            listener.onAccountInfo(src, false, XwApiError.Companion.genericError(ex));
        }

    }

    public static void notifySuccessSilently(ViewHost fragment, CloudAccountInfo newAccountInfo) {
        final CloudEventListener listener = fragment.getCloudListener();
        if (listener != null) {
            listener.onAccountInfo(newAccountInfo, false, null);
        }
    }

    public static void notifySuccess(ViewHost fragment, CloudAccountInfo newAccountInfo) {
        final CloudEventListener listener = fragment.getCloudListener();
        if (listener != null) {
            listener.onAccountInfo(newAccountInfo, true, null);
        }
    }

    @Override
    public Void call() {

        final ViewHost callBack = viewRef.get();
        XwUser currentUser = BaseApplication.getCurrentUser();

        // Without a live host with a context and a signed-in user, the task returns without
        // reporting anything.
        if ((callBack != null && callBack.getContext() != null) && currentUser != null) {

            // Taken before the network request and stored as the row's last-updated time only when
            // the write succeeds.
            long lastSync = System.currentTimeMillis();

            ModuleTable tableModule = new ModuleTable();
            XwModule item = tableModule.findByUid(BaseApplication.getReadableDatabase2(),
                    moduleId, currentUser.getId());

            // report the cached account info first
            try {
                // A missing row or unparseable route yields an empty JSONObject from
                // moduleDataToJson, so fromJson still runs and its own failures land in the catch
                // below.
                final CloudAccountInfo newAccountInfo = CloudAccountInfo.Companion.fromJson(callBack.getContext(), moduleDataToJson(item));
                callBack.getUiHandler().post(() -> notifySuccessSilently(callBack, newAccountInfo));

            } catch (final Exception ex) {
                callBack.getUiHandler().post(() -> notifyErrorSilently(callBack, ex));
            }

            // fetch account info
            if (syncAccountInfo) {

                // The network step needs an existing row to update, so without one only the cached
                // report above is sent.
                if (item == null) {
                    return null;
                }

                try {

                    // fetch from api
                    XwRestRequest accountInfoRequest = XwRestRequest.newBuilder(callBack.getContext(),
                            XwCloudRequestBuilder.class).getAccountInfo().setRequiresToken().setEnableLogging().build();
                    Object accountInfoResponse = accountInfoRequest.runSync();

                    // A response that is not a JSONObject skips the write, but the re-read below
                    // still reports the stored row.
                    if (accountInfoResponse instanceof JSONObject) {

                        JSONObject cur = moduleDataToJson(item);

                        SQLiteDatabase db2 = BaseApplication.getWritableDatabase2();

                        try {

                            JSONObject resultItem = ((JSONObject) accountInfoResponse).getJSONObject("accountInfo");
                            // The cached isShared wins; only when the cached JSON lacks it is the
                            // response's value used, then false. For example, cached true and
                            // response false store true.
                            resultItem.put("isShared",
                                    cur.optBoolean("isShared", resultItem.optBoolean("isShared", false)));

                            // Disk space figures are taken from the cached JSON (0 if absent) and
                            // replace whatever the response carried.
                            resultItem.put("diskSpace", cur.optLong("diskSpace", 0));
                            resultItem.put("usedDiskSpace", cur.optLong("usedDiskSpace", 0));

                            db2.beginTransaction();

                            item.setRoute(resultItem.toString());
                            item.setLastUpdated(lastSync);

                            tableModule.updateData(db2, item, currentUser.getId());


                            // Only reached when updateData returns without throwing, so
                            // endTransaction in the finally commits the row only in that case.
                            db2.setTransactionSuccessful();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            db2.endTransaction();
                        }

                    }

                } catch (XwApiException aex) {
                    aex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Re-reading after the write makes the second report show what is stored, whether
                // or not the update succeeded.
                XwModule item2 = tableModule.findByUid(BaseApplication.getReadableDatabase2(),
                        moduleId, currentUser.getId());
                try {
                    final CloudAccountInfo newAccountInfo2 = CloudAccountInfo.Companion.fromJson(callBack.getContext(), moduleDataToJson(item2));
                    callBack.getUiHandler().post(() -> notifySuccess(callBack, newAccountInfo2));

                } catch (final Exception ex) {
                    callBack.getUiHandler().post(() -> notifyErrorVisible(callBack, ex));
                }

            }

        }

        return null;

    }

    /**
     * Returns the route parsed as JSON, or a new empty JSONObject when the module or its route is
     * null or empty or the route fails to parse, so callers never get null.
     */
    public final JSONObject moduleDataToJson(XwModule rt) {

        try {

            if (rt != null && rt.getRoute() != null && rt.getRoute().length() != 0) {

                return new JSONObject(rt.getRoute());

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new JSONObject();
    }

}
