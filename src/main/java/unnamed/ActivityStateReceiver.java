package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by each activity while it is in front: reports connectivity changes to the activity
 * it was started for.
 */
public class ActivityStateReceiver extends BaseReceiver {

    private ViewHolderHost host;

    /** Starts reporting to the host, registered under the tag. */
    public void start(ViewHolderHost host, String tag) {
        this.host = host;
        setCallback(host, tag);
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void register(Context context) {
        // The connectivity broadcast comes from the system, so this one is registered exported.
        androidx.core.content.ContextCompat.registerReceiver(context, this, getIntentFilter(),
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host == null || intent == null) {
            return;
        }
        host.onIntentReceived(intent);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        host.onStateChanged(network != null && network.isConnected());
    }
}
