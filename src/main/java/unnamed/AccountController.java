package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwTeamRoom;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * The account session of the main activity. While active it loads the signed-in user (stored
 * row first, then refreshed from the server) and reports it; signing out runs the logout and
 * then asks for a login; switching makes another stored user the current one.
 */
public class AccountController implements ApiResponseListener {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Whether an account with a token is stored. */
        public boolean isLoggedIn(Context context) {
            return AccountFactory.getInstance(context).isLoggedIn();
        }
    }

    private final MainActivity activity;
    private XwRequestApi api;
    private NavigationCallbacks host;
    private boolean active;
    /** A logout started by signOut is running; its result asks for the login. */
    private boolean logoutRunning;

    public AccountController(MainActivity activity) {
        this.activity = activity;
    }

    /** Binds the controller to the activity that hears its reports. */
    public void attach(MainActivity activity) {
        this.host = activity;
        this.api = new XwRequestApi(activity);
        this.api.setListener(this);
    }

    public boolean isActive() {
        return active;
    }

    /** Activating loads the signed-in account's user, from the database and then the server. */
    public void setActive(boolean active) {
        this.active = active;
        AccountFactory account = AccountFactory.getInstance(activity);
        if (active && account.isLoggedIn()) {
            api.scheduleStringRequest(true, account.getActiveAccountName());
        }
    }

    /**
     * Signs the user out with the reason: the logout runs on the server and the stored data is
     * deleted, after which a login is asked for. Without a user the session just ends.
     */
    public void signOut(XwUser user, String reason) {
        active = false;
        if (user == null) {
            BaseApplication.currentUser = null;
            return;
        }
        if (host != null) {
            host.onLogoutStarted(user, LoginScenario.DEFAULT, reason);
        }
        logoutRunning = true;
        api.scheduleUserRequest(user, reason);
    }

    /**
     * Asks for a login for the stored accounts. While a logout runs, its end asks for the login
     * (with the logout's reason), so none is asked for here.
     */
    public void showLogin() {
        if (logoutRunning) {
            return;
        }
        showLogin(null, null);
    }

    private void showLogin(String reason, XwApiError error) {
        if (host != null) {
            List<XwUser> accounts = new CustomerDao().findAccounts(BaseApplication.getReadableDatabase2());
            host.onLoginRequired(accounts, LoginScenario.DEFAULT, reason, error);
        }
    }

    /** The activity's user changed; its menus are rebuilt for the new user. */
    public void onUserChanged(boolean resumed, XwUser user) {
        if (resumed) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Makes the stored user the current one; its tokens (the row's nickname and organization)
     * become the active account's, so the requests carry them. A team room's token is asked for
     * with its owner's master token; the login's result makes the room's user the current one.
     */
    public void switchAccount(IXwAccount account) {
        if (account instanceof XwTeamRoom) {
            XwUser owner = ((XwTeamRoom) account).getUser();
            api.scheduleTeamRoom(new TeamRoomCredentials(owner.getLoginOrLabel(), owner.getOrganization(), account.getId()));
        } else if (account instanceof XwUser) {
            XwUser user = (XwUser) account;
            long now = System.currentTimeMillis();
            AccountFactory.getInstance(activity).update(user.getLoginOrLabel(), user.getOrganization(), now, user.getNickname(), now);
            BaseApplication.setCurrentUser(user);
            if (host != null) {
                host.onUserChanged(user, true, null);
            }
        }
    }

    /** The user sync reports the stored user first and then the one refreshed from the server. */
    @Override
    public void onListPageResult(List items, boolean atEnd, XwApiError error) {
        XwUser user = items != null && !items.isEmpty() && items.get(0) instanceof XwUser ? (XwUser) items.get(0) : null;
        if (host != null && active && (user != null || atEnd)) {
            host.onUserChanged(user, true, error);
        }
    }

    @Override
    public void onUserDataResult(XwUser user, List<XwUser> accounts, List<? extends XwUser> teamRooms, boolean remote, XwApiError error) {
        if (host != null) {
            host.onUserChanged(user, true, error);
        }
    }

    /** The logout reached the server; the login follows once the stored data is deleted. */
    @Override
    public void onUserLoaded(XwUser user, String reason) {
        BaseApplication.currentUser = null;
    }

    /** The logout is done (with the users still signed in): the account is released. */
    @Override
    public void onListResult(List users, String reason, XwApiError error) {
        logoutRunning = false;
        AccountFactory.getInstance(activity).release();
        BaseApplication.currentUser = null;
        showLogin(reason, error);
    }

    @Override
    public void onSuccess(String response) {
    }

    /** A team room's login is done: its user is the current one (a failed one keeps the current user). */
    @Override
    public void onEntryUpdateFailed(LoginResult item, XwApiError error) {
        if (item.getUser() != null) {
            BaseApplication.setCurrentUser(item.getUser());
        }
        if (host != null) {
            host.onUserChanged(BaseApplication.getCurrentUser(), true, error);
        }
    }

    @Override
    public void onEntryDeleteFailed(LoginResult item, XwApiError error) {
    }

    @Override
    public void onDetailFailed(MintLoginResult item, XwApiError error) {
    }

    @Override
    public void onEntryFailed(LoginResult item, XwApiError error) {
    }
}
