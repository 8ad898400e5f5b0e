package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of the connected service into its interface: the local object in the same
 * process, a proxy otherwise.
 */
public final class ServiceInterfaceStub {
    public static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    private ServiceInterfaceStub() {
    }

    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ServiceInterface) {
            return (ServiceInterface) local;
        }
        return new Proxy(binder);
    }

    static final class Proxy extends AidlProxyBase implements ServiceInterface {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
