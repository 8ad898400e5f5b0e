/*
 * Shows one cloud folder's files in a paged RecyclerView and lets the user pick one file or,
 * inside an XwCloudPickerActivity, several. loadFolder looks the folder up in the local
 * CloudFolderTable, clears the adapter and asks the ViewHost from getLoader for the first page.
 * Results come back through loadCallback, which passes them to showFiles. folderUuid, pageRequest,
 * listComplete and actionMode are shared by the callback, the refresh and pagination paths and the
 * selection code. onViewCreated must run before any load because it creates the adapter that
 * loadFolder and showFiles use. The picked files are gathered in selectedFiles before the activity
 * is finished.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-refresh, checkbox changes and scroll-to-end pagination all route back into the same
 * loader and selection state through these three interfaces.
 */
public class CloudListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener, CloudFileAdapter.SelectionListener, XwPageRecyclerView.PaginationDelegate {

    /**
     * Both keys carry the class name as a prefix, so they sit in the same Bundle as
     * TabletFragment.IS_TABLET_KEY, which newInstance also writes, without sharing a name.
     */
    public static final String KEY_FOLDER_UUID = CloudListFragment.class.getName() + ".folder_uuid";
    public static final String KEY_ALLOW_MULTIPLE = CloudListFragment.class.getName() + ".allow_multiple";

    /**
     * Stays null until the first getLoader call, which creates it and attaches loadCallback.
     */
    public ViewHost loader;
    public boolean allowMultiple;
    public XwPageRecyclerView recyclerView;
    public CloudFileAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public View loadingLayout;
    public View placeholderView;
    /**
     * Only setLoading writes this; showFiles reads it to keep the placeholder hidden while it is
     * true.
     */
    public boolean loading;
    /**
     * Set when a clear result arrives for the shown folder; while it is true, loadFolder ignores
     * calls with clear false. isBackPressHandled resets it before loading the next folder.
     */
    public boolean listComplete;
    public boolean isSpecialFolder;
    public String folderUuid;
    /**
     * The icon name of the folder found in the local table, or the fixed constant string when the
     * table has no such folder.
     */
    public String resolvedFolderUuid;
    public Toolbar toolbar;
    public ActionMode actionMode;
    /**
     * finishActionMode sets this just before finishing the mode; onDestroyActionMode reads it,
     * keeps the adapter selection when it is true, and then resets it.
     */
    public boolean suppressSelectionClear;
    /**
     * The last page requested; onListError builds its retry request from this limit.
     */
    public NewsQuery pageRequest;
    /**
     * Created lazily by getSelectedFiles; it holds the files handed back when the activity is
     * finished.
     */
    public List selectedFiles;

