package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageFolderRequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The mail folder list of the left drawer (module 1). The folders come from MailboxFragment
 * (SelectionHelper) through setFolders; creating, renaming, moving and deleting a folder go to the
 * server (messageFolder/CreateFolder, RenameFolder, MoveFolder, DeleteFolder), after which the
 * mailbox reloads the folder list.
 */
public class MessageDetailFactory extends FolderListFragment {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static MessageDetailFactory newInstance(boolean isTablet, String rootFolderId) {
        MessageDetailFactory fragment = new MessageDetailFactory();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(ARG_MODULE_ID, 1L);
        args.putString(ARG_FOLDER_UUID, rootFolderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The module row goes on top, as in the other folder drawers: a tap on it opens the dashboard,
     * its settings button the mailbox settings, and the folder selection starts below it. The
     * folders' section row follows once folders are stored (no folder to report as selected
     * before); its edit button switches the drawer to edit mode.
     */
    @Override
    public void notifyDataChanged() {
        XwFolder root = new XwFolder();
        root.setId(Long.MAX_VALUE);
        root.setType(21);
        root.setName(activityContext.getResources().getString(R.string.appName));
        folders.add(0, root);
        if (folders.size() == 1) {
            return;
        }
        XwFolder section = new XwFolder();
        section.setType(FolderAdapter.TYPE_SECTION);
        section.setName(activityContext.getResources().getString(R.string.STR_SectionFolder));
        folders.add(1, section);
    }

    /** Every mail folder has its server id, so none is created here. */
    @Override
    public void createFolders(IXwFolder... folders) {
    }

    /** Asks the mailbox to load the folders from the server. */
    @Override
    public void reloadFolders(de.almelor.project.android.xworks.components.authentication.cache.XwUser user) {
        notifyListener(true, true);
    }

    @Override
    public void requestCreateFolder(String parentId) {
        showCreateDialog(parentId);
    }

    /** The create dialog's answer: a folder named name under parentId. */
    @Override
    public void requestCopy(String name, String parentId, int category) {
        run(builder -> builder.createMessageFolder(new JSONObject().put("parentId", Long.parseLong(parentId)).put("name", name)));
    }

    @Override
    public void requestRename(String folderId, String oldName) {
        showRenameDialog(folderId, oldName);
    }

    /** The rename dialog's answer: folderId gets the name newName. */
    @Override
    public void requestLink(String newName, String folderId) {
        run(builder -> builder.renameMessageFolder(new JSONObject().put("folderId", Long.parseLong(folderId)).put("name", newName)));
    }

    @Override
    public void requestMove(String... folderIds) {
        showFolderSelectDialog(folderIds);
    }

    @Override
    public void moveItemsTo(String destinationId, String... folderIds) {
        for (String folderId : folderIds) {
            run(builder -> builder.moveMessageFolder(new JSONObject().put("folderId", Long.parseLong(folderId)).put("parentId", Long.parseLong(destinationId))));
        }
    }

    @Override
    public void requestDelete(String... folderIds) {
        showDeleteDialog(folderIds);
    }

    @Override
    public void deleteFolder(String folderId) {
        run(builder -> builder.deleteMessageFolder(folderId));
    }

    private interface Call {
        XwRestRequest.Builder build(XwMessageFolderRequestBuilder builder) throws Exception;
    }

    /** Runs one folder call off the UI thread; success reloads the folders, failure shows a toast. */
    private void run(Call call) {
        showProgress(false);
        android.content.Context context = activityContext;
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.submit(() -> {
            boolean success;
            try {
                call.build(XwRestRequest.newBuilder(context, XwMessageFolderRequestBuilder.class))
                        .setRequiresToken().setEnableLogging().build().runSync();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            boolean done = success;
            handler.post(() -> {
                if (!isAdded()) {
                    return;
                }
                if (done) {
                    notifyListener(true, true);
                } else {
                    hideProgress();
                    Toast.makeText(context, R.string.lblActionError, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
