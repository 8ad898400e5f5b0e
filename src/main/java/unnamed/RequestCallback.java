package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * Hears how a push subscription request ended: its action, its job id, the subscribed account types
 * and the error, null on success.
 */
public interface RequestCallback {
    void onResult(SubscriptionAction action, long jobId, String[] enabledTypes, XwApiError error);
}
