/*
 * Shows a paged, pull-to-refresh list of contacts for one folder under its own toolbar, and offers
 * multi-select actions to select all, delete and move. A folder change arrives through
 * onFolderSelected, which calls switchFolder and then onRefresh. onRefresh and onLoadMore ask the
 * lazily created ContactRepository for contacts, and its callback object contactRefreshListener
 * hands the results to showContacts, which fills the adapter and shows or hides the placeholder.
 * The adapter holds the selection, and refreshActionMode starts, updates or finishes the
 * contextual action mode from the selected count. Deletes and moves set refreshing so that their
 * completion callbacks request the current page again.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ContactListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                                           ContactAdapter.ContactAdapterListener,
                                                                           XwPageRecyclerView.PaginationDelegate,
                                                                           AccountListener {

    /**
     * Bundle key for the XwModuleArgs launch arguments; newInstance writes it and onCreate reads
     * it back to set folderId and extraId.
     */
    public static final String LAUNCHING_ARGS_KEY = ContactListFragment.class.getSimpleName() + ".launching_args";

    /**
     * Creates the folder repository on first use and wires its callback to contactPageListener, so
     * loaded folders reach the drawer's FolderListFragment; later calls return the same instance.
     */
    private FolderRepository getFolderRepository() {
        if (folderRepository != null) {
            return folderRepository;
        }

        folderRepository = new FolderRepository(activityContext);
        folderRepository.setCallback(contactPageListener);

        return folderRepository;
    }

    /**
     * Keeps the action mode in step with the adapter: zero selected finishes it without keeping
     * the selection, and any other count starts it or updates its title. It does nothing until
     * onViewCreated has created the adapter.
     */
    private void refreshActionMode() {
        if (adapter == null) {
            return;
        }

        int count = adapter.getSelectedCount();

        if (count == 0) {
            resetActionMode();
        } else {
            startActionMode(count);
        }
    }

    /**
     * Millisecond time of the last onRefresh; onRefresh and onLoadMore both pass it to
     * requestContacts, so later pages reuse the timestamp of the refresh that started them.
     */
    public long lastSyncTime;

    public ActionMode actionMode;

    /**
     * Read once by ContactActionCallback.onDestroyActionMode: when true, the adapter's selection
     * survives the closing action mode and the flag is reset to false.
     */
    public boolean keepSelection;

    public ExtendedFloatingActionButton createButton;

    public Toolbar toolbar;

    public XwPageRecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    public View placeholderView;

    /**
     * Created on demand by getSelectedContacts; holds the contacts picked for a pending move or
     * delete between the action click and the later dialog result.
     */
    public List selectedContacts;

    public ContactAdapter adapter;

    public FolderRepository folderRepository;

    public ContactRepository contactRepository;

    /**
     * Stays -1 until onCreate parses launch arguments or a folder is selected; onLoadMore makes no
     * request for values of zero or below other than -97 and -98.
     */
    public long folderId = -1;

    /**
     * Cleared by loadUserAsync once the drawer's folder list exists; while it is false,
     * switchFolder reloads even when the folder id is unchanged.
     */
    public boolean reloadPending;

    /**
     * Set before a delete or move is sent; the matching completion callback requests the current
     * page again only while it is true, then clears it.
     */
    public boolean refreshing;

    public String filter;

    public boolean syncing;

    public long extraId;

    /**
     * Current paging window: onRefresh replaces it with a range starting at 0, onLoadMore with the
     * delegate's range, and the refetches after a move or delete and fetchContacts reuse it.
     */
    public NewsQuery pageRange = new NewsQuery();

    /**
     * Cleared when the delete confirmation is cancelled.
     */
    public List checkedItems = new ArrayList<>();

    /**
     * Create-button handler: opens the contact editor for the current folder, and openModuleFolder
     * swaps in the user's default folder when folderId is not positive.
     */
    private void onCreateClick(View v) {
        openModuleFolder(folderId);
    }

    /**
     * Stores the tablet flag, permissions and launch arguments in the arguments bundle so they
     * survive recreation; onCreate reads the launch arguments back.
     */
    public static ContactListFragment newInstance(boolean isTablet, XwModuleArgs moduleArgs, XwModule.Permissions permissions) {
        ContactListFragment contactListFragment = new ContactListFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        bundle.putParcelable(LAUNCHING_ARGS_KEY, moduleArgs);

        contactListFragment.setArguments(bundle);
        return contactListFragment;
    }

    /**
     * Toolbar menu handler. The modules item asks MainActivity to update the right drawer, but
     * only when the host is a MainActivity. Returning false for unknown items lets other handlers
     * see them.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_modules: {
                if (activityContext instanceof MainActivity) {
                    ((MainActivity) activityContext).updateRightDrawer(false);
                }

                return true;
            }
            case R.id.menu_search: {
                // Search opens as a separate fragment added over the list in the master container,
                // with a back-stack entry so Back returns to the list.
                ContactSearchFragment contactSearchFragment = ContactSearchFragment.newInstance(isTablet);

                final String tag = contactSearchFragment.getClass().getName();

                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.add(R.id.view_container_master, contactSearchFragment, contactSearchFragment.getClass().getName());
                transaction.addToBackStack(tag);
                transaction.setReorderingAllowed(true);
                // Committing with state loss allowed lets the transaction run even after the
                // activity state has been saved.
                transaction.commitAllowingStateLoss();

                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Runs only while added, and then when the folder id differs, forceSwitch is set,
     * updateFolders is set or reloadPending is false. Example: folder 5 selected again with
     * reloadPending false still reloads. The new id is stored before onRefresh so the request uses
     * it.
     */
    private void switchFolder(final long newFolderId, boolean updateFolders, boolean forceSwitch) {
        if ((isAdded() && (newFolderId != folderId || forceSwitch)) || (isAdded() && (!reloadPending || updateFolders))) {

            placeholderView.setVisibility(View.GONE);
            folderId = newFolderId;

            // The selection is cleared before the reload so rows picked in the old folder do not
            // keep the action mode open.
            adapter.clearSelection();
            adapter.setFolderId(newFolderId);

            onRefresh();
        }
    }

    /**
     * Repository callback. Every method returns early once the fragment is detached, because
     * showContacts and the toasts need live views and the activity context.
     */
    public final ContactRefreshListener contactRefreshListener = new ContactRefreshCallback() {
        @Override
        public void onContactsLoaded(List folders, boolean moveFromTrash, XwApiError error) {
            if (!isAdded()) {
                return;
            }

            showContacts(folders);
        }

        @Override
        public void onMoveFinished(String errorMessage) {
            if (!isAdded()) {
                return;
            }

            // A non-null error message shows a formatted toast and skips the refetch.
            if (errorMessage != null) {
                Toast.makeText(activityContext,
                        String.format(Locale.getDefault(), activityContext.getResources()
                        .getString(R.string.lblActionErrorF), errorMessage), Toast.LENGTH_SHORT).show();
                return;
            }

            // Requests the current pageRange with false and a zero timestamp, the same arguments
            // fetchContacts uses, then clears the flag so only one refetch follows each move.
            if (refreshing) {
                getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, false, folderId, 0, pageRange, filter);
                refreshing = false;
            }
        }

        @Override
        public void onDeleteFinished(String errorMessage) {
            if (!isAdded()) {
                return;
            }

            if (errorMessage != null) {
                Toast.makeText(activityContext, String.format(Locale.getDefault(),
                        activityContext.getResources().getString(R.string.lblActionErrorF), errorMessage),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Same refetch as after a move, run only when the delete was started with refreshing
            // set.
            if (refreshing) {
                getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, false, folderId, 0, pageRange, filter);
                refreshing = false;
            }
        }
    };

    @Override
    public long getModuleId() {
        // Module id 2 is also passed to folder loading, the drawer's folder list, the
        // default-folder lookup and the move dialog.
        return 2L;
    }

    /**
     * A method reference stored once, so the same listener instance is set on the toolbar.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = this::handleMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; onViewCreated configures them and assumes these fields
        // are already set.
        View view = inflater.inflate(R.layout.fragment_contact_list, null);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.refresh_layout);
        placeholderView = view.findViewById(R.id.view_placeholder);
        createButton = view.findViewById(R.id.btn_create);

        return view;
    }

    @Override
    public void onRefresh() {
        // The action mode is brought in line with the selection first; before onViewCreated the
        // adapter is null and the method stops after that step.
        refreshActionMode();

        if (adapter == null) {
            return;
        }

        int count = adapter.getContactCount();
        // The range starts at 0 and covers at least everything already shown, so a refresh reloads
        // all loaded pages. Example: 37 contacts loaded and 37 above MIN_PAGE_SIZE gives
        // NewsQuery(0, 37); an empty list gives NewsQuery(0, MIN_PAGE_SIZE).
        final NewsQuery currentRange = new NewsQuery(0, Math.max(count, NewsQuery.MIN_PAGE_SIZE));
        pageRange = currentRange;
        // lastSyncTime and the repository timestamp come from two separate clock reads, so they
        // can differ by a few milliseconds.
        lastSyncTime = System.currentTimeMillis();
        getContactRepositoryOrCreate().setSyncTimestamp(System.currentTimeMillis());

        // Folders -97 and -98 require the READ_CONTACTS permission
        if (folderId == -97 || folderId == -98) {
            // The task runs after the permission result. Folder -98 loads whatever the result,
            // while folder -97 without READ_CONTACTS shows an empty list so the spinner stops and
            // the placeholder appears.
            requestPermissions(new NamedContextTask(activityContext, "CONTACT_LIST") {
                @Override
                public void run(String name, String[] grantedPermissions, String[] deniedPermissions) {
                    if (name.equals("CONTACT_LIST")) {
                        // folderId is read again when the callback runs, so the check uses the
                        // folder current at that moment, not the one the request started with.
                        if ((grantedPermissions != null && Arrays.asList(grantedPermissions).contains("android.permission.READ_CONTACTS")) ||
                                ContactListFragment.this.folderId == -98) {
                            getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, true,
                                    folderId, lastSyncTime, currentRange, filter);
                        } else if (ContactListFragment.this.folderId == -97) {
                            showContacts(new ArrayList<>());
                        }
                    }
                }
            }, R.string.disclosureAccessContacts, "android.permission.READ_CONTACTS");
        } else {
            getContactRepositoryOrCreate().requestContacts(this, true, folderId, lastSyncTime, currentRange, filter);
        }

        // syncing stays true until showContacts clears it, which keeps the placeholder hidden
        // while a request is pending.
        setSyncing(true);
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        // The drawer is offered only on non-tablet layouts.
        return !isTablet;
    }

    public void resetActionMode() {
        finishActionMode(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Called from onViewCreated and onPermissionsChanged with the toolbar's own menu; on
        // tablets the modules item is hidden.
        menu.setGroupVisible(R.id.menu_contact_master, true);

        MenuItem modulesItem = menu.findItem(R.id.menu_modules);
        if (isTablet && modulesItem != null) {
            modulesItem.setVisible(false);
        }
    }

    /**
     * Pagination callback. pageRange is stored before the folder check, so it changes even when no
     * request is sent. Example: folderId -1 returns early; folder 12 requests the given range.
     */
    @Override
    public void onLoadMore(NewsQuery range) {
        pageRange = range;
        if (folderId <= 0 && folderId != -97 && folderId != -98) {
            return;
        }

        if (folderId == -97 || folderId == -98) {
            final NewsQuery currentRange = range;
            requestPermissions(new NamedContextTask(activityContext, "CONTACT_LIST") {
                @Override
                public void run(String name, String[] grantedPermissions, String[] deniedPermissions) {
                    if (name.equals("CONTACT_LIST") && ((grantedPermissions != null && Arrays.asList(grantedPermissions).contains("android.permission.READ_CONTACTS")) ||
                            ContactListFragment.this.folderId == -98)) {

                        // The captured range is used instead of pageRange, so a later change to
                        // pageRange does not alter this page's request.
                        getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, true, folderId,
                                lastSyncTime, currentRange, filter);
                    }
                }
            }, R.string.disclosureAccessContacts, "android.permission.READ_CONTACTS");

        } else {
            getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, true, folderId, lastSyncTime, range, filter);
        }

        setSyncing(true);
    }

    @Override
    public void onFolderListChanged(boolean appendToCurrentList) {
        // Loads the folders for module 2; the results arrive in contactPageListener.
        getFolderRepository().loadFolders(appendToCurrentList, 2L);
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();

        // Attaching the toolbar menu also reloads the list.
        onRefresh();
    }

    @Override
    public void onAccountStateChanged(IXwAccount account, boolean cacheChanged) {

    }

    @Override
    public void onResult(FilterResult result) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu is inflated into this fragment's own toolbar, and onPrepareOptionsMenu is
        // called directly so the same visibility rules apply to it.
        toolbar.inflateMenu(R.menu.options_menu_contact);
        toolbar.setOnMenuItemClickListener(menuItemListener);

        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorContacts));
        }

        onPrepareOptionsMenu(toolbar.getMenu());

        // The adapter exists only from here on; switchFolder, showContacts, selectPosition and the
        // action callbacks use it directly and must run after this point.
        adapter = new ContactAdapter(activityContext, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        if (BaseApplication.isFlavor("topfarmplan")) {
            recyclerView.addItemDecoration(new TaskItemDecoration(activityContext));
        }

        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setPaginationDelegate(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down shrinks the button and scrolling up extends it; the isExtended
                // checks avoid starting the same animation again.
                if (dy > 0 && createButton.isExtended()) {
                    createButton.shrink();

                } else if (dy < 0 && !createButton.isExtended()) {
                    createButton.extend();
                }
            }
        });

        createButton.extend();
        createButton.setOnClickListener(this::onCreateClick);
    }

    /**
     * Picks the editor's target folder: a positive id is used as given; otherwise, with a user
     * whose id is above 0, the module's default folder is looked up in the database. Example:
     * folderId -97 with user 42 uses the default folder if one exists, else -97 is passed on.
     */
    public void openModuleFolder(long selectedFolderId) {
        long userId = (BaseApplication.getCurrentUser() == null) ? 0 : BaseApplication.getCurrentUser().getId();
        long defaultFolderId = selectedFolderId;
        if (selectedFolderId <= 0 && userId > 0) {
            XwFolder folder = new FolderLookup().findDefaultFolder(activityContext, BaseApplication.getReadableDatabase2(), userId, 2L);

            if (folder != null) defaultFolderId = folder.getId();
        }

        ContactEditFragment newFragment = ContactEditFragment.newInstance(isTablet, defaultFolderId, -999, null);

        final String tag = newFragment.getClass().getName();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, newFragment, newFragment.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards loaded folders to the drawer's folder list. It casts activityContext to
     * MainActivity, so the fragment must be hosted by one.
     */
    public final FolderCallback contactPageListener = new ContactPageCallback() {
        @Override
        public void onFoldersLoaded(List folders, boolean moveFromTrash, XwApiError error) {
            if (isAdded()) {
                FolderListFragment navFragment = ((MainActivity) activityContext).getFragmentNavigator().getFolderListFragment();
                if (navFragment != null) {
                    navFragment.setFolders(folders, moveFromTrash);
                }
            }
        }
    };

    /**
     * Does nothing without a network. refreshing takes the value of isDelete, so only a delete
     * triggers the refetch in onDeleteFinished, and only then is the spinner shown.
     */
    public void updateContactSelection(boolean isDelete, List items) {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            refreshing = isDelete;
            if (isDelete) swipeRefresh.setRefreshing(true);

            getContactRepositoryOrCreate().deleteContacts(items, folderId);
        }
    }

    @Override
    public void loadUserAsync(XwUser user, boolean isFetchCache) {
        super.loadUserAsync(user, isFetchCache);

        // Casts the host to MainActivity; once the drawer's folder list exists, reloadPending is
        // cleared and the list is set to module 2.
        FolderListFragment navFragment = ((MainActivity) activityContext).getFragmentNavigator().getFolderListFragment();
        if (navFragment != null) {
            reloadPending = false;
            navFragment.setModuleId(2L);
        }
    }

    public void selectPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    /**
     * On tablets the detail fragment must already be in the parent manager under its class name;
     * if it is, the row is highlighted and the contact is shown in place. On phones a new detail
     * fragment is pushed with transitions anchored to the tapped row.
     */
    public final void openContact(XwContact contact, int position, View anchorView) {
        if (isTablet) {
            ContactDetailFragment contactFragment = (ContactDetailFragment) getParentFragmentManager().findFragmentByTag(ContactDetailFragment.class.getName());

            if (contactFragment == null) {
                return;
            }

            selectPosition(position);
            contactFragment.setListener(this);
            contactFragment.showContact(contact);
        } else {
            // Finishing with true tells onDestroyActionMode to keep the selection while the detail
            // screen opens.
            finishActionMode(true);
            final Fragment newFragment = ContactDetailFragment.newInstance(isTablet, contact.getFolderId(), contact.getId(), position, contact.isStarred(), getPermissions());

            if (anchorView != null) {
                newFragment.setEnterTransition(new TransitionSetBuilder(anchorView));
                newFragment.setSharedElementEnterTransition(new TitleTransition(anchorView));
            }

            final String tag = newFragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
            transaction.add(R.id.view_container_master, newFragment, newFragment.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Move-dialog result: only an XwFolder starts a move of the selected contacts into it.
     */
    public final void onFolderPicked(final IXwFolder folder, final String triggerId) {
        if (folder instanceof XwFolder) {
            loadContacts(folder.getId());
        }
    }

    @Override
    public void onFolderSelected(IXwFolder folder, boolean updateFolders, boolean forceSwitch) {
        if (!isAdded()) {
            return;
        }

        // Title and list follow the chosen folder; the create button is hidden for folder -97 or
        // when create permission is missing.
        toolbar.setTitle(folder.getName());
        switchFolder(folder.getId(), updateFolders, forceSwitch);
        createButton.setVisibility((folder.getId() == -97 || !getPermissions().canCreate()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onContactSelectionChanged(View view, XwContact contact, int position, boolean isChecked) {
        refreshActionMode();
    }

    @Override
    public void onContactClicked(View itemView, XwContact contact, int position) {
        openContact(contact, position, itemView);
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    /**
     * An existing action mode is reused, so only its title changes; type 0 is the primary action
     * mode type.
     */
    public void startActionMode(int count) {
        if (actionMode == null) {
            actionMode = toolbar.startActionMode(new ContactActionCallback(), 0);
        }
        actionMode.setTitle(String.valueOf(count));
    }

    /**
     * Creates the contact repository on first use with contactRefreshListener as its callback;
     * onRefresh later overwrites the initial sync timestamp.
     */
    public final ContactRepository getContactRepositoryOrCreate() {
        if (contactRepository != null) {
            return contactRepository;
        }

        contactRepository = new ContactRepository(activityContext, this);
        contactRepository.setCallback(contactRefreshListener);

        contactRepository.setSyncTimestamp(System.currentTimeMillis());

        return contactRepository;
    }

    /**
     * keepSelection must be stored before finish(), because finish() runs onDestroyActionMode,
     * which reads it.
     */
    public void finishActionMode(boolean keepSelection) {
        if (actionMode == null) {
            return;
        }

        this.keepSelection = keepSelection;

        actionMode.finish();
        actionMode = null;
    }

    public List getSelectedContacts() {
        if (selectedContacts == null) {
            selectedContacts = new ArrayList();
        }

        return selectedContacts;
    }

    /**
     * Moves the stored selection from the current folder to the target; refreshing makes
     * onMoveFinished request the page again. Without a network nothing happens.
     */
    public void loadContacts(long targetFolderId) {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            refreshing = true;
            swipeRefresh.setRefreshing(true);

            getContactRepositoryOrCreate().moveContacts(getSelectedContacts(), folderId, targetFolderId);
        }
    }

    /**
     * The contacts are copied here because the action mode closes right after the click and clears
     * the adapter's selection, while the dialog result comes later.
     */
    public void showMoveDialog(boolean allContacts, List contacts) {
        getSelectedContacts().clear();
        getSelectedContacts().addAll(contacts);

        FolderChooseDialog moveDialog = new FolderChooseDialog(activityContext, activityContext.getResources().getString(R.string.actionMove), 2L, String.valueOf(folderId));
        moveDialog.setListener(this::onFolderPicked);
        moveDialog.bindViews(moveDialog, this);
        moveDialog.setOwnerActivity(getActivity());
        moveDialog.show();
    }

    /**
     * A null list counts as empty. syncing is cleared first, so the placeholder is visible exactly
     * when the list is empty.
     */
    public void showContacts(List contacts) {
        setSyncing(false);

        swipeRefresh.setRefreshing(false);

        adapter.updateItems(contacts == null ? new ArrayList<>() : contacts, recyclerView);

        boolean show = contacts != null && !contacts.isEmpty();

        placeholderView.setVisibility(show || syncing ? View.GONE : View.VISIBLE);

        // After a reload the action mode is updated so its count reflects the rows still selected.
        if (actionMode != null) {
            refreshActionMode();
        }

        if (extraId > 0 && reloadPending) {
            extraId = 0;
        }
    }

    /**
     * Re-requests the current pageRange with false and a zero timestamp and leaves syncing
     * unchanged; for folder -97 without permission nothing is shown, unlike onRefresh.
     */
    public void fetchContacts() {
        if (folderId == -97 || folderId == -98) {
            requestPermissions(new NamedContextTask(activityContext, "CONTACT_LIST") {
                @Override
                public void run(String name, String[] grantedPermissions, String[] deniedPermissions) {
                    if (name.equals("CONTACT_LIST") && ((grantedPermissions != null &&
                            Arrays.asList(grantedPermissions).contains("android.permission.READ_CONTACTS")) || ContactListFragment.this.folderId == -98)) {

                        getContactRepositoryOrCreate().requestContacts(ContactListFragment.this, false,
                                folderId, 0, pageRange, filter);
                    }
                }
            }, R.string.disclosureAccessContacts, "android.permission.READ_CONTACTS");

        } else {
            getContactRepositoryOrCreate().requestContacts(this, false, folderId, 0, pageRange, filter);
        }
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.options_menu_contact, menu);
    }

    @Override
    public void onSetupFragment(androidx.fragment.app.FragmentManager fm, int containerLayoutResId) {
        final FolderListFragment navFragment = FolderListFragment2.createInstance(isTablet, String.valueOf(folderId));

        navFragment.setAccountListener(this);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerLayoutResId, navFragment, navFragment.getClass().getName());
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The launch arguments set the starting folder and extraId; without them folderId stays -1.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            XwModuleArgs moduleArgs = bundle.getParcelable(LAUNCHING_ARGS_KEY);

            if (moduleArgs != null) {
                folderId = moduleArgs.parseMessageId();
                extraId = moduleArgs.parseAttachmentId();
            }
        }
    }

    /**
     * Builds and handles the contextual menu for selected contacts, using the fragment's adapter,
     * keepSelection and permissions.
     */
    public class ContactActionCallback implements ActionMode.Callback {
        public int menuState = 0;

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            final Resources resources = activityContext.getResources();

            menu.add(0, R.id.menu_selectall_contact, 0, resources.getString(R.string.actionSelectAll))
                    .setIcon(R.drawable.va_ic_select_all_black_32dp)
                    .setContentDescription(resources.getString(R.string.actionSelectAll))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.add(0, R.id.menu_delete_contact, 0, resources.getString(R.string.actionDelete))
                    .setIcon(R.drawable.va_ic_delete_black_32dp)
                    .setContentDescription(resources.getString(R.string.actionDelete))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            menu.add(0, R.id.menu_move_contact, 0, resources.getString(R.string.actionMove))
                    .setContentDescription(resources.getString(R.string.actionMove))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Visibility is decided from the first selected contact only. Returning false with no
            // selection leaves the menu as it is.
            List items = adapter.getSelectedItems();

            XwContact contact = items.isEmpty() ? null : (XwContact) items.get(0);
            if (contact == null) {
                return false;
            }

            Resources resources = activityContext.getResources();

            MenuItem deleteItem = menu.findItem(R.id.menu_delete_contact);
            if (deleteItem != null) {
                deleteItem.setVisible(!contact.isStarred() && getPermissions().canDelete());
            }

            deleteItem = menu.findItem(R.id.menu_move_contact);
            if (deleteItem != null) {
                deleteItem.setVisible(!contact.isStarred() && getPermissions().canMove());
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_selectall_contact: {
                    // toggleSelectAll returns the new selected count; 0 closes the action mode,
                    // otherwise the title shows the count.
                    int selected = adapter.toggleSelectAll();

                    if (selected == 0) {
                        resetActionMode();
                    } else {
                        startActionMode(selected);
                    }
                    return true;
                }
                case R.id.menu_move_contact: {
                    showMoveDialog(true, adapter.getSelectedItems());
                    break;
                }
                case R.id.menu_delete_contact: {
                    // Starred contacts are left out of the delete set. Example: three selected
                    // with one starred deletes two.
                    getSelectedContacts().clear();

                    List<XwContact> selectedContacts = adapter.getSelectedItems();
                    for (XwContact contact : selectedContacts) {
                        if (!contact.isStarred()) getSelectedContacts().add(contact);
                    }

                    String title = activityContext.getResources().getString(R.string.actionDelete);
                    String message = activityContext.getResources().getString(R.string.hintDeleteItem);
                    String okButton = activityContext.getResources().getString(R.string.actionDelete);
                    String cancelButton = activityContext.getResources().getString(R.string.actionCancel);

                    ConfirmDeleteDialog deleteDialog = new ConfirmDeleteDialog(activityContext, title, message, okButton, cancelButton);
                    // Confirming deletes the stored contacts through updateContactSelection;
                    // cancelling only clears checkedItems.
                    deleteDialog.setResultListener((isDelete, error) -> {
                        if (isDelete) {
                            updateContactSelection(true, getSelectedContacts());
                        } else {
                            checkedItems.clear();
                        }
                    });

                    deleteDialog.bindViews(deleteDialog, ContactListFragment.this);
                    deleteDialog.setOwnerActivity(getActivity());
                    deleteDialog.show();
                    break;
                }
                default: {
                    break;
                }
            }

            // Every item except select all closes the action mode here, clearing the adapter's
            // selection; move and delete first copy the selection into selectedContacts for their
            // dialogs.
            resetActionMode();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // The keepSelection flag is used once: it keeps the selection for this close only and
            // is then reset.
            if (!keepSelection) {
                adapter.clearSelectionMap();
            } else {
                keepSelection = false;
            }

            ContactListFragment.this.actionMode = null;
        }
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Losing read permission navigates back, but the toolbar and button are still updated.
        if (!permissions.canRead()) {
            navigateBack();
        }

        refreshActionMode();
        onPrepareOptionsMenu(toolbar.getMenu());

        // Only create permission decides the button here; the folder -97 rule of onFolderSelected
        // is not applied.
        createButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

}
