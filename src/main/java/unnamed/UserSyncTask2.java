/*
 * Refreshes one user, found by account name, from the local database and optionally from the
 * server, and reports the result to the request API's listener on its UI handler. call reloads the
 * cached user's modules and cache and posts a removal notice with that user. With syncRemote it
 * then runs the customer request, reads the user again, syncs its settings, reloads modules and
 * cache, and posts an added notice with the reread user. Nothing happens when the owner or its
 * context is gone.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.almelor.project.android.xworks.rest.impl.XwSettingsRequestBuilder;

import java.util.ArrayList;

public final class UserSyncTask2 extends CustomerSyncTask {
    public final String accountName;
    public final boolean syncRemote;

    /**
     * The getClass calls make null arguments throw NullPointerException here.
     */
    public UserSyncTask2(XwRequestApi xwRequestApi, String accountName, boolean syncRemote) {
        super(xwRequestApi);
        xwRequestApi.getClass();
        accountName.getClass();
        this.accountName = accountName;
        this.syncRemote = syncRemote;
    }

    /**
     * Sends a one-element list, or an empty list for a null user, with true; notifyRemovedUser
     * sends false.
     */
    public static void notifyAddedUser(XwRequestApi xwRequestApi, XwUser xwUser) {
        ApiResponseListener listener = xwRequestApi.getListener();
        if (listener != null) {
            listener.onListPageResult(xwUser != null ? CollectionUtils.asMutableList(new XwUser[]{xwUser}) : new ArrayList(), true, null);
        }
    }

    public static void notifyRemovedUser(XwRequestApi xwRequestApi, XwUser xwUser) {
        ApiResponseListener listener = xwRequestApi.getListener();
        if (listener != null) {
            listener.onListPageResult(xwUser != null ? CollectionUtils.asMutableList(new XwUser[]{xwUser}) : new ArrayList(), false, null);
        }
    }

    @Override
    public Void call() {
        XwRequestApi xwRequestApi = this.ownerRef.get();
        if ((xwRequestApi != null ? xwRequestApi.getContext() : null) == null) {
            return null;
        } else {
            CustomerDao customerDao = new CustomerDao();
            XwUser xwUser = customerDao.findByAccountName(BaseApplication.getReadableDatabase2(), this.accountName);
            if (xwUser != null) {
                this.loadUserModules(xwUser);
                this.loadUserCache(xwUser);
            } else {
                xwUser = null;
            }

            // Copied into a variable that is not reassigned so the lambda can capture it.
            XwUser customer = xwUser;

            // Posted before any remote work; a missing cached user gives an empty list.
            xwRequestApi.getUiHandler().post(() -> notifyRemovedUser(xwRequestApi, customer));
            if (this.syncRemote) {
                try {
                    XwCustomerRequestBuilder xwCustomerRequestBuilder =
                            XwRestRequest.newBuilder(xwRequestApi.getContext(), XwCustomerRequestBuilder.class);
                    xwCustomerRequestBuilder.getClass();
                    // A failure is printed and the user is still reread below, so the settings
                    // step and added notice still run if a row exists.
                    this.runCustomerRequest(xwRequestApi, xwCustomerRequestBuilder, xwUser);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Read again so the settings sync and the added notice use the row as it is after
                // the customer request.
                XwUser refreshedUser = customerDao.findByAccountName(BaseApplication.getReadableDatabase2(), this.accountName);
                if (refreshedUser != null) {
                    try {
                        XwSettingsRequestBuilder xwSettingsRequestBuilder =
                                XwRestRequest.newBuilder(xwRequestApi.getContext(), XwSettingsRequestBuilder.class);
                        xwSettingsRequestBuilder.getClass();
                        this.syncSettings(xwRequestApi, xwSettingsRequestBuilder, refreshedUser.getId());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } finally {

                        // Modules and cache are reloaded even when the settings request throws.
                        this.loadUserModules(refreshedUser);
                        this.loadUserCache(refreshedUser);
                    }
                } else {
                    refreshedUser = null;
                }

                XwUser newUser = refreshedUser;

                xwRequestApi.getUiHandler().post(() -> notifyAddedUser(xwRequestApi, newUser));
            }

            return null;
        }
    }

    public final void runCustomerRequest(XwRequestApi xwRequestApi, XwCustomerRequestBuilder xwCustomerRequestBuilder, XwUser xwUser) {
        // Delegates to the shared request helper with this task, the user and fixed defaults.
        CustomerSyncTask.requestWithDefaults(this, xwRequestApi, xwCustomerRequestBuilder, null, null, xwUser, null, 32, null);
    }
}
