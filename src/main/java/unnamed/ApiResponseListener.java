package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Callbacks for REST-API results. Failure callbacks carry the affected entry together with its
 * XwApiError. The list parameters are raw Lists, so the compiler checks no element type and
 * implementations must cast each element themselves.
 */
public interface ApiResponseListener {

    /**
     * Called with the response of a REST-API call.
     *
     * @param response The REST-API call response.
     */
    public void onSuccess(String response);

    /**
     * Called when updating an entry failed.
     *
     * @param item The entry of which the update failed.
     * @param error The error occurred.
     */
    public void onEntryUpdateFailed(LoginResult item, XwApiError error);

    /**
     * Called when deleting an entry failed.
     *
     * @param item The entry of which the deletion failed.
     * @param error The error occurred.
     */
    public void onEntryDeleteFailed(LoginResult item, XwApiError error);

    /**
     * Called when fetching a detail entry failed.
     *
     * @param item The detail entry.
     * @param error The error occurred.
     */
    public void onDetailFailed(MintLoginResult item, XwApiError error);

    /**
     * Called when an entry of a list could not be loaded.
     *
     * @param item The entry which was not loaded.
     * @param error The error occurred.
     */
    public void onEntryFailed(LoginResult item, XwApiError error);

    /**
     * Called when a list operation finished.
     *
     * @param items The entries returned by the list operation.
     * @param nextPageId The page id to be used for requesting the next page of items.
     * @param error The error occurred.
     */
    public void onListResult(List items, String nextPageId, XwApiError error);

    /**
     * Called when a page of a list was loaded.
     *
     * @param items The entries returned within the page.
     * @param atEnd Is true if the end of the list is reached.
     * @param error The error occurred.
     */
    public void onListPageResult(List items, boolean atEnd, XwApiError error);

    /**
     * Called when a user was loaded from the REST-API.
     *
     * @param user The user who was loaded.
     * @param avatarLink The link to the avatar
     */
    void onUserLoaded(XwUser user, String avatarLink);

    /**
     * Called when the user data from the server was loaded.
     *
     * @param user The user who was loaded.
     * @param accounts The stored accounts.
     * @param teamRooms The team rooms of the user (or of its parent account).
     * @param remote {@code true} once the lists were refreshed from the server.
     * @param error The error occurred.
     */
    public void onUserDataResult(XwUser user, List<XwUser> accounts, List<? extends XwUser> teamRooms, boolean remote, XwApiError error);
}
