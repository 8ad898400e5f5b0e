/*
 * Turns a connection key into the Intent used to bind its service, preferring an explicit
 * component over an action plus package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

/**
 * Makes the intent that binds the service of a connection key.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent buildIntent(Context context, ConnectionKey key) throws ResolutionException {
        // When a component is set, the action and package are not used at all.
        if (key.componentName != null) {
            return new Intent().setComponent(key.componentName);
        }
        if (key.action == null) {
            // A key with neither a component nor an action cannot be resolved, so it fails with a
            // DEVELOPER_ERROR result.
            throw new ResolutionException(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR));
        }
        return new Intent(key.action).setPackage(key.packageName);
    }
}
