/*
 * Runs the login screen. onCreate reads the account list, login scenario and login reason from the
 * starting intent, resets the session, and closes the activity after a hint dialog when
 * RootChecker reports a rooted device. restoreSession either returns stored credentials at once or
 * shows the LoginFragment. All screens go into one container through a lazily built
 * FragmentNavigator. finishWithCredentials puts the chosen account into the result intent, and
 * requiresLogin acts as the back handler, closing the activity with RESULT_CANCELED when the back
 * stack is empty.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of the authentication flow; hands the credentials of the chosen account back as activity result.
 */
public abstract class AuthActivity extends BaseXwActivity implements AuthListener {
    /**
     * Built on first use rather than at construction, since getResources cannot be used before the
     * activity is attached; the navigator targets the master container and reads the tablet flag
     * from resources.
     */
    public final kotlin.Lazy navigator = LazyFactory.lazy(() -> AuthActivity.createNavigator(AuthActivity.this));
    /**
     * Set in onCreate, where a missing extra becomes an empty list; getAvailableUsers reports it
     * through throwUninitializedProperty while it is still null.
     */
    public List<XwUser> availableUsers;
    /**
     * Scenario from the starting intent; it stays DEFAULT when the extra is absent, and
     * ADDITIONAL_ACCOUNT suppresses auto-login in restoreSession.
     */
    public LoginScenario loginMode = LoginScenario.DEFAULT;
    /**
     * Optional reason from the intent; when it is non-empty, showUserSelection also opens the info
     * screen for it.
     */
    public String loginReason;
    /**
     * Dismiss listener for the rooted-device dialog; it does nothing, so only the confirm callback
     * closes the activity.
     */
    public static void onDialogDismissed(final DialogInterface dialog) {
    }
    public static final ExtraKeys Companion = new ExtraKeys(null);
    /**
     * Key prefix taken from AuthActivity.class, not getClass, so subclasses share the keys; for
     * example, EXTRA_USERNAME is "AuthActivity.username".
     */
    public static final String TAG = AuthActivity.class.getSimpleName();
    public static final String EXTRA_TIMESTAMP = TAG + ".timestamp";
    public static final String EXTRA_USERNAME = TAG + ".username";
    public static final String EXTRA_TOKEN_MASTER = TAG + ".token_master";
    public static final String EXTRA_TOKEN = TAG + ".token";
    public static final String EXTRA_LOGIN_SCENARIO = TAG + ".login_scenario";
    public static final String EXTRA_LOGIN_REASON = TAG + ".login_reason";
    public static final int MAX_ACCOUNTS = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.auth_activity);

        Intent intent = getIntent();

        // The account list is read under the bare key ".account_list"; from API 33 the typed
        // overload is used, and older releases use the untyped one plus a cast.
        List<XwUser> accountList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU? (intent == null?
                null : intent.getParcelableArrayListExtra(".account_list", XwUser.class))
                : (List)(intent == null ? null : intent.getParcelableArrayListExtra(".account_list"));
        // A missing list becomes an empty one, so getAvailableUsers does not hit its uninitialised
        // check later.
        if (accountList == null) {
            accountList = new ArrayList<XwUser>();
        }
        setAvailableUsers(accountList);

        // Same API split for the scenario; an absent extra falls back to DEFAULT.
        LoginScenario loginScenario;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            loginScenario = intent == null ? null : intent.getSerializableExtra(AuthActivity.getLoginScenarioKey(), LoginScenario.class);
        } else {
            loginScenario = (LoginScenario) (intent == null ? null : intent.getSerializableExtra(AuthActivity.getLoginScenarioKey()));
        }

        if(loginScenario == null) {
            loginScenario = LoginScenario.DEFAULT;
        }

        this.loginMode = loginScenario;
        this.loginReason = intent.getStringExtra(AuthActivity.getLoginReasonKey());

        // The extras are stored before super.onCreate, so they are already set if the base class's
        // creation path calls back into this activity.
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation from saved state.
        resetSession();

        // On a rooted device a hint dialog is shown; its callback dismisses the dialog and
        // finishes the activity whatever the confirm value is.
        boolean isRooted = new RootChecker(this).isRooted();

        if (isRooted) {
            String title = getResources().getString(R.string.lblHint);
            String message = getResources().getString(R.string.lblHintRooted);
            String button1Text = getResources().getString(R.string.lblGotIt);
            showDialog(title, message, button1Text, new ConfirmDialogListener() {
                @Override
                public void onResult(boolean confirm, @Nullable XwApiError error) {
                    ConfirmDeleteDialog dialog = AuthActivity.this.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    AuthActivity.this.finish();
                }
            }, AuthActivity::onDialogDismissed);
        }
    }


    /**
     * Passes the authorization code of an OIDC redirect to the login fragment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Uri uri;
        if ((uri = intent.getData()) != null) {
            setIntent(null);
            // Intents without data are ignored. Only for one build flavour, a URI with the
            // expected scheme and host "oidc" is handed on: a query code=abc passes "abc" to the
            // LoginFragment found by its class-name tag, and a missing code or fragment shows an
            // error toast instead.
            if (BaseApplication.isFlavor("vodafone") && Objects2.equal(uri.getScheme(), "vodafonemail") && Objects2.equal(uri.getHost(), "oidc")) {
                String authCode = uri.getQueryParameter("code");
                Fragment f = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
                LoginFragment loginFragment = f instanceof LoginFragment? (LoginFragment) f : null;
                if (authCode == null || loginFragment == null) {
                    Toast.makeText(AuthActivity.this, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                    return;
                }
                loginFragment.onOidcLogin(authCode);
            }
        }
    }

    @Override
    public FragmentNavigator getFragmentNavigator() {
        return (FragmentNavigator)this.navigator.getValue();
    }

    /** This activity is the login screen itself. */
    @Override
    public Class<?> getLoginActivityClass() {
        return getClass();
    }

    public static final String getLoginReasonKey() {
        return EXTRA_LOGIN_REASON;
    }

    public static final String getLoginScenarioKey() {
        return EXTRA_LOGIN_SCENARIO;
    }

    public static FragmentNavigator createNavigator(AuthActivity owner1) {
        return new FragmentNavigator(owner1, R.id.view_container_master, null, owner1.getResources().getBoolean(R.bool.isTablet));
    }

    @Override
    public void onAuthError(@Nullable String message, @Nullable XwApiError error) {
        // Only the password-reset and MFA-reset codes are handled, shown as a warning with the
        // code as title; other codes and a null error are ignored. When either code matched, error
        // is non-null.
        String errorCode = error != null ? error.getCode() : null;
        if (!Objects2.equal(errorCode,"USER_RESET_PASSWORD") && !(Objects2.equal(errorCode,"USER_RESET_MFA"))) {
            return;
        }
        AuthActivity.this.handleError(error.getCode(), message);
    }

    @Override
    public void restoreSession(@Nullable Bundle bundle, boolean isAutoLoginActive) {
        // With saved state nothing is done, leaving the fragments restored by the framework in
        // place.
        if(bundle != null) {
            return;
        } else if(isAutoLoginActive && LoginScenario.ADDITIONAL_ACCOUNT != AuthActivity.this.loginMode) {
            AccountFactory.Companion accountFactory = AccountFactory.Companion;
            AuthActivity.this.finishWithCredentials(accountFactory.get(AuthActivity.this).getUsername(), accountFactory.get(AuthActivity.this).getPassword(), accountFactory.get(AuthActivity.this).getToken());
        } else {
            AuthActivity.this.showUserSelection(AuthActivity.this.getAvailableUsers());
        }
    }

    @Override
    public void handleError(@NonNull String title, @Nullable String message) {
        // The warning is added above the current screen instead of replacing it.
        WarningFragment warningFragment = WarningFragment.Companion.newInstance(title, message);
        getFragmentNavigator().showFragment(warningFragment, getSupportFragmentManager(), R.id.view_container_master, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentNavigator.Operation.FRAGMENT_ADD);
    }

    public final List<XwUser> getAvailableUsers() {
        List<XwUser> userList = this.availableUsers;
        if(userList == null) {
            Objects2.throwUninitializedProperty("availableUserList");
        }

        return userList;
    }

    public final void showInfoFragment(@NonNull String message) {
        // findUsernameFor returns null in this class, so nothing is shown unless a subclass
        // supplies a username for the message.
        String username = this.findUsernameFor(message);
        if(username == null) {
            return;
        }

        String appName = AuthActivity.this.getResources().getString(R.string.appName);
        // Web module screen built from the username, app name and message with all permissions
        // allowed; its module button is hidden and it is added over the current screen.
        ModuleWebFragment oidcFragment = ModuleWebFragment.newInstance(false, username, null, null, appName, message, XwModule.Permissions.allowAll());
        oidcFragment.showModuleButton = false;
        FragmentNavigator navigator = getFragmentNavigator();
        FragmentManager fManager = getSupportFragmentManager();
        navigator.showFragment(oidcFragment, fManager, R.id.view_container_master, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentNavigator.Operation.FRAGMENT_ADD);
    }

    public final void resetSession() {
        // Called from onCreate after the fields and super.onCreate; clears the presenter and
        // applies a new BuildFlags for this activity.
        this.getPresenter().clear();
        (new BuildFlags(AuthActivity.this)).apply();
    }

    /**
     * Hook for subclasses; the default null makes showInfoFragment do nothing.
     */
    public String findUsernameFor(@NonNull String reason) {
        return null;
    }

    public final void setAvailableUsers(@NonNull List<XwUser> accounts) {
        this.availableUsers = accounts;
    }

    public final void showUserSelection(List availableUsers) {
        // The login screen receives the user list, scenario and reason and replaces the
        // container's content without a transition. A non-empty reason then opens the info screen
        // on top; null or "" does not.
        BaseContentFragment fragment = BaseApplication.isFlavor("vodafone") ? LoginFragment.Companion.newInstance(availableUsers, AuthActivity.this.loginMode, AuthActivity.this.loginReason) :
                LoginFragment.Companion.newInstance(availableUsers, AuthActivity.this.loginMode, AuthActivity.this.loginReason);
        FragmentNavigator navigator = getFragmentNavigator();
        FragmentManager fManager = getSupportFragmentManager();
        navigator.showFragment(fragment, fManager, R.id.view_container_master, FragmentTransaction.TRANSIT_NONE, FragmentNavigator.Operation.FRAGMENT_REPLACE);

        String _loginReason =  AuthActivity.this.loginReason;
        if (_loginReason != null && _loginReason.length() > 0) {
            AuthActivity.this.showInfoFragment(_loginReason);
        }
    }


    @Override
    public void finishWithCredentials(@NonNull String username, @NonNull String password, @NonNull String token) {
        // Result extras are the time in milliseconds, the username, the password under the
        // token_master key, and the token. The fade uses overrideActivityTransition on API 34 and
        // later and overridePendingTransition before that.
        long timestamp = System.currentTimeMillis();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_TIMESTAMP, timestamp);
        bundle.putString(EXTRA_USERNAME, username);
        bundle.putString(EXTRA_TOKEN_MASTER, password);
        bundle.putString(EXTRA_TOKEN, token);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finish();
    }

    @Override
    public boolean requiresLogin() {
        // Returns true when the back press is consumed; with an empty back stack the activity
        // closes with RESULT_CANCELED and a fade.
        if(getFragmentNavigator().isBackStackEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            finish();
            return true;
        }

        BasePermissionFragment current = getFragmentNavigator().getCurrentFragment();
        BasePermissionFragment dialogFragment = getFragmentNavigator().getDialogFragment();
        // On the plain login screen with no dialog open, the activity finishes directly;
        // RedirectFragment is excluded and falls through to the checks below.
        if (current instanceof LoginFragment && !(current instanceof RedirectFragment) && dialogFragment == null) {
            finish();
            return true;
        } else if(current != null && current.isBackPressHandled()) {
            return true;
        } else {
            // An open dialog fragment is refreshed before the stack is popped.
            if(dialogFragment != null) {
                dialogFragment.refreshLayout();
            }

            // Failures while popping are only logged; the back press counts as handled either way
            // (false would pass it on to the screen below, and the login screen closes the activity).
            try {
                FragmentNavigator.popBackStack(getFragmentNavigator(), new PopNavigationCallback(), 0, 2, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return true;
        }
    }

    @Override
    public void onLoginFailed(@NonNull String reason, @Nullable XwApiError error) {
        // A failed login empties the back stack; nothing has to follow, so the callback does
        // nothing.
        getFragmentNavigator().clearBackStack(new NoOpNavigationCallback());
    }

    /**
     * Exposes the extra keys to callers that start this activity: the message (the login reason,
     * e.g. an error code) and the reason for the login (the login scenario).
     */
    public static final class ExtraKeys {
        /**
         * Delegates to the no-argument constructor and ignores the marker.
         */
        public ExtraKeys(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final String getMessageKey() {
            return AuthActivity.getLoginReasonKey();
        }

        @NonNull
        public final String getReasonKey() {
            return AuthActivity.getLoginScenarioKey();
        }

        public ExtraKeys() {
        }
    }
}
