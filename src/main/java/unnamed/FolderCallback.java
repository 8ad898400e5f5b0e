/*
 * Receives the results of folder operations: a loaded folder list with a special-folder flag, an
 * error for an item id, and a deleted or updated folder, each together with an XwApiError.
 */
package unnamed;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public interface FolderCallback {
    void onFoldersLoaded(List<? extends IXwFolder> folders, boolean isSpecialFolder, XwApiError xwApiError);

    void onItemError(String item_id, XwApiError xwApiError);

    void onFolderDeleted(IXwFolder folder, XwApiError xwApiError);

    void onFolderUpdated(IXwFolder folder, XwApiError xwApiError);
}
