/*
 * Schedules requests through the base class's scheduleRequest. Each method wraps its argument in a
 * task that is built with this instance: LoginTask, MintLoginTask, LogoutTask, UserSyncTask or
 * UserSyncTask2. listener is kept behind a getter and setter, and isAvailable depends only on
 * FeatureFlags.isEnabled.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestApi;

public final class XwRequestApi extends XwRestApi {
    public ApiResponseListener listener;

    public XwRequestApi(Context context) {
        super(context, null);
        // super must run first, so a null context reaches the base constructor before this check
        // throws.
        context.getClass();
    }

    public final ApiResponseListener getListener() {
        return this.listener;
    }

    public final void setListener(ApiResponseListener apiResponseListener) {
        this.listener = apiResponseListener;
    }

    public final void scheduleMfaChallenge(MfaChallenge mfaChallenge) {
        // Each of these getClass calls throws NullPointerException on a null argument before
        // anything is scheduled.
        mfaChallenge.getClass();
        scheduleRequest(new LoginTask(this, mfaChallenge));
    }

    public final void scheduleAuthCodeLogin(AuthCodeCredentials authCodeCredentials) {
        authCodeCredentials.getClass();
        scheduleRequest(new MintLoginTask(this, authCodeCredentials));
    }

    public final void scheduleTokenLogin(XwProviderTemporaryTokenCredentials xwProviderTemporaryTokenCredentials) {
        xwProviderTemporaryTokenCredentials.getClass();
        scheduleRequest(new LoginTask(this, xwProviderTemporaryTokenCredentials));
    }

    public final void scheduleCredentials(CredentialsRequest credentialsRequest) {
        credentialsRequest.getClass();
        scheduleRequest(new LoginTask(this, credentialsRequest));
    }

    public final void scheduleTeamRoom(TeamRoomCredentials teamRoomCredentials) {
        // Unlike the other schedule methods, this one runs no null check, so a null argument goes
        // on to LoginTask.
        scheduleRequest(new LoginTask(this, teamRoomCredentials));
    }

    public final boolean isAvailable() {
        return FeatureFlags.isEnabled();
    }

    public final void scheduleUserRequest(XwUser xwUser, String reason) {
        long id;
        // A null user schedules the task with id 0.
        if (xwUser != null) {
            id = xwUser.getId();
        } else {
            id = 0;
        }
        scheduleRequest(new LogoutTask(this, id, reason));
    }

    public final void scheduleIdRequest(boolean syncRemote, long userId) {
        // UserSyncTask takes userId before syncRemote, which reverses this method's parameter
        // order.
        scheduleRequest(new UserSyncTask(this, userId, syncRemote));
    }

    public final void scheduleStringRequest(boolean syncRemote, String accountName) {
        accountName.getClass();
        scheduleRequest(new UserSyncTask2(this, accountName, syncRemote));
    }
}
