package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the app's session broadcasts while the main activity is in front: API_ERROR (sent by
 * XwApiError for token, tariff and permission errors) and USER_LOGOUT (sent by the settings and
 * the profile screen). Both go to the activity it was registered with.
 */
public class SessionReceiver extends BaseReceiver {

    public static final String ACTION_API_ERROR = "API_ERROR";
    public static final String ACTION_USER_LOGOUT = "USER_LOGOUT";

    private NavigationCallbacks host;

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_API_ERROR);
        filter.addAction(ACTION_USER_LOGOUT);
        return filter;
    }

    @Override
    public void register(Context context) {
        host = context instanceof NavigationCallbacks ? (NavigationCallbacks) context : null;
        super.register(context);
    }

    @Override
    public void unregister(Context context) {
        super.unregister(context);
        host = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host == null || intent == null) {
            return;
        }
        if (ACTION_API_ERROR.equals(intent.getAction())) {
            host.onApiBroadcast(intent);
        } else if (ACTION_USER_LOGOUT.equals(intent.getAction())) {
            host.onAuthError(intent);
        }
    }
}
