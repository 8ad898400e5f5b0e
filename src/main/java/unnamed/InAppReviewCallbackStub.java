package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the in-app review service callback. Incoming transactions are
 * delegated to {@link #handleTransaction(int, Parcel, Parcel, int)}.
 */
public abstract class InAppReviewCallbackStub extends Binder implements IInterface {

    /**
     * @param descriptor the interface descriptor; not used, the callback descriptor is fixed
     */
    public InAppReviewCallbackStub(String descriptor) {
        // Callers must write this same descriptor; enforceInterface below compares against it.
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    /**
     * Returns this stub as binder.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * This method's implementation must handle all {@link IBinder} transactions with specific (de)serialization
     * defined by each interface implementation.
     */
    public abstract boolean handleTransaction(int transactionCode, Parcel data, Parcel reply, int flags);

    /**
     * Lets the system transactions be handled by {@link Binder}, checks the interface of all other ones.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions such as interface queries.
        // Binder handles them, and those it declines go on to handleTransaction without an
        // interface check.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A token mismatch throws SecurityException before handleTransaction runs.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

}
