/*
 * Routes a sign-in service answer to the owner's callbacks with exactly one call. A failed outer
 * result goes straight to onConnectionFailed. An outer success whose inner account result failed
 * is logged and also reported as failed. Only when both succeed does onConnected receive the inner
 * response's value and the stored scopes.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

/**
 * Turns the answer of the sign-in service into connection callbacks: on success the account
 * accessor and the granted scopes, otherwise the failed connection result.
 */
public class SignInResultHandler {
    public final ConnectionCallbacks callbacks;
    public final Set scopes;

    public SignInResultHandler(ConnectionCallbacks callbacks, Set scopes) {
        this.callbacks = callbacks;
        this.scopes = scopes;
    }

    public static void handleSignInResult(SignInResultHandler owner, zak signInResult) {
        ConnectionResult result = signInResult.zaa();
        if (result.isSuccess()) {
            zav response = signInResult.zab();
            ConnectionResult accountResult = response.zaa();
            if (!accountResult.isSuccess()) {
                // Log.wtf flags a combination that should not occur, and the new Exception records
                // the stack trace.
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(accountResult)), new Exception());
                owner.callbacks.onConnectionFailed(accountResult);
                return;
            }
            owner.callbacks.onConnected(response.zab(), owner.scopes);
        } else {
            owner.callbacks.onConnectionFailed(result);
        }
    }
}
