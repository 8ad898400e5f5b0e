/*
 * Base Binder stub that registers itself under a fixed callbacks interface descriptor and passes
 * incoming calls on to a subclass's handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DocumentScannerCallbackStub extends Binder implements IInterface {
    public DocumentScannerCallbackStub (String id) {
        this.attachInterface(this, "com.google.mlkit.vision.docscan.ui.aidls.IDocumentScannerCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself
        if (code > 16777215) {
            // If Binder's own handling declines a system code, the call still falls through to
            // handleTransaction.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User codes must carry this interface's descriptor; enforceInterface throws
            // SecurityException otherwise, so handleTransaction never sees a mismatched parcel.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.handleTransaction(code, data, reply, flags);
    }
}
