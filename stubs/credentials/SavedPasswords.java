package credentials;

import android.content.Context;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.credentials.ICredentialManager;
import android.credentials.IGetCredentialCallback;
import android.os.Bundle;
import android.os.ICancellationSignal;
import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stand-in for the device's credential provider: the system's credential manager service
 * ("credential"), with the user's password manager behind it. It answers an app's request for a
 * password with the password the user saved on this device, or with "no credential" when none is
 * saved (Robolectric's own service never answers). The host installs it (AppHost.hostServices);
 * what is saved is the device's, so each start begins with none.
 */
public final class SavedPasswords extends ICredentialManager.Default {
    private static final String TYPE_PASSWORD = "android.credentials.TYPE_PASSWORD_CREDENTIAL";
    private static final Map<String, String> saved = new LinkedHashMap<>();

    /** Registers the service with the host, with no password saved. */
    public static void install() {
        saved.clear();
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager.class, new SavedPasswords());
    }

    /** The user saves a password for the app in the device's password manager. */
    public static void save(String id, String password) {
        saved.put(id, password);
    }

    @Override
    public ICancellationSignal executeGetCredential(GetCredentialRequest request, IGetCredentialCallback callback, String callingPackage) throws RemoteException {
        boolean password = false;
        for (CredentialOption option : request.getCredentialOptions()) {
            password |= TYPE_PASSWORD.equals(option.getType());
        }
        if (!password || saved.isEmpty()) {
            callback.onError("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "No credential is saved.");
            return null;
        }
        Map.Entry<String, String> first = saved.entrySet().iterator().next();
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_ID", first.getKey());
        data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", first.getValue());
        callback.onResponse(new GetCredentialResponse(new Credential(TYPE_PASSWORD, data)));
        return null;
    }
}
