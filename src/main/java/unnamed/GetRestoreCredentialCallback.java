/*
 * Binder callback for a restore credential result. Its nested stub unpacks an incoming transaction
 * into a Status and a response and passes both to onRestoreCredentialResult.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.api.Status;

public interface GetRestoreCredentialCallback extends IInterface {
    void onRestoreCredentialResult(Status status, GetRestoreCredentialResponse response);

    public static abstract class GetRestoreCredentialCallbackStub extends BinderStub implements GetRestoreCredentialCallback {
        public GetRestoreCredentialCallbackStub() {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.IGetRestoreCredentialCallback");
        }

        @Override // unnamed.BinderStub
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Only transaction code 1 is handled; returning false leaves every other code
            // unhandled.
            if (code != 1) {
                return false;
            }
            // The read order, Status then response, must match the order the sender wrote them.
            Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
            GetRestoreCredentialResponse response = (GetRestoreCredentialResponse) ParcelHelper.readParcelable(data, GetRestoreCredentialResponse.CREATOR);
            // enforceAllDataConsumed runs on the parcel before the callback is invoked.
            enforceAllDataConsumed(data);
            onRestoreCredentialResult(status, response);
            return true;
        }
    }
}
