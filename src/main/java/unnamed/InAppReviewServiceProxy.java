/*
 * Sends an in-app review request over a binder as transaction 2, writing the package name, the
 * bundle and the callback binder in that order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy extends RemoteServiceProxy implements InAppReviewService {
    public InAppReviewServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public final void requestReview(String packageName, Bundle bundle, InAppReviewCallbackStub callback) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(packageName);
        int i = ParcelHelper.MARKER;
        // The 1 written before the bundle marks it as present, following the AIDL parcelable
        // convention.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(2, parcel);
    }
}
