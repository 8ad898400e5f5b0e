package unnamed;

import android.content.Intent;

/**
 * Result of an unlock or sign-in prompt (the biometric lock of BiometricAuthHelper).
 */
public interface AuthResultListener {

    /** The prompt failed or was cancelled; canceled is true when the user closed it. */
    void onAuthenticationError(boolean canceled, String message);

    /** The user was authenticated; payload is what the prompt returned, intent the one it was started for. */
    void onAuthenticated(boolean success, Object payload, Intent intent);
}
