/*
 * Checks the running app version through XwRestRequest.checkClientVersion on whatever thread runs
 * call, then reports the store URL and version state, or an error, to the owner's callback by
 * posting to its UI handler. The owner is held weakly, so once it has been collected call does
 * nothing. Each post method reports only if a callback is set when it runs, and failure reports
 * use "Unknown storeUrl" and StoreState.UNKNOWN.
 */
package unnamed;

import android.os.Build;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class ClientInfoFetcher implements Callable<Void> {
    public final WeakReference<AppApiClient> ownerRef;

    public ClientInfoFetcher(AppApiClient client) {
        this.ownerRef = new WeakReference<>(client);
    }

    @Override // java.util.concurrent.Callable
    public Void call() {
        final AppApiClient client = this.ownerRef.get();
        if (client != null) {
            String appVersion = "6.3.3.15";
            try {
                JSONObject appVersionJson = new JSONObject();
                appVersionJson.put("appVersion", appVersion);
                appVersionJson.put("appOs", "Android " + Build.VERSION.RELEASE);
                // runSync blocks this thread until the request, built with logging and the token
                // requirement enabled, returns.
                Object result = XwRestRequest.newBuilder(client.getContext()).checkClientVersion(appVersionJson).setEnableLogging().setRequiresToken().build().runSync();
                // Any other result type ends the call without a report.
                if (result instanceof JSONObject) {
                    // A missing clientInfo makes getJSONObject throw, which the generic catch
                    // reports through postException.
                    JSONObject clientInfo = ((JSONObject) result).getJSONObject("clientInfo");
                    final String storeUrl = clientInfo.optString("storeUrl", "Unknown storeUrl");
                    // A missing info value reaches StoreState.companion.fromString as "Unknown
                    // version state".
                    final StoreState state = StoreState.companion.fromString(clientInfo.optString("info", "Unknown version state"));
                    client.getUiHandler().post(() -> postStoreInfo(client, storeUrl, appVersion, state));
                }
            } catch (XwApiException error) {
                // Caught before Exception so the exception's own API error reaches the callback
                // instead of one built by genericError.
                client.getUiHandler().post(() -> postApiError(client, appVersion, error));
            } catch (Exception e) {
                client.getUiHandler().post(() -> postException(client, appVersion, e));
            }
            return null;
        }
        return null;
    }

    public static void postStoreInfo(AppApiClient client, String storeUrl, String appVersion, StoreState storeState) {
        BitmapCallback callback = client.getCallback();
        if (callback != null) {
            callback.report(storeUrl, appVersion, storeState, null);
        }
    }

    public static void postException(AppApiClient client, String appVersion, Exception e) {
        BitmapCallback callback = client.getCallback();
        if (callback != null) {
            callback.report("Unknown storeUrl", appVersion, StoreState.UNKNOWN, XwApiError.Companion.genericError(e));
        }
    }

    public static void postApiError(AppApiClient client, String appVersion, XwApiException error) {
        BitmapCallback callback = client.getCallback();
        if (callback != null) {
            callback.report("Unknown storeUrl", appVersion, StoreState.UNKNOWN, error.getError());
        }
    }
}
