/*
 * Runs the mailbox screen: a paged, swipeable message list for one folder, backed by a local
 * message table and a loader that syncs changes with the server. Folder changes reach the list
 * through onFolderSelected and loadFolder, and reloadMessages or onLoadMore then ask the loader
 * for a page. Results come back through messageFolderListener into onMessagesLoaded, which fills
 * the adapter and, on tablets, drives the detail pane. Delete, move and flag actions change the
 * local table first, keep the affected batch in MessageCacheManager so an undo snackbar can revert
 * it, and then sync to the server. The inbox, archive, trash and spam folder ids arrive later from
 * a background StatsCollector, so menus and drag gestures depend on whether they are known yet.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment that owns the message list, its selection action mode and the undoable delete and move
 * actions, and acts as the listener for folders, adapter events, pull-to-refresh and pagination.
 */
public class MailboxFragment extends BasePermissionFragment implements AccountListener, ItemListener, SwipeRefreshLayout.OnRefreshListener, MessageAdapter.Listener, XwPageRecyclerView.PaginationDelegate {

    /**
     * Bundle key of the module args the fragment was launched with.
     */
    public static final String launchingArgsKey = MailboxFragment.class.getSimpleName() + ".launching_args";

    public Toolbar toolbar;
    public XwPageRecyclerView recyclerView;
    public MessageAdapter messageAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public AppCompatTextView placeholderText;
    public ExtendedFloatingActionButton createButton;
    public View loadingLayout;

    public ActionMode actionMode;
    public ItemTouchHelper swipeTouchHelper;
    public ItemTouchHelper dragTouchHelper;

    /**
     * Created lazily by getMessageLoader, with messageFolderListener attached, so loaded results
     * always come back to this fragment.
     */
    public ActivityContext messageLoader;
    /**
     * Offset and size of the page most recently requested. reloadMessages replaces it with a query
     * from offset 0, and onLoadMore stores the query the pagination delegate hands over.
     */
    public NewsQuery pageState = new NewsQuery();
    /**
     * The four special folder ids stay 0 until folderIdsListener fills them in, and the code
     * treats 0 as unknown. For example, archive actions are offered only once archiveFolderId is
     * above 0.
     */
    public long inboxFolderId;
    public long archiveFolderId;
    public long trashFolderId;
    public long spamFolderId;

    /**
     * Message id taken from the launch args. loadFolder opens that message once and
     * composeWithSubject then clears the field.
     */
    public String pendingSubject;
    /**
     * Working copy of the messages the current action applies to. It is rebuilt before each action
     * and kept afterwards, so the move bottom sheet can still use it after the action mode has
     * ended.
     */
    public List<XwMessage> selectedMessages;
    public SelectionHelper selectionHelper;

    public FolderType folderType;
    public long selectedFolderId;
    /**
     * Set when a delete or move has been carried out or undone. The next onMessagesDeleted or
     * onMessagesMoved callback clears the selection, reloads the list and resets the flag.
     */
    public boolean needsReload;
    /**
     * Read by onDestroyActionMode: when true, the adapter's selection survives the end of the
     * action mode, and the flag is then reset.
     */
    public boolean keepSelection;
    /**
     * True while a page request is running. onLoadMore checks it so that a second page is not
     * requested at the same time.
     */
    public boolean loadingMore;

    public final Toolbar.OnMenuItemClickListener toolbarMenuListener = this::onToolbarItemClicked;
    /**
     * Receives the special folder ids computed by StatsCollector. Each callback stores one id, and
     * only the archive id triggers further work.
     */
    public final StatsCollector.Listener folderIdsListener = new StatsCollector.Listener() {
        @Override
        public void setPeakValue(long inboxFolderId) {
            MailboxFragment.this.inboxFolderId = inboxFolderId;
        }

        @Override
        public void setMinValue(long archiveFolderId) {
            MailboxFragment.this.archiveFolderId = archiveFolderId;
            // A drag helper is built only when an archive folder exists. Any earlier helper is
            // detached first, so two helpers never act on the same list, and updateTouchHelpers
            // then decides whether the new one is attached.
            if (archiveFolderId > 0L) {
                if (dragTouchHelper != null) {
                    dragTouchHelper.attachToRecyclerView(null);
                }
                dragTouchHelper = new ItemTouchHelper(
                        new FolderLoaderArgs(activityContext, recyclerView));
                updateTouchHelpers();
            }
        }

        @Override
        public void setCurrentValue(long trashFolderId) {
            MailboxFragment.this.trashFolderId = trashFolderId;
        }

        @Override
        public void setAverageValue(long spamFolderId) {
            MailboxFragment.this.spamFolderId = spamFolderId;
        }
    };

    /**
     * Called with the folder list loaded by the SelectionHelper. The list is passed on to the
     * folder fragment, then the special folder ids are refreshed for the current user.
     */
    public final LoadCallback messageListCallback = new MessageListListener() {
        @Override
        public void onResult(List items, boolean isError, XwApiError error) {
            // Results can arrive after the fragment is detached. Skipping them then avoids
            // touching views or an activity that is gone.
            if (!isAdded()) {
                return;
            }
            FolderListFragment folderFragment = ((MainActivity) activityContext).getNavigator().getFolderFragment();
            if (folderFragment != null) {
                folderFragment.setFolders(items, isError);
            }
            long userId = BaseApplication.getCurrentUser() == null
                    ? 0L : BaseApplication.getCurrentUser().getId();
            if (userId > 0L) {
                loadFolderIds(userId, folderIdsListener);
            } else {
                // With no signed-in user, the archive id is reset to 0. This hides the archive and
                // inbox action items and stops the drag helper from being attached.
                archiveFolderId = 0L;
            }
        }
    };

