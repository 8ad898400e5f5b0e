/*
 * Shows the files of one cloud folder, or a set of search results, as swipeable full-screen
 * previews, with a toolbar menu of actions on the file of the current page. Arguments read in
 * onCreate fill the string list cloudFiles; once the view exists, refreshView builds the
 * CloudPagerAdapter over that list and jumps to selectedPosition. Menu actions either call a
 * lazily built ViewHost, whose results come back through cloudListener, or open child and sibling
 * fragments for tags, sharing, moving and details. On tablets a CloudMasterFragment list is kept
 * in step by offsetting page indexes with folderCount. selectedFiles and currentIndex carry the
 * target file from a dialog to its confirmation.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwsViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 *
 * Shows a complete file gallery with all files in the current cloud. Manages a {@link ViewPager}
 * of type {@link FilePreviewFragment}
 *
 */
public class CloudGalleryFragment extends BasePermissionFragment implements FileMoveCallback, FilePreviewCallback {

    /**
     * Argument keys shared by the factory methods and onCreate; the folder count and folder id
     * keys are public so other classes can read or write them.
     */
    private static final String CONTENT_TYPE = "contentType";
    private static final String CONTENT_SUB_TYPE = "contentSubType";
    private static final String CLOUD_FILE_ITEM_LIST = "cloudFileItemList";
    private static final String SELECTED_POSITION = "selectedPosition";
    private static final String FILE_UUID = "file_uuid";
    public static final String FOLDER_COUNT = "folder_count";
    public static final String FOLDER_ID_KEY = "folderId";


    /**
     * The search keys begin with a dot, unlike the other keys, and are only written by
     * newSearchResults; a bundle from newInstance never has them, so searchMode stays false there.
     */
    private static final String SEARCH_RESULTS_KEY = ".search_results";
    private static final String SEARCH_ITEM_KEY = ".search_item";
    private static final String SEARCH_ITEM_INDEX_KEY = ".search_item_index";

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public XwsViewPager viewPager;
    /**
     * Raw list of the string entries handed to setFiles, one per page; the pager adapter turns a
     * position into an XwCloudFile, while removeCurrentFile walks these entries as strings.
     */
    public List cloudFiles;
    public CloudPagerAdapter pagerAdapter;
    public FileActionHelper fileActions;

    public int folderCount;
    public int selectedPosition;
    public String folderId;

    public CloudMasterFragment galleryListener;

    /**
     * Built on first use by viewHost() and then reused, so every cloud request of this fragment
     * reports to the same cloudListener.
     */
    public ViewHost cachedViewHost;

    /**
     * True only when the arguments carried a search result array; it makes refreshView use
     * searchItemIndex and gives the toolbar a back arrow even on tablets.
     */
    public boolean searchMode;
    public int searchItemIndex;

    /**
     * Created in onViewCreated, so the delete and move dialogs need the view to exist; it holds at
     * most the one file the last dialog was opened for.
     */
    public ArrayList selectedFiles;

    /**
     * Index of the page the delete dialog was opened on, read later by removeCurrentFile to drop
     * that entry from the list.
     */
    public int currentIndex;

    /**
     * Local file copied out by the result handler for request code 3000 and cleared to null after
     * a complete copy.
     */
    public File savePhotoFile;

