/*
 * Binder stub that handles transaction code 1 by unparcelling a Status and then a
 * BeginSignInResult, checking that the parcel holds no further data, and then calling onResult
 * with both. Any other code returns false without reading the parcel.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

public abstract class BeginSignInCallbackStub extends BinderStub implements IBeginSignInCallback {
    public BeginSignInCallbackStub() {
        super("com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Transaction 1 carries the status followed by the sign-in result.
        if (code != 1) {
            return false;
        }
        // The reads must follow the write order of the sender: status first, then result.
        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        BeginSignInResult result = (BeginSignInResult) ParcelHelper.readParcelable(data, BeginSignInResult.CREATOR);
        enforceAllDataConsumed(data);
        onResult(status, result);
        return true;
    }
}
