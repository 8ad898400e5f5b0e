/*
 * Binder interface for the IObjectWrapper descriptor. asInterface returns null for a null binder.
 * It returns the local object when the binder lives in this process and implements ObjectWrapper2,
 * and an ObjectWrapperProxy over the binder otherwise. The stub registers the same descriptor
 * string that this lookup uses.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper2 extends IInterface {

    public abstract static class ObjectWrapperStub extends RemoteInterfaceStub implements ObjectWrapper2 {
        public static ObjectWrapper2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return localInterface instanceof ObjectWrapper2 ? (ObjectWrapper2) localInterface : new ObjectWrapperProxy(binder);
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
