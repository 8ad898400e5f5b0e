/*
 * Shows the files of one cloud folder as a list or grid and turns user gestures into loader calls,
 * dialogs and fragment transactions. Row menus, the selection action mode and the toolbar all send
 * FilterResult actions to handleAction, which gathers the affected files into getSelectedFiles()
 * and dispatches on the action id. The add button's stacked entries start permission requests.
 * Their callbacks for photo, video, scan and file pick all end in saveFiles, which either uploads
 * at once or asks for a name first. The drawer's folder list, the gallery and a transfer listener
 * call back into this fragment to switch folders, highlight rows and reload the folder's contents.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;
import de.almelor.project.android.xworks.view.XwStackedActionButtonWidget;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("UnsupportedChromeOsCameraSystemFeature")
public class CloudMasterFragment extends CloudListFragment implements AccountListener, FileMoveCallback {
    /**
     * Bundle key under which newInstance stores the XwModuleArgs; onCreate reads them back to pick
     * the starting folder and a file to open.
     */
    public static final String LAUNCHING_ARGS = CloudMasterFragment.class.getName() + ".launching_args";
    public FloatingActionButton addButton;
    /**
     * Cloud id of a file to open once a complete listing arrives. onCreate sets it from the
     * launching args, and showFiles clears it after a single lookup whether or not the file is
     * found.
     */
    public String pendingFileId;
    /**
     * Runs per-file actions such as open, share, download and action 18. It is created in
     * onCreate, so it stays null before then.
     */
    public FileActionHelper fileDownloader;
    public final Toolbar.OnMenuItemClickListener toolbarMenuListener = this::onToolbarItemClick;
    public XwStackedActionButtonWidget addStackButton;
    public TextView orderLabel;
    public ImageView orderButton;
    public ImageButton layoutButton;
    /**
     * Adapter position of the row whose menu was opened last. onResult passes it to handleAction,
     * which uses it outside action mode, and details actions 14 and 15 use it as their position.
     */
    public int lastPosition;
    public final View.OnClickListener orderClickListener = this::onHeaderClick;
    /**
     * Shared by the main add button and every stacked entry. Each click first opens or closes the
     * stack, then starts the matching entry's flow when the id is one of the stacked ids. The main
     * button's own id matches none of them, so clicking it only toggles the stack.
     */
    public final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (!addStackButton.isExpanded()) {
                addStackButton.expandAnimated(BaseApplication.isFlavor("topfarmplan"));
            }
            else {
                addStackButton.collapseAnimated(BaseApplication.isFlavor("topfarmplan"));
            }
            // An Integer tag takes precedence over the view id, so an entry is matched by its tag
            // when it carries one.
            final int id = view.getTag() instanceof Integer ? (int)view.getTag() : view.getId();
            if (id == R.id.btn_cloud_add_file) {
                startPickFileUpload();
            }
            else if (id == R.id.btn_cloud_add_photo) {
                startTakePhoto();
            }
            else if (id == R.id.btn_cloud_add_video) {
                startRecordVideo();
            }
            else if (id == R.id.btn_cloud_add_scan) {
                startScanDocument();
            }
            else if (id == R.id.btn_cloud_add_folder) {
                // Folder creation is handed to the drawer's folder list with the current folder as
                // parent; without a folder list nothing happens.
                final FolderListFragment f = CloudListFragment.findFolderList(activityContext);
                if (f != null) {
                    f.requestCreateFolder(folderUuid);
                }
            }
        }
    };
    /**
     * Column span per adapter position for the grid layout manager; see getSpanSize.
     */
    public final XwGridLayoutManager.SpanProvider spanSizeLookup = this::getSpanSize;
    /**
     * Transfer callbacks. It is registered with the activity's fragment callback under this
     * class's simple name in onResume and onPause. Every callback stops early unless isAdded() holds.
     */
    public final TransferListener downloadListener = new EmptyTransferListener() {
        @Override
        public void onDownloadResult(final String fileId, final int operation, final boolean success) {
            // Operation 0 gets no post-transfer handling. The handling uses a new FileActionHelper
            // rather than fileDownloader; while the gallery is open, the gallery runs the action.
            if (operation != 0 && fileId != null && isAdded() && getParentFragmentManager().findFragmentByTag(CloudGalleryFragment.class.getName()) == null) {
                new FileActionHelper(activityContext).onTransferFinished((BaseXwActivity)activityContext, operation, fileId);
            }
            if (!isAdded()) {
                return;
            }
            // Whether or not a post-transfer action ran, the current folder is listed again so the
            // rows show the new file state; once detached, this is skipped.
            getLoader().loadFolderContents(false, folderUuid, new NewsQuery(0, pageRequest.getLimit()));
        }

        @Override
        public void onUploadStatus(final String localName, final String data, final boolean success) {
            if (!isAdded()) {
                return;
            }
            // While attached, every upload status callback shows the generic action error toast;
            // the success flag is not consulted.
            Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }

        // Reloads only while the view exists, because the delayed post from onUploadResult may run
        // after the view has been destroyed.
        private void refreshIfAttached() {
            if (getView() != null) {
                CloudMasterFragment.this.reload();
            }
        }

        @Override
        public void onDownloadStatus(final String fileId, final int progress, final boolean success) {
            if (!isAdded()) {
                return;
            }
            getLoader().loadFolderContents(false, folderUuid, new NewsQuery(0, pageRequest.getLimit()));
            // The failure toast appears only for a failed status without a file id; a failure for
            // a known file only triggers the reload above.
            if (!success && fileId == null) {
                Toast.makeText(activityContext, requireContext().getResources().getString(R.string.lblDownloadFailure), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onUploadResult(final String dirLocalName, final String name, final String data, final String localName, final boolean success) {
            if (!isAdded()) {
                return;
            }
            // The refresh runs 500 ms later on the main thread. It goes through reload, which also
            // clears the selection.
            new Handler(Looper.getMainLooper()).postDelayed(this::refreshIfAttached, 500L);
        }
    };

    public CloudMasterFragment() {
    }

    /** Without read permission the list is emptied and the placeholder tells why. */
    public final void showNoPermission() {
        this.adapter.clearItems();
        // The text is set only when the placeholder is a TextView; the visibility change applies
        // in either case.
        if (this.placeholderView instanceof TextView) {
            ((TextView) this.placeholderView).setText(R.string.lblNoPermission);
        }
        this.placeholderView.setVisibility(View.VISIBLE);
    }

    /**
     * Packs the tablet flag, the permissions and the launching args into the arguments bundle.
     * onCreate reads the launching args back only when a user is signed in.
     */
    public static CloudMasterFragment newInstance(final boolean tablet, final XwModuleArgs launchingArgs, final XwModule.Permissions permissions) {
        final CloudMasterFragment fragment = new CloudMasterFragment();
        final Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
        args.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        args.putParcelable(CloudMasterFragment.LAUNCHING_ARGS, launchingArgs);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the share fragment's outcome: the chosen action, the link or address, and the
     * listener's failed flag as the third argument. Nothing happens when that flag is true.
     * Otherwise dialogs are dismissed first, and then the action picks the channel for target.
     */
    public final void handleShareResult(final XwCloudShare.ShareAction message, final String target, final boolean data) {
        if (!data) {
            dismissDialogs();
            if (message == XwCloudShare.ShareAction.SEND_EXTERNAL) {
                // SEND_EXTERNAL puts target into a localized text and offers it, through the
                // system chooser, to any app that accepts a plain-text send.
                final String msg = String.format(Locale.getDefault(), this.activityContext.getResources().getString(R.string.actionShareLinkMailF), target);
                final Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", msg);
                this.activityContext.startActivity(Intent.createChooser(shareIntent, this.activityContext.getResources().getString(R.string.actionSendLink)));
            }
            else if (message == XwCloudShare.ShareAction.SEND && target != null) {
                // SEND turns the link into an email. BuildFlags.useMessageTemplates chooses
                // between the template composer, which receives only the message body, and sending
                // the composed message directly.
                final XwMessage msg2 = XwMessage.createShareLink(this.activityContext.getResources(), java.util.Collections.singletonList(target));
                final MessagingHelper messageHandler = new MessagingHelper(this.activityContext);
                if (BuildFlags.useMessageTemplates) {
                    messageHandler.sendTemplateMessage((MainActivity)this.activityContext, MessageAction.CREATE, MessageType.EMAIL, null, new XwMessageTemplate(null, msg2.getBody(), null, null), null);
                }
                else {
                    messageHandler.sendMessageWithAttachments((MainActivity)this.activityContext, 1, MessageType.EMAIL, msg2, null, null, false);
                }
            }
            else if (message == XwCloudShare.ShareAction.COPY) {
                // COPY places target on the clipboard as plain text with no label.
                final ClipboardManager clipboard = (ClipboardManager)this.activityContext.getSystemService("clipboard");
                final ClipData clip = ClipData.newPlainText(null, target);
                clipboard.setPrimaryClip(clip);
            }
            else if (message == XwCloudShare.ShareAction.VIEW) {
                // VIEW opens target as a URI. A failure to start the activity is printed and
                // swallowed, so the user sees no feedback.
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
                    this.activityContext.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPermissionsChanged(final XwModule.Permissions permissions) {
        if (!permissions.canRead()) {
            this.showNoPermission();
        }
        this.updateSelectionState();
        this.onPrepareOptionsMenu(this.toolbar.getMenu());
        this.addButton.setVisibility(this.getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFolderChosen(final FileMoveBottomSheet fileMoveBottomSheet, final String destFolderName, final IXwFolder dstModel) {
        // The sheet always closes, but only a cloud folder destination moves the selected files;
        // the destination's path is passed as the target folder id.
        fileMoveBottomSheet.dismiss();
        if (dstModel instanceof XwCloudFolder) {
            final String path = dstModel.getPath();
            downloadFiles(getSelectedFiles(), path);
        }
    }

    @Override
    public void onMoveClosed(final FileMoveBottomSheet fileMoveBottomSheet, final String folderName) {
        fileMoveBottomSheet.dismiss();
    }

    /**
     * Moves the files: each entry is mapped to its cloud id, the ids go to the loader's moveFiles
     * together with folderId, and the adapter selection is then cleared.
     */
    public void downloadFiles(final List files, final String folderId) {
        final String[] ids = ((List<XwCloudFile>) files).stream().map(XwCloudFile::getCloudId).toArray(String[]::new);
        getLoader().moveFiles(folderId, ids);
        adapter.clearSelection();
    }

    public void showMoveDialog() {
        // Opens the move sheet for the selected files, starting from the current folder; its
        // choice comes back through onFolderChosen or onMoveClosed.
        final String[] ids = (String[]) CollectionUtils.map(getSelectedFiles(), item -> ((XwCloudFile) item).getCloudId()).toArray(new String[0]);
        final BaseBottomSheetFragment dialog = FileMoveBottomSheet.newInstance(folderUuid, ids, getPermissions());
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    public final void shareFile(final XwCloudFile file) {
        // Runs action 4 on fileDownloader; handleAction's case 4 also ends up here.
        fileDownloader.performAction(file, 4);
    }

    public void reload() {
        // The selection is cleared before the current folder is requested again, so no selected
        // row survives the reload.
        adapter.clearSelection();
        getLoader().loadFolderContents(false, folderUuid, new NewsQuery(0, pageRequest.getLimit()));
    }

    /**
     * Central dispatcher for file actions. It returns early when there is no adapter, no signed-in
     * user or a negative position. A result without a target is first treated as a sort choice.
     * Otherwise the affected files are gathered into getSelectedFiles(), and the action id selects
     * the operation.
     */
    public void handleAction(final FilterResult result, final int position) {
        final XwUser user = BaseApplication.getCurrentUser();
        if (adapter == null || position < 0 || user == null) {
            return;
        }
        // With no target and stored preferences, only ids 33 to 38 do anything: each writes both
        // sort preferences and reloads. For example, 36 stores 1 under 515 and 1 under 514. Any
        // other id returns here with no change.
        if (result.getTarget() == null && user.getPreferences() != null) {
            // Sort actions store the order field (515) and the direction (514)
            final XwUserPreferenceSet preferences = user.getPreferences();
            switch (result.getActionId()) {
                case 33:
                    preferences.setValue(515, String.valueOf(0));
                    preferences.setValue(514, String.valueOf(0));
                    break;
                case 34:
                    preferences.setValue(515, String.valueOf(0));
                    preferences.setValue(514, String.valueOf(1));
                    break;
                case 35:
                    preferences.setValue(515, String.valueOf(1));
                    preferences.setValue(514, String.valueOf(0));
                    break;
                case 36:
                    preferences.setValue(515, String.valueOf(1));
                    preferences.setValue(514, String.valueOf(1));
                    break;
                case 37:
                    preferences.setValue(515, String.valueOf(2));
                    preferences.setValue(514, String.valueOf(0));
                    break;
                case 38:
                    preferences.setValue(515, String.valueOf(2));
                    preferences.setValue(514, String.valueOf(1));
                    break;
                default:
                    return;
            }
            getLoader().loadFolderContents(false, folderUuid, new NewsQuery(0, pageRequest.getLimit()));
            return;
        }
        // The shared selection list is rebuilt on every call. In action mode it takes the
        // adapter's selection and ends the mode; otherwise it takes the single row at position, or
        // the result's target when that row holds no file.
        getSelectedFiles().clear();
        XwCloudFile first;
        if (actionMode != null) {
            final List selected = adapter.getSelectedFiles();
            first = selected.isEmpty() ? null : (XwCloudFile) selected.get(0);
            getSelectedFiles().addAll(selected);
            clearSelection();
        }
        else {
            final XwCloudFile atPosition = adapter.getItemAt(position);
            first = atPosition == null ? (XwCloudFile) result.getTarget() : atPosition;
            if (first != null) {
                getSelectedFiles().add(first);
            }
        }
        final XwCloudFile file = first;
        // Stops when nothing was gathered, for example in action mode with an empty selection.
        if (file == null || getSelectedFiles().isEmpty()) {
            return;
        }
        // Ids depend on the entry type: directories give their folder id, files their cloud id.
        // With one folder and one file selected, the array holds the folder id followed by the
        // file's cloud id.
        final String[] ids = new String[getSelectedFiles().size()];
        for (int i = 0; i < getSelectedFiles().size(); i++) {
            final XwCloudFile selectedFile = (XwCloudFile) getSelectedFiles().get(i);
            ids[i] = selectedFile.isDirectory() ? selectedFile.getFolderId() : selectedFile.getCloudId();
        }
        // When offline, every action below is dropped without a message, including those that only
        // open local screens.
        if (!NetworkUtils.isOnline(activityContext)) {
            return;
        }
        final int action = result.getActionId();
        // The first file alone decides the toggle: if it is a favorite, all ids are unfavorited,
        // otherwise all are favorited.
        if (action == 39) {
            getLoader().setFavorite(!file.isFavorite(), ids);
            return;
        }
        if (action == 40) {
            // Opens tag management for all gathered files over the master container, with a back
            // stack entry so back returns to the list.
            final CloudTagListFragment manage = CloudTagListFragment.newInstance(isTablet, CloudTagListFragment.SelectionMode.MANAGE, (XwCloudFile[]) getSelectedFiles().toArray(new XwCloudFile[0]));
            final String tag = manage.getClass().getName();
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(R.id.view_container_master, manage, manage.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
            return;
        }
        // The pairs 6/12, 8/9 and 10/11 split rename, move and delete into folder and file
        // variants. A case whose check fails for the entry type breaks out and does nothing; for
        // example, case 6 on a plain file does nothing.
        switch (action) {
            case 1:
                fileDownloader.performAction(file, result.getActionId());
                return;
            case 2:
            case 5:
                if (!file.isDirectory()) {
                    // Downloads need WRITE_EXTERNAL_STORAGE. The callback runs action 2 or 5 only
                    // when its requester tag matches and the returned permissions include that
                    // permission. Folders fall through without any download.
                    requestPermissions(new NamedContextTask(activityContext, "CLOUD_DOWNLOAD") {
                        @Override
                        public void run(final String requester, final String[] permissions, final String[] results) {
                            if (requester.equals("CLOUD_DOWNLOAD") && permissions != null && Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                CloudMasterFragment.this.fileDownloader.performAction(file, result.getActionId());
                            }
                        }
                    }, R.string.disclosureFileDownload, "android.permission.WRITE_EXTERNAL_STORAGE");
                    return;
                }
                break;
            case 3: {
                String shareName = null;
                // A name is passed only for a single selection; with several files shareName stays
                // null. The share request carries only the id of the first file.
                if (getSelectedFiles().size() <= 1) {
                    shareName = ((XwCloudFile) getSelectedFiles().get(0)).getName();
                }
                if (file.isDirectory()) {
                    showShareDialog(shareName, new String[]{file.getFolderId()}, XwCloudShare.ShareType.FOLDER);
                    return;
                }
                showShareDialog(shareName, new String[]{file.getCloudId()}, XwCloudShare.ShareType.FILE);
                return;
            }
            case 4:
                shareFile(file);
                return;
            case 6: {
                final FolderListFragment folderList = CloudListFragment.findFolderList(activityContext);
                // Folder rename, move and delete go through the drawer's CloudFolderListFragment;
                // without that fragment these cases do nothing.
                if (folderList instanceof CloudFolderListFragment && file.isDirectory()) {
                    folderList.requestRename(file.getFolderId(), file.getName());
                    return;
                }
                break;
            }
            case 7: {
                final FolderListFragment folderList = CloudListFragment.findFolderList(activityContext);
                // Unlike cases 6, 8 and 10, this case has no directory check, so any entry type
                // goes to the folder list's setFavorite together with all ids.
                if (folderList instanceof CloudFolderListFragment) {
                    ((CloudFolderListFragment) folderList).setFavorite(!file.isFavorite(), ids);
                    return;
                }
                break;
            }
            case 8: {
                final FolderListFragment folderList = CloudListFragment.findFolderList(activityContext);
                if (folderList instanceof CloudFolderListFragment && file.isDirectory()) {
                    folderList.requestMove(ids);
                    return;
                }
                break;
            }
            case 9:
                if (!file.isDirectory()) {
                    showMoveDialog();
                    return;
                }
                break;
            case 10: {
                final FolderListFragment folderList = CloudListFragment.findFolderList(activityContext);
                if (folderList instanceof CloudFolderListFragment && file.isDirectory()) {
                    folderList.requestDelete(ids);
                    return;
                }
                break;
            }
            case 11:
                if (!file.isDirectory()) {
                    confirmDelete();
                    return;
                }
                break;
            case 12:
                if (!file.isDirectory()) {
                    // Splits the name at its last dot. For example, "report.final.pdf" gives the
                    // base "report.final" and the extension "pdf". The dialog edits only the base,
                    // and applyRename adds the extension back.
                    final int dotIndex = file.getName().lastIndexOf(".");
                    final String baseName = file.getName().substring(0, dotIndex);
                    final String extension = file.getName().substring(dotIndex + 1);
                    final String fileId = file.getCloudId();
                    final String title = activityContext.getResources().getString(R.string.actionRename);
                    final SaveFileDialog dialog = new SaveFileDialog(activityContext, baseName, title);
                    // The captured fileId and extension let the dialog result be applied after
                    // this method has returned.
                    dialog.setListener((newName, cancelled) -> this.applyRename(fileId, extension, newName, cancelled));
                    dialog.bindTo(dialog, this);
                    dialog.setOwnerActivity(requireActivity());
                    dialog.show();
                    return;
                }
                break;
            case 14:
            case 15:
                // Opens the event list for the file, passing lastPosition rather than the position
                // argument.
                showFileDetails(file, lastPosition);
                return;
            case 16:
                // The first file's offline state is flipped and applied to all gathered files;
                // case 16 uses setOffline and case 17 uses setFolderOffline.
                getLoader().setOffline(getSelectedFiles(), !file.isOffline());
                return;
            case 17:
                getLoader().setFolderOffline(getSelectedFiles(), !file.isOffline());
                return;
            case 18:
                fileDownloader.performAction(file, 18);
                return;
            default:
                break;
        }
    }

    @Override
    public void onResult(final FilterResult result) {
        // Sheets and the toolbar deliver their results here. Outside action mode, the row
        // remembered by the last menu click decides which file handleAction works on.
        handleAction(result, lastPosition);
    }

    public void showShareDialog(final String name, final String[] ids, final XwCloudShare.ShareType type) {
        // Does nothing once the view is gone. The listener sends the share fragment's outcome to
        // handleShareResult, and the fragment is added over the master container with a back stack
        // entry.
        if (getView() == null) {
            return;
        }
        final CloudShareFragment share = CloudShareFragment.newInstance(isTablet, name, ids, type);
        share.setShareListener((action, link, failed) -> this.handleShareResult(action, link, failed));
        final String tag = share.getClass().getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.view_container_master, share, share.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public void loadUserAsync(final XwUser user, final boolean changed) {
        // After the base class has handled the user, the drawer's folders are reloaded for that
        // user. listComplete is reset, so showFiles does not open pendingFileId until listComplete
        // is set again.
        super.loadUserAsync(user, changed);
        final FolderListFragment folderList = CloudListFragment.findFolderList(activityContext);
        if (folderList != null) {
            listComplete = false;
            folderList.reloadFolders(user);
        }
    }

    public final void openFileDetail(final XwCloudFile file, final int position, final View view) {
        // Opens the gallery for a file. On phones a new gallery fragment is pushed, with a shared
        // thumbnail transition when a row view is given. On tablets a gallery that is already
        // present is updated in place; when there is none, nothing happens.
        if (position < 0) {
            return;
        }
        final String mediaType = file.getType();
        final String mediaSubtype = file.getSubtype();
        if (!mediaType.equals("image") && !mediaType.equals("video") && !mediaType.equals("audio") && mediaType.equals("application")) {
            mediaSubtype.equals("pdf");
        }
        final String[] fileIds = adapter.getFileIds();
        // Rows before the file entries (headers, folders) are not part of the gallery
        final int offset = adapter.getItemCount() - fileIds.length;
        // Worked example: 12 rows with 9 file ids give an offset of 3, so row 5 maps to gallery
        // index 2, and rows inside the offset are clamped to 0.
        final int index = Math.max(0, position - offset);
        if (!isTablet) {
            // The action mode is ended with true before the gallery covers the list.
            finishActionMode(true);
            final CloudGalleryFragment gallery = CloudGalleryFragment.newInstance(isTablet, index, file.getCloudId(), offset, folderUuid, fileIds, mediaType, mediaSubtype, getPermissions());
            gallery.setGalleryListener(this);
            if (view != null) {
                gallery.setSharedElementEnterTransition(new ThumbnailTransition(view));
                gallery.setSharedElementReturnTransition(new ThumbnailFadeTransition(view));
            }
            final String tag = gallery.getClass().getName();
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
            if (view != null) {
                final View thumbnail = view.findViewById(R.id.thumbnail_view);
                transaction.addSharedElement(thumbnail, thumbnail.getTransitionName());
            }
            transaction.add(R.id.view_container_master, gallery, gallery.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
            return;
        }
        final CloudGalleryFragment gallery = (CloudGalleryFragment) getParentFragmentManager().findFragmentByTag(CloudGalleryFragment.class.getName());
        if (gallery != null) {
            gallery.setFiles(fileIds);
            gallery.setSelectedPosition(index);
            gallery.setFolderCount(offset);
            gallery.setFolderId(folderUuid);
            // Unlike the phone path, tablets also highlight the row the gallery now shows.
            setItemSelection(position);
            gallery.setGalleryListener(this);
            gallery.refreshView();
        }
    }

    public void showFileDetails(final XwCloudFile file, final int position) {
        // Opens the event list for the file over the master container; the position argument is
        // not used.
        final CloudFileEventsFragment details = CloudFileEventsFragment.newInstance(isTablet, file);
        final String tag = details.getClass().getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.view_container_master, details, details.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    public void openSettings() {
        // The settings screen gets module args parsed from a fixed app URI.
        final CloudSettingsFragment settings = CloudSettingsFragment.newInstance(isTablet, XwModuleArgs.fromUri(Uri.parse("xworks://app/settings/0/0/6")));
        final String tag = settings.getClass().getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, settings, settings.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public void attachLeftDrawer(final FragmentManager manager, final int containerId) {
        // Installs the folder list in the drawer container with this fragment as its listener,
        // which is how onFolderSelected and onFolderListChanged get called.
        final CloudFolderListFragment folderList = CloudFolderListFragment.newInstance(isTablet, folderUuid);
        folderList.setFolderListener(this);
        final FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, folderList, folderList.getClass().getName());
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    public final void toggleLayout() {
        // Switches between list and grid and saves the choice for the current folder.
        applyLayoutMode(adapter.getSettings().isListMode() ? DisplayType.GRID : DisplayType.LIST, true);
    }

    public final void updateSortHeader() {
        // Refreshes the header from the adapter's ViewSettings. Sort mode 0 shows the created
        // label, 1 the modified label and any other value the name label; for example, 2 shows the
        // name label. The order icon shows ascending when isShowingHeaders is true, and the layout
        // button shows the mode it would switch to, which is the grid icon while in list mode.
        final Resources resources = activityContext.getResources();
        final CloudFileAdapter.ViewSettings settings = adapter.getSettings();
        final int orderField = settings.getSortMode();
        if (orderField == 0) {
            orderLabel.setText(resources.getString(R.string.lblCloudCreatedOrder));
        }
        else if (orderField == 1) {
            orderLabel.setText(resources.getString(R.string.lblCloudModifiedOrder));
        }
        else {
            orderLabel.setText(resources.getString(R.string.lblCloudNameOrder));
        }
        if (settings.isShowingHeaders()) {
            orderButton.setImageResource(R.drawable.va_ic_sort_asc_black_32dp);
        }
        else {
            orderButton.setImageResource(R.drawable.va_ic_sort_desc_black_32dp);
        }
        if (settings.isListMode()) {
            layoutButton.setImageResource(R.drawable.va_ic_grid_black_32dp);
            return;
        }
        layoutButton.setImageResource(R.drawable.va_ic_list_black_32dp);
    }

    public final void applyLayoutMode(final DisplayType displayType, final boolean persist) {
        // Only an actual mode change rebuilds the layout manager and attaches the adapter again,
        // so calling this with the current mode does little. persist is false when the mode comes
        // from stored data, so setEmptyMessage does not write it back.
        final CloudFileAdapter.ViewSettings settings = adapter.getSettings();
        if (settings.getMode() != displayType.getValue()) {
            settings.setMode(displayType.getValue());
            adapter.setSettings(settings);
            recyclerView.setLayoutManager(createLayoutManager(activityContext, settings));
            recyclerView.setAdapter(adapter);
            updateSortHeader();
        }
        if (persist) {
            // The database update runs on a new background thread, off the main thread.
            new Thread(() -> this.saveLayoutMode(displayType)).start();
        }
    }

    public final void saveLayoutMode(final DisplayType displayType) {
        // Writes only when the folder row exists and holds a different display type, so repeated
        // toggles back to the stored value cause no write.
        final CloudFolderTable table = new CloudFolderTable();
        final XwCloudFolder folder = table.getFolderByCloudId(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), folderUuid);
        if (folder != null && folder.getDisplayType() != displayType.getValue()) {
            folder.setDisplayType(displayType.getValue());
            table.updateDisplayType(BaseApplication.getWritableDatabase2(), folderUuid, displayType);
        }
    }

    @Override
    public long getModuleId() {
        // Module id 6, the same value openFolder passes to findFolderId.
        return 6L;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The launching args are read only when a user is signed in; they supply folderUuid and
        // pendingFileId. Without args, folderUuid keeps the value it already has. fileDownloader
        // is created here, so handleAction relies on onCreate having run.
        super.onCreate(savedInstanceState);
        this.fileDownloader = new FileActionHelper(this.activityContext);
        final Bundle args = this.getArguments();
        if (args != null) {
            final XwModuleArgs moduleArgs = args.getParcelable(CloudMasterFragment.LAUNCHING_ARGS);
            final XwUser currentUser = BaseApplication.getCurrentUser();
            if (moduleArgs != null && currentUser != null) {
                this.folderUuid = moduleArgs.getMessageIdText();
                this.pendingFileId = moduleArgs.getAttachmentIdText();
            }
        }
        allowMultiple = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only inflates the layout and keeps references to its views; listeners and stacked
        // buttons are attached later in onViewCreated.
        final View v = inflater.inflate(R.layout.fragment_cloud_master, container, false);
        this.toolbar = v.findViewById(R.id.toolbar);
        this.recyclerView = v.findViewById(R.id.recycler_view);
        this.swipeRefresh = v.findViewById(R.id.refresh_layout);
        this.loadingLayout = v.findViewById(R.id.loading_layout);
        this.placeholderView = v.findViewById(R.id.view_placeholder);
        this.addButton = v.findViewById(R.id.btn_add);
        this.addStackButton = v.findViewById(R.id.btn_add_stack);
        this.orderLabel = v.findViewById(R.id.lbl_order);
        this.orderButton = v.findViewById(R.id.btn_order);
        this.layoutButton = v.findViewById(R.id.btn_layout);
        return v;
    }

    @Override
    public void setEmptyMessage(final XwCloudFolder folder) {
        final XwUserPreferenceSet settingsSet = this.getUserPreferences();
        if (folder == null || settingsSet == null || this.addStackButton == null || this.addButton == null) {
            return;
        }
        int displayType = folder.getDisplayType();
        if (displayType < 0) {
            displayType = (int)settingsSet.getValue(518, DisplayType.LIST.getValue(), PreferenceType.NUMERIC);
            this.applyLayoutMode(DisplayType.fromValue(displayType), false);
        }
        else {
            this.applyLayoutMode(DisplayType.fromValue(folder.getDisplayType()), false);
        }
        final TextView placeholder = (this.getView() == null) ? null : this.getView().findViewById(R.id.view_placeholder);
        // Read-only folders hide the add button and use the read-only empty text. Otherwise the
        // button needs a folder that is not special and create permission.
        if (folder.isReadOnly()) {
            this.addButton.setVisibility(View.GONE);
            if (placeholder != null) {
                placeholder.setText(R.string.STR_NoFilesReadonly);
            }
        }
        else {
            this.addButton.setVisibility((!this.isSpecialFolder && this.getPermissions().canCreate()) ? View.VISIBLE : View.GONE);
            if (placeholder != null) {
                placeholder.setText(R.string.STR_NoFiles);
            }
        }
        if (this.addStackButton.isExpanded()) {
            this.addStackButton.collapse();
        }
    }

    @Override
    public void applyToolbarStyle(final Toolbar toolbar) {
        // Adds the cloud menu and its listener. Tinting colors both the toolbar and the header
        // strip, so the fragment's view must already exist.
        toolbar.inflateMenu(R.menu.options_menu_cloud);
        toolbar.setOnMenuItemClickListener(this.toolbarMenuListener);
        if (this.shouldTintToolbar()) {
            toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorCloud, this.activityContext.getTheme()));
            this.requireView().findViewById(R.id.cloud_header).setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorCloud, this.activityContext.getTheme()));
        }
    }

    @Override
    public boolean isBackPressHandled() {
        // Back presses are handled in order. An open add stack is closed first. After that, the
        // current folder is looked up locally, and false leaves the back press to the host when
        // the folder is missing or its parent id equals the fixed constant below. Otherwise the
        // drawer's list is asked to open currentFolder's id, or, without that list, loadFolder
        // loads the parent.
        if (this.addStackButton.isExpanded()) {
            this.addStackButton.collapseAnimated(BaseApplication.isFlavor("topfarmplan"));
            return true;
        }
        final CloudFolderTable t = new CloudFolderTable();
        final XwCloudFolder currentFolder = t.getFolderByCloudId(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), folderUuid);
        if (currentFolder == null || "00000000-0000-0000-0000-000000000000".equals(currentFolder.getParentCloudId())) {
            return false;
        }
        final FolderListFragment f = CloudListFragment.findFolderList(activityContext);
        if (f instanceof CloudFolderListFragment) {
            ((CloudFolderListFragment)f).openFolder(currentFolder.getId());
        }
        else {
            loadFolder(currentFolder.getParentCloudId(), false, false);
        }
        return true;
    }

    @Override
    public CloudFileAdapter createAdapter(final Context context) {
        // The adapter's view settings start from the current user's preferences.
        return new CloudMasterAdapter(context, this, CloudFileAdapter.ViewSettings.forUser(BaseApplication.getCurrentUser()));
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(final Context context, final CloudFileAdapter.ViewSettings viewSettings) {
        // List mode uses the base class's manager. Grid mode uses XwGridLayoutManager with a fixed
        // column width taken from a dimension resource and spans from spanSizeLookup.
        if (viewSettings.isListMode()) {
            return super.createLayoutManager(context, viewSettings);
        }
        final XwGridLayoutManager layoutManager = new XwGridLayoutManager(context, this.spanSizeLookup);
        layoutManager.setColumnWidth((int)context.getResources().getDimension(R.dimen.cloudGridItemSize));
        return layoutManager;
    }

    @Override
    public boolean isDrawerEnabled() {
        // Returns true only on phones.
        return !this.isTablet;
    }

    @Override
    public void onPause() {
        if (this.activityContext instanceof MainActivity) {
            registerTransferListener((MainActivity) this.activityContext, this.downloadListener, this.getClass().getSimpleName());
        }
        super.onPause();
    }

    @Override
    public void onFileSelected(final View view, final XwCloudFile file, final int position) {
        // A row tap opens the gallery for the file.
        this.openFileDetail(file, position, view);
    }

    /**
     * Handles the dialog result for a single file. On cancel nothing happens; otherwise a
     * queued-upload notice is shown and the activity's uploader receives sourceFile under the
     * chosen name and type.
     */
    public final void saveFileAs(final XwCloudFolder folder, final File sourceFile, final String type, final String name, final boolean cancelled) {
        if (cancelled) {
            return;
        }
        ConnectivityChecker.notifyUploadQueued(this.activityContext);
        ((MainActivity)this.requireActivity()).getUploader().upload(folder, sourceFile, name, type);
    }

    /**
     * Entry point for every capture and pick flow. Missing files or no signed-in user produce an
     * error toast. Several files upload at once, each named after its file name without the
     * extension, so "clip.mp4" becomes "clip". A single file first opens a save-as dialog,
     * suggesting a scan name for documents and the file name without its extension otherwise.
     */
    public final void saveFiles(final boolean isDocument, final String type, final File... files) {
        final XwUser currentUser = BaseApplication.getCurrentUser();
        if (files == null || files.length < 1 || currentUser == null) {
            Toast.makeText(this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            return;
        }
        final long userId = currentUser.getId();
        final CloudFolderTable t = new CloudFolderTable();
        // The target folder is looked up locally by folderUuid and the current user, and every
        // upload in this call goes to it.
        final XwCloudFolder folder = t.getFolderByCloudId(BaseApplication.getReadableDatabase2(), userId, folderUuid);
        if (files.length > 1) {
            for (final File file : files) {
                final String filename = file.getName().substring(0, file.getName().lastIndexOf("."));
                ((MainActivity)this.requireActivity()).getUploader().upload(folder, file, filename, type);
            }
            ConnectivityChecker.notifyUploadQueued(this.activityContext);
        }
        else {
            final File file2 = files[0];
            final String name = this.activityContext.getResources().getString(R.string.actionSaveAs);
            final String filename2 = file2.getName();
            final String suggestion = isDocument ? MessagingHelper.createScanName() : filename2.substring(0, filename2.lastIndexOf("."));
            final SaveFileDialog dialog = new SaveFileDialog(this.activityContext, suggestion, name);
            dialog.setListener((resultName, result) -> this.saveFileAs(folder, file2, type, resultName, result));
            dialog.bindTo(dialog, this);
            dialog.setOwnerActivity(this.requireActivity());
            dialog.show();
        }
    }

    public final void startPickFileUpload() {
        // Asks for READ_EXTERNAL_STORAGE and then launches the activity's content picker. The
        // first handler callback shows a preparing message. The final callback uploads the picked
        // files, using the first file's mime type for all of them, or shows an error on failure or
        // a result of another type.
        final NamedContextTask task = new NamedContextTask(this.activityContext, "CHOOSE_SYSTEM_FILE") {
            @Override
            public void run(final String requester, final String[] permissions, final String[] results) {
                if (requester.equals("CHOOSE_SYSTEM_FILE")) {
                    if (permissions != null && Arrays.asList(permissions).contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        ((MainActivity)CloudMasterFragment.this.requireActivity()).getContentAction.launch((MainActivity)CloudMasterFragment.this.requireActivity(), new AbstractActivityResultHandler() {
                            @Override
                            public void onActivityResult(final ActivityHost activityHost, final ActivityResult result) {
                                CloudMasterFragment.this.showMessage(CloudMasterFragment.this.activityContext.getResources().getString(R.string.lblUploadPrepare));
                            }

                            @Override
                            public void onResult(final ActivityHost activityHost, final ActivityResult result, final CaptureResult capture) {
                                if (capture != null && capture.isSuccess() && capture.getResult() instanceof FilePickResult) {
                                    final File[] files = ((FilePickResult) Objects.requireNonNull(capture.getResult())).getFiles().toArray(new File[0]);
                                    final String sourceType = files.length > 0 ? FileUtils2.getMimeType(files[0].getPath()) : null;
                                    CloudMasterFragment.this.dismissDialogs();
                                    CloudMasterFragment.this.saveFiles(false, sourceType, files);
                                }
                                else {
                                    CloudMasterFragment.this.dismissDialogs();
                                    Toast.makeText(CloudMasterFragment.this.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        };
        this.requestPermissions(task, R.string.disclosurePickFileUpload, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public final void startScanDocument() {
        // Scan, photo and video each request CAMERA and WRITE_EXTERNAL_STORAGE; each callback
        // class checks both permissions and its own request id. All three use the scan disclosure
        // text.
        final ScanDocumentCallback task = new ScanDocumentCallback(this, this.activityContext, "SCAN_DOCUMENT");
        this.requestPermissions(task, R.string.disclosureScanDocument, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public final void startTakePhoto() {
        final TakePhotoCallback task = new TakePhotoCallback(this, this.activityContext, "TAKE_PHOTO");
        this.requestPermissions(task, R.string.disclosureScanDocument, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public final void startRecordVideo() {
        final RecordVideoCallback task = new RecordVideoCallback(this, this.activityContext, "RECORD_VIDEO");
        this.requestPermissions(task, R.string.disclosureScanDocument, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Shows the cloud menu group and hides the modules item on tablets.
        menu.setGroupVisible(R.id.menu_cloud_master, true);
        final MenuItem item = menu.findItem(R.id.menu_modules);
        if (this.isTablet && item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onFileMenuClick(final View view, final XwCloudFile file, final int position) {
        super.onFileMenuClick(view, file, position);
        // Remembers the row so the sheet's choice, delivered through onResult, applies to it. The
        // 1 passed to the sheet matches the selection count that the action mode passes for
        // several files.
        this.lastPosition = position;
        final BaseBottomSheetFragment dialog = FileActionsSheet.newInstance(file, 1, this.getPermissions());
        dialog.show(this.getChildFragmentManager(), dialog.getClass().getName());
    }

    @Override
    public void openFolder(final View view, final XwCloudFile file, final int position) {
        // Ends the action mode, resolves the folder's local id from its cloud folder id, the
        // current user and module 6, and lets the drawer's list open it. Without a
        // CloudFolderListFragment nothing opens.
        this.finishActionMode(false);
        final long folderId = new CloudFolderTable().findFolderId(BaseApplication.getReadableDatabase2(), file.getFolderId(), BaseApplication.getCurrentUser().getId(), 6L);
        final XwCloudFolder parent = new XwCloudFolder();
        parent.setId(folderId);
        parent.setName(file.getName());
        final FolderListFragment f = CloudListFragment.findFolderList(activityContext);
        if (f instanceof CloudFolderListFragment) {
            ((CloudFolderListFragment)f).openFolder(folderId);
        }
    }

    @Override
    public void onDirectoryMenuClick(final View view, final XwCloudFile file, final int position) {
        super.onDirectoryMenuClick(view, file, position);
        this.lastPosition = position;
        final BaseBottomSheetFragment dialog = FileActionsSheet.newInstance(file, 1, this.getPermissions());
        dialog.show(this.getChildFragmentManager(), dialog.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.activityContext instanceof MainActivity) {
            registerTransferListener((MainActivity) this.activityContext, this.downloadListener, this.getClass().getSimpleName());
        }
    }

    public final void confirmDelete() {
        // Only special folders ask for confirmation, with the selection count in the message;
        // elsewhere the selected files are deleted at once. A confirmed dialog comes back through
        // onDeleteResult.
        if (this.isSpecialFolder) {
            final String title = this.activityContext.getResources().getString(R.string.actionDelete);
            final String message = String.format(Locale.getDefault(), this.activityContext.getResources().getString(R.string.hintCloudDeleteF), this.getSelectedFiles().size());
            final String buttonTrue = this.activityContext.getResources().getString(R.string.actionDelete);
            final String buttonFalse = this.activityContext.getResources().getString(R.string.actionCancel);
            final ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(this.activityContext, title, message, buttonTrue, buttonFalse);
            dialog.setListener(this::onDeleteResult);
            dialog.bindTo(dialog, this);
            dialog.setOwnerActivity(this.requireActivity());
            dialog.show();
        }
        else {
            this.deleteSelected(false);
        }
    }

    public boolean isStandalone() {
        return false;
    }

    public final void deleteSelected(final boolean force) {
        // force only adds a progress message. The loader also receives isSpecialFolder, and the
        // selection is cleared afterwards.
        if (force) {
            this.showMessage(this.activityContext.getResources().getString(R.string.actionDelete));
        }
        this.getLoader().deleteFiles(this.getSelectedFiles(), this.isSpecialFolder);
        this.adapter.clearSelection();
    }

    @Override
    public void setLoading(final boolean loading) {
        this.swipeRefresh.setRefreshing(loading);
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // The placeholder is hidden before the load, so an old empty message does not show while
        // the load runs.
        this.placeholderView.setVisibility(View.GONE);
        this.getLoader().loadFolderContents(false, this.folderUuid, new NewsQuery(0, this.pageRequest.getLimit()));
    }

    public final void onDeleteResult(final boolean result, final XwApiError error) {
        // Only a positive result deletes; the error argument is ignored.
        if (result) {
            this.deleteSelected(true);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Wires the header and add controls. The file entry comes first, camera entries are added
        // only when the device reports a camera, and the folder entry comes last. attach makes the
        // stack open upward from addButton, with addClickListener for every entry.
        super.onViewCreated(view, savedInstanceState);
        this.onPrepareOptionsMenu(this.toolbar.getMenu());
        this.addButton.setOnClickListener(this.addClickListener);
        this.addStackButton.addButton(R.id.btn_cloud_add_file, R.drawable.va_ic_drafts_black_32dp, this.getResources().getString(R.string.STR_FileChoose));
        if (this.activityContext.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            this.addStackButton.addButton(R.id.btn_cloud_add_photo, R.drawable.va_ic_camera_black_32dp, this.getResources().getString(R.string.STR_ImageTake));
            this.addStackButton.addButton(R.id.btn_cloud_add_video, R.drawable.va_ic_camcorder_black_32dp, this.getResources().getString(R.string.STR_RecordVideo));
            this.addStackButton.addButton(R.id.btn_cloud_add_scan, R.drawable.va_ic_scanner_black_32dp, this.getResources().getString(R.string.STR_ScanDocument));
        }
        this.addStackButton.addButton(R.id.btn_cloud_add_folder, R.drawable.va_ic_create_new_folder_black_32dp, this.getResources().getString(R.string.STR_CreateFolder)).attach(this.addButton, XwStackedActionButtonWidget.Direction.UP, this.addClickListener);
        this.orderLabel.setOnClickListener(this.orderClickListener);
        this.orderButton.setOnClickListener(this.orderClickListener);
        this.layoutButton.setOnClickListener(this.orderClickListener);
        // In the topfarmplan flavor, the add button's coordinator behavior is removed.
        if (BaseApplication.isFlavor("topfarmplan")) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)this.addButton.getLayoutParams();
            lp.setBehavior(null);
            this.addButton.setLayoutParams(lp);
        }
        this.updateSortHeader();
        // A fresh FileActionHelper runs cleanUp(true); any exception is printed and otherwise
        // ignored.
        final FileActionHelper fileDownloadHelper = new FileActionHelper(this.activityContext);
        fileDownloadHelper.initialize();
        try {
            fileDownloadHelper.cleanUp(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFiles(final List files) {
        super.showFiles(files);
        this.updateSortHeader();
        if (this.pendingFileId != null && this.listComplete) {
            final XwCloudFile foundFile = CloudFileTable.findFileByCloudId(this.pendingFileId);
            this.pendingFileId = null;
            if (foundFile != null) {
                this.openFileDetail(foundFile, this.adapter.indexOfFile(foundFile), null);
                return;
            }
        }
        else if (this.isTablet && this.adapter.getSelectedPosition() < 0) {
            final XwCloudFile defaultFile = this.adapter.getFirstSelectedFile();
            if (defaultFile != null) {
                this.openFileDetail(defaultFile, this.adapter.indexOfFile(defaultFile), null);
            }
            else {
                this.showDetailsIfPresent();
            }
        }
    }

    /** The gallery shows the file at this list position; tablets highlight its row. */
    public void setSelectedIndex(final int position) {
        setItemSelection(position);
    }

    /** The gallery changed the list's files: the folder is loaded again. */
    public void refresh() {
        reload();
    }

    /** Highlights the row of the file the gallery shows. */
    public void showFile(final XwCloudFile file) {
        setItemSelection(this.adapter.indexOfFile(file));
    }

    public final void showDetailsIfPresent() {
        // Resets an existing gallery to an empty file list at position 0; without a gallery it
        // does nothing.
        final CloudGalleryFragment gallery = (CloudGalleryFragment)this.getParentFragmentManager().findFragmentByTag(CloudGalleryFragment.class.getName());
        if (gallery == null) {
            return;
        }
        gallery.setFiles(new String[0]);
        gallery.setSelectedPosition(0);
        gallery.setGalleryListener(this);
        gallery.refreshView();
    }

    public final boolean onToolbarItemClick(final MenuItem item) {
        // The modules item asks MainActivity to update its right drawer with false.
        if (item.getItemId() == R.id.menu_modules) {
            if (this.activityContext instanceof MainActivity) {
                ((MainActivity)this.activityContext).updateRightDrawer(false);
            }
            return true;
        }
        // Item actions reuse handleAction's ids through onResult: open with is 1, download 5, send
        // link 3, move 9 and delete 11. Search adds the filter fragment over the master container.
        // Unknown items return false.
        if (item.getItemId() == R.id.action_cloud_item_open_with) {
            this.onResult(new FilterResult(1));
            return true;
        }
        if (item.getItemId() == R.id.action_cloud_item_download) {
            this.onResult(new FilterResult(5));
            return true;
        }
        if (item.getItemId() == R.id.action_cloud_item_send_link) {
            this.onResult(new FilterResult(3));
            return true;
        }
        if (item.getItemId() == R.id.action_cloud_item_move) {
            this.onResult(new FilterResult(9));
            return true;
        }
        if (item.getItemId() == R.id.action_cloud_item_delete) {
            this.onResult(new FilterResult(11));
            return true;
        }
        if (item.getItemId() == R.id.menu_search) {
            final CloudSearchFilterFragment filter = CloudSearchFilterFragment.newInstance(this.isTablet, this.folderUuid);
            final String tag = filter.getClass().getName();
            final FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(R.id.view_container_master, filter, filter.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
            return true;
        }
        return false;
    }

    public void onItemDeleteClick(final View view, final Object data, final int position) {
        // Copies the adapter's selection, not the data argument, into the shared list before
        // asking for confirmation.
        this.getSelectedFiles().clear();
        this.getSelectedFiles().addAll(this.adapter.getSelectedFiles());
        this.confirmDelete();
    }

    public final void onHeaderClick(final View v) {
        // The layout button toggles list and grid; the order label and order icon open the sort
        // sheet.
        if (v.getId() == R.id.btn_layout) {
            this.toggleLayout();
        }
        else if (v.getId() == R.id.lbl_order || v.getId() == R.id.btn_order) {
            final BaseBottomSheetFragment dialog = SortOrderBottomSheet.newInstance();
            dialog.show(this.getChildFragmentManager(), dialog.getClass().getName());
        }
    }

    /**
     * Types 0 and 1 take the whole row. Type 2 takes 2 columns when the span count is even;
     * otherwise it takes half the count rounded down, but at least 1. So 6 columns give 2, 7 give
     * 3 and 1 gives 1. Outside grid mode the count is 1, and every other type takes 1.
     */
    public final int getSpanSize(final int position) {
        final int type = this.adapter.getItemViewType(position);
        switch (type) {
            case 0:
            case 1: {
                int columns = 1;
                if (this.recyclerView.getLayoutManager() instanceof XwGridLayoutManager) {
                    columns = ((XwGridLayoutManager)this.recyclerView.getLayoutManager()).getSpanCount();
                }
                return columns;
            }
            case 2: {
                int columns = 1;
                if (this.recyclerView.getLayoutManager() instanceof XwGridLayoutManager) {
                    columns = ((XwGridLayoutManager)this.recyclerView.getLayoutManager()).getSpanCount();
                }
                if (columns % 2 == 0) {
                    return 2;
                }
                return Math.max(1, columns / 2);
            }
            default: {
                return 1;
            }
        }
    }

    @Override
    public void onAccountStateChanged(final IXwAccount account, final boolean init) {
    }

    /** The drawer chose a folder: its files are shown. */
    @Override
    public void onFolderSelected(final IXwFolder folder, final boolean localUpdate, final boolean force) {
        navigateToFolder(folder, true, force);
    }

    /** The drawer's folders changed: the shown folder is loaded again. */
    @Override
    public void onFolderListChanged(final boolean refreshFolders) {
        if (refreshFolders && this.folderUuid != null) {
            getLoader().loadFolderContents(false, this.folderUuid, new NewsQuery(0, this.pageRequest.getLimit()));
        }
    }

    @Override
    public void navigateToFolder(final IXwFolder model, final boolean animated, final boolean updateDrawer) {
        super.navigateToFolder(model, animated, updateDrawer);
    }

    @Override
    public void startSelectionMode(final int position) {
        // Starts at most one action mode, and only under MainActivity; the position is not used.
        if (this.actionMode == null && this.getActivity() instanceof MainActivity) {
            this.actionMode = this.toolbar.startActionMode(new SelectionActionModeCallback(), 0);
        }
    }

    public final void applyRename(final String fileId, final String extension, final String newName, final boolean cancelled) {
        // Adds the original extension back, so "draft" with "pdf" becomes "draft.pdf"; a cancelled
        // dialog renames nothing.
        if (cancelled) {
            return;
        }
        getLoader().renameFile(fileId, newName + "." + extension);
    }

    /**
     * Action mode for multi-selection with two items: 241 toggles select all, and 242 opens the
     * actions sheet for the first selected file with the selection count.
     */
    public class SelectionActionModeCallback implements ActionMode.Callback {
        public int selectedCount = 0;

        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case 241: {
                    final int newCount = CloudMasterFragment.this.adapter.toggleSelectAll();
                    this.selectedCount = newCount;
                    // When the toggle leaves nothing selected, the selection is ended through
                    // clearSelection instead of showing a count of zero.
                    if (this.selectedCount == 0) {
                        CloudMasterFragment.this.clearSelection();
                        break;
                    }
                    CloudMasterFragment.this.updateSelectionTitle(newCount);
                    break;
                }
                case 242: {
                    final XwCloudFile firstSelectedFile = CloudMasterFragment.this.adapter.getSelectedFiles().isEmpty() ? null : CloudMasterFragment.this.adapter.getSelectedFiles().get(0);
                    final BaseBottomSheetFragment dialog = FileActionsSheet.newInstance(firstSelectedFile, CloudMasterFragment.this.adapter.getSelectedCount(), CloudMasterFragment.this.getPermissions());
                    dialog.show(CloudMasterFragment.this.getChildFragmentManager(), dialog.getClass().getName());
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            final Resources resources = CloudMasterFragment.this.activityContext.getResources();
            new CloudFileIcons();
            // Both items have no title; the content description carries the label, and both are
            // always shown as actions.
            menu.add(0, 241, 0, (CharSequence)null).setIcon(R.drawable.va_ic_select_all_black_32dp).setContentDescription(resources.getString(R.string.actionSelectAll)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, 242, 0, (CharSequence)null).setIcon(R.drawable.va_ic_more_vert_black_32dp).setContentDescription(resources.getString(R.string.actionApply)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            // suppressSelectionClear keeps the adapter selection for one end of the mode and is
            // reset here.
            if (!CloudMasterFragment.this.suppressSelectionClear) {
                CloudMasterFragment.this.adapter.clearSelection();
            }
            else {
                CloudMasterFragment.this.suppressSelectionClear = false;
            }
            // Clearing actionMode lets startSelectionMode create a new one.
            CloudMasterFragment.this.actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            final List selected = CloudMasterFragment.this.adapter.getSelectedFiles();
            final XwCloudFile firstSelectedFile = selected.isEmpty() ? null : (XwCloudFile) selected.get(0);
            // Returns true only while at least one file is selected.
            return firstSelectedFile != null;
        }
    }
}