    /**
     * Receives the results of ViewHost calls; each handler returns early once the fragment is
     * detached, since it touches views and menus.
     */
    public final CloudEventListener cloudListener = new CloudEventListenerAdapter() {

        @Override
        public void onItemsFailed(List list, boolean reload, XwApiError error) {
            // A failure of single items is treated like a failure of the whole list.
            onListError(list, reload, error);
        }

        @Override
        public void onListError(List list, boolean reload, XwApiError error) {
            // After an error the page that was acted on is dropped from the pager rather than left
            // showing stale data.
            if (!isAdded()) {
                return;
            }
            removeCurrentFile();
        }

        @Override
        public void onSharesLoaded(List list, UiEventType type, boolean reload, String requestId) {
            if (!isAdded()) {
                return;
            }
            // Results tagged with a request id belong to some other request, so only untagged
            // results update this gallery.
            if (requestId != null) {
                return;
            }

            // Only the first loaded file is used for the page; with an empty list nothing changes.
            if (!list.isEmpty()) {
                int position = viewPager.getCurrentItem();
                // The refreshed file replaces the one at the current page, and the menu is rebuilt
                // so titles such as offline and favourite match its new state.
                pagerAdapter.updateFile(position, (XwCloudFile) list.get(0));
                onPrepareOptionsMenu(toolbar.getMenu());
                // For an offline change the helper gets the offline flag of the first file and
                // applies it to the whole list; any exception it throws is printed and ignored.
                if(type == UiEventType.FILE_OFFLINE) {
                    FileActionHelper fileActionHelper = new FileActionHelper(activityContext);
                    try {
                        fileActionHelper.setOffline(((XwCloudFile) list.get(0)).isOffline(), (XwCloudFile[]) list.toArray(new XwCloudFile[list.size()]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The master list counts folders before files, so with 3 folders the file on page
                // 2 becomes index 5 there.
                if (galleryListener != null) {
                    galleryListener.setSelectedIndex(folderCount + position);
                    galleryListener.refresh();
                }

            }
        }
    };
    /**
     * Dispatches toolbar actions for the file on the current page; when the list is empty or no
     * file is found, every item returns false, so the click is not consumed.
     */
    public final Toolbar.OnMenuItemClickListener toolbarMenuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The position is read at click time, so the action always targets the visible page,
            // not selectedPosition.
            int i = viewPager.getCurrentItem();
            XwCloudFile file = null;
            if (cloudFiles != null && !cloudFiles.isEmpty()) {
                file = pagerAdapter.getFile(i);
            }
            if (file != null) {
                // The modules detail item only asks MainActivity to update its right drawer and
                // returns before the action branches.
                if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.menu_modules_detail) {
                    if (activityContext instanceof MainActivity) {
                        ((MainActivity) activityContext)
                                .updateRightDrawer(false);
                    }
                    return true;
                }
                if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_assign_tag) {
                    CloudTagListFragment cloudTagListFragment = CloudTagListFragment.newInstance(isTablet, CloudTagListFragment.SelectionMode.MANAGE, file);
                    FragmentTransaction x = getParentFragmentManager().beginTransaction();
                    x.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    x.add(de.jalrinex.komfortcloud.R.id.view_container_master, cloudTagListFragment, cloudTagListFragment.getClass().getName());
                    x.addToBackStack(cloudTagListFragment.getClass().getName());
                    x.setReorderingAllowed(true);
                    x.commit();
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_offline) {
                    // Flips the current state: a file that is offline is switched back, any other
                    // is made offline.
                    boolean markOffline = !file.isOffline();
                    setFileOffline(file, markOffline);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_delete) {
                    CloudGalleryFragment.this.showDeleteDialog();
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_move) {
                    showMoveDialog(file);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_send_link) {
                    showShareDialog(file.getName(), new String[]{file.getCloudId()}, XwCloudShare.ShareType.FILE);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_open_with) {
                    fileActions.performAction(file, 1);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_download) {
                    XwCloudFile c = file;
                    // Downloading needs storage write permission; the request carries a disclosure
                    // text, and the task runs once the permission result is known.
                    CloudGalleryFragment.this.requestPermissions(new NamedContextTask(activityContext, "CLOUD_DOWNLOAD") {
                        @Override
                        public void run(String taskName, String[] grantedPermissions, String[] deniedPermissions) {
                            // The download action runs only for this task's name and only when
                            // write permission is among the granted ones; a denial does nothing.
                            if (taskName.equals("CLOUD_DOWNLOAD") && grantedPermissions != null && Arrays.asList(grantedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                fileActions.performAction(c, 5);
                            }
                        }
                    }, de.jalrinex.komfortcloud.R.string.disclosureFileDownload, "android.permission.WRITE_EXTERNAL_STORAGE");
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_send_attachment) {
                    fileActions.performAction(file, 2);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_rename) {
                    renameFile(file);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_favorite) {
                    toggleFavorite(file);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_details) {
                    CloudFileEventsFragment cloudFileEventsFragment = CloudFileEventsFragment.newInstance(isTablet, file);
                    FragmentTransaction x = getParentFragmentManager().beginTransaction();
                    x.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    x.add(de.jalrinex.komfortcloud.R.id.view_container_master, cloudFileEventsFragment, cloudFileEventsFragment.getClass().getName());
                    x.addToBackStack(cloudFileEventsFragment.getClass().getName());
                    x.setReorderingAllowed(true);
                    x.commit();
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_print) {
                    fileActions.performAction(file, 18);
                } else if (menuItem.getItemId() == de.jalrinex.komfortcloud.R.id.action_cloud_item_settings) {
                    if (galleryListener != null) {
                        galleryListener.openSettings();
                    }
                } else {
                    // Unknown item ids report false so the click can still be handled elsewhere.
                    return false;
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Keeps the title, the menu and the preview state in step with the selected page; scroll
     * callbacks are not needed.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            // Only the tablet master list is moved along with the pager; the phone layout has no
            // visible list to follow.
            if (galleryListener != null && isTablet) {
                galleryListener.setSelectedIndex(folderCount + i);
            }

            // A position past the end of the list, as can happen while the list is shrinking,
            // leaves title and previews untouched.
            XwCloudFile file = cloudFiles.size() <= i ? null : pagerAdapter.getFile(i);
            if (file != null) {
                toolbar.setTitle(file.getName());
                onPrepareOptionsMenu(toolbar.getMenu());
                // The current page loads its file (refreshPreview); the pages at i - 1 and i + 1
                // go back to their thumbnail (clearPreview).
                Fragment p = pagerAdapter.getFragment(i);
                if (p instanceof FilePreviewFragment) {
                    ((FilePreviewFragment) p).refreshPreview();
                }
                p = pagerAdapter.getFragment(i + 1);
                if (p instanceof FilePreviewFragment) {
                    ((FilePreviewFragment) p).clearPreview();
                }
                p = pagerAdapter.getFragment(i - 1);
                if (p instanceof FilePreviewFragment) {
                    ((FilePreviewFragment) p).clearPreview();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Opens a confirmation for deleting the current file; nothing happens before the pager and
     * list exist.
     */
    private void showDeleteDialog() {
        if (viewPager == null || cloudFiles == null) {
            return;
        }
        // The current page and its file are captured before the dialog opens, so a confirmation
        // deletes the file that was visible when delete was chosen.
        currentIndex = viewPager.getCurrentItem();
        selectedFiles.clear();
        selectedFiles.add(pagerAdapter.getFile(currentIndex));
        String actionTitle = activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete);
        String hintDelete = activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.hintDeleteItem);
        String actionDelete = activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete);
        String actionCancel = activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionCancel);
        ConfirmDeleteDialog dlg = new ConfirmDeleteDialog(activityContext, actionTitle, hintDelete, actionDelete, actionCancel);
        // The dialog is bound to this fragment's lifecycle and owned by the hosting activity.
        dlg.setOnConfirmListener(this::onDeleteConfirmed);
        dlg.bindLifecycle(dlg, this);
        dlg.setOwnerActivity(requireActivity());
        dlg.show();
    }

    /**
     * On confirmation the captured files are deleted, with a flag saying whether the folder is of
     * the special type checked by isSpecialFolder; a cancel does nothing.
     */
    public final void onDeleteConfirmed(boolean confirm, XwApiError e) {
        if (confirm) {
            viewHost().deleteFiles(selectedFiles, isSpecialFolder(folderId));
        }
    }

    /**
     * Lets the user pick a target folder for one file; the sheet runs in the child fragment
     * manager and reports back through onFolderChosen or onMoveClosed.
     */
    public final void showMoveDialog(XwCloudFile file) {
        selectedFiles.clear();
        selectedFiles.add(file);
        // Turns the selected files into their cloud ids; with one file this is a one-element
        // array.
        String[] fileIds = ((List<XwCloudFile>) selectedFiles).stream().map(XwCloudFile::getCloudId).toArray(String[]::new);
        BaseBottomSheetFragment fragment = FileMoveBottomSheet.newInstance(folderId, fileIds, getPermissions());
        fragment.show(getChildFragmentManager(), fragment.getClass().getName());
    }

    public final void onNavigationClick(View view) {
        navigateBack();
    }

    public final void renameFile(XwCloudFile file) {
    }


    /**
     * The sheet is dismissed first in every case; only a chosen cloud folder starts the move,
     * using the files held in selectedFiles by showMoveDialog.
     */
    @Override
    public void onFolderChosen(FileMoveBottomSheet folderFragment, String s, IXwFolder folder) {
        folderFragment.dismiss();
        if (folder instanceof XwCloudFolder) {
            sendLinkForFiles(selectedFiles, folder.getPath());
        }

    }

    @Override
    public void onMoveClosed(FileMoveBottomSheet folderFragment, String s) {
        folderFragment.dismiss();
    }



    @Override
    public boolean shouldShowHeader() {
        return isTablet;
    }

    /**
     * A back arrow is shown on phones and in search mode, where the gallery fills the screen; on
     * tablets outside search the toolbar is left as it is and false is returned.
     */
    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        if (!isTablet || searchMode) {
            toolbar.setNavigationIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_arrow_back_black_32dp);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            return true;
        }
        return false;
    }

    @Override
    public long getModuleId() {
        return 6L;
    }

    /**
     * Asks for the opposite of the file's current favourite flag; the refreshed file comes back
     * through onSharesLoaded.
     */
    public final void toggleFavorite(XwCloudFile file) {
        if (viewPager == null || cloudFiles == null) {
            return;
        }
        viewHost().setFavorite(!file.isFavorite(), file.getCloudId());
    }

    @Override
    public void onResult(FilterResult result) {

    }

    /**
     * Opens the share screen for the given files; with no view it returns, since the transaction
     * would target a container of a missing layout.
     */
    public void showShareDialog(String name, String[] fileIds, XwCloudShare.ShareType type) {
        View view = getView();
        if (view == null) {
            return;
        }
        CloudShareFragment f = CloudShareFragment.newInstance(isTablet, name, fileIds, type);
        f.setShareListener(this::onShareAction);
        String backstackKey = (f.getClass().getName());
        FragmentTransaction x = getParentFragmentManager().beginTransaction();
        x.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        x.add(de.jalrinex.komfortcloud.R.id.view_container_master, f, f.getClass().getName());
        x.addToBackStack(backstackKey);
        x.setReorderingAllowed(true);
        x.commit();
    }

    /**
     * Reacts to a share screen action once the link is ready; calls reported as still loading are
     * ignored.
     */
    public final void onShareAction(XwCloudShare.ShareAction action, String link, boolean loading) {
        if (loading) {
            return;
        }
        // The shared attachment collection is emptied before any share path starts, so none of
        // them picks up attachments from an earlier action.
        AttachmentCollector.getInstance().clear();
        if (action == XwCloudShare.ShareAction.SEND_EXTERNAL) {

            // The link is placed into a localized text template and sent as plain text through the
            // system chooser.
            String text = String.format(Locale.getDefault(), activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionShareLinkMailF), link);

            Intent shareIntent = new Intent();
            shareIntent.setAction(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            activityContext.startActivity(Intent.createChooser(shareIntent, getResources().getString(de.jalrinex.komfortcloud.R.string.actionSendLink)));
        } else if (action == XwCloudShare.ShareAction.SEND && link != null) {
            XwMessage message = XwMessage.createShareLink(activityContext.getResources(), java.util.Collections.singletonList(link));
            MessagingHelper helper = new MessagingHelper(activityContext);
            // A build flag picks between sending the link as a message with attachments and
            // opening a message template with the link text as body; both paths need a
            // MainActivity host.
            if (!BuildFlags.useMessageTemplates) {
                helper.sendMessageWithAttachments((MainActivity) activityContext, 1, MessageType.EMAIL, message, null, null,false);
            } else {
                helper.sendTemplateMessage((MainActivity) activityContext, MessageAction.CREATE, MessageType.EMAIL, null, new XwMessageTemplate(null, message.getBody(), null, null), null);
            }
        } else if (action == XwCloudShare.ShareAction.COPY) {

            // The link is copied with no label; a null link still produces a clip.
            ClipboardManager clipboard = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, link);
            clipboard.setPrimaryClip(clip);
        } else if (action == XwCloudShare.ShareAction.VIEW) {
            // Opening the link may fail, for example when no app handles the URI; the exception is
            // printed and the gallery stays open.
            try
            {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                activityContext.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks one file offline or not through the view host; the result arrives as FILE_OFFLINE in
     * onSharesLoaded.
     */
    public final void setFileOffline(XwCloudFile file, boolean markOffline) {
        if (viewPager == null || cloudFiles == null) {
            return;
        }
        viewHost().setOffline(java.util.Collections.singletonList(file), markOffline);
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    @Override
    public void onAccountStateChanged(IXwAccount account, boolean loggedIn) {

    }

    /**
     * On phones drops the entry at currentIndex and rebuilds the pager; on tablets it only asks
     * the master list to refresh.
     */
    public final void removeCurrentFile() {
        if (!isTablet) {
            List list = new ArrayList();
            int i = 0;
            // Copies every entry except the one at currentIndex; with 5 entries and currentIndex 4
            // the new list holds 4.
            for (String element : (List<String>) cloudFiles) {
                if (i++ != currentIndex) {
                    list.add(element);
                }
            }
            if (list.isEmpty() || BaseApplication.getCurrentUser() == null) {
                navigateBack();
            } else {
                // Keeps the same index when it still exists, so the next file slides in: with 4
                // left and currentIndex 4 the pager goes to 3, with currentIndex 1 it stays at 1.
                selectedPosition = Math.min(list.size() - 1, currentIndex);
                updatePager(BaseApplication.getCurrentUser(), list, true);
            }
        } else {
            // On a tablet the list is owned by the master fragment, which refreshes and updates
            // this gallery from there.
            notifyDataChanged();
        }
    }

    /**
     * Hides or shows the app bar around a tapped preview; on tablets the panes are rebalanced
     * first.
     */
    public void toggleAppBar() {
        if (isTablet) {
            if (activityContext instanceof MainActivity) {
                ((MainActivity) activityContext)
                        .balancePanes();
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Needs a LayoutTransition on the pager; enabling CHANGING lets the pager's resize animate
        // when the bar goes away or returns.
        viewPager.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Hidden is read from translation, not visibility, so the bar slides back to 0 when it was
        // moved up earlier.
        if (isAppBarHidden()) {
            appBarLayout.animate().translationY(0f).setInterpolator(new DecelerateInterpolator()).start();
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Moves the bar up by its own bottom edge, e.g. a bar ending at 168 pixels moves to
            // -168, which also makes isAppBarHidden true.
            appBarLayout.animate().translationY(-appBarLayout.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
            appBarLayout.setVisibility(View.GONE);
        }
        // Setting the same params again requests a new layout, so the pager takes the freed or
        // reclaimed space.
        viewPager.setLayoutParams(params);
    }

    /**
     * Any negative translation counts as hidden; 0 means fully shown.
     */
    public boolean isAppBarHidden() {
        return appBarLayout.getTranslationY() < 0;
    }
    /**
     * Reads the arguments and fills the file list before any view exists, so the empty-state
     * update inside setFiles returns early here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        fileActions = new FileActionHelper(activityContext);
        cloudFiles = new ArrayList();
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedPosition = arguments.getInt(SELECTED_POSITION, 0);
            String file_uuid = arguments.getString(FILE_UUID, null);
            folderCount = arguments.getInt(FOLDER_COUNT, 0);
            folderId = arguments.getString(FOLDER_ID_KEY, null);
            String contentType = arguments.getString(CONTENT_TYPE);
            String contentSubType = arguments.getString(CONTENT_SUB_TYPE);
            // The normal file list is loaded first; in search mode the search results then replace
            // it.
            setFiles(arguments.getStringArray(CLOUD_FILE_ITEM_LIST));
            String[] searchResults = arguments.getStringArray(SEARCH_RESULTS_KEY);
            XwCloudFile searchItem = arguments.getParcelable(SEARCH_ITEM_KEY);
            searchItemIndex = arguments.getInt(SEARCH_ITEM_INDEX_KEY, 0);
            // Search mode depends only on the search array being present; an empty array still
            // turns it on.
            searchMode = searchResults != null;

            if (searchMode) {
                setFiles(searchResults);
            }
        }
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    public void setGalleryListener(CloudMasterFragment dVar) {
        galleryListener = dVar;
    }

    /**
     * Replaces the list contents in place, keeping the same list object.
     */
    public void setFiles(String[] jsonFiles) {
        if (cloudFiles == null)  {
            cloudFiles = new ArrayList();
        } else {
            cloudFiles.clear();
        }
        XwUser account = BaseApplication.getCurrentUser();
        XwUserPreferenceSet c = account == null ? null : account.getPreferences();
        // Without entries, or without a signed-in user with preferences, the list stays empty and
        // the empty state is shown.
        if (jsonFiles == null || jsonFiles.length == 0 ||  c == null) {
            updateEmptyState(true);
        } else {
            cloudFiles.addAll(Arrays.asList(jsonFiles));
            updateEmptyState(cloudFiles.isEmpty());
        }

    }



    /**
     * A newly attached menu may change what pages show, so the adapter is told its data changed.
     */
    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap on a preview toggles the app bar, but only while the fragment still has a view.
     */
    @Override
    public void onPreviewTapped() {
        View view = getView();
        if (view == null || !isAdded()) {
            return;
        }

        toggleAppBar();
    }

    /**
     * The download listener is registered under this class's simple name, so transfer results
     * reach transferListener while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activityContext instanceof MainActivity) {
            CloudListFragment.registerTransferListener((MainActivity) activityContext, transferListener, getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        if (activityContext instanceof MainActivity) {
            CloudListFragment.registerTransferListener((MainActivity) activityContext, transferListener, getClass().getSimpleName());
        }
        super.onPause();
    }

    /**
     * Sets up the toolbar and then loads the pager; selectedFiles is created before refreshView so
     * the menu actions have a list to fill.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The menu is inflated before the click listener and onPrepareOptionsMenu, which look
        // items up in it.
        toolbar.inflateMenu(de.jalrinex.komfortcloud.R.menu.options_menu_cloud);
        toolbar.setOnMenuItemClickListener(toolbarMenuListener);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(de.jalrinex.komfortcloud.R.color.colorCloud, activityContext.getTheme()));
        }
        hideProgress();
        onPrepareOptionsMenu(toolbar.getMenu());
        // Here isTablet is passed as the empty flag: tablets start with the placeholder, phones
        // with the pager.
        updateEmptyState(isTablet);
        selectedFiles = new ArrayList<>();
        // The first call builds the pager adapter, because pagerAdapter is still null.
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(de.jalrinex.komfortcloud.R.layout.fragment_cloud_gallery, viewGroup, false);
        appBarLayout = view.findViewById(de.jalrinex.komfortcloud.R.id.app_bar_layout);
        toolbar = (Toolbar) view.findViewById(de.jalrinex.komfortcloud.R.id.toolbar);
        viewPager = view.findViewById(de.jalrinex.komfortcloud.R.id.view_pager);
        return view;
    }

    /**
     * Switches between the placeholder and the pager; before the view exists nothing happens.
     */
    public void updateEmptyState(boolean isEmpty) {
        View view = getView();
        if (view == null) {
            return;
        }
        // An empty gallery clears the title and rebuilds the menu, which then hides the file
        // actions.
        if (isEmpty) {
            toolbar.setTitle(null);
            onPrepareOptionsMenu(toolbar.getMenu());
        }

        view.findViewById(de.jalrinex.komfortcloud.R.id.view_placeholder).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
    public void notifyDataChanged() {
        if (galleryListener != null) {
            galleryListener.refresh();
        }
    }
    /**
     * Shows or hides each file action for the current page by the module permissions; most items
     * need a current file.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The detail group is made visible even when no user is signed in; the items keep their
        // earlier state in that case.
        menu.setGroupVisible(de.jalrinex.komfortcloud.R.id.menu_cloud_detail, true);
        XwUser account = BaseApplication.getCurrentUser();
        if (account == null) {
            return;
        }
        // The current page's file, or null when the adapter is missing or the list is empty; a
        // null file hides every file action.
        XwCloudFile file = (pagerAdapter != null && cloudFiles != null && !cloudFiles.isEmpty()) ? pagerAdapter.getFile(viewPager.getCurrentItem()) : null;
        MenuItem menuModulesDetail = menu.findItem(de.jalrinex.komfortcloud.R.id.menu_modules_detail);
        if (menuModulesDetail != null) {
            menuModulesDetail.setVisible(isTablet);
        }


        MenuItem openWith = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_open_with);
        if (openWith != null) {
            openWith.setVisible(file != null && getPermissions().canRead());
        }

        MenuItem sendLink = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_send_link);
        if (sendLink != null) {
            // Sharing a link needs membership in group "1" in addition to share permission; the
            // attachment item below uses the same rule.
            sendLink.setVisible(file != null && account.containsGroup(String.valueOf(1)) && getPermissions().canShare());
        }

        MenuItem sendAttachment = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_send_attachment);
        if (sendAttachment != null) {
            sendAttachment.setVisible(file != null && account.containsGroup(String.valueOf(1)) && getPermissions().canShare());
        }

        MenuItem menuItem8 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_assign_tag);
        if (menuItem8 != null) {
            menuItem8.setVisible(file != null && getPermissions().canUpdate());
        }



        MenuItem menuItem10 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_offline);
        if (menuItem10 != null) {
            menuItem10.setVisible(file != null && getPermissions().canUpdate());
            if (file != null) {
                // The title names the action that would happen, so an offline file offers
                // disabling offline.
                menuItem10.setTitle(file.isOffline() ? de.jalrinex.komfortcloud.R.string.actionDisableOffline : de.jalrinex.komfortcloud.R.string.actionEnableOffline);
            }

        }


        MenuItem menuItem11 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_details);
        if (menuItem11 != null) {
            menuItem11.setVisible(file != null && getPermissions().canRead());
        }

        MenuItem menuItem12 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_rename);
        if (menuItem12 != null) {
            menuItem12.setVisible(false);
        }

        MenuItem menuItem13 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_favorite);
        if (menuItem13 != null) {
            menuItem13.setVisible(file != null && getPermissions().canUpdate());
            if (file != null) {
                menuItem13.setTitle(file.isFavorite() ? de.jalrinex.komfortcloud.R.string.actionMailboxMarkNotFavorite : de.jalrinex.komfortcloud.R.string.actionMailboxMarkFavorite);
            }
        }

        MenuItem menuItem14 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_print);
        if (menuItem14 != null) {
           // Because && binds tighter than ||, this is true for any image, or for an application
           // type with a pdf subtype, and then needs read permission.
           menuItem14.setVisible(file != null &&
                    (file.getType().equals("image") || file.getType().equals("application") && file.getSubtype().equals("pdf"))
                    && getPermissions().canRead());
        }




        MenuItem menuItem15 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_move);
        if (menuItem15 != null) {
            menuItem15.setVisible(file != null && getPermissions().canMove());
        }

        MenuItem menuItem16 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_delete);
        if (menuItem16 != null) {
            menuItem16.setVisible(file != null && getPermissions().canDelete());
        }

        MenuItem menuItem17 = menu.findItem(de.jalrinex.komfortcloud.R.id.action_cloud_item_settings);
        if (menuItem17 != null) {
            menuItem17.setVisible(true);
        }

    }

    /**
     * Reloads the pager and sets the title for the selected position; in search mode the index of
     * the search item replaces selectedPosition first.
     */
    public void refreshView() {
        View view = getView();
        if (view == null) {
            return;
        }
        if (searchMode) {
            selectedPosition = searchItemIndex;
        }
        if (BaseApplication.getCurrentUser() != null) {
            reloadFiles(BaseApplication.getCurrentUser());
        }
        // A selected position past the end of the list leaves the title unchanged.
        XwCloudFile file = cloudFiles.size() <= selectedPosition ? null : pagerAdapter.getFile(selectedPosition);
        if (file != null) {
            toolbar.setTitle(file.getName());
        }
    }


    public void sendLinkForFiles(List files, String folderPath) {
        if (viewPager == null || cloudFiles == null) {
            return;
        }
        // Moves the files: their IDs go to moveFiles with folderPath as the target path. Nothing happens
        // before the pager and file list exist.
        String[] properties = ((List<XwCloudFile>) files).stream().map(XwCloudFile::getCloudId).toArray((size) -> new String[size]);
        viewHost().moveFiles(folderPath, properties);
    }

    public void hideProgress() {
        View view = getView();
        if (view == null) {
            return;
        }
        View findViewById = view.findViewById(de.jalrinex.komfortcloud.R.id.progress_bar_master);
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
    }

    /** Folders of type 10 delete for good; a file there cannot be restored. */
    public static boolean isSpecialFolder(String folderId) {
        // Without a folder id or a signed-in user the answer is false.
        if (folderId == null || BaseApplication.getCurrentUser() == null) {
            return false;
        }
        // The folder type is read from the local folder table of the current user; a folder
        // missing there counts as not special.
        XwCloudFolder folder = new CloudFolderTable().getFolderByCloudId(BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), folderId);
        return folder != null && folder.getType() == 10;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderCount(int count) {
        folderCount = count;
    }

    /**
     * Rebuilds the pager from the current list without replacing that list.
     */
    public final void reloadFiles(XwUser account) {
        updatePager(account, cloudFiles, false);

    }

    public final void selectFileInMaster(XwCloudFile file) {
        if (galleryListener == null) {
            return;
        }
        galleryListener.showFile(file);
    }

    /**
     * Builds the adapter on first call; later calls give it a new item list and move to
     * selectedPosition.
     */
    public final void updatePager(XwUser account, List files, boolean resetData) {
        if (pagerAdapter == null) {
            // The first adapter is built over cloudFiles itself, and this fragment acts as its
            // preview callback.
            pagerAdapter = new CloudPagerAdapter(getChildFragmentManager(), cloudFiles, activityContext, account, isTablet);
            pagerAdapter.setCallback(this);
            pagerAdapter.setOpenClickListener(openClickListener);
            // Keeping one page on each side alive is why onPageSelected also resets pages i - 1
            // and i + 1.
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(pagerAdapter);
            // The jump happens without animation so the gallery opens directly on the chosen file.
            viewPager.setCurrentItem(selectedPosition, false);
            onPrepareOptionsMenu(toolbar.getMenu());

        } else if (files != null) {
            pagerAdapter.setItems(files);
            pagerAdapter.notifyDataSetChanged();
            // When the pager already sits on selectedPosition, setCurrentItem would not report a
            // change, so the page listener is called directly to refresh title, menu and previews.
            int i = viewPager.getCurrentItem();
            if (i == selectedPosition) {
                pageChangeListener.onPageSelected(selectedPosition);
            } else {
                viewPager.setCurrentItem(selectedPosition, false);
            }
            // With resetData the fragment's own list is replaced too, so a later removeCurrentFile
            // indexes the same entries the adapter shows.
            if (resetData) {
                cloudFiles.clear();
                cloudFiles.addAll(files);
            }
        }
    }

    /** An external page's open button: the file is opened with another app (file action 1). */
    public void notifyFileUpdated(XwCloudFile file) {
        // Does nothing for a null file, a detached fragment or before onCreate has built the
        // helper.
        if (file != null && isAdded() && fileActions != null) {
            fileActions.performAction(file, 1);
        }
    }

    /**
     * Prepares a page and starts it when it is the current one, or pauses it when it is a neighbour.
     */
    public void updatePageState(FilePreviewFragment<?> preview, int position) {
        // Gives a page attached after selection the same treatment onPageSelected gives pages
        // present at selection: every page shows its thumbnail, the current one loads its file.
        int currentItem = viewPager.getCurrentItem();
        preview.clearPreview();
        // Only the page equal to the pager's current item loads its file; with current item 4,
        // pages 3 and 5 keep their thumbnails.
        if (position == currentItem) {
            preview.refreshPreview();
        }
    }

    /**
     * Builds a phone gallery over search results; the selected position stored here is replaced by
     * index in refreshView.
     */
    public static CloudGalleryFragment newSearchResults(String[] fileIds, XwCloudFile cloudFile, int index, String onlyAllowPrefix, String noAllowPrefix) {
        CloudGalleryFragment cloudGalleryFragment = new CloudGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, false);
        bundle.putInt(SELECTED_POSITION, 0);
        bundle.putString(CONTENT_TYPE, onlyAllowPrefix);
        bundle.putString(CONTENT_SUB_TYPE, noAllowPrefix);
        // No normal file list is given, so setFiles first empties the list and the search ids then
        // fill it.
        bundle.putStringArray(CLOUD_FILE_ITEM_LIST, null);
        bundle.putStringArray(SEARCH_RESULTS_KEY, fileIds);
        bundle.putParcelable(SEARCH_ITEM_KEY, cloudFile);
        bundle.putInt(SEARCH_ITEM_INDEX_KEY, index);
        cloudGalleryFragment.setArguments(bundle);
        return cloudGalleryFragment;
    }



    /**
     * Opens an empty gallery with the given permissions: no folder, position 0 and an empty id
     * array, so the empty state is shown.
     */
    public static CloudGalleryFragment newInstanceWithPermissions(boolean isTablet, XwModule.Permissions permissions) {
        return newInstance(isTablet, 0, null, 0, null, new String[0], null, null, permissions);
    }

    /**
     * Packs every parameter into the arguments bundle so the fragment can be rebuilt by the system
     * and read them again in onCreate.
     */
    public static CloudGalleryFragment newInstance(boolean isTablet, int selectedPosition, String item, int folderCount, String folderId,
                                                   String[] fileIds, String onlyAllowPrefix, String noAllowPrefix, XwModule.Permissions permissions) {
        CloudGalleryFragment fragment = new CloudGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(PERMISSIONS_KEY, permissions);
        bundle.putInt(SELECTED_POSITION, selectedPosition);
        bundle.putString(FILE_UUID, item);
        bundle.putInt(FOLDER_COUNT, folderCount);
        bundle.putString(FOLDER_ID_KEY, folderId);
        bundle.putString(CONTENT_TYPE, onlyAllowPrefix);
        bundle.putString(CONTENT_SUB_TYPE, noAllowPrefix);
        bundle.putStringArray(CLOUD_FILE_ITEM_LIST, fileIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    public void showProgress() {
        View view = getView();

        if (view == null) {
            return;
        }

        View findViewById = view.findViewById(de.jalrinex.komfortcloud.R.id.progress_bar_master);
        if (findViewById != null) {
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent intent) {
        super.onActivityResultHandled(requestCode, resultCode, intent);
        // Nothing is handled without a network connection or when the result is not
        // Activity.RESULT_OK, which is -1.
        if (!NetworkUtils.isConnected(getContext()) || resultCode != -1) {
            return;
        }
        switch (requestCode) {
            // Copies savePhotoFile into the destination the chosen result points at, then reports
            // success or failure with a toast.
            case 3000:
                FileSaver fileSaver = new FileSaver(activityContext);
                try {
                    Uri data = intent.getData();
                    FileInputStream fis = new FileInputStream(savePhotoFile);
                    OutputStream os = new ParcelFileDescriptor.AutoCloseOutputStream(fileSaver.getOutputFile(data, intent.getExtras()));
                    // The copy runs in 2048-byte chunks: a 5000-byte file takes reads of 2048,
                    // 2048 and 904 bytes before read returns -1.
                    byte[] bArr = new byte[2048];
                    while (true) {
                        // Any read that yields no bytes ends the copy; the streams are flushed and
                        // closed and the stored file reference is cleared.
                        int read = fis.read(bArr);
                        if (read > 0) {
                            os.write(bArr, 0, read);
                        } else {
                            os.flush();
                            os.close();
                            fis.close();
                            savePhotoFile = null;
                            Toast.makeText(getContext(), de.jalrinex.komfortcloud.R.string.STR_SaveDownloadSuccess, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), de.jalrinex.komfortcloud.R.string.STR_SaveDownloadError, Toast.LENGTH_SHORT).show();
                    return;
                }
            
        }
    }

    public final View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = viewPager.getCurrentItem();
            XwCloudFile file = pagerAdapter.getFile(position);
            if (file == null) {
                return;
            }
            fileActions.performAction(file, 1);
        }
    };

    /**
     * Creates the view host once and attaches cloudListener, so all later calls reuse it and its
     * results reach this fragment.
     */
    public ViewHost viewHost() {
        if (cachedViewHost != null) {
            return cachedViewHost;
        }
        cachedViewHost = new ViewHost(activityContext);
        cachedViewHost.setListener(cloudListener);
        return cachedViewHost;
    }

    /**
     * Reacts to download reports while the fragment is added; other transfer events use the empty
     * defaults.
     */
    public final TransferListener transferListener = new EmptyTransferListener() {
        @Override
        public void onDownloadStatus(String fileId, int actionId, boolean silent) {
            if (!isAdded()) {
                return;
            }
            // The failure toast shows only when silent is false and fileId is null.
            if (!silent && fileId == null) {
                Toast.makeText(activityContext, requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.lblDownloadFailure), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadResult(String fileId, int actionId, boolean silent) {
            // Calls with actionId == 0 or a null string are ignored. Otherwise activityContext must be a
            // BaseXwActivity.
            if(actionId == 0 || fileId == null || !isAdded()) {
                return; 
            }
            // A fresh helper finishes the transfer with the action id passed in unchanged, using
            // the activity context.
            new FileActionHelper(activityContext).onTransferFinished(activityContext, actionId, fileId);
        }
    };

}
