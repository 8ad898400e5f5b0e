/*
 * Client-side binder proxy for a remote certificate-data interface. Each getter sends a numbered
 * transaction with a request parcel from createRequestParcel and reads one value from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends RemoteServiceProxy implements CertData {
    public CertDataProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.common.internal.ICertData");
    }

    @Override // unnamed.CertData
    public final int getHash() throws RemoteException {
        // The int is read before the reply is recycled, because recycle hands the parcel back to
        // Android's pool and its contents must not be read afterwards.
        Parcel transactAndReadException = transactAndReadException(2, createRequestParcel());
        int readInt = transactAndReadException.readInt();
        transactAndReadException.recycle();
        return readInt;
    }

    @Override // unnamed.CertData
    public final ObjectWrapper2 getWrapper() throws RemoteException {
        // Transaction code 1 returns a binder, which ObjectWrapperStub.asInterface turns into an
        // ObjectWrapper2.
        Parcel transactAndReadException = transactAndReadException(1, createRequestParcel());
        ObjectWrapper2 asInterface = ObjectWrapper2.ObjectWrapperStub.asInterface(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return asInterface;
    }
}
