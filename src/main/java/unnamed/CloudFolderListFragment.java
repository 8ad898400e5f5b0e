package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * The folder drawer of the cloud module (module 6): the user's cloud folder tree with favorites and
 * sections, kept in tbl_cloud_folder and refreshed from the server through the cloud API. Folder
 * actions (create, rename, move, delete, favorite, category, share) go through the same API, and
 * the tree is reloaded when they finish.
 */
public class CloudFolderListFragment extends FolderListFragment implements FolderSettingsFragment {

    public ViewHost folderApi;

    public final CloudEventListener folderCallback = new CloudEventListenerAdapter() {
        @Override
        public void onOperationError(List folders, boolean refreshed, XwApiError error) {
            if (!isAdded()) {
                return;
            }
            setFolders(folders, refreshed);
            if (error != null && refreshed) {
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFolderChanged(XwCloudFolder folder, String error) {
            onFolderActionDone(error, R.string.STR_CreationFailed);
        }

        @Override
        public void onItemsMoved(List folders, String error) {
            onFolderActionDone(error, R.string.STR_MovingFailed);
        }

        @Override
        public void onSharesUpdated(List folders, UiEventType type, boolean remote, String error) {
            if (remote) {
                onFolderActionDone(error, R.string.lblActionError);
            }
        }

        @Override
        public void onListLoaded(List shares, String error) {
            onFolderActionDone(error, R.string.lblActionError);
        }

        /** The storage bar: used of available space. */
        @Override
        public void onAccountInfo(CloudAccountInfo info, boolean visible, XwApiError error) {
            if (!isAdded() || memoryText == null) {
                return;
            }
            long used = Math.min(info.getUsedDiskSpace(), info.getDiskSpace());
            memoryText.setText(getString(R.string.lblDashboardStorageCapacityUsedF, FileUtils2.formatSize(used, true), FileUtils2.formatSize(info.getDiskSpace(), true)));
            memoryProgress.setMax(1000);
            memoryProgress.setProgress(info.getDiskSpace() == 0 ? 0 : (int) (1000 * used / info.getDiskSpace()));
        }
    };

    public static CloudFolderListFragment newInstance(boolean isTablet, String folderUuid) {
        CloudFolderListFragment fragment = new CloudFolderListFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(ARG_MODULE_ID, 6L);
        args.putString(ARG_FOLDER_UUID, folderUuid);
        fragment.setArguments(args);
        return fragment;
    }

    /** The cloud API, created on first use with this fragment's listener. */
    public ViewHost getFolderApi() {
        if (folderApi == null) {
            folderApi = new ViewHost(activityContext);
            folderApi.setListener(folderCallback);
        }
        return folderApi;
    }

    /** A finished folder action hides the progress, shows failures and reloads the tree. */
    public final void onFolderActionDone(String error, int failureText) {
        if (!isAdded()) {
            return;
        }
        hideProgress();
        if (error != null) {
            Toast.makeText(activityContext, failureText, Toast.LENGTH_SHORT).show();
        }
        notifyListener(false, true);
        getFolderApi().loadFolders(true, null);
    }

    /** The screen that shows the chosen folder's files. */
    public void setFolderListener(AccountListener listener) {
        setAccountListener(listener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getFolderApi().loadFolders(true, null);
    }

    /** The cloud's storage, stored and then fetched (GetAccountInfo), shown in the storage bar. */
    @Override
    public void updateMemoryInfo() {
        getFolderApi().run(new AccountSyncTask(getFolderApi(), "6", true));
    }

    @Override
    public void reloadFolders(XwUser user) {
        if (user == null) {
            return;
        }
        getFolderApi().loadFolders(true, null);
    }

    /**
     * Puts the module row (named after the app, id Long.MAX_VALUE) on top of the tree, as the
     * drawer's adapter and selection expect at position 0.
     */
    @Override
    public void notifyDataChanged() {
        XwCloudFolder root = new XwCloudFolder();
        root.setId(Long.MAX_VALUE);
        root.setType(21);
        root.setName(activityContext.getResources().getString(R.string.appName));
        folders.add(0, root);
    }

    /** Section rows come without a local id; they need no server folder. */
    @Override
    public void createFolders(IXwFolder... folders) {
    }

    /** Shows the folder with the local id folderId as if it had been tapped in the drawer. */
    public void openFolder(long folderId) {
        for (int i = 0; i < folders.size(); i++) {
            IXwFolder folder = (IXwFolder) folders.get(i);
            if (folder.getId() == folderId && folder.getType() != 20) {
                onFolderClick(getView(), folder, i);
                return;
            }
        }
    }

    public void setFavorite(boolean favorite, String... folderIds) {
        getFolderApi().setFolderFavorite(favorite, folderIds);
        showProgress(false);
    }

    /** Shares the folders by link; the new shares reload the tree. */
    public void shareFolders(String... folderIds) {
        getFolderApi().shareFolders(null, folderIds);
        showProgress(false);
    }

    @Override
    public void updateCategory(int category, String folderId) {
        getFolderApi().categorizeFolder(folderId, category);
        showProgress(false);
    }

    @Override
    public void requestCreateFolder(String parentId) {
        showCreateDialog(parentId);
    }

    /** The create dialog's answer: a folder named name under parentId. */
    @Override
    public void requestCopy(String name, String parentId, int category) {
        getFolderApi().createFolder(parentId, name, category);
        showProgress(false);
    }

    @Override
    public void requestRename(String folderId, String oldName) {
        showRenameDialog(folderId, oldName);
    }

    /** The rename dialog's answer: folderId gets the name newName. */
    @Override
    public void requestLink(String newName, String folderId) {
        getFolderApi().renameFolder(folderId, newName);
        showProgress(false);
    }

    @Override
    public void requestMove(String... folderIds) {
        showFolderSelectDialog(folderIds);
    }

    @Override
    public void moveItemsTo(String destinationId, String... folderIds) {
        getFolderApi().moveFolders(destinationId, folderIds);
        showProgress(false);
    }

    @Override
    public void requestDelete(String... folderIds) {
        showDeleteDialog(folderIds);
    }

    @Override
    public void deleteFolder(String folderId) {
        getFolderApi().deleteFolder(folderId);
        showProgress(false);
    }
}
