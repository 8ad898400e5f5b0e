package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * What the login screens report to the activity that hosts them.
 */
public interface AuthListener {
    /** A login error, or a request to reset the password or the second factor (USER_RESET_*). */
    void onAuthError(String message, XwApiError error);

    /** The login is done: hands the account name, master token and access token back. */
    void finishWithCredentials(String username, String password, String token);

    /** The pending login is no longer valid, so the login starts over. */
    void onLoginFailed(String reason, XwApiError error);
}
