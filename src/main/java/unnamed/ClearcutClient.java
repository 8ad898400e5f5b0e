/*
 * Binds to the clearcut logger service through the Play services GmsClient base, which calls the
 * overrides below for the service descriptor, start action, minimum version and binder conversion.
 * createServiceInterface returns the in-process implementation when one exists and otherwise wraps
 * the binder in a proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class ClearcutClient extends GmsClient {
    public ClearcutClient(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 40, settings, callbacks, failureListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.clearcut.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // This descriptor string must match getServiceDescriptor. queryLocalInterface returns an
        // object only when the binder lives in this process, so remote binders go to the proxy
        // below.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        if (localInterface instanceof ClearcutLoggerService) {
            return (ClearcutLoggerService) localInterface;
        }
        return new ClearcutLoggerServiceProxy(iBinder);
    }
}
