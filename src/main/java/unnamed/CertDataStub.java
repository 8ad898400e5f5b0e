package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of ICertData: answers code 1 with the wrapped certificate and code 2 with its hash,
 * the codes CertDataProxy sends.
 */
public abstract class CertDataStub extends RemoteInterfaceStub implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public boolean onTransactCustom(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            ObjectWrapper2 wrapper = getWrapper();
            reply.writeNoException();
            reply.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
            return true;
        }
        if (code == 2) {
            int hash = getHash();
            reply.writeNoException();
            reply.writeInt(hash);
            return true;
        }
        return false;
    }
}
