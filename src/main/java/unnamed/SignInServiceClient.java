/*
 * Adds nothing to GmsClient except a constructor that passes the context, looper, service id,
 * settings and both connection listeners straight through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The binder client of the identity sign-in service; getService gives its SignInService.
 */
public abstract class SignInServiceClient extends GmsClient {
    /**
     * The listeners go to the superclass; this class keeps no copy of them.
     */
    public SignInServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
        super(context, looper, serviceId, settings, connected, failed);
    }
}
