package unnamed;

import android.os.IBinder;

/**
 * Client side of IClearcutLoggerService for a service in another process.
 */
public final class ClearcutLoggerServiceProxy extends RemoteServiceProxy implements ClearcutLoggerService {
    public ClearcutLoggerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.clearcut.internal.IClearcutLoggerService");
    }
}
