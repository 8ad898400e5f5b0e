/*
 * Binds to the Play services credentials service through GmsClient, which uses the descriptor and
 * start action given here. A binder living in the same process is used directly; otherwise a thin
 * wrapper around the binder is returned. The options travel as extra arguments of each service
 * request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/** Client of the Play services credentials service; the options go along with each request. */
public final class LoggingServiceClient extends GmsClient<IInterface> {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    public final LogOptions options;

    public LoggingServiceClient(Context context, Looper looper, ClientSettings settings, LogOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 68, settings, connectionCallbacks, failureListener);
        this.options = options;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // The lambda implements IInterface's only method, asBinder, by returning the binder it
        // got.
        return local != null ? local : () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        // Without options an empty bundle is sent, never null.
        return options == null ? new Bundle() : options.toBundle();
    }
}
