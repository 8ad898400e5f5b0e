/*
 * Tells the Play services API machinery how to create its client: each buildClient call returns a
 * new RestoreCredentialClientImpl wired to the given looper, client settings and connection
 * listeners. The apiOptions argument is not passed on, so options supplied for the API do not
 * reach the client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.auth.blockstore.restorecredential.internal.RestoreCredentialClientImpl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilderFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object apiOptions,
            ConnectionCallbacks connectedListener,
            OnConnectionFailedListener failedListener) {
        return new RestoreCredentialClientImpl(
                context,
                looper,
                clientSettings,
                connectedListener,
                failedListener);
    }
}
