package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

/**
 * Receives connection events: connected with a hint and a set of actions, suspended with a cause
 * code, or failed with a result.
 */
public interface ConnectionCallbacks {

    void onConnected(com.google.android.gms.common.internal.b connectionHint, Set actions);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
