/*
 * Shows the notes of one folder in a list with pull-to-refresh, multi-select actions and a create
 * button, in both phone and tablet layouts. A refresh asks noteRequests for the folder's widgets
 * when online and always runs NotesLoadTask, whose result lands in onNotesLoaded to fill the
 * adapter and the empty placeholder. Selecting notes drives an ActionMode whose callback offers
 * select all, delete and move. Delete and move copy the selection into selectedItems before the
 * mode ends. The folder list is fetched by a lazily built FolderRepository and pushed to the
 * activity's folder list fragment, and folder choices come back through onFolderSelected and
 * loadFolder. Views are bound in onCreateView and wired in onViewCreated, so handlers that touch
 * views or noteRequests expect that order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.notes.cache.XwWidget;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.XwHttpOperation;
import de.almelor.project.android.xworks.rest.XwRestConnector;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements several delegate interfaces, so REST replies, account and folder events, swipe
 * refresh, item clicks, paging and toolbar setup all call back into this one fragment and share
 * its fields.
 */
public class NoteListFragment extends BasePermissionFragment implements
        XwRestConnector.IXwRestJsonDelegate,
        AccountListener,
        SwipeRefreshLayout.OnRefreshListener,
        NoteAdapter.NoteClickListener,
        XwPageRecyclerView.PaginationDelegate,
        ToolbarDelegate {

    /**
     * Bundle key for the XwModuleArgs stored by newInstance and read back in onCreate; the
     * class-name prefix keeps it apart from other keys in the same bundle.
     */
    public static final String LAUNCHING_ARGS_KEY = NoteListFragment.class.getSimpleName() + ".launching_args";

    public Toolbar toolbar;
    public XwPageRecyclerView recyclerView;
    public NoteAdapter noteAdapter;
    public SwipeRefreshLayout refreshLayout;
    public View placeholderView;
    public ExtendedFloatingActionButton createButton;
    /**
     * Stays null until the first folder-list request; go through getNoteFetcher, which creates it
     * and attaches fetchCallback.
     */
    public FolderRepository noteFetcher;

    /**
     * Sends widget fetch, config, move and delete requests; it is only created in onViewCreated,
     * so it is null before the view exists, which onRefresh checks.
     */
    public WidgetSyncTasks.Launcher noteRequests;

    public boolean refreshRequested;
    /**
     * Folder whose notes are listed; it stays 0 until launch args or a folder selection set it,
     * and onRefresh loads nothing while it is not positive.
     */
    public long folderId;
    /**
     * Taken from the launch args; onNotesLoaded resets it to 0 once reloadPending is also set.
     */
    public long parentId;
    /**
     * Rebuilt on every onRefresh, so a reload always starts again at offset 0.
     */
    public NewsQuery paginationState;

    /**
     * Set by setLoading; onNotesLoaded turns it off before deciding whether to show the
     * placeholder.
     */
    public boolean loadingInProgress;
    public ActionMode actionMode;
    /**
     * When true, the next onDestroyActionMode keeps the adapter's selection; finishActionMode sets
     * it from its argument and onDestroyActionMode resets it to false.
     */
    public boolean actionModeDismissing;
    /**
     * Snapshot of the notes for a pending delete or move, filled before the action mode clears the
     * adapter's selection; created on demand by getSelectedItems.
     */
    public List selectedItems;

    /**
     * Cleared in loadUserAsync when a folder list fragment exists, and read in onNotesLoaded.
     */
    public boolean reloadPending;

    /**
     * Packs tablet mode, launch args and permissions into the arguments bundle, so they survive
     * fragment recreation; onCreate reads the launch args back.
     */
    public static NoteListFragment newInstance(boolean tabletMode, XwModuleArgs launchingArgs, XwModule.Permissions permissions) {
        NoteListFragment noteListFragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_TABLET_KEY, tabletMode);
        args.putParcelable(LAUNCHING_ARGS_KEY, launchingArgs);
        args.putParcelable(PERMISSIONS_KEY, permissions);
        noteListFragment.setArguments(args);
        return noteListFragment;
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is offered only in the phone layout.
        return !isTablet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments or launch args, folderId and parentId keep their default 0, so nothing
        // loads until a folder is selected.
        if (args != null) {
            XwModuleArgs launchingArgs = (XwModuleArgs) args.getParcelable(LAUNCHING_ARGS_KEY);
            if (launchingArgs != null) {
                folderId = launchingArgs.parseMessageId();
                parentId = launchingArgs.parseAttachmentId();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.jalrinex.komfortcloud.R.layout.fragment_note_list, container, false);

        toolbar = (Toolbar) view.findViewById(de.jalrinex.komfortcloud.R.id.toolbar);

        recyclerView = (XwPageRecyclerView) view.findViewById(de.jalrinex.komfortcloud.R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(de.jalrinex.komfortcloud.R.id.refresh_layout);
        placeholderView = view.findViewById(de.jalrinex.komfortcloud.R.id.view_placeholder);
        createButton = (ExtendedFloatingActionButton) view.findViewById(de.jalrinex.komfortcloud.R.id.btn_create);

        return view;
    }

    @Override
    public long getModuleId() {
        // The same module id 3L is also passed to the folder fetcher, the folder list fragment and
        // the move dialog.
        return 3L;
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Losing read permission navigates back, but the steps below still run and refresh the
        // action mode, the menu and the create button.
        if (!permissions.canRead()) {
            navigateBack();
        }

        updateActionMode();

        // The toolbar is used standalone, so its menu is re-prepared by hand rather than through
        // the activity's options menu.
        onPrepareOptionsMenu(toolbar.getMenu());

        createButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu has to be inflated before onPrepareOptionsMenu below, which looks up items in
        // it.
        toolbar.inflateMenu(de.jalrinex.komfortcloud.R.menu.options_menu_notes);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(de.jalrinex.komfortcloud.R.color.colorDashboard));
        }
        onPrepareOptionsMenu(toolbar.getMenu());

        // Created only once the view exists; the launcher reports back to this fragment as its
        // toolbar delegate.
        noteRequests = new WidgetSyncTasks.Launcher(getRestConnector(), activityContext);
        noteRequests.setToolbar(this);

        noteAdapter = new NoteAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // An extra item decoration is added only for one build flavor.
        if (BaseApplication.isFlavor("topfarmplan")) {
            recyclerView.addItemDecoration(new TaskItemDecoration(activityContext));
        }
        recyclerView.setAdapter(noteAdapter);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setPaginationDelegate(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override  // RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override  // RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) collapses the button to its icon and scrolling up
                // expands it. The isExtended checks avoid restarting the animation on every event:
                // dy = 12 on an extended button shrinks it, and a following dy = 5 does nothing.
                if (dy > 0 && createButton.isExtended()) {
                    createButton.shrink();
                } else if (dy < 0 && !createButton.isExtended()) {
                    createButton.extend();
                }
            }
        });

        // Starts extended, so the first downward scroll has something to shrink.
        createButton.extend();
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    public final Toolbar.OnMenuItemClickListener menuItemClickListener = item -> {
        return handleMenuItem(item);
    };

    private boolean handleMenuItem(MenuItem item) {
        // The modules item only acts when the host is MainActivity, but it is reported as handled
        // in either case.
        if (item.getItemId() == de.jalrinex.komfortcloud.R.id.menu_modules) {
            if (activityContext instanceof MainActivity) {
                ((MainActivity) activityContext).updateRightDrawer(false);
            }
            return true;
        }
        if (item.getItemId() == de.jalrinex.komfortcloud.R.id.menu_search) {
            // Search is added over the list in the master container and put on the back stack, so
            // Back returns here; commitAllowingStateLoss avoids an exception once the state is
            // saved, but the transaction can then be lost on restore.
            SearchFragment2 searchFragment = SearchFragment2.newInstance(isTablet);
            String backStackTag = searchFragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(de.jalrinex.komfortcloud.R.id.view_container_master, searchFragment, searchFragment.getClass().getName());
            transaction.addToBackStack(backStackTag);
            transaction.setReorderingAllowed(true);
            transaction.commitAllowingStateLoss();
            return true;
        }
        // Returning false lets other handlers process items not matched above.
        return false;
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Attaching the toolbar menu also triggers a full reload of the current folder.
        onRefresh();
    }

    @Override
    public void onResult(FilterResult filterResult) {

    }

    @Override
    public void onRefresh() {
        // updateActionMode has its own null check, so it may run before the adapter guard below.
        updateActionMode();

        if (noteAdapter == null) {
            return;
        }
        int size = noteAdapter.getItemCount();
        // The first page is at least as large as what is already shown, so a refresh does not
        // shrink the list. With 57 items on screen and a smaller minimum, the page size is 57;
        // with an empty list it is NewsQuery.MIN_PAGE_SIZE.
        paginationState = new NewsQuery(0, Math.max(size, NewsQuery.MIN_PAGE_SIZE));
        // With no folder (folderId 0), nothing is requested and the loading flag is left as it is.
        if (folderId > 0) {
            // Offline, only the local NotesLoadTask runs; online, a widget fetch for the folder is
            // started as well.
            if (NetworkUtils.isConnected(activityContext)) {
                if (noteRequests != null) {
                    setLoading(true);
                    noteRequests.fetchWidgets(folderId, 4);
                }
            }
            // Runs on the thread pool, not AsyncTask's default serial executor, so it does not
            // queue behind other tasks.
            new NotesLoadTask(folderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onConfigLoaded() {
        // Reached from a failed config request as well, so notes are reloaded whether or not the
        // config arrived.
        new NotesLoadTask(folderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadNotes() {
        new NotesLoadTask(folderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void restJsonDidEndWith(XwHttpOperation request, JSONObject data) {
        super.restJsonDidEndWith(request, data);

        // Types 31 and 34 hand the stored selection to NoteErrorHandler.handleNotesMoved and then
        // reload; type 29 passes its JSON to fetchConfig.
        switch (request.getType()) {
            case 31:
            case 34:
                NoteErrorHandler.handleNotesMoved(getSelectedItems());
                onRefresh();
                break;
            case 29:
                if (noteRequests != null) {
                    noteRequests.fetchConfig(data);
                }
                break;
        }
    }

    @Override
    public void restJsonDidFailWith(XwHttpOperation request, JSONObject data, String xwError) {
        super.restJsonDidFailWith(request, data, xwError);

        switch (request.getType()) {
            case 29:
                if (BaseApplication.getCurrentUser() != null) {
                    long currentUserId = BaseApplication.getCurrentUser().getId();

                    // The permission handler runs only for a current user with a positive id and
                    // exactly this error code; onConfigLoaded below runs regardless, so notes
                    // still load after a failure.
                    if (currentUserId > 0 && "E_INSUFFICIENT_PERMISSIONS".equals(xwError)) {
                        NoteErrorHandler.handleInsufficientPermissions(currentUserId);
                    }
                }

                onConfigLoaded();
                break;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the repository once and attaches fetchCallback, so every folder-list result goes
     * through onFoldersLoaded.
     */
    private FolderRepository getNoteFetcher() {
        if (noteFetcher != null) {
            return noteFetcher;
        }
        noteFetcher = new FolderRepository(activityContext);
        noteFetcher.setCallback(fetchCallback);
        return noteFetcher;
    }

    public void loadFolder(long folderId, boolean linksChangeRequired, boolean forceReload) {
        // Acts only while attached, and then only if the folder differs, a reload is forced or
        // links changed. The same folderId with both flags false does nothing, while forceReload
        // true reloads the same folder.
        if (isAdded() && (folderId != this.folderId || forceReload)
                || isAdded() && linksChangeRequired) {
            placeholderView.setVisibility(View.GONE);
            this.folderId = folderId;
            // The old selection is dropped before the adapter switches folders, so it cannot carry
            // over to another folder's notes.
            noteAdapter.clearSelection();
            noteAdapter.setFolderId(folderId);
            onRefresh();
        }
    }

    @Override
    public void onFolderListChanged(boolean refreshFolders) {
        // The result comes back asynchronously through fetchCallback.
        getNoteFetcher().loadFolders(refreshFolders, 3L);
    }

    @Override
    public void onAccountStateChanged(IXwAccount updatedAccount, boolean full) {

    }

    @Override
    public void onNoteSelected(View v, XwWidget contact, int position, boolean selected) {
        updateActionMode();
    }

    @Override
    public void onNoteLongClicked(View v, XwWidget note, int position) {
        // A long click opens the note directly; selection changes arrive separately through
        // onNoteSelected.
        openNote(note, position);
    }

    @Override
    public void onLoadMore(NewsQuery paginationState) {

    }

    @Override
    public void loadUserAsync(XwUser user, boolean force) {
        super.loadUserAsync(user, force);

        // Assumes the host is MainActivity, or the cast throws; when a folder list fragment
        // exists, reloadPending is cleared and the list is set to module 3L.
        FolderListFragment flf = ((MainActivity) activityContext).getFragmentNavigator().getFolderListFragment();
        if (flf != null) {
            reloadPending = false;
            flf.setModuleId(3L);
        }
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onSetupFragment(FragmentManager childFragmentManager, int containerViewId) {
        // The folder list gets the current folderId as a string and this fragment as its
        // AccountListener, so its account and folder events come back here.
        FolderListFragment folderListFragment = FolderListFragment2.createInstance(isTablet, String.valueOf(folderId));
        folderListFragment.setAccountListener(this);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(containerViewId, folderListFragment, folderListFragment.getClass().getName());
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    public void selectPosition(int position) {
        noteAdapter.setSelectedPosition(position);
    }

    public final void openNote(XwWidget note, int position) {
        // On tablets the existing detail pane is reused; if no detail fragment has that tag, the
        // call does nothing, not even highlight the row.
        if (isTablet) {
            NoteDetailFragment noteDetailFragment = (NoteDetailFragment) getParentFragmentManager().findFragmentByTag(NoteDetailFragment.class.getName());
            if (noteDetailFragment == null) {
                return;
            }
            selectPosition(position);
            noteDetailFragment.setHost(this);
            noteDetailFragment.showWidget(note);
        } else {
            // Finishing with true keeps the adapter's selection, because onDestroyActionMode then
            // skips clearSelectionMap.
            finishActionMode(true);
            NoteDetailFragment detailFragment = NoteDetailFragment.newNoteInstance(isTablet, note.getSortOrder(), note.getId(), getPermissions());
            String backStackTag = detailFragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(de.jalrinex.komfortcloud.R.id.view_container_master, detailFragment, detailFragment.getClass().getName());
            transaction.addToBackStack(backStackTag);
            transaction.setReorderingAllowed(true);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void openNewNote() {
        // Unlike openNote, this passes folderId and the fixed id -999L, and the back stack tag
        // gets a _new suffix while the fragment tag stays the class name.
        NoteDetailFragment detailFragment = NoteDetailFragment.newNoteInstance(isTablet, folderId, -999L, getPermissions());
        String backStackTag = detailFragment.getClass().getName() + "_new";
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(de.jalrinex.komfortcloud.R.id.view_container_master, detailFragment, detailFragment.getClass().getName());
        transaction.addToBackStack(backStackTag);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    private void onCreateClick(View v) {
        openNewNote();
    }

    /**
     * Menu of the action mode for the current selection; it reads and writes the outer fragment
     * through the static accessors further down.
     */
    public class NoteActionModeCallback implements ActionMode.Callback {

        @Override  // ActionMode.Callback
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Resources resources = getMenuContext(NoteListFragment.this).getResources();

            // Item ids 241, 242 and 243 are matched again in onPrepareActionMode and
            // onActionItemClicked; select all and delete show as icons, move only in the overflow.
            menu.add(Menu.NONE, 241, Menu.NONE, resources.getString(de.jalrinex.komfortcloud.R.string.actionSelectAll))
                    .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_select_all_black_32dp)
                    .setContentDescription(resources.getString(de.jalrinex.komfortcloud.R.string.actionSelectAll))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 243, Menu.NONE, resources.getString(de.jalrinex.komfortcloud.R.string.actionDelete))
                    .setIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_delete_black_32dp)
                    .setContentDescription(resources.getString(de.jalrinex.komfortcloud.R.string.actionDelete))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 242, Menu.NONE, resources.getString(de.jalrinex.komfortcloud.R.string.actionMove))
                    .setContentDescription(resources.getString(de.jalrinex.komfortcloud.R.string.actionMove))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            return true;
        }

        @Override  // ActionMode.Callback
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false when nothing is selected, leaving the menu as it is; otherwise delete
            // and move follow the current permissions.
            List items = getNoteAdapter(NoteListFragment.this).getSelectedItems();
            XwWidget note = items.isEmpty() ? null : (XwWidget) items.get(0);
            if (note == null) {
                return false;
            }

            MenuItem delete = menu.findItem(243);
            if (delete != null) {
                delete.setVisible(getPermissions().canDelete());
            }
            MenuItem move = menu.findItem(242);
            if (move != null) {
                move.setVisible(getPermissions().canMove());
            }

            return true;
        }

        @Override  // ActionMode.Callback
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case 241:
                    // Select all returns early, so the selection it just made is not cleared
                    // below; a count of 0 means the toggle deselected everything, which finishes
                    // the mode.
                    int count = getNoteAdapter(NoteListFragment.this).toggleSelectAll();
                    if (count == 0) {
                        clearSelection();
                    } else {
                        showSelectionCount(count);
                    }
                    return true;
                case 242:
                    // moveNotes copies the adapter's selection into selectedItems before
                    // clearSelection below wipes it.
                    moveNotes(true, getNoteAdapter(NoteListFragment.this).getSelectedItems());
                    break;
                case 243:
                    // The selection is copied first because clearSelection after the switch
                    // finishes the mode with false, which clears the adapter's selection map; the
                    // confirmed delete then uses this copy.
                    getSelectedItems().clear();
                    getSelectedItems().addAll(getNoteAdapter(NoteListFragment.this).getSelectedItems());
                    ConfirmDeleteDialog confirmDeleteDialog = new ConfirmDeleteDialog(getDialogContext(NoteListFragment.this),
                            getDeleteContext(NoteListFragment.this).getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                            getHintContext(NoteListFragment.this).getResources().getString(de.jalrinex.komfortcloud.R.string.hintDeleteItem),
                            getConfirmContext(NoteListFragment.this).getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                            getCancelContext(NoteListFragment.this).getResources().getString(de.jalrinex.komfortcloud.R.string.actionCancel));
                    confirmDeleteDialog.setOnConfirmListener((which, resolveArgs) -> {
                        onDeleteConfirmed(which, resolveArgs);
                    });
                    confirmDeleteDialog.bindViews(confirmDeleteDialog, NoteListFragment.this);
                    confirmDeleteDialog.setOwnerActivity(getActivity());
                    confirmDeleteDialog.show();
                    break;
            }

            // For move and delete the mode ends right after the dialog opens, and the work goes on
            // from the copied list.
            clearSelection();

            return true;
        }

        public final void onDeleteConfirmed(boolean confirmed, XwApiError resolveArgs) {
            if (confirmed) {
                // Nothing is sent if the dialog was not confirmed.
                deleteNotes(true, getSelectedItems());
            }
        }

        @Override  // ActionMode.Callback
        public void onDestroyActionMode(ActionMode mode) {
            // A positive finish keeps the adapter's selection and only resets the flag; any other
            // end, including the system closing the mode, clears the selection. The outer field is
            // nulled in both cases.
            if (!isActionModeDismissing(NoteListFragment.this)) {
                getNoteAdapter(NoteListFragment.this).clearSelectionMap();
            } else {
                setActionModeDismissing(NoteListFragment.this, false);
            }
            setActionMode(NoteListFragment.this, null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows the notes group and hides the modules item on tablets, where the drawer is also
        // disabled.
        menu.setGroupVisible(de.jalrinex.komfortcloud.R.id.menu_notes_master, true);

        final MenuItem modules = menu.findItem(de.jalrinex.komfortcloud.R.id.menu_modules);
        if (isTablet && modules != null) {
            modules.setVisible(false);
        }
    }

    @Override
    public void onFolderSelected(IXwFolder folder, boolean update, boolean newFolder) {
        if (!isAdded()) {
            return;
        }
        // update is passed on as linksChangeRequired and newFolder as forceReload.
        toolbar.setTitle(folder.getName());
        loadFolder(folder.getId(), update, newFolder);
    }

    private void updateActionMode() {
        if (noteAdapter == null) {
            return;
        }

        // A count of 0 finishes any open mode; any other count starts the mode if needed and shows
        // the count as its title.
        int itemCount = noteAdapter.getSelectedCount();
        if (itemCount == 0) {
            clearSelection();
        } else {
            showSelectionCount(itemCount);
        }
    }

    /**
     * These static accessors give the inner callbacks access to the outer fields; each Context
     * getter returns the same activityContext.
     */
    public static Context getMenuContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public void showSelectionCount(int itemCount) {
        if (actionMode == null) {
            // Started lazily on the standalone toolbar, so later calls only update the title;
            // selecting a third note sets it to 3.
            actionMode = toolbar.startActionMode(new NoteActionModeCallback(), ActionMode.TYPE_PRIMARY);
        }
        actionMode.setTitle(String.valueOf(itemCount));
    }

    public void clearSelection() {
        finishActionMode(false);
    }

    public void finishActionMode(boolean positiveResult) {
        // Does nothing without an open mode. finish leads to onDestroyActionMode, which reads
        // actionModeDismissing, so the flag is set before it.
        if (actionMode == null) {
            return;
        }
        actionModeDismissing = positiveResult;
        actionMode.finish();
        actionMode = null;
    }

    public class NotesLoadTask extends AsyncTask2 {

        public NotesLoadTask(long folderId) {
            // The 4 matches the value passed to fetchWidgets in onRefresh().
            super(folderId, 4);
        }

        @Override  // AsyncTask
        public void onPostExecute(Object result) {
            // deliverResult drops results that arrive after the fragment is detached, since
            // onNotesLoaded touches its views.
            deliverResult((List) result);
        }

        public void deliverResult(List result) {
            if (!isAdded()) {
                return;
            }
            onNotesLoaded(result);
        }
    }

    public void onNotesLoaded(List newNotes) {
        setLoading(false);

        refreshLayout.setRefreshing(false);

        // A null result is shown as an empty list.
        noteAdapter.updateItems(newNotes == null ? new ArrayList<>() : newNotes, recyclerView);

        boolean isEmpty = newNotes == null || newNotes.isEmpty();
        // Because setLoading(false) ran above, the loading check is false here, so the placeholder
        // shows exactly when the result is null or empty.
        placeholderView.setVisibility(isEmpty && !loadingInProgress ? View.VISIBLE : View.GONE);

        // An open action mode is refreshed, because the new items may change the selection count.
        if (actionMode != null) {
            updateActionMode();
        }

        if (parentId > 0 && reloadPending) {
            parentId = 0;
        }
    }

    public void setLoading(boolean value) {
        loadingInProgress = value;
    }

    public void deleteNotes(boolean requestSync, List notes) {
        // Sent only when connected; offline the call does nothing.
        if (NetworkUtils.isConnected(getContext())) {
            noteRequests.deleteWidgets(notes);
        }
    }

    public static NoteAdapter getNoteAdapter(NoteListFragment noteListFragment) {
        return noteListFragment.noteAdapter;
    }

    public static boolean isActionModeDismissing(NoteListFragment noteListFragment) {
        return noteListFragment.actionModeDismissing;
    }

    public static void setActionModeDismissing(NoteListFragment noteListFragment, boolean actionModeDismissing) {
        noteListFragment.actionModeDismissing = actionModeDismissing;
    }

    public static Context getCallbackContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public static void setActionMode(NoteListFragment noteListFragment, ActionMode actionMode) {
        noteListFragment.actionMode = actionMode;
    }

    public static Context getConfirmContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public void moveNotes(boolean requestSync, List notes) {
        // Copied into selectedItems because the action mode clears the adapter's selection right
        // after this call returns.
        getSelectedItems().clear();
        getSelectedItems().addAll(notes);
        // Lists folders of module 3L with the current folder given as a string, and reports the
        // choice to onFolderPicked.
        FolderChooseDialog folderChooseDialog = new FolderChooseDialog(activityContext, activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionMove),
                3L, String.valueOf(folderId));
        folderChooseDialog.setListener((folder, rootFolderName) -> onFolderPicked(folder, rootFolderName));
        folderChooseDialog.bindViews(folderChooseDialog, NoteListFragment.this);
        folderChooseDialog.setOwnerActivity(getActivity());
        folderChooseDialog.show();
    }

    public static Context getDialogContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public static Context getCancelContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public static Context getHintContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public static Context getDeleteContext(NoteListFragment noteListFragment) {
        return noteListFragment.activityContext;
    }

    public final void onFolderPicked(IXwFolder folder, String rootFolderName) {
        // Only XwFolder choices give an id to move to; other IXwFolder types are ignored.
        if (folder instanceof XwFolder) {
            moveSelectedTo(((XwFolder) folder).getId());
        }
    }

    public void moveSelectedTo(long targetId) {
        if (NetworkUtils.isConnected(getContext())) {
            // Marks a refresh as requested and shows the spinner, which stays on until a later
            // onNotesLoaded turns it off.
            refreshRequested = true;
            refreshLayout.setRefreshing(true);
            noteRequests.moveWidgets(getSelectedItems(), targetId);
        }
    }

    public List getSelectedItems() {
        // Created on first use, so callers never get null.
        if (selectedItems == null) {
            selectedItems = new ArrayList();
        }
        return selectedItems;
    }

    public final FolderCallback fetchCallback = new ContactPageCallback() {

        @Override
        public void onFoldersLoaded(List folders, boolean isEnd, XwApiError xwError) {
            // Folder results that arrive after detach are dropped; otherwise they go to
            // MainActivity's folder list fragment, if one exists, with isEnd passed on.
            if (!isAdded()) {
                return;
            }

            FolderListFragment folderListFragment = ((MainActivity) NoteListFragment.getCallbackContext(NoteListFragment.this)).getFragmentNavigator().getFolderListFragment();

            if (folderListFragment != null) {
                folderListFragment.setFolders(folders, isEnd);
            }
        }
    };
}
