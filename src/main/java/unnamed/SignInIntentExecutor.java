package unnamed;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

/**
 * Forwards the stored request to the sign-in service. The result reaches the holder through a
 * callback bound to the client.
 */
public final class SignInIntentExecutor implements ClientCall {
    public final SignInApiClient client;
    public final GetSignInIntentRequest request;

    public SignInIntentExecutor(SignInApiClient client, GetSignInIntentRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void accept(Object serviceClient, Object resultHolder) {
        ((SignInService) ((SignInServiceClient) serviceClient).getService()).getSignInIntent(new SignInIntentCallback(this.client, (FutureHolder) resultHolder), (GetSignInIntentRequest) Checks.checkNotNull(this.request));
    }
}
