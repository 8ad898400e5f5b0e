/*
 * Base for a Binder service object: it registers itself as the local interface for its descriptor,
 * checks the interface token of incoming user transactions and hands them to the subclass's
 * dispatchTransaction.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(final String desc) {
        this.attachInterface(this, desc);
    }

    /**
     * Throws when bytes remain unread; for 12 remaining bytes the message ends in 'unread size:
     * 12', and the builder capacity is the 45-character prefix plus 2 digits.
     */
    public void enforceAllDataConsumed(final Parcel parcel) {
        int flag = ParcelHelper.flag;
        final int dataAvail = parcel.dataAvail();
        if (dataAvail > 0) {
            final StringBuilder sb = new StringBuilder(String.valueOf(dataAvail).length() + 45);
            sb.append("Parcel data not fully consumed, unread size: ");
            sb.append(dataAvail);
            throw new BadParcelableException(sb.toString());
        }
    }

    /**
     * For user codes it returns false after enforceInterface, which throws on a wrong token, so
     * onTransact goes on to dispatchTransaction.
     */
    public final boolean onTransactInternal(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // Codes above the last user transaction are handled by Binder itself
        if (n > 16777215) {
            return super.onTransact(n, parcel, parcel2, n2);
        }
        parcel.enforceInterface(this.getInterfaceDescriptor());
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(final int p0, final Parcel p1, final Parcel p2, final int p3);

    @Override
    public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // Short-circuit: dispatchTransaction runs only when onTransactInternal returns false,
        // including a system code that Binder did not handle.
        return this.onTransactInternal(n, parcel, parcel2, n2) || this.dispatchTransaction(n, parcel, parcel2, n2);
    }
}
