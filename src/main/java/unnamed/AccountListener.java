package unnamed;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

/**
 * A module screen that follows the folder drawer: it is told which folder was chosen and when the
 * folder list changed, besides the account changes of AccountCallback.
 */
public interface AccountListener extends AccountCallback {
    /**
     * @param localUpdate the choice came from the drawer's own state, not from the user
     * @param force       reload even when the folder did not change
     */
    void onFolderSelected(IXwFolder folder, boolean localUpdate, boolean force);

    void onFolderListChanged(boolean refreshFolders);
}
