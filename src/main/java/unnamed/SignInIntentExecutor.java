/*
 * Runs a sign-in intent request as a remote call. accept reaches the SignInService through the
 * connected service client and asks it for a sign-in intent. It passes the request through
 * Checks.checkNotNull and a SignInIntentCallback that holds the API client and the task's
 * TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInIntentExecutor implements RemoteCall {
    public final SignInApiClient client;
    public final GetSignInIntentRequest request;

    public SignInIntentExecutor(SignInApiClient client, GetSignInIntentRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object serviceClient, Object resultHolder) throws RemoteException {
        ((SignInService) ((SignInServiceClient) serviceClient).getService()).getSignInIntent(new SignInIntentCallback(this.client, (TaskCompletionSource) resultHolder), Checks.checkNotNull(this.request));
    }
}
