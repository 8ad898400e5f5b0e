/*
 * Tells the Play services Api how to make the client of the Auth proxy API, with AuthProxyOptions
 * as the options type the Api passes in.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzbe;

/**
 * Builds the client of the Auth proxy API: the binder client of the Play services auth service.
 */
public final class ProxyClientBuilder extends Api.AbstractClientBuilder<zzbe, AuthProxyOptions> {
    @Override
    public final zzbe buildClient(Context context, Looper looper, ClientSettings settings, AuthProxyOptions options,
                                  ConnectionCallbacks connected, OnConnectionFailedListener failed) {
        // Every argument is passed unchanged to the zzbe constructor; through the two callbacks,
        // the built client reports that it has connected or that connecting failed.
        return new zzbe(context, looper, settings, options, connected, failed);
    }
}
