package unnamed;

import android.content.Intent;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * The main activity as its session parts see it: the account controller reports user changes,
 * logins and logouts; the session receiver reports API errors and logout broadcasts.
 */
public interface NavigationCallbacks {

    FragmentNavigator getNavigator();

    /** The session's user was loaded or changed; loggedIn false means the account is gone. */
    void onUserChanged(XwUser user, boolean loggedIn, XwApiError error);

    /** The session was set up and the account may be used. */
    void onSessionReady();

    /** A logout of the user has started. */
    void onLogoutStarted(XwUser user, LoginScenario mode, String message);

    /** No account is signed in: the login screen is to be shown for the stored accounts. */
    void onLoginRequired(List accounts, LoginScenario mode, String message, XwApiError error);

    /** An API_ERROR broadcast arrived. */
    void onApiBroadcast(Intent intent);

    /** A broadcast asked to sign the user out (its action is the reason). */
    void onAuthError(Intent intent);

    /** A navigation event from a screen. */
    void onNavigationEvent(NavigationEvent event);
}
