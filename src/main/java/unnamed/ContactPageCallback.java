package unnamed;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * FolderCallback with no-op defaults, so a screen overrides only the folder results it handles.
 */
public abstract class ContactPageCallback implements FolderCallback {
    @Override
    public void onFoldersLoaded(List<? extends IXwFolder> folders, boolean isSpecialFolder, XwApiError xwApiError) {
    }

    @Override
    public void onItemError(String itemId, XwApiError xwApiError) {
    }

    @Override
    public void onFolderDeleted(IXwFolder folder, XwApiError xwApiError) {
    }

    @Override
    public void onFolderUpdated(IXwFolder folder, XwApiError xwApiError) {
    }
}
