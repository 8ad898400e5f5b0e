/*
 * Implements every ApiResponseListener callback as a no-op, so a subclass overrides only the
 * results it cares about; any other result is silently dropped.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * A REST API listener that ignores every result; login screens override the ones their tasks send.
 */
public abstract class AuthenticationListener implements ApiResponseListener {
    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onEntryUpdateFailed(LoginResult item, XwApiError error) {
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

    /**
     * nextPageId carries the cursor of a paged list; for a subclass that does not override this
     * method, items, cursor and error are all discarded.
     */
    @Override
    public void onListResult(List items, String nextPageId, XwApiError error) {
    }

    @Override
    public void onListPageResult(List items, boolean atEnd, XwApiError error) {
    }

    @Override
    public void onUserLoaded(XwUser user, String avatarLink) {
    }

    /**
     * remote tells a subclass whether the user data came from the server; this default discards it
     * along with the accounts and team rooms.
     */
    @Override
    public void onUserDataResult(XwUser user, List<XwUser> accounts, List<? extends XwUser> teamRooms, boolean remote, XwApiError error) {
    }
}
