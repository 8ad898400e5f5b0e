package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Receives the answer to a sign-in intent request (transaction 1: the status, then the pending
 * intent) and completes the caller's task with the intent or with the failed status.
 */
public final class SignInIntentCallback extends BinderStub {
    public final SignInApiClient client;
    public final TaskCompletionSource result;

    public SignInIntentCallback(SignInApiClient client, TaskCompletionSource result) {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
        this.client = client;
        this.result = result;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        PendingIntent intent = (PendingIntent) ParcelHelper.readParcelable(data, PendingIntent.CREATOR);
        enforceAllDataConsumed(data);
        TaskUtil.setResultOrApiException(status, intent, this.result);
        return true;
    }
}
