/*
 * Binder proxy for the dynamic object wrapper interface, identified by its descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends AidlProxyBase implements ObjectWrapper2 {

    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
