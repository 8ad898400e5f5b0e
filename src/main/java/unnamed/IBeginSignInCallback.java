package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Callback of the begin-sign-in call: receives the status and, on success, the sign-in result.
 */
public interface IBeginSignInCallback extends IInterface {
    void onResult(Status status, BeginSignInResult result);
}