    /**
     * Every handler returns early unless the fragment is still added, because results can arrive
     * after it has been detached.
     */
    public final CloudEventListener loadCallback = new CloudEventListenerAdapter() {

        @Override
        public void onFolderContentsLoaded(XwCloudFolder folder, List folders, boolean clear, XwApiError error) {

            if (isAdded()) {
                loadingLayout.setVisibility(View.GONE);

                // Only results for the folder now shown are displayed. The path is compared with
                // folderUuid ignoring case, so "ABC" matches "abc", and a null folder counts as a
                // match. While folderUuid is null, every result is dropped.
                if (folderUuid != null && (folder == null || folderUuid.equalsIgnoreCase(folder.getPath()))) {
                    // A clear result marks the list complete, so later loadFolder calls with clear
                    // false return early.
                    if (clear) {
                        listComplete = true;
                    }
                    showFiles(folders);
                }
            }
        }

        @Override
        public void onItemsFailed(List items, boolean b, XwApiError error) {
            onListError(items, b, error);
        }

        @Override
        public void onListError(List folders, boolean clear, XwApiError error) {
            ViewHost fragment;

            if (isAdded()) {
                fragment = getLoader();
                // The retry starts again at offset 0 with the limit of the last page request, not
                // at the page that failed.
                final NewsQuery pageRequest1 = new NewsQuery(0, CloudListFragment.this.pageRequest.getLimit());
                fragment.loadFolderContents(false, folderUuid, pageRequest1);
                if (clear) {
                    dismissDialogs();
                }
            }
        }

        @Override
        public void onOperationError(List folders, boolean clear, XwApiError error) {

            if (isAdded()) {
                // Only inside MainActivity is the drawer's folder list updated from the result.
                boolean isFromMain = (CloudListFragment.this.activityContext instanceof MainActivity);

                if (isFromMain) {
                    FolderListFragment folderList;

                    loadFolder(folderUuid, true, false);

                    // This is null when the activity's left drawer container holds no
                    // FolderListFragment.
                    folderList = findFolderList(CloudListFragment.this.activityContext);

                    if (folderList != null) {
                        folderList.setFolders(folders, clear);
                    }

                } else if (!(CloudListFragment.this instanceof CloudMasterFragment) && folderUuid == null) {
                    // Outside MainActivity, a plain list with no folder yet falls back to the
                    // current user's root folder from the local table. If there is none,
                    // folderUuid stays null and loadFolder is called with a null path.
                    CloudFolderTable folderTable = new CloudFolderTable();
                    XwCloudFolder folder = folderTable.getRootFolder(BaseApplication.getCurrentUser().getId());

                    folderUuid = folder == null ? null : folder.getPath();
                    loadFolder(folderUuid, true, true);
                }
            }
        }

        @Override
        public void onItemsMoved(List items, String error) {

            if (isAdded()) {
                // A non-null error only shows a short generic toast; success is silent.
                if (error != null) {
                    Toast.makeText(CloudListFragment.this.activityContext,
                            R.string.lblActionError, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onSharesLoaded(List items, UiEventType type, boolean b, String error) {

            // An empty item list is ignored entirely, including the offline update below.
            if (isAdded() && !items.isEmpty()) {

                // the shown folder is loaded again (overscroll, or the early return skips it)
                if (CloudListFragment.this.activityContext instanceof MainActivity) {
                    loadFolder(folderUuid, true, true);
                }

                // Only FILE_OFFLINE events change the files' offline state here.
                if (type == UiEventType.FILE_OFFLINE) {
                    FileActionHelper offlineHelper;
                    offlineHelper = new FileActionHelper(CloudListFragment.this.activityContext);

                    try {
                        // The offline state of the first item is applied to all of them. A cast
                        // or array-store failure from another item type lands in the catch, which
                        // only logs.
                        offlineHelper.setOffline(((XwCloudFile) items.get(0)).isOffline(), (XwCloudFile[]) items.toArray(new XwCloudFile[0]));
                    } catch(Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onSharesUpdated(List items, UiEventType type, boolean b, String error) {

            if (isAdded() && !items.isEmpty()) {

                if (CloudListFragment.this.activityContext instanceof MainActivity) {
                    loadFolder(folderUuid, true, true);
                }
                // Same as onSharesLoaded, but for folders: the first folder's offline flag is
                // applied to every folder in the list, and a failure is only printed.
                if (type == UiEventType.FOLDER_OFFLINE) {
                    FileActionHelper offlineHelper;
                    offlineHelper = new FileActionHelper(CloudListFragment.this.activityContext);

                    try {
                        offlineHelper.setOffline(((XwCloudFolder) items.get(0)).isOffline(), (XwCloudFolder[]) items.toArray(new XwCloudFolder[0]));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            }
        }
    };

    public CloudListFragment() {
        super();
        // pageRequest starts as a default NewsQuery, so onListError can read a limit before any
        // page has been requested.
        this.pageRequest = new NewsQuery();
    }

    /**
     * folderUuid may be null; onViewCreated then loads no folder, and onOperationError may later
     * pick the root folder.
     */
    public static CloudListFragment newInstance(boolean tablet, boolean allowMultiple, String folderUuid) {
        CloudListFragment fragment = new CloudListFragment();
        Bundle args = new Bundle();

        args.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
        args.putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple);
        args.putString(KEY_FOLDER_UUID, folderUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isSelectionMode() {
        return allowMultiple;
    }

    /**
     *
     * Loads the given page of the current folder.
     *
     * @param pageRequest the pagination request information.
     */

    @Override
    public void onLoadMore(NewsQuery pageRequest) {
        // The request is stored so that later error retries reuse its limit. The page is then
        // appended into the current folder, with true as the first argument.
        this.pageRequest = pageRequest;
        getLoader().loadFolderContents(true, folderUuid, pageRequest);
    }

    @Override
    public void onSelectionChanged(View view, XwCloudFile folder, int position, boolean checked) {
        // The event's arguments are ignored; the count is taken again from the adapter.
        updateSelectionState();
    }

    /**
     * Sets the back navigation icon on the toolbar.
     *
     * @param toolbar the toolbar to configure.
     *
     * @return true if the navigation icon was set.
     */

    @Override
    public boolean configureToolbar(Toolbar toolbar) {

        // A CloudMasterFragment keeps its toolbar unchanged and gets no back arrow.
        if (!(this instanceof CloudMasterFragment)) {
            toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            return true;
        }
        return false;
    }

    private void onNavigationClick(View view) {
        navigateBack();
    }

    /**
     * Registers the listener for cloud transfer events with the activity's transfer receiver,
     * under tag. Nothing happens while the activity has no receiver registered.
     */
    /** The folder list in the activity's left drawer, or null when the drawer holds none. */
    public static FolderListFragment findFolderList(Context context) {
        // Any context that is not a FragmentActivity yields null, including a null context,
        // because instanceof is false for null.
        if (!(context instanceof androidx.fragment.app.FragmentActivity)) {
            return null;
        }
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.left_drawer_layout_container);
        return fragment instanceof FolderListFragment ? (FolderListFragment) fragment : null;
    }

    public static void registerTransferListener(MainActivity activity, TransferListener listener, String tag) {
        CloudTransferReceiver receiver = activity.getCloudTransferReceiver();
        if (receiver != null) {
            receiver.setCallback(listener, tag);
        }
    }

    public CloudFileAdapter createAdapter(Context context) {
        CloudFileAdapter.ViewSettings settings;

        // The settings are built for the current user with mode 0. createLayoutManager receives
        // them, but this class ignores them.
        settings = CloudFileAdapter.ViewSettings.forUserWithMode(BaseApplication.getCurrentUser(), 0);

        return new CloudFileAdapter(context, this, settings);
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context, CloudFileAdapter.ViewSettings settings) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once here; without them, folderUuid stays null and allowMultiple
        // stays false.
        BaseBundle args = getArguments();

        if (args != null) {
            this.folderUuid = args.getString(KEY_FOLDER_UUID, null);
            this.allowMultiple = args.getBoolean(KEY_ALLOW_MULTIPLE, false);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_cloud_list, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.refresh_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        placeholderView = view.findViewById(R.id.view_placeholder);

        return view;
    }

    @Override
    public boolean isBackPressHandled() {
        // Back moves to another folder: the current folder is looked up and its icon name is
        // loaded as the next path. If the folder is missing or its icon name equals the constant,
        // back is not consumed.
        CloudFolderTable folderTable = new CloudFolderTable();
        XwCloudFolder folder = folderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(),
                BaseApplication.getCurrentUser().getId(),
                folderUuid);

        if (folder != null && !"00000000-0000-0000-0000-000000000000".equals(folder.getIconName())) {
            // This must be cleared first; otherwise loadFolder, called with clear false, returns
            // early while the list is complete.
            this.listComplete = false;
            loadFolder(folder.getIconName(), false, false);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onFolderClick(View view, XwCloudFile file, int position) {

        // Only items whose type is exactly "directory" count as folders. A click on btn_cloud_menu
        // goes to the menu hooks, which do nothing in this class.
        if ("directory".equals(file.getType())) {

            if (view.getId() == R.id.btn_cloud_menu) {
                onDirectoryMenuClick(view, file, position);
            } else {
                openFolder(view, file, position);
            }
        } else {

            if (view.getId() == R.id.btn_cloud_menu) {
                onFileMenuClick(view, file, position);
            } else {
                onFileSelected(view, file, position);
            }
        }
    }

    @Override
    public void onHeaderClick(View view, Object headerObject, int position) {
    }

    @Override
    public void onRefresh() {
        int count;

        // The selection is synced even before the adapter exists; updateSelectionState returns
        // early itself in that case.
        updateSelectionState();
        if (adapter == null) {
            return;
        }
        count = adapter.getFileCount();

        // The reload asks for at least as many items as are shown, from offset 0, so a refresh
        // does not shrink the list to one page. With 75 items and a smaller PAGE_SIZE the request
        // is (0, 75); with fewer items than PAGE_SIZE it is (0, PAGE_SIZE).
        this.pageRequest = new NewsQuery(0, Math.max(count, NewsQuery.PAGE_SIZE));
        getLoader().loadFolderContents(true, folderUuid, pageRequest);
    }

    public void openFolder(View view, XwCloudFile file, int position) {
        XwCloudFolder folder;

        // Any selection mode ends first, and its selection is cleared, because the adapter is
        // about to be emptied.
        finishActionMode(false);
        folder = new XwCloudFolder();
        // The file's folder id becomes the path. navigateToFolder passes overscroll true, which
        // gets past loadFolder's same-path check.
        folder.setPath(file.getFolderId());
        folder.setName(file.getName());

        navigateToFolder(folder, true, true);
    }

    public void onFileSelected(View view, XwCloudFile file, int position) {
        // Single pick: outside action mode, a tapped file becomes the result and the activity is
        // finished. Taps during action mode do nothing here.
        if (actionMode == null) {
            getSelectedFiles().add(file);
            requireActivity().finish();
        }
    }

    public void onDirectoryMenuClick(View view, XwCloudFile file, int position) {
        // Most lists do not have menus attached to folders
    }

    public void onFileMenuClick(View view, XwCloudFile file, int position) {
        // Most lists do not have menus attached to files
    }

    public void showFiles(List files) {
        setLoading(false);
        swipeRefresh.setRefreshing(false);
        adapter.getSettings().reload(BaseApplication.getCurrentUser());
        // A null list is replaced by an empty one, so the adapter never receives null.
        adapter.updateItems(files == null ? (List) new ArrayList() : files, recyclerView);
        // setLoading(false) ran just above, so here the placeholder is shown exactly when files is
        // null or empty.
        placeholderView.setVisibility(files != null && !files.isEmpty() || loading ? View.GONE :
                View.VISIBLE);

        // With an action mode open, the count and title are recomputed against the new items.
        if (actionMode != null) {
            updateSelectionState();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setItemSelection(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setEmptyMessage(XwCloudFolder folder) {
        TextView textView;

        if (folder == null) {
            return;
        }
        // getView() is null before onCreateView and after the view is destroyed; the text is then
        // left unchanged.
        textView = (getView() == null ? null :
                (TextView) getView().findViewById(R.id.view_placeholder));
        if (folder.isReadOnly()) {
            if (textView != null) {
                textView.setText(R.string.STR_NoFilesReadonly);
            }
        } else if (textView != null) {
            textView.setText(R.string.STR_NoFiles);
        }
    }

    public void applyToolbarStyle(Toolbar toolbar) {
        configureToolbar(toolbar);

        // The tint is read from the activity context's resources with its theme.
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorCloud, this.activityContext.getTheme()));
        }
    }

    public void updateSelectionTitle(int selectionCount) {
        // The mode is started if needed. Outside an XwCloudPickerActivity no mode starts, so the
        // title is not set.
        startSelectionMode(selectionCount);
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(selectionCount));
        }
    }

    public void finishActionMode(boolean suppress) {

        if (actionMode == null) {
            return;
        }

        // With suppress true, the adapter selection survives onDestroyActionMode. actionMode is
        // null after this call in either case.
        this.suppressSelectionClear = suppress;
        actionMode.finish();
        this.actionMode = null;
    }

    public void startSelectionMode(int selectionCount) {

        if (actionMode == null) {
            if (getActivity() instanceof XwCloudPickerActivity) {
                // Type 0 is ActionMode.TYPE_PRIMARY, so the mode replaces the toolbar's normal
                // content.
                actionMode = toolbar.startActionMode(new SelectionCallback(), 0);
            }
        }
    }

    public void clearSelection() {
        // Passing false lets onDestroyActionMode clear the adapter's selection as well.
        finishActionMode(false);
    }

    public List getSelectedFiles() {

        if (selectedFiles == null) {
            selectedFiles = new ArrayList();
        }
        return selectedFiles;
    }

    public void navigateToFolder(IXwFolder folder, boolean clear, boolean overscroll) {

        // The isAdded check guards the toolbar access and the load below.
        if (!isAdded()) {
            return;
        }

        this.toolbar.setTitle(folder.getName());

        this.isSpecialFolder = folder.getType() == 10;
        loadFolder(folder.getPath(), clear, overscroll);
    }

    public void loadFolder(String path, boolean clear, boolean overscroll) {
        CloudFolderTable folderTable;
        XwCloudFolder folder;

        // Three cases skip the load: the fragment is not added; the path is non-null, equals the
        // shown one, and overscroll is false; or the list is complete and clear is false. For
        // example, loadFolder("a", false, false) while "a" is shown does nothing, while
        // loadFolder("a", true, true) reloads it.
        if (!isAdded() || (path != null && path.equals(this.folderUuid) && !overscroll) ||
            (this.listComplete && !clear)) {
            return;
        }

        folderTable = new CloudFolderTable();
        // A folder missing from the local table leaves the title and empty message as they were.
        folder = folderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(),
                BaseApplication.getCurrentUser().getId(),
                path);

        if (folder != null) {
            setEmptyMessage(folder);
            this.toolbar.setTitle(folder.getName());
        }

        this.resolvedFolderUuid = folder == null ? "00000000-0000-0000-0000-000000000000" : folder.getIconName();
        this.placeholderView.setVisibility(View.GONE);

        // This is checked before clearItems below, so the loading layout appears only when the old
        // list was already empty.
        if (overscroll && this.adapter.getFileCount() == 0) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }

        // folderUuid is set before the request, so that loadCallback accepts the result for this
        // path.
        this.folderUuid = path;
        this.adapter.clearItems();

        if (overscroll) {
            // The adapter was just cleared, so onRefresh sends (0, PAGE_SIZE) with true as the
            // first argument.
            onRefresh();

        } else {
            int count;
            NewsQuery pageRequest;

            // The count is 0 after clearItems, so pageRequest becomes (0, PAGE_SIZE), and a new
            // request with the same limit is sent with false as the first argument.
            count = this.adapter.getFileCount();
            this.pageRequest = new NewsQuery(0, Math.max(count, NewsQuery.PAGE_SIZE));
            pageRequest = new NewsQuery(0, this.pageRequest.getLimit());
            this.getLoader().loadFolderContents(false, path, pageRequest);
        }
    }

    public ViewHost getLoader() {

        // Created once on activityContext; every later call reuses the same instance and its
        // listener.
        if (loader != null) {
            return loader;

        } else {
            loader = new ViewHost(activityContext);
            loader.setListener(loadCallback);
        }
        return loader;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyToolbarStyle(this.toolbar);
        // The adapter must exist before the layout manager, because createLayoutManager receives
        // the adapter's settings.
        this.adapter = createAdapter(this.activityContext);
        this.recyclerView.setLayoutManager(createLayoutManager(this.activityContext, this.adapter.getSettings()));

        this.recyclerView.addItemDecoration(new CloudListItemDecoration(this.activityContext));
        this.recyclerView.setHasFixedSize(true);
        // Up to 32 off-screen item views are kept before they are recycled.
        this.recyclerView.setItemViewCacheSize(32);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);

        this.swipeRefresh.setOnRefreshListener(this);
        this.recyclerView.setPaginationDelegate(this);
        this.placeholderView.setVisibility(View.GONE);

        // A CloudMasterFragment skips automatic loading. Others request the folder list, then load
        // the given folder with overscroll true; onCreate already set folderUuid to the same path,
        // so without overscroll loadFolder would return early.
        if (!(this instanceof CloudMasterFragment)) {
            ViewHost fragment;

            fragment = getLoader();
            fragment.loadFolders(true, null);

            if (this.folderUuid != null) {
                loadFolder(this.folderUuid, true, true);
            }
        }
    }

    /**
     * Builds the select-all item (241) and the select item (242), and mirrors the adapter's
     * selection into selectedFiles.
     */
    public class SelectionCallback implements ActionMode.Callback {

        @Override
        /**
         * Handle clicks on the actionbar buttons.
         */
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            int count;

            switch(menuItem.getItemId()) {

                case 241:
                    // toggleSelectAll returns the new count; a count of zero ends the mode instead
                    // of showing 0 as the title.
                    count = adapter.toggleSelectAll();

                    if (count == 0) {
                        clearSelection();
                    } else {
                        updateSelectionTitle(count);
                    }
                    break;

                case 242:
                    // The result is replaced by the adapter's selection before the activity
                    // finishes.
                    CloudListFragment.this.getSelectedFiles().clear();
                    CloudListFragment.this.getSelectedFiles().addAll(CloudListFragment.this.adapter.getSelectedFiles());
                    CloudListFragment.this.requireActivity().finish();
                    // fall through

                default:
                    clearSelection();
                    break;
            }
            return true;
        }

        /**
         * Called when the action mode is created; startActionMode() was called.
         */
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            Resources resources = CloudListFragment.this.activityContext.getResources();

            menu.add(Menu.NONE, 241, Menu.NONE,
                    resources.getString(R.string.actionSelectAll))
                    .setIcon(R.drawable.va_ic_select_all_black_32dp)
                    .setContentDescription(resources.getString(R.string.actionSelectAll))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 242, Menu.NONE,
                    resources.getString(R.string.lblActionSelect))
                    .setContentDescription(resources.getString(R.string.lblActionSelect))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        /**
         * Called when the user exits the action mode.
         */
        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

            // Without suppression, the adapter's checkboxes are cleared. The flag is reset in the
            // else branch, so a suppression applies to one finish only.
            if (!CloudListFragment.this.suppressSelectionClear) {
                CloudListFragment.this.adapter.clearSelection();

            } else {
                CloudListFragment.this.suppressSelectionClear = false;
            }
            CloudListFragment.this.actionMode = null;
        }

        /**
         * Called each time the action mode is shown.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            XwCloudFile file;

            // selectedFiles is resynced each time the mode is shown. Returning true, which tells
            // the framework the menu was updated, happens only when at least one file is selected.
            CloudListFragment.this.getSelectedFiles().clear();
            CloudListFragment.this.getSelectedFiles().addAll(CloudListFragment.this.adapter.getSelectedFiles());

            file = CloudListFragment.this.getSelectedFiles().isEmpty() ? null : (XwCloudFile) CloudListFragment.this.getSelectedFiles().get(0);
            return file != null ;
        }
    }

    public void updateSelectionState() {
        int count;

        if (adapter == null) {
            return;
        }
        count = adapter.getSelectedCount();

        // Zero selected ends the mode; otherwise the mode is started or updated with the count as
        // its title, for example "3" for three files.
        if (count == 0) {
            clearSelection();
        }else {
            updateSelectionTitle(count);
        }
    }

}