    /**
     * Receives every loader result. Each callback first checks isAdded() because the loader runs
     * independently of the fragment lifecycle.
     */
    public final LoadListener messageFolderListener = new ImageLoaderListener() {
        @Override
        public void onMessageListLoaded(XwMessageFolder folder, List messages, boolean isError, XwApiError error) {
            if (isAdded()) {
                // The isError flag is passed on as the second argument of onMessagesLoaded. When
                // it is true and the activity is the MainActivity, a later refresh is also
                // scheduled.
                onMessagesLoaded(messages, isError, error);
                if (isError && activityContext instanceof MainActivity) {
                    ((MainActivity) activityContext).scheduleRefresh();
                }
            }
        }

        // Runs after a flag sync finishes. It shows a toast on failure, reloads the folder list so
        // counts are updated, stops the refresh spinner and reshows the cached page. On tablets
        // the open message in the detail pane is reloaded as well.
        @Override
        public void onStatusUpdated(XwApiError error) {
            if (!isAdded()) {
                return;
            }
            if (error != null) {
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
            getOrCreateSelectionHelper().loadFolders(false);
            swipeRefresh.setRefreshing(false);
            getMessageLoader().loadCachedMessages(selectedFolderId, pageState);
            if (isTablet) {
                MessageDetailFragment2 detailFragment = (MessageDetailFragment2) getParentFragmentManager()
                        .findFragmentByTag(MessageDetailFragment2.class.getName());
                if (detailFragment != null) {
                    detailFragment.reloadMessages(BaseApplication.getCurrentUser().getId());
                }
            }
        }

        // Runs after a delete sync. On error, the cached batch is reverted through
        // MessageCacheManager using the current contents of selectedMessages, not the messages
        // argument.
        @Override
        public void onMessagesDeleted(List messages, boolean isError, XwApiError error) {
            if (!isAdded()) {
                return;
            }
            if (error != null) {
                MessageCacheManager.getInstance().revert(MessageAction2.DELETE,
                        getSelectedMessages().toArray(new XwMessage[0]));
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
            // needsReload is cleared only after the reload has started, so a deferred reload
            // happens once per delete or undo.
            if (needsReload) {
                messageAdapter.clearSelection();
                reloadMessages(false);
                needsReload = false;
            }
            dismissDialogs();
        }

        @Override
        public void onMessagesMoved(List messages, boolean isError, XwApiError error) {
            if (!isAdded()) {
                return;
            }
            if (error != null) {
                MessageCacheManager.getInstance().revert(MessageAction2.MOVE,
                        getSelectedMessages().toArray(new XwMessage[0]));
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
            if (needsReload) {
                messageAdapter.clearSelection();
                reloadMessages(false);
                needsReload = false;
            }
        }
    };

    /**
     * Builds the fragment with its tablet mode, permissions and launch args in the arguments
     * bundle. onCreate reads the launch args back under launchingArgsKey.
     */
    public static MailboxFragment newInstance(
            boolean isTablet, XwModuleArgs launchArgs, XwModule.Permissions permissions) {
        MailboxFragment fragment = new MailboxFragment();

        Bundle state = new Bundle();
        state.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        state.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        state.putParcelable(launchingArgsKey, launchArgs);
        fragment.setArguments(state);

        return fragment;
    }

    /**
     * Lazy getter. Every caller goes through it, so there is a single loader per fragment and its
     * listener is attached before the first request.
     */
    private ActivityContext getMessageLoader() {
        if (messageLoader != null) {
            return messageLoader;
        }
        messageLoader = new ActivityContext(activityContext);
        messageLoader.setListener(messageFolderListener);
        return messageLoader;
    }

    @Override
    public long getModuleId() {
        // Module id 1 identifies the mailbox, and loadUserAsync gives the same id to the folder
        // fragment.
        return 1L;
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is used only on phones. On tablets the folder list is shown in a
        // pane instead.
        return !isTablet;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    /**
     * Reapplies the list layout preference and then reloads the list. It reads numeric preference
     * 1032 with default 1, and a value of 1 switches the adapter to list mode.
     */
    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        XwUserPreferenceSet prefs = getUserPreferences();
        if (prefs != null) {
            int layoutStyle = (Integer) prefs.getValue(1032,
                    Integer.valueOf(1), PreferenceType.NUMERIC);
            messageAdapter.setListMode(
                    layoutStyle == 1, recyclerView);
        }
        reloadMessages(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The mailbox menu group is always shown here. The modules item is hidden on tablets, and
        // a missing item is tolerated.
        menu.setGroupVisible(R.id.menu_mailbox_master, true);
        MenuItem modulesItem = menu.findItem(R.id.menu_modules);
        if (isTablet && modulesItem != null) {
            modulesItem.setVisible(false);
        }
    }

    /**
     * Returns true only for the two items it handles, so any other item is left to other handlers.
     */
    private boolean onToolbarItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_modules) {
            if (activityContext instanceof MainActivity) {
                ((MainActivity) activityContext).updateRightDrawer(false);
            }
            return true;
        }
        if (item.getItemId() == R.id.menu_search) {
            openSearch();
            return true;
        }
        return false;
    }

    /**
     * Adds the search screen on top of the list in the master container, scoped to the current
     * folder, and puts it on the back stack so Back returns to the list.
     */
    public void openSearch() {
        MessageSearchFragment searchFragment = MessageSearchFragment.newInstance(isTablet, selectedFolderId);
        String fragmentTag = searchFragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, searchFragment, searchFragment.getClass().getName());
        transaction.addToBackStack(fragmentTag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    /**
     * Opens an empty email composer. BuildFlags.USE_TEMPLATE_COMPOSER picks between the template
     * composer and the classic one, and the Ctrl-less N key takes the same path.
     */
    private void onCreateClicked(View view) {
        MessagingHelper helper = new MessagingHelper(activityContext);
        if (BuildFlags.USE_TEMPLATE_COMPOSER) {
            helper.sendTemplateMessage((MainActivity) requireActivity(),
                    MessageAction.CREATE, MessageType.EMAIL,
                    null, null, null);
        } else {
            helper.sendMessage((MainActivity) requireActivity(), 1,
                    MessageType.EMAIL, null, null);
        }
    }

    @Override
    public void onCreate(Bundle launchArgs) {
        super.onCreate(launchArgs);
        Bundle state = getArguments();
        if (state != null) {
            XwModuleArgs moduleArgs = state.getParcelable(launchingArgsKey);
            if (moduleArgs != null) {
                selectedFolderId = moduleArgs.parseFolderId();
                pendingSubject = moduleArgs.getMessageIdText();
            }
        }
    }

    @Override
    public void onSetupFragment(FragmentManager fm, int containerId) {
        // Creates the folder list for the given container, starting at the launch folder and with
        // this fragment as its listener. Folder choices made there come back through
        // onFolderSelected.
        FolderListFragment folderFragment = MessageDetailFactory.newInstance(isTablet, String.valueOf(selectedFolderId));
        folderFragment.setAccountListener(this);

        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, folderFragment, folderFragment.getClass().getName());
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions perms) {
        if (!perms.canRead()) {
            closeScreen();
        }
        updateTouchHelpers();
        updateActionModeTitle();
        onPrepareOptionsMenu(toolbar.getMenu());
        createButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views here. All setup that needs the adapter or touch helpers is done
        // in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (XwPageRecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        placeholderText = (AppCompatTextView) view.findViewById(R.id.view_placeholder);
        createButton = (ExtendedFloatingActionButton) view.findViewById(R.id.btn_create);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar owns its own menu, so visibility rules are applied through
        // onPrepareOptionsMenu on the toolbar's menu rather than the activity's options menu.
        toolbar.inflateMenu(R.menu.options_menu_mailbox);
        toolbar.setOnMenuItemClickListener(toolbarMenuListener);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(
                    activityContext.getResources().getColor(R.color.colorMailbox, activityContext.getTheme()));
        }
        onPrepareOptionsMenu(toolbar.getMenu());
        // The adapter must exist before the layout preference is applied and before
        // updateActionModeTitle or reloadMessages can do anything, since both return early while
        // it is null.
        messageAdapter = new MessageAdapter(activityContext, this);

        XwUserPreferenceSet prefs = getUserPreferences();
        if (prefs != null) {
            int layoutStyle = (Integer) prefs.getValue(1032,
                    Integer.valueOf(1), PreferenceType.NUMERIC);
            messageAdapter.setListMode(
                    layoutStyle == 1, recyclerView);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new TaskItemDecoration(activityContext));
        recyclerView.setHasFixedSize(true);
        // Keeps up to 32 off-screen rows bound, so scrolling back over recent rows does not rebind
        // them.
        recyclerView.setItemViewCacheSize(32);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(messageAdapter);

        // Swipe gestures are always built here, but updateTouchHelpers attaches them only when
        // deletion is allowed. The drag helper is created later, in folderIdsListener, once the
        // archive folder is known.
        swipeTouchHelper = new ItemTouchHelper(
                new RecyclerSwipeCallback(activityContext, recyclerView));
        updateTouchHelpers();

        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setPaginationDelegate(this);

        placeholderText.setVisibility(View.GONE);
        // shrinks the create button while scrolling down and extends it while scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && createButton.isExtended()) {
                    createButton.shrink();
                } else if (dy < 0 && !createButton.isExtended()) {
                    createButton.extend();
                }
            }
        });

        createButton.extend();
        createButton.setOnClickListener(this::onCreateClicked);

        ((TextView) loadingLayout.findViewById(R.id.lbl_loading_progress))
                .setText(R.string.lblMailboxListLoading);
    }

    /**
     * Attaches or detaches the gesture helpers to match the current permissions and folder. Swipe
     * needs canDelete. Drag needs a known archive folder, a current folder other than the archive
     * and canMove. It requires swipeTouchHelper from onViewCreated, and it returns early while no
     * drag helper exists.
     */
    public final void updateTouchHelpers() {
        if (getPermissions().canDelete()) {
            swipeTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            swipeTouchHelper.attachToRecyclerView(null);
        }
        if (dragTouchHelper == null) {
            return;
        }
        if (archiveFolderId > 0L && archiveFolderId != selectedFolderId && getPermissions().canMove()) {
            dragTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            dragTouchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public boolean onKeyDownUnsupported(final int keyCode, KeyEvent event) {
        if (isCtrlHomeKey(keyCode, event)) {
            openHelpDialog();
            return true;
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_P) && isTablet) { //Print message
            MessageDetailFragment2 messageFragment =
                    (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
            return messageFragment != null ? messageFragment.printMessage() : super.onKeyDownUnsupported(keyCode, event);
        }

        if (event.isCtrlPressed() && event.isShiftPressed() && (keyCode == KeyEvent.KEYCODE_R) && isTablet) { //Reply all
            MessageDetailFragment2 messageFragment =
                    (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
            return messageFragment != null ? messageFragment.replyMessage(true) : super.onKeyDownUnsupported(keyCode, event);
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_R) && isTablet) { //Reply
            MessageDetailFragment2 messageFragment =
                    (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
            return messageFragment != null ? messageFragment.replyMessage(false) : super.onKeyDownUnsupported(keyCode, event);
        }

        if (event.isCtrlPressed() && event.isShiftPressed() && (keyCode == KeyEvent.KEYCODE_F) && isTablet) { //Forward
            MessageDetailFragment2 messageFragment =
                    (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
            return messageFragment != null ? messageFragment.forwardMessage() : super.onKeyDownUnsupported(keyCode, event);
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_F)) { //Search
            openSearch();
            return true;
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_U) && isTablet) { //Mark
            // read
            if (messageAdapter.getSelectedCount() > 0) {
                getSelectedMessages().clear();
                getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                for (XwMessage message : getSelectedMessages()) {
                    message.setRead(true);
                }
                new MessageTable().updateStatuses(getSelectedMessages());
                getOrCreateSelectionHelper().loadFolders(false);
                getMessageLoader().loadCachedMessages(selectedFolderId, pageState);
                if (NetworkUtils.isConnected(activityContext)) {
                    swipeRefresh.setRefreshing(true);
                    getMessageLoader().syncFlag(getSelectedMessages(), ImapFlag.READ, false);
                }
                return true;
            } else {
                MessageDetailFragment2 messageFragment =
                        (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
                return messageFragment != null ? messageFragment.markRead(true) : super.onKeyDownUnsupported(keyCode, event);
            }
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_Q) && isTablet) { //Mark
            // unread
            if (messageAdapter.getSelectedCount() > 0) {
                getSelectedMessages().clear();
                getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                for (XwMessage message : getSelectedMessages()) {
                    message.setRead(false);
                }
                new MessageTable().updateStatuses(getSelectedMessages());
                getOrCreateSelectionHelper().loadFolders(false);
                getMessageLoader().loadCachedMessages(selectedFolderId, pageState);
                if (NetworkUtils.isConnected(activityContext)) {
                    swipeRefresh.setRefreshing(true);
                    getMessageLoader().syncFlag(getSelectedMessages(), ImapFlag.READ, true);
                }
                return true;
            } else {
                MessageDetailFragment2 messageFragment =
                        (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
                return messageFragment != null ? messageFragment.markRead(false) : super.onKeyDownUnsupported(keyCode, event);
            }
        }

        if (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_A)) { //Select all

            // toggleSelectAll returns the new selection count, and 0 ends the action mode. This
            // branch still returns the superclass result rather than true.
            int selectedCount = messageAdapter.toggleSelectAll();
            if (selectedCount > 0) {
                startSelectionMode(selectedCount);
            } else {
                finishSelectionMode(false);
            }
            return super.onKeyDownUnsupported(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_N) { //Compose

            MessagingHelper helper = new MessagingHelper(activityContext);
            if (BuildFlags.USE_TEMPLATE_COMPOSER) {
                helper.sendTemplateMessage((MainActivity) requireActivity(),
                        MessageAction.CREATE, MessageType.EMAIL,
                        null, null, null);
            } else {
                helper.sendMessage((MainActivity) requireActivity(), 1,
                        MessageType.EMAIL, null, null);
            }
            return true;
        }

        // Delete on tablets copies the adapter selection and goes through confirmAndDelete. Only
        // the trash folder asks for confirmation there.
        if (keyCode == KeyEvent.KEYCODE_DEL && isTablet) { //Delete
            if (messageAdapter.getSelectedCount() > 0) {
                getSelectedMessages().clear();
                getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                long accountId = BaseApplication.getCurrentUser() == null
                        ? 0L : BaseApplication.getCurrentUser().getId();
                confirmAndDelete(accountId, true);
                return true;
            } else {
                MessageDetailFragment2 messageFragment =
                        (MessageDetailFragment2) getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
                return messageFragment != null ? messageFragment.deleteMessage() : super.onKeyDownUnsupported(keyCode, event);
            }
        }

        // Up and down arrow keys are always reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            View focusedView = requireActivity().getCurrentFocus();
            if (focusedView != null && focusedView.getTransitionName() != null) {
                focusedView.getTransitionName().startsWith("message");
            }
            return false;
        }

        return super.onKeyDownUnsupported(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAccountStateChanged(IXwAccount account, boolean isFullUpdate) {
    }

    /**
     * Called by the folder list when a folder is picked. It updates the title, folder type and
     * empty-folder text before loading. Folders that are not XwMessageFolder get
     * FolderType.UNKNOWN, which means clicks never open the draft editor for them.
     */
    @Override
    public void onFolderSelected(IXwFolder folder, boolean localUpdate, boolean forceBoth) {
        if (!isAdded()) {
            return;
        }
        toolbar.setTitle(folder.getName());
        folderType = folder instanceof XwMessageFolder ? ((XwMessageFolder) folder).getFolderType() : FolderType.UNKNOWN;
        placeholderText.setText(
                String.format(Locale.getDefault(),
                        activityContext.getResources().getString(R.string.lblEmptyFolderF),
                        folder.getName()));
        loadFolder(folder.getId(), localUpdate, forceBoth);
    }

    private void loadFolder(long folderId, boolean localUpdate, boolean forceBoth) {
        // Reloads when the fragment passes isAdded() and either the folder changed or forceBoth is set,
        // or when it is a local update or launch args left a pending item to open. Otherwise a
        // repeated load of the same folder is ignored.
        if (isAdded() && (folderId != selectedFolderId || forceBoth) || isAdded() && (localUpdate || pendingSubject != null)) {
            // Opening the pending message clears pendingSubject inside composeWithSubject, so
            // later calls for the same folder are no longer let through by it.
            if (pendingSubject != null && !pendingSubject.isEmpty()) {
                composeWithSubject(pendingSubject);
            }
            placeholderText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // The new folder id is stored before updateTouchHelpers, because the drag rule
            // compares it with the archive id.
            selectedFolderId = folderId;
            updateTouchHelpers();
            messageAdapter.clearSelection();
            messageAdapter.setFolderId(folderId);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        reloadMessages(true);
    }

    // scrolls the given message into view
    public void scrollToMessage(String messageIdentifier, int unread) {
        int position = messageAdapter.getPositionOf(messageIdentifier);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null && position >= 0) {
            manager.scrollToPosition(position);
        }
        if (isTablet) {
            messageAdapter.setSelectedPosition(position);
        }
    }

    // selects the item at the given position in the message list.
    public void selectMessage(int position) {
        messageAdapter.setSelectedPosition(position);
    }

    /**
     * Reloads the current folder from offset 0. The action mode title is refreshed first, and
     * nothing happens while the adapter is missing or no folder is selected (id 0 or less).
     */
    public void reloadMessages(boolean skipRefresh) {
        updateActionModeTitle();

        if (messageAdapter == null) {
            return;
        }

        int currentCount = messageAdapter.toMessageIndex(messageAdapter.getItemCount() - 1) + 1;
        // A reload starts at offset 0 and fetches at least as many messages as are currently shown
        // (date rows left out). For example, with 75 on screen and a smaller MIN_PAGE_SIZE, the
        // query asks for 75 from offset 0, so the list does not shrink back to one page.
        pageState = new NewsQuery(0, Math.max(currentCount, NewsQuery.MIN_PAGE_SIZE));

        if (selectedFolderId > 0L) {
            // When the flag is true, the loader's sync timestamp is set to now before the request.
            // The same flag is passed to the loader and decides whether the loading indicator is
            // in the loading-more state.
            if (skipRefresh) {
                getMessageLoader().setSyncTimestamp(System.currentTimeMillis());
            }
            getMessageLoader().loadMessages(skipRefresh, selectedFolderId, pageState);
            setLoadingMore(skipRefresh);
        }
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    /**
     * Applies a loaded page to the list and the detail pane. The messages list must not be null,
     * because its emptiness decides whether the placeholder and loading views are shown.
     */
    public void onMessagesLoaded(List<XwMessage> messages, boolean isIncremental, XwApiError error) {
        boolean isEmpty = messages.isEmpty();

        if (isIncremental) {
            setLoadingMore(false);
            swipeRefresh.setRefreshing(false);
            loadingLayout.setVisibility(View.GONE);
        } else {
            // When the flag is false, the full-screen loading view stays only while more is
            // loading, the page is empty and no error occurred. For example, an empty first page
            // during a running sync keeps the spinner instead of showing the empty-folder text.
            loadingLayout.setVisibility(loadingMore && isEmpty && error == null
                    ? View.VISIBLE : View.GONE);
        }

        // Items are replaced unless the flag is true and the error has a code other than
        // E_INSUFFICIENT_PERMISSIONS. In that case the list already shown is kept.
        if (error == null || "E_INSUFFICIENT_PERMISSIONS".equals(error.getCode())
                || !isIncremental) {
            messageAdapter.updateItems(messages, recyclerView);
            placeholderText.setVisibility(isEmpty && !loadingMore
                    ? View.VISIBLE : View.GONE);
        }

        if (actionMode != null) {
            updateActionModeTitle();
        }

        // On phones a reader opened before the folder's messages were stored (a notification's
        // message) loads its pages again once they are.
        MessageDetailFragment2 reader = (MessageDetailFragment2) getParentFragmentManager()
                .findFragmentByTag(MessageDetailFragment2.class.getName());
        if (!isTablet && !isEmpty && reader != null && reader.getView() != null && reader.getMessageCount() == 0 && reader.getMessage() != null) {
            reader.loadMessages(BaseApplication.getCurrentUser().getId(), selectedFolderId, reader.getMessage().getUuid(), -1);
        }

        // On tablets with no selected row, a message is opened automatically. If findMessageToOpen
        // finds none, the detail pane shows its empty state. The early return skips setFolderId
        // for this load.
        if (isTablet && messageAdapter.getSelectedPosition() < 0) {
            XwMessage message = messageAdapter.findMessageToOpen(messages);
            if (message != null) {
                openMessage(message, messageAdapter.toMessageIndex(messages.indexOf(message)));
            } else {
                openFirstMessage();
            }
            return;
        }
        if (isTablet) {
            MessageDetailFragment2 detailFragment = (MessageDetailFragment2)
                    getParentFragmentManager().findFragmentByTag(MessageDetailFragment2.class.getName());
            if (detailFragment != null) {
                detailFragment.setFolderId(selectedFolderId);
            }
        }
    }

    private void openFirstMessage() {
        if (isTablet) {
            MessageDetailFragment2 detailFragment = (MessageDetailFragment2) getParentFragmentManager()
                    .findFragmentByTag(MessageDetailFragment2.class.getName());
            if (detailFragment != null) {
                detailFragment.setCallbacks(this);
                detailFragment.updateEmptyState(true);
            }
        }
    }

    /**
     * Requests a page with the current pageState and false as the loader's first argument. It does
     * not reset the query to offset 0 the way reloadMessages does.
     */
    public void reloadFirstPage() {
        getMessageLoader().loadMessages(false, selectedFolderId, pageState);
    }

    /**
     * The pagination delegate's query is stored even when a load is already running. The stored
     * query is then used by later cached reloads.
     */
    @Override
    public void onLoadMore(NewsQuery pageState) {
        this.pageState = pageState;
        if (selectedFolderId > 0L && !loadingMore) {
            getMessageLoader().loadMessages(true, selectedFolderId, pageState);
            setLoadingMore(true);
        }
    }

    /**
     * Only the true case changes the loading view: it is shown when the adapter has no items and
     * hidden otherwise. Setting false leaves the visibility to onMessagesLoaded.
     */
    public void setLoadingMore(boolean miniMode) {
        loadingMore = miniMode;
        if (loadingMore) {
            loadingLayout.setVisibility(
                    messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts the action mode once and afterwards only updates its title to the selected count.
     */
    public void startSelectionMode(int selectedCount) {
        if (actionMode == null) {
            actionMode = toolbar.startActionMode(new SelectionCallback(), ActionMode.TYPE_PRIMARY);
        }
        actionMode.setTitle(String.valueOf(selectedCount));
    }

    public void cancelSelectionMode() {
        finishSelectionMode(false);
    }

    /**
     * keepSelection is set before finish() because finishing calls onDestroyActionMode, which
     * reads and resets it. actionMode is cleared here as well as in onDestroyActionMode.
     */
    public void finishSelectionMode(boolean keepSelection) {
        if (actionMode == null) {
            return;
        }
        this.keepSelection = keepSelection;
        actionMode.finish();
        actionMode = null;
    }

    /**
     * On tablets, the message loads into the existing detail pane, and nothing happens when that
     * pane is missing. A negative position, as from composeWithSubject, skips selecting a row. On
     * phones, a new detail fragment is pushed over the list and the selection is kept through
     * finishSelectionMode(true).
     */
    public final void openMessage(XwMessage message, int atPosition) {
        boolean outOfBounds = atPosition < 0;
        if (isTablet) {
            MessageDetailFragment2 detailFragment = (MessageDetailFragment2) getParentFragmentManager()
                    .findFragmentByTag(MessageDetailFragment2.class.getName());
            if (detailFragment == null) {
                return;
            }
            if (!outOfBounds) {
                selectMessage(atPosition);
            }
            detailFragment.setCallbacks(this);
            detailFragment.loadMessages(BaseApplication.getCurrentUser().getId(),
                    message.getSequence(), message.getUuid(), atPosition);
            return;
        }

        finishSelectionMode(true);

        MessageDetailFragment2 detailFragment = MessageDetailFragment2.newInstance(
                isTablet, message.getSequence(), message.getUuid(), message, atPosition, getPermissions());
        detailFragment.setCallbacks(this);

        String fragmentTag = MessageDetailFragment2.class.getName();
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
        transaction.add(R.id.view_container_master, detailFragment, MessageDetailFragment2.class.getName());
        transaction.addToBackStack(fragmentTag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    /**
     * Starts an undoable delete. The message list and the current folder id are copied now, so
     * later selection or folder changes do not affect the delete or its undo. The AtomicInteger
     * carries the batch key from performDeleteAction to undoDelete. The snackbar runs one of the
     * two lambdas. Nothing happens when the view is gone or the activity is not the MainActivity.
     */
    public void performDelete(long accountId, final List<XwMessage> messageList, final boolean reloadWhenDone, final boolean confirmed) {
        View layout = getView();
        if (layout == null || !(activityContext instanceof MainActivity)) {
            return;
        }
        final long originFolderId = selectedFolderId;
        final MessageTable messageTable = new MessageTable();
        final AtomicInteger result = new AtomicInteger();
        final MailboxFragment ctx = MailboxFragment.this;
        final Context c = activityContext;
        final List<XwMessage> messagesToDelete = new ArrayList<>(messageList);
        ((MainActivity) activityContext).showUndoSnackbar(layout, R.string.actionDelete, messageList.size(),
                () -> ctx.performDeleteAction(originFolderId, messageTable, accountId,
                        messagesToDelete, result, confirmed, c, reloadWhenDone),
                () -> ctx.undoDelete(result, messageTable, originFolderId), confirmed);
    }

    public final void performDeleteAction(long originFolderId, MessageTable messageTable, long accountId, List<XwMessage> messageList, AtomicInteger result, boolean confirmed, Context c, boolean reloadWhenDone) {
        // messages already in the trash are removed for good, all others are moved there
        if (originFolderId == trashFolderId) {
            messageTable.deleteMessages(activityContext, accountId, messageList);
        } else {
            messageTable.moveMessages(messageList, trashFolderId);
        }
        // store returns the key of the cached batch, and the undo lambda uses that key to take the
        // same batch back.
        result.set(MessageCacheManager.getInstance().store(MessageAction2.DELETE, messageList));
        reloadMessages(false);

        getMessageLoader().syncDelete(messageList, originFolderId, trashFolderId);
        if (confirmed) {
            showMessage(c.getResources().getString(R.string.actionDelete));
        }
        // The flag is set after syncDelete is started, and onMessagesDeleted reads it when the
        // sync reports back.
        needsReload = reloadWhenDone;
    }

    /**
     * Moves the stored batch from the trash back to its origin folder, both locally and on the
     * server. If no batch is found for the key, for example after onDetach cleared the cache,
     * nothing is done.
     */
    public final void undoDelete(AtomicInteger result, MessageTable messageTable, long originFolderId) {
        MessageBatch batch = MessageCacheManager.getInstance().take(result.get());
        if (batch != null) {
            messageTable.moveMessages(batch.getMessages(), originFolderId);
            reloadMessages(false);

            getMessageLoader().syncMove(batch.getMessages(), trashFolderId, originFolderId);
            needsReload = true;
        }
    }

    @Override
    public void onResult(FilterResult filterResult) {
    }

    /**
     * Loading a user also refreshes the special folder ids for that user and tags the folder
     * fragment with the mailbox module id.
     */
    @Override
    public void loadUserAsync(XwUser user, boolean resetListener) {
        super.loadUserAsync(user, resetListener);
        loadFolderIds(user.getId(), folderIdsListener);

        FolderListFragment folderFragment = ((MainActivity) activityContext).getNavigator().getFolderFragment();
        if (folderFragment != null) {
            folderFragment.setModuleId(1L);
        }
    }

    @Override
    public void onDetach() {
        MessageCacheManager.getInstance().clear();
        super.onDetach();
    }

    @Override
    public void onFolderListChanged(boolean isRefreshing) {
        getOrCreateSelectionHelper().loadFolders(isRefreshing);
    }

    @Override
    public void onMessageClicked(View itemView, XwMessage message, int i) {
        XwUser user = BaseApplication.getCurrentUser();
        if (folderType == FolderType.DRAFT) {
            openDraftEditor(user, message, i);
        } else {
            try {
                openMessage(message, messageAdapter.toMessageIndex(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageLongClicked(View itemView, long flags, int longPressState, boolean i) {
        getSelectedMessages().clear();
        messageAdapter.getItems()
                .stream().filter(message -> message.getSequence() > 0L)
                .forEach(getSelectedMessages()::add);

        long accountId = BaseApplication.getCurrentUser() == null
                ? 0L : BaseApplication.getCurrentUser().getId();
        confirmAndDelete(accountId, true);
    }

    @Override
    public void onMessageLongPress(View view, XwMessage message, int select, boolean i) {
        updateActionModeTitle();
    }

    @Override
    public void onMessageSelectionChanged(XwMessage message, int selectionAction, int selectedCount) {
        if (actionMode != null) {
            updateActionModeTitle();
        }
        switch (selectionAction) {
            case -1:
                getSelectedMessages().clear();
                getSelectedMessages().add(message);
                long accountId = BaseApplication.getCurrentUser() == null
                        ? 0L : BaseApplication.getCurrentUser().getId();
                confirmAndDelete(accountId, false);
                break;
            case 1:
                getSelectedMessages().clear();
                getSelectedMessages().add(message);
                moveSelectedToArchive();
                break;
        }
    }

    public final void moveSelectedToArchive() {
        moveMessagesToFolder(getSelectedMessages(), archiveFolderId);
    }

    /**
     * Only in a folder of type TRASH is a confirmation dialog shown first, with the selection size
     * in its text. Anywhere else the delete starts at once with confirmed=false and relies on the
     * undo snackbar.
     */
    public final void confirmAndDelete(long accountId, boolean reloadWhenDone) {
        if (folderType == FolderType.TRASH) {
            String dialogTitle = activityContext.getResources().getString(R.string.actionDelete);
            String dialogMessage = String.format(Locale.getDefault(), activityContext.getResources().getString(R.string.hintMailboxDeleteF), getSelectedMessages().size());
            String dialogPositive = activityContext.getResources().getString(R.string.actionDelete);
            String dialogNegative = activityContext.getResources().getString(R.string.actionCancel);
            ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, dialogTitle, dialogMessage, dialogPositive, dialogNegative);
            dialog.setOnResultListener((isSuccessful, error) -> onDeleteConfirmed(accountId, reloadWhenDone, isSuccessful, error));
            dialog.attachOwner(dialog, this);
            dialog.setOwnerActivity(requireActivity());
            dialog.show();
        } else {
            performDelete(accountId, getSelectedMessages(), reloadWhenDone, false);
        }
    }

    /**
     * A confirmed dialog deletes with confirmed=true, which also shows a message when the delete
     * runs. A declined one reloads the page instead.
     */
    public final void onDeleteConfirmed(long accountId, boolean reloadWhenDone, boolean successful, XwApiError error) {
        if (successful) {
            performDelete(accountId, getSelectedMessages(), reloadWhenDone, true);
        } else {
            reloadFirstPage();
        }
    }

    @Override
    public void onMessageFlagged(View view, XwMessage message, int position, boolean flagged) {
        message.setFlagged(flagged);
        new MessageTable().updateStatuses(Collections.singletonList(message));
        getMessageLoader().loadCachedMessages(selectedFolderId, pageState);
        getMessageLoader().syncFlag(Collections.singletonList(message), ImapFlag.FLAGGED, !flagged);
    }

    /**
     * Keeps the action mode in step with the adapter: a count of 0 ends it, and any other count
     * starts it or retitles it.
     */
    private void updateActionModeTitle() {
        if (messageAdapter == null) {
            return;
        }
        int selectedCount = messageAdapter.getSelectedCount();
        if (selectedCount == 0) {
            cancelSelectionMode();
        } else {
            startSelectionMode(selectedCount);
        }
    }

    /**
     * Lazy getter that attaches messageListCallback on creation, so every loadFolders result goes
     * through it.
     */
    public final SelectionHelper getOrCreateSelectionHelper() {
        if (selectionHelper != null) {
            return selectionHelper;
        }
        selectionHelper = new SelectionHelper(activityContext);
        selectionHelper.setCallback(messageListCallback);
        return selectionHelper;
    }

    public List<XwMessage> getSelectedMessages() {
        if (selectedMessages == null) {
            selectedMessages = new ArrayList<>();
        }
        return selectedMessages;
    }

    @Override
    public void onItemAdded(XwMessageMoveBottomSheet dialog, long flags, IXwFolder selectedFolder) {
        dialog.dismiss();
        if (selectedFolder instanceof XwMessageFolder) {
            long targetFolderId = selectedFolder.getId();
            moveMessagesToFolder(getSelectedMessages(), targetFolderId);
        }
    }

    @Override
    public void onItemRemoved(XwMessageMoveBottomSheet dialog, long flags) {
        dialog.dismiss();
    }

    /**
     * Starts an undoable move with the same snapshot and key sharing as performDelete. It is never
     * confirmed, so no extra message is shown when it runs.
     */
    public final void moveMessagesToFolder(final List<XwMessage> messages, final long targetFolderId) {
        View layout = getView();
        if (layout == null || !(activityContext instanceof MainActivity)) {
            return;
        }
        final long originFolderId = selectedFolderId;
        final MessageTable messageTable = new MessageTable();
        final AtomicInteger result = new AtomicInteger();
        final MailboxFragment ctx = MailboxFragment.this;
        final List<XwMessage> messagesToMove = new ArrayList<>(messages);
        ((MainActivity) activityContext).showUndoSnackbar(layout, R.string.actionMove, messages.size(),
                () -> ctx.performMove(messageTable, messagesToMove, targetFolderId, result, originFolderId),
                () -> ctx.undoMove(result, messageTable, originFolderId, targetFolderId), false);
    }

    /**
     * Moves locally, caches the batch for undo, reloads the list and syncs the move. needsReload
     * is always set, so onMessagesMoved reloads once the server answers.
     */
    public final void performMove(MessageTable messageTable, List<XwMessage> messageList, long targetFolderId, AtomicInteger result, long originFolderId) {
        messageTable.moveMessages(messageList, targetFolderId);
        result.set(MessageCacheManager.getInstance().store(MessageAction2.MOVE, messageList));
        reloadMessages(false);

        getMessageLoader().syncMove(messageList, originFolderId, targetFolderId);
        needsReload = true;
    }

    /**
     * Reverses performMove using the cached batch. The sync is given target and origin swapped, so
     * the server moves the messages back.
     */
    public final void undoMove(AtomicInteger result, MessageTable messageTable, long originFolderId, long targetFolderId) {
        MessageBatch batch = MessageCacheManager.getInstance().take(result.get());
        if (batch != null) {
            messageTable.moveMessages(batch.getMessages(), originFolderId);
            reloadMessages(false);

            getMessageLoader().syncMove(batch.getMessages(), targetFolderId, originFolderId);
            needsReload = true;
        }
    }

    /**
     * Passes the selected messages to the move sheet by uuid, with the current folder and
     * permissions. The sheet answers through onItemAdded or onItemRemoved.
     */
    public final void openSelectedMessagesDialog() {
        String[] selectedUuids = CollectionUtils.map(getSelectedMessages(),
                message -> message.getUuid()).toArray(new String[0]);
        BaseBottomSheetFragment dialog = XwMessageMoveBottomSheet.newInstance(selectedFolderId,
                selectedUuids, getPermissions());
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    public void openDraftEditor(XwUser currentUser, XwMessage message, int position) {
        // Reloads the draft with its attachments from the database by uuid, because the list item
        // may not hold them. The result is used without a null check.
        XwMessage draft = new MessageTable().findWithAttachments(BaseApplication.getReadableDatabase2(),
                currentUser.getId(), message.getUuid());
        MessagingHelper helper = new MessagingHelper(activityContext);
        if (BuildFlags.USE_TEMPLATE_COMPOSER) {
            helper.sendTemplateMessage((MainActivity) requireActivity(),
                    MessageAction.DRAFT, draft.getMessageType(),
                    draft.getUuid(), null, null);
        } else {
            DraftBuilder draftBuilder = new DraftBuilder();
            List recipients = draftBuilder.getRecipients(draft);
            helper.sendMessageWithFlag((MainActivity) requireActivity(), 0, draft.getMessageType(),
                    draft, recipients, true);
        }
    }

    public void openSettings() {
        // Opens mailbox settings over the list, on the back stack, with module args parsed from a
        // fixed settings URI.
        XwModuleArgs args = XwModuleArgs.fromUri(Uri.parse("xworks://app/settings/0/0/1"));

        MailboxSettingsFragment settingsFragment = MailboxSettingsFragment.newInstanceWithArgs(isTablet, args);
        String fragmentTag = settingsFragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, settingsFragment, MailboxSettingsFragment.class.getName());
        transaction.addToBackStack(fragmentTag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    public final void moveSelectedToSpam() {
        moveMessagesToFolder(getSelectedMessages(), spamFolderId);
    }

    public final void moveSelectedToInboxFolder() {
        moveMessagesToFolder(getSelectedMessages(), inboxFolderId);
    }

    public final void composeWithSubject(String messageId) {
        XwMessage message = new XwMessage();
        message.setUuid(messageId);
        message.setSequence(selectedFolderId);

        // Cleared before opening, so a failed open does not make loadFolder try the same message
        // again.
        pendingSubject = null;

        try {
            openMessage(message, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFolderIds(long currentUserId, StatsCollector.Listener listener) {
        // Runs StatsCollector on the loader's executor. The extra thread only waits on the Future
        // so that any exception from the task is printed rather than left unseen inside the
        // Future.
        Future<?> future = getMessageLoader().getExecutorService().submit(
                new StatsCollector(currentUserId, listener));
        Runnable task = () -> {
            try {
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        new Thread(task).start();
    }

    /**
     * Action mode for multi-selection. Each item first copies the adapter selection into
     * selectedMessages, and the mode ends after every action except select-all.
     */
    public class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case 244:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    long accountId = BaseApplication.getCurrentUser() == null
                            ? 0L : BaseApplication.getCurrentUser().getId();
                    confirmAndDelete(accountId, true);
                    break;
                case 242:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    // The new read state is the opposite of the first selected message's state.
                    // For example, if the first message is unread, all become read and the sync is
                    // passed false, which sets the READ flag. An empty selection falls back to
                    // marking read.
                    boolean mark = getSelectedMessages().isEmpty()
                            || !getSelectedMessages().get(0).isRead();
                    boolean performSync = !mark;
                    for (XwMessage m : getSelectedMessages()) {
                        m.setRead(mark);
                    }

                    updateSelectedAfterAction();

                    if (NetworkUtils.isConnected(activityContext)) {
                        swipeRefresh.setRefreshing(true);
                        getMessageLoader().syncFlag(getSelectedMessages(),
                                ImapFlag.READ, performSync);
                    }
                    break;
                case 248:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    // Same rule as the read toggle: the first message's flag decides the new value
                    // for all of them, and remove is true only when flags are being cleared.
                    boolean setFlagged = getSelectedMessages().isEmpty() ||
                            !getSelectedMessages().get(0).isFlagged();
                    boolean remove = !setFlagged;
                    for (XwMessage m : getSelectedMessages()) {
                        m.setFlagged(setFlagged);
                    }

                    updateSelectedAfterAction();

                    if (NetworkUtils.isConnected(activityContext)) {
                        swipeRefresh.setRefreshing(true);
                        getMessageLoader().syncFlag(getSelectedMessages(),
                                ImapFlag.FLAGGED, remove);
                    }
                    break;
                case 243:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    openSelectedMessagesDialog();
                    break;
                case 245:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    moveSelectedToArchive();
                    break;
                case 246:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    moveSelectedToInboxFolder();
                    break;
                case 247:
                    getSelectedMessages().clear();
                    getSelectedMessages().addAll(messageAdapter.getSelectedItems());
                    moveSelectedToSpam();
                    break;
                // Select-all keeps the mode open with the new count, or ends it when the toggle
                // leaves nothing selected. It returns before the cancel that ends every other
                // action.
                case 241:
                    int selectedCount = messageAdapter.toggleSelectAll();
                    if (selectedCount == 0) {
                        cancelSelectionMode();
                    } else {
                        startSelectionMode(selectedCount);
                    }
                    return true;
                default:
                    break;
            }
            cancelSelectionMode();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Resources res = activityContext.getResources();
            if (archiveFolderId > 0L) {
                menu.add(Menu.NONE, 245, 0, res.getString(R.string.actionArchive))
                        .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_archive_black_32dp)
                        .setContentDescription(res.getString(R.string.actionArchive))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menu.add(Menu.NONE, 246, 0, res.getString(R.string.mailboxInbox))
                        .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_inbox_black_32dp)
                        .setContentDescription(res.getString(R.string.mailboxInbox))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            menu.add(Menu.NONE, 244, 0, res.getString(R.string.actionDelete))
                    .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_delete_black_32dp)
                    .setContentDescription(res.getString(R.string.actionDelete))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 242, 0, res.getString(R.string.actionMailboxMarkUnread))
                    .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_email_read_black_32dp)
                    .setContentDescription(res.getString(R.string.actionMailboxMarkUnread))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 248, 0, res.getString(R.string.actionMailboxMarkFavorite))
                    .setContentDescription(res.getString(R.string.actionMailboxMarkFavorite))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(Menu.NONE, 243, 0, res.getString(R.string.actionMove))
                    .setContentDescription(res.getString(R.string.actionMove))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            if (spamFolderId > 0L) {
                menu.add(Menu.NONE, 247, 0, res.getString(R.string.actionSpam))
                        .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_spam_black_32dp)
                        .setContentDescription(res.getString(R.string.actionSpam))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
            menu.add(Menu.NONE, 241, 0, res.getString(R.string.actionSelectAll))
                    .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_select_all_black_32dp)
                    .setContentDescription(res.getString(R.string.actionSelectAll))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (!keepSelection) {
                messageAdapter.clearSelectionMap();
            } else {
                keepSelection = false;
            }
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            List<XwMessage> messages = messageAdapter.getSelectedItems();
            XwMessage message = messages.isEmpty() ? null : messages.get(0);
            if (message == null) {
                return false;
            }
            Resources res = activityContext.getResources();

            MenuItem readItem = menu.findItem(242);
            if (readItem != null) {
                readItem.setTitle(
                        res.getString(message.isRead() ? R.string.actionMailboxMarkUnread : R.string.actionMailboxMarkRead));
                readItem.setIcon(
                        message.isRead() ? de.jalrinex.komfortcloud.R.drawable.va_ic_email_unread_black_32dp : de.jalrinex.komfortcloud.R.drawable.va_ic_email_read_black_32dp);
                readItem.setVisible(getPermissions().canUpdate());
            }
            MenuItem flagItem = menu.findItem(248);
            if (flagItem != null) {
                flagItem.setTitle(res.getString(
                        message.isFlagged() ? R.string.actionMailboxMarkNotFavorite : R.string.actionMailboxMarkFavorite));
                flagItem.setVisible(getPermissions().canUpdate());
            }
            MenuItem spamItem = menu.findItem(247);
            if (spamItem != null) {
                spamItem.setVisible(selectedFolderId != spamFolderId && getPermissions().canMove());
            }
            MenuItem archiveItem = menu.findItem(245);
            if (archiveItem != null) {
                archiveItem.setVisible(selectedFolderId != archiveFolderId && getPermissions().canMove());
            }
            MenuItem inboxItem = menu.findItem(246);
            if (inboxItem != null) {
                // Inbox is shown only inside the archive folder, and archive only outside it. A
                // folder id of 0 while the archive id is still unknown counts as being in the
                // archive.
                inboxItem.setVisible(selectedFolderId == archiveFolderId && getPermissions().canMove());
            }

            MenuItem allItem = menu.findItem(241);
            if (allItem != null) {
                // The label switches to unselect all once every item counted by getItemCount() is selected.
                allItem.setTitle(res.getString(
                        messageAdapter.getSelectedCount() < messageAdapter.getItemCount() ? R.string.actionSelectAll : R.string.actionUnselectAll
                ));
            }
            return true;
        }

        /**
         * Saves the changed flags, reloads the folder list for updated counts and reshows the
         * cached page before any server sync.
         */
        public final void updateSelectedAfterAction() {
            new MessageTable().updateStatuses(getSelectedMessages());
            getOrCreateSelectionHelper().loadFolders(false);
            getMessageLoader().loadCachedMessages(selectedFolderId, pageState);
        }
    }
}
