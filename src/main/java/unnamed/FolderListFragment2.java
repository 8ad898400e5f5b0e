/*
 * Folder list screen that passes folder actions (move, copy, link, delete) to a lazily created
 * FolderRepository and shows progress while each request runs. The repository reports back through
 * folderListener. That listener hides the progress and then either shows a failure toast or calls
 * notifyListener(true, true). The static helpers give the anonymous listener access to the
 * fragment's activityContext and hideProgress. Repository calls go through getFolderManager, so
 * the listener is attached before the first request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

public class FolderListFragment2 extends FolderListFragment {

    /**
     * Created on the first getFolderManager call; reading this field directly before then gives
     * null.
     */
    public FolderRepository folderManager;

    /**
     * The (Xworks) folder listener.
     */
    public final FolderCallback folderListener = new ContactPageCallback()
    {
        @Override
        public void onItemError(final String uuid, final XwApiError error) {
            // Results can arrive after the fragment is detached; returning early avoids using
            // activityContext or showing toasts then.
            if (!isAdded()) {
                return;
            }

            hideDeletingProgress(FolderListFragment2.this);

            // A non-null error shows the failure text; otherwise notifyListener(true, true)
            // reports the change.
            if (error != null) {
                Toast.makeText(getDeletionToastContext(FolderListFragment2.this), getDeletionResourcesContext(FolderListFragment2.this).getResources().getString(R.string.STR_DeletionFailed), Toast.LENGTH_SHORT).show();
            }
            else {
                notifyListener(true, true);
            }
        }

        @Override
        public void onFolderDeleted(final IXwFolder folder, final XwApiError error) {
            if (!isAdded()) {
                return;
            }

            // A deleted-folder result closes the progress and, on error, shows the moving-failed
            // text.
            hideMovingProgress(FolderListFragment2.this);

            if (error != null) {
                Toast.makeText(getMoveToastContext(FolderListFragment2.this), getMoveResourcesContext(FolderListFragment2.this).getResources().getString(R.string.STR_MovingFailed), Toast.LENGTH_SHORT).show();
            }
            else {
                notifyListener(true, true);
            }
        }

        @Override
        public void onFolderUpdated(final IXwFolder folder, final XwApiError error) {
            if (!isAdded()) {
                return;
            }

            // An updated-folder result closes the progress and, on error, shows the
            // creation-failed text.
            hideCreatingProgress(FolderListFragment2.this);

            if (error != null) {
                Toast.makeText(getCreationToastContext(FolderListFragment2.this), getCreationResourcesContext(FolderListFragment2.this).getResources().getString(R.string.STR_CreationFailed), Toast.LENGTH_SHORT).show();
            }
            else {
                notifyListener(true, true);
            }
        }
    };

    /**
     * The three hide*Progress helpers all call hideProgress, and the six get*Context helpers all
     * return activityContext.
     */
    public static void hideCreatingProgress(FolderListFragment2 we) {
        we.hideProgress();
    }

    public static Context getCreationToastContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static Context getDeletionToastContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static Context getDeletionResourcesContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static Context getCreationResourcesContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static void hideMovingProgress(FolderListFragment2 we) {
        we.hideProgress();
    }

    public static Context getMoveToastContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static Context getMoveResourcesContext(FolderListFragment2 we) {
        return we.activityContext;
    }

    public static void hideDeletingProgress(FolderListFragment2 we) {
        we.hideProgress();
    }

    /**
     * Fills the arguments with the tablet flag, a module id fixed at 3, and the UUID of the folder
     * to show.
     */
    public static FolderListFragment2 createInstance(final boolean isTablet, final String folderUuid) {
        final FolderListFragment2 fragment = new FolderListFragment2();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putLong(ARG_MODULE_ID, 3L);
        bundle.putString(ARG_FOLDER_UUID, folderUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestMove(final String... folderUuids) {
        showFolderSelectDialog(folderUuids);
    }

    @Override
    public void moveItemsTo(final String targetUuid, final String... folderUuids) {
        // A target equal to the string "888888" is ignored, so nothing moves and no progress
        // appears. Only folderUuids[0] is moved, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        if (!targetUuid.equals(Integer.toString(888888))) {
            getFolderManager().moveFolder(folderUuids[0], targetUuid);
            showProgress(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the repository with activityContext and attaches folderListener once; later calls
     * return the same instance. activityContext must be set before the first call.
     */
    public FolderRepository getFolderManager() {
        if (folderManager == null) {
            folderManager = new FolderRepository(activityContext);
            folderManager.setListener(folderListener);
        }

        return folderManager;
    }

    @Override
    public void notifyDataChanged() {
        // we insert the root/main folder
        final XwFolder folder = new XwFolder();
        // The entry is named after the app and inserted at index 0, so it heads the list; each
        // call adds one more entry at the front.
        folder.setId(Long.MAX_VALUE);
        folder.setSelected(true);
        folder.setTimestamp(-1L);
        folder.setType(21);
        folder.setCount(0);
        folder.setName(activityContext.getResources().getString(R.string.appName));

        folders.add(0, folder);
    }

    @Override
    public void requestCreateFolder(final String name) {
        showCreateDialog(name);
    }

    @Override
    public void requestCopy(final String folderUuid, final String tpUuid, final int flags) {
        // Passes the fragment's moduleId; the outcome comes back through folderListener.
        getFolderManager().copyFolder(moduleId, tpUuid, folderUuid);
        showProgress(false);
    }

    @Override
    public void deleteFolder(final String uuid) {
        // With no current user, userId 0 is used for both the permission check and the child
        // count.
        final long userId = (BaseApplication.getCurrentUser() == null) ? 0L : BaseApplication.getCurrentUser().getId();

        // The permission check uses the path of selectedFolder. The child count uses uuid, which
        // must parse as a long or parseLong throws NumberFormatException. Both refusals show the
        // same not-empty message.
        if (FolderLookup.canDeleteFolder(BaseApplication.getReadableDatabase2(), userId, moduleId, selectedFolder.getPath())) {
            if (NoteErrorHandler.countChildren(Long.parseLong(uuid), userId) < 1) {
                getFolderManager().deleteFolder(uuid);
                showProgress(false);
            }
            else {
                Toast.makeText(activityContext, activityContext.getResources().getString(R.string.STR_FolderNotEmtpy), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(activityContext, activityContext.getResources().getString(R.string.STR_FolderNotEmtpy), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestDelete(String... folderUuids) {
        showDeleteDialog(folderUuids);
    }

    @Override
    public void requestRename(String name, String oldName) {
        showRenameDialog(null, name);
    }

    @Override
    public void requestLink(final String folderUuid, final String tpUuid) {
        // The repository receives tpUuid first and folderUuid second.
        getFolderManager().linkFolder(tpUuid, folderUuid);
        showProgress(false);
    }

    @Override
    public void createFolders(final IXwFolder... folders) {
        // Only XwFolder instances advance the index. For example, for [XwFolder, other, XwFolder]
        // the two XwFolder items get ids ending in 707 and 708. Up to 100 folders stay below the
        // root id Long.MAX_VALUE.
        int index = 0;
        for (final IXwFolder folder : folders) {
            if (folder instanceof XwFolder) {
                // temporary ids counted up from Long.MAX_VALUE - 100
                ((XwFolder) folder).setId(index + 9223372036854775707L);

                index++;
            }
        }
    }
}
