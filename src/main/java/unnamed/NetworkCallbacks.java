/*
 * Registers a callback for the system's default network through one ConnectivityManager call.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkCallbacks {
    public static final void registerDefault(ConnectivityManager manager,
                                             ConnectivityManager.NetworkCallback cb) {
        manager.registerDefaultNetworkCallback(cb);
    }
}
