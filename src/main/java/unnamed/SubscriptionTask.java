/*
 * Sends one push subscription request synchronously on whichever thread runs call(), then reports
 * its outcome. The store supplies the job id, the context, the callback and the UI handler. Every
 * failure is turned into an XwApiError rather than thrown, so null in the result and in the
 * callback means the request succeeded.
 */
package unnamed;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.XwRestTools;
import de.almelor.project.android.xworks.rest.impl.XwNotificationRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * One push subscription request (notify/*) for this device, sent with the given token: the body names
 * the device (with its push token when one is given, as on registering) and, unless the subscription is
 * deleted, the account types to push. The result goes to the store's callback on the UI thread; call()
 * also hands back the error.
 */
public final class SubscriptionTask implements Callable<XwApiError> {
    private final SubscriptionStore store;
    private final SubscriptionAction action;
    private final String[] enabledTypes;
    private final String token;
    private final String pushToken;

    public SubscriptionTask(SubscriptionStore store, SubscriptionAction action, String[] enabledTypes, String token) {
        this(store, action, enabledTypes, token, null);
    }

    public SubscriptionTask(SubscriptionStore store, SubscriptionAction action, String[] enabledTypes, String token, String pushToken) {
        this.store = store;
        this.action = action;
        this.enabledTypes = enabledTypes;
        this.token = token;
        this.pushToken = pushToken;
    }

    @Override
    public XwApiError call() {
        // The id is taken before the request, so a failed request still reports its own number.
        long jobId = store.newJobId();
        XwApiError error = null;
        try {
            JSONObject body = new JSONObject()
                    .put("device", new JSONObject().put("id", new XwRestTools().getUniqueDeviceId(store.getContext())).putOpt("token", pushToken));
            // A delete, or a null list of types, sends no "types" entry at all.
            if (enabledTypes != null && action != SubscriptionAction.DELETE_SUBSCRIPTION) {
                body.put("types", new JSONArray(enabledTypes));
            }
            XwNotificationRequestBuilder builder = XwRestRequest.newBuilder(store.getContext(), XwNotificationRequestBuilder.class);
            XwRestRequest.Builder request;
            switch (action) {
                case CREATE_SUBSCRIPTION:
                    request = builder.createPushSubscription(body);
                    break;
                case UPDATE_SUBSCRIPTION:
                    request = builder.updatePushSubscription(body);
                    break;
                // DELETE_SUBSCRIPTION is the only remaining value and lands here.
                default:
                    request = builder.deletePushSubscription(body);
                    break;
            }
            // runSync blocks until the server answers; a server-side error surfaces as
            // XwApiException.
            request.setRequiresToken(token).setEnableLogging().build().runSync();
        } catch (XwApiException e) {
            error = e.getError();
        } catch (Exception e) {
            // Any other failure, JSON building included, becomes a generic error, so call() itself
            // never throws.
            error = XwApiError.genericError(e);
        }
        // error is reassigned above, so the lambda captures this unchanging copy instead.
        XwApiError result = error;
        // The callback is read when the request finishes, so one set after scheduling still
        // receives the result; with none set, only the return value carries it.
        RequestCallback callback = store.getCallback();
        if (callback != null) {
            store.getUiHandler().post(() -> callback.onResult(action, jobId, enabledTypes, result));
        }
        return result;
    }
}
