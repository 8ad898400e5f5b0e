package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for Binder stubs. The descriptor attached in the constructor is the one onTransact enforces
 * on incoming user call codes.
 */
public abstract class RemoteInterfaceStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    public RemoteInterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * Subclasses override this to handle their call codes. Returning false reports a code as
     * unknown.
     */
    public boolean onTransactCustom(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    /**
     * Codes above the last user call code are first offered to {@link Binder}; user call codes
     * must carry this interface's descriptor. Anything not handled goes to
     * {@link #onTransactCustom}.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onTransactCustom(code, data, reply, flags);
    }
}
