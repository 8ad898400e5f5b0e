/*
 * Callbacks for a connection's outcome: connected with an account accessor and a set, suspended
 * with a cause code, or failed with a ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;
import com.google.android.gms.common.internal.IAccountAccessor;

public interface ConnectionCallbacks {

    void onConnected(IAccountAccessor connectionHint, Set actions);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
