package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A signing certificate as the Play services certificate checks hand it around: its bytes behind
 * an object wrapper and a hash of them.
 */
public interface CertData extends IInterface {
    ObjectWrapper2 getWrapper() throws RemoteException;

    int getHash() throws RemoteException;
}
