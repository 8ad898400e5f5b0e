package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

/**
 * The Play services identity sign-in service: asked for a sign-in intent, it answers on the
 * callback.
 */
public interface SignInService extends IInterface {
    void getSignInIntent(SignInIntentCallback callback, GetSignInIntentRequest request) throws RemoteException;
}
