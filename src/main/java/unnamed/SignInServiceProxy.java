/*
 * Client-side Binder proxy for the sign-in service, identified by the interface descriptor passed
 * to the base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

public final class SignInServiceProxy extends RemoteServiceProxy implements IInterface {
    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(zai authAccountTicket, SignInCallback callback) throws RemoteException {
        Parcel out = createRequestParcel();
        ParcelHelper.writeParcelable(out, authAccountTicket);
        ParcelHelper.writeInterface(out, callback);
        // Sends transaction code 12 with the ticket and callback written in that order, and the
        // receiving side must read them in the same order.
        transactAndRecycle(12, out);
    }
}
