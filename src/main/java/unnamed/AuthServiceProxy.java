/*
 * Wraps an IBinder as a client proxy whose AidlProxyBase holds the IAuthService interface
 * descriptor string.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends AidlProxyBase implements IInterface {

    public AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
