package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestApi;

/**
 * The push subscription API: registers, updates or deletes this device's subscription for the signed-in
 * account through SubscriptionTask and reports each result on the UI thread to the callback.
 */
public final class SubscriptionStore extends XwRestApi {
    private RequestCallback callback;
    private long nextJobId;

    public SubscriptionStore(Context context) {
        super(context);
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    /** Runs the action for the account types (mailbox, cloud, calendar, system) with the current token. */
    public void execute(SubscriptionAction action, String[] enabledTypes) {
        scheduleRequest(new SubscriptionTask(this, action, enabledTypes, AccountFactory.getInstance(getContext()).getToken()));
    }

    /** Registers this device's push token for the account types (scopes) with the current token. */
    public void register(String pushToken, String[] scopes) {
        scheduleRequest(new SubscriptionTask(this, SubscriptionAction.CREATE_SUBSCRIPTION, scopes, AccountFactory.getInstance(getContext()).getToken(), pushToken));
    }

    synchronized long newJobId() {
        return ++nextJobId;
    }
}
