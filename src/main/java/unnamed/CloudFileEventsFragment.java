/*
 * Shows one cloud file or folder as a list of sections: the item itself, its tags, share links,
 * full-text index entry, attributes and event log. onViewCreated builds the adapter and calls
 * onRefresh, which asks the lazily created ViewHost loader for events. The loader reports back
 * through loaderCallback, whose onItemsAdded hands the events to refreshItems. refreshItems
 * assembles the rows on a worker thread from local database queries and posts them to the loader's
 * UI handler for showItems. Clicks and menu actions open editor fragments, copy share links or
 * confirm deletions through the same loader. The shared cloudFile field is replaced whenever a
 * callback reports a newer copy.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudAttributeCache;
import de.almelor.project.android.xworks.components.cloud.cache.CloudSharedCache;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudAttribute;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudEvent;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.event.XwCloudActivityItem;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

public class CloudFileEventsFragment extends BasePermissionFragment
        implements SwipeRefreshLayout.OnRefreshListener, CloudActivityAdapter.ActivityItemListener, XwPageRecyclerView.PaginationDelegate {
    /**
     * Bundle key, the class name plus ".item", under which newInstance stores the cloud file and
     * onCreate reads it back.
     */
    public static final String ITEM_ARGUMENT = CloudFileEventsFragment.class.getName() + ".item";

    /**
     * Item shown by this screen; set from the arguments in onCreate and replaced by loader
     * callbacks, so it is null when no arguments were given, which onRefresh checks.
     */
    public XwCloudFile cloudFile;

    public XwPageRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View loadingView;
    public View placeholderView;

    public CloudActivityAdapter adapter;

    /**
     * Stays null until the first getLoader call; read it through that method.
     */
    public ViewHost loader;

    public Toolbar toolbar;

    private void navigateBack(View v) {
        navigateBack();
    }

    /**
     * Puts the tablet flag and the file into the arguments bundle so both survive fragment
     * re-creation; onCreate reads the file back.
     */
    public static CloudFileEventsFragment newInstance(boolean isTablet, XwCloudFile cloudFile) {
        CloudFileEventsFragment loginFragment = new CloudFileEventsFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(CloudFileEventsFragment.ITEM_ARGUMENT, cloudFile);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void setContentOffset(int offset) {
        // Applies the same offset as left and right padding, leaving top and bottom at zero.
        recyclerView.setPadding(offset, 0, offset, 0);
    }

    @Override
    public long getModuleId() {
        return 6L;
    }

    /**
     * Creates the ViewHost on the first call, with loaderCallback as its listener, and returns
     * that same instance afterwards, so every load request in this class reports back to
     * loaderCallback.
     */
    public ViewHost getLoader() {
        if (loader != null) {
            return loader;
        } else {
            loader = new ViewHost(activityContext);
            loader.setListener(loaderCallback);
            return loader;
        }
    }

    /**
     * Every callback returns at once unless isAdded() holds, so nothing below touches views or the
     * adapter in that case.
     */
    public final CloudEventListener loaderCallback = new CloudEventListenerAdapter() {
        @Override
        public void onItemsAdded(final List items, boolean success, String containerId) {
            if (!isAdded()) {
                return;
            }

            // Rebuilds the whole list from the returned events; see refreshItems.
            refreshItems(items);
        }

        @Override
        public void onFileChanged(XwCloudFile file, boolean success, String fileId) {
            if (!isAdded()) {
                return;
            }

            // The changed file replaces the shown one and goes to the adapter before the reload,
            // so the reload is keyed by the new copy's cloud id.
            cloudFile = file;
            adapter.setCloudFile(file);

            if (success) {
                getLoader().refreshEvents(true, cloudFile.getCloudId());
            }
        }

        @Override
        public void onItemsDeleted(List items, String fileId) {
            if (!isAdded()) {
                return;
            }

            // the file's or folder's details and events are loaded again
            onRefresh();
        }

        @Override
        public void onItemsCopied(List items, String fileId) {
            if (!isAdded()) {
                return;
            }

            // Only the events are reloaded, by the current file's cloud id; the file itself is
            // left as it is.
            getLoader().refreshEvents(true, cloudFile.getCloudId());
        }

        @Override
        public void onFileDeleted(XwCloudFile file, boolean success, String folderId) {
            if (!isAdded()) {
                return;
            }

            // The passed file is stored whether or not the delete succeeded; only on success is it
            // fetched again by its cloud id.
            cloudFile = file;

            if (success) {
                getLoader().refreshFile(true, cloudFile.getCloudId());
            }
        }

        @Override
        public void onItemsShared(List items, boolean success, String fileId) {
            if (!isAdded()) {
                return;
            }

            // The first item of a non-empty list is taken as the updated file; an empty list keeps
            // the current one, which is still handed to the adapter.
            if (!items.isEmpty()) {
                cloudFile = (XwCloudFile) items.get(0);
            }

            adapter.setCloudFile(cloudFile);
        }

        @Override
        public void onFolderShared(XwCloudFolder folder, boolean success, String folderId) {
            if (!isAdded()) {
                return;
            }

            // A null folder leaves cloudFile and the adapter unchanged, and no refresh is started.
            if (folder != null) {
                XwCloudFile item = new XwCloudFile();
                item.setId(folder.getId());
                item.setCloudId(folder.getCloudId());
                item.setParentCloudId(folder.getParentCloudId());
                item.setName(folder.getName());
                // Type "directory" makes onItemMenuAction treat the item as a folder; the folder's
                // category becomes the folder type and isReadOnly maps to locked.
                item.setType("directory");
                item.setFolderType(folder.getCategory());
                item.setFavorite(folder.isFavorite());
                item.setShared(folder.isShared());
                item.setOffline(folder.isOffline());
                item.setLocked(folder.isReadOnly());
                cloudFile = item;
                adapter.setCloudFile(item);

                if (success) {
                    // Details and events are reloaded only when sharing succeeded.
                    onRefresh();
                }
            }
        }
    };

    @Override
    public void onItemMenuAction(final XwCloudActivityItem eventItem, int menuItem, final int position) {
        // Only menu action -1 is handled; any other value returns without effect.
        if (menuItem != -1) {
            return;
        }

        // Captured now, so the dialog callbacks use the item type as it was when the menu opened,
        // even if cloudFile is replaced meanwhile; the flag picks which id the follow-up delete or
        // load uses.
        final boolean isFolder = "directory".equals(cloudFile.getType());

        // Share rows and tag rows each get a confirm dialog with their own hint text; rows with
        // other content get no action.
        if (eventItem.getContent() instanceof XwCloudShare) {
            String title = activityContext.getResources().getString(R.string.actionDelete);
            String message = activityContext.getResources().getString(R.string.hintCloudShareDelete);
            String ok = activityContext.getResources().getString(R.string.actionDelete);
            String cancel = activityContext.getResources().getString(R.string.actionCancel);

            ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, title, message, ok, cancel);
            // The result is passed on with the captured folder flag and row, and the confirm
            // handler then deletes or reloads.
            dialog.setOnResultListener((finished, exception) -> onShareDeleteConfirmed(isFolder, eventItem, finished, exception));
            dialog.attach(dialog, this);
            dialog.setOwnerActivity(requireActivity());
            dialog.show();
        } else if (eventItem.getContent() instanceof XwCloudTag) {
            String title = activityContext.getResources().getString(R.string.actionDelete);
            String message = activityContext.getResources().getString(R.string.hintCloudTagAssignmentDelete);
            String ok = activityContext.getResources().getString(R.string.actionDelete);
            String cancel = activityContext.getResources().getString(R.string.actionCancel);

            ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, title, message, ok, cancel);
            dialog.setOnResultListener((finished, exception) -> onTagDeleteConfirmed(eventItem, isFolder, finished, exception));
            dialog.attach(dialog, this);
            dialog.setOwnerActivity(requireActivity());
            dialog.show();
        }
    }

    /**
     * On confirm removes the tag from the current file; on any other result reloads the events, by
     * folder id for folders and by cloud id for files, passing false where onRefresh passes true.
     */
    public final void onTagDeleteConfirmed(
        final XwCloudActivityItem eventItem, final boolean isFolder, boolean finished, XwApiError apiError) {

        if (finished) {
            getLoader().removeTag((XwCloudTag) eventItem.getContent(), cloudFile);
        } else {
            if (isFolder) {
                getLoader().loadFolderEvents(false, cloudFile.getFolderId());
            } else {
                getLoader().loadFileEvents(false, cloudFile.getCloudId());
            }
        }
    }

    /**
     * Works like onTagDeleteConfirmed, except that a confirmed deletion picks the folder or file
     * share call by the captured flag and returns without reloading here.
     */
    public final void onShareDeleteConfirmed(final boolean isFolder, final XwCloudActivityItem eventItem, boolean finished, XwApiError apiError) {
        if (finished) {
            if (isFolder) {
                getLoader().deleteFolderShare((XwCloudShare) eventItem.getContent());
            } else {
                getLoader().deleteFileShare((XwCloudShare) eventItem.getContent());
            }
            return;
        }

        if (isFolder) {
            getLoader().loadFolderEvents(false, cloudFile.getFolderId());
        } else {
            getLoader().loadFileEvents(false, cloudFile.getCloudId());
        }
    }

    @Override
    public void onItemClick(View v, final XwCloudActivityItem eventItem, final int position) {
        // Type codes match those set in buildItemList: attribute rows (4) open the attribute
        // editor, the index row (8) the full-text screen, the manage row (6) the tag manager and
        // share rows (3) copy a link; headers (1) and other types do nothing.
        if (eventItem.getType() == 4) {
            showAttributeEditor(cloudFile, (XwCloudAttribute) eventItem.getContent(), position);
        } else if (eventItem.getType() == 8) {
            showFileDetails(cloudFile, position);
        } else if (eventItem.getType() == 6) {
            showManageFragment(cloudFile, position);
        } else if (eventItem.getType() == 3) {
            // Only a share row whose content is an XwCloudShare copies its link to the clipboard
            // as plain text labelled "share".
            if (eventItem.getContent() instanceof XwCloudShare) {
                String uri = ((XwCloudShare) eventItem.getContent()).getLink();
                ClipboardManager clipboard = (ClipboardManager) activityContext.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("share", uri);
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    /**
     * Adds the tag list in manage mode over view_container_master and records it on the back stack
     * under its class name, so back returns to this screen; showAttributeEditor and
     * showFileDetails use the same transaction steps.
     */
    public final void showManageFragment(final XwCloudFile cloudFile, final int position) {
        CloudTagListFragment fragment = CloudTagListFragment.newInstance(isTablet, CloudTagListFragment.SelectionMode.MANAGE, cloudFile);
        String name = fragment.getClass().getName();
        FragmentTransaction manager = getParentFragmentManager().beginTransaction();
        manager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        manager.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        manager.addToBackStack(name);
        manager.setReorderingAllowed(true);
        manager.commit();
    }

    public final void showAttributeEditor(final XwCloudFile cloudFile, XwCloudAttribute item, final int position) {
        // The editor is told from isDirectory() whether the attribute belongs to a folder or a
        // file.
        CloudAttributeEditFragment fragment = CloudAttributeEditFragment.newInstance(
                isTablet, item, cloudFile.isDirectory() ? XwCloudAttribute.ItemType.FOLDER : XwCloudAttribute.ItemType.FILE);
        String name = fragment.getClass().getName();
        FragmentTransaction manager = getParentFragmentManager().beginTransaction();
        manager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        manager.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        manager.addToBackStack(name);
        manager.setReorderingAllowed(true);
        manager.commit();
    }

    public final void showFileDetails(final XwCloudFile cloudFile, final int position) {
        // Opened by the index row (type 8) for this file.
        FullTextSearchFragment fragment = FullTextSearchFragment.newInstance(isTablet, cloudFile);
        String name = fragment.getClass().getName();
        FragmentTransaction manager = getParentFragmentManager().beginTransaction();
        manager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        manager.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        manager.addToBackStack(name);
        manager.setReorderingAllowed(true);
        manager.commit();
    }

    /**
     * Left empty: buildItemList builds the full list in one pass, and isLoadingEnabled reports
     * false.
     */
    @Override
    public void onLoadMore(NewsQuery q) {
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            // Without arguments cloudFile stays null, and onRefresh then returns without loading.
            cloudFile = args.getParcelable(CloudFileEventsFragment.ITEM_ARGUMENT);
        }
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        // The back arrow calls navigateBack(View), which only forwards to navigateBack().
        toolbar.setNavigationOnClickListener(this::navigateBack);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cloud_event_list, container, false);

        // Only views are looked up here; the adapter and listeners are wired in onViewCreated.
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        placeholderView = view.findViewById(R.id.view_placeholder);
        loadingView = view.findViewById(R.id.view_loading);

        return view;
    }

    /**
     * Runs on the main thread through the post at the end of buildItemList; both placeholder and
     * loading views are hidden, since the list always holds at least the item row.
     */
    public final void showItems(List<XwCloudActivityItem> filteredItems) {
        placeholderView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        adapter.updateItems(filteredItems, recyclerView);
    }

    /**
     * Runs on the worker thread started by refreshItems, so the database queries below stay off
     * the main thread; view work happens only in the final post.
     */
    public final void buildItemList(List<XwCloudActivityItem> filteredItems, final boolean isFolder, final String containerId, final List<XwCloudEvent> names, Handler mainHandler) {
        // The item's own row comes first: type 2 for a folder, 7 for a file, with position
        // Integer.MIN_VALUE, so no later row, which starts at Integer.MIN_VALUE + 1, sorts before
        // it.
        filteredItems.add(new XwCloudActivityItem(cloudFile.getId(), cloudFile, isFolder ? 2 : 7, Integer.MIN_VALUE));

        // The tag query is scoped to the current user, or to id 0 when none is signed in.
        long uid = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();

        // next free id and position; entries count upwards from Integer.MIN_VALUE + 1
        int id = -(Integer.MAX_VALUE);

        // file tags
        if (!isFolder) {
            // Headers (type 1) use the running counter as both id and position. For a file with
            // two tags and update rights the header sits at MIN+1, the tags at MIN+2 and MIN+3,
            // the manage row at MIN+4, and the next section starts at MIN+5.
            XwCloudActivityItem header = new XwCloudActivityItem<>(id, null, 1, id);
            header.setName(activityContext.getResources().getString(R.string.lblTagsFile));
            filteredItems.add(header);
            id++;

            CloudTagQuery query = new CloudTagQuery();
            List<XwCloudTag> tags = query.queryFileTags(BaseApplication.getReadableDatabase2(), uid, cloudFile.getId(), 999);

            for (XwCloudTag tag : tags) {
                // Tag rows take the hash of the tag name as id but still take position from the
                // running counter, so they keep the query's order.
                XwCloudActivityItem<XwCloudTag> item = new XwCloudActivityItem<>(
                    tag.getName().hashCode(), tag, 5, id);

                filteredItems.add(item);
                id++;
            }

            // The manage row (type 6) appears only when permissions allow updates.
            if (getPermissions().canUpdate()) {
                XwCloudActivityItem eventItem = new XwCloudActivityItem(id, null, 6, id);
                filteredItems.add(eventItem);
                id++;
            }
        }

        // shared links
        CloudSharedCache sharedCache = new CloudSharedCache();
        // Shares are looked up by containerId, the folder id for folders and the cloud id for
        // files, up to 999 entries; an empty result adds no header at all.
        List<XwCloudShare> sharedList = sharedCache.queryShares(activityContext, BaseApplication.getReadableDatabase2(), containerId, 999);
        if (!sharedList.isEmpty()) {
            XwCloudActivityItem<IXwDiffableItem> sharedHeader;
            int resId = isFolder ? R.string.lblSharingLinksFolder : R.string.lblSharingLinksFile;
            sharedHeader = new XwCloudActivityItem<>(id, null, 1, id);
            sharedHeader.setName(activityContext.getResources().getString(resId));

            filteredItems.add(sharedHeader);
            id++;

            for (XwCloudShare share : sharedList) {
                XwCloudActivityItem<XwCloudShare> item = new XwCloudActivityItem<>(
                    share.getShareId().hashCode(), share, 3,
                    id);
                filteredItems.add(item);
                id++;
            }
        }

        // fulltext search [scan event]
        // only files can be indexed
        if (!isFolder && cloudFile.isIndexable()) {
            // Reached only for indexable files; the header and the type 8 row share the same
            // label.
            XwCloudActivityItem<IXwDiffableItem> filesHeader;
            filesHeader = new XwCloudActivityItem<>(id, null, 1, id);
            filesHeader.setName(activityContext.getResources().getString(R.string.lblCloudItemFullTextIndex));
            filteredItems.add(filesHeader);
            id++;

            XwCloudActivityItem<IXwDiffableItem> eventItem = new XwCloudActivityItem<>(
                id, null, 8,
                id);
            eventItem.setName(activityContext.getResources().getString(R.string.lblCloudItemFullTextIndex));
            filteredItems.add(eventItem);
            id++;
        }

        // file attributes
        if (!isFolder) {
            XwCloudActivityItem<IXwDiffableItem> header = new XwCloudActivityItem<>(id, null, 1, id);
            header.setName(activityContext.getResources().getString(R.string.lblAttributesFile));
            filteredItems.add(header);
            id++;

            CloudAttributeCache cache = new CloudAttributeCache();
            // Only attributes named "description" are queried, up to 999, for the container id.
            List<XwCloudAttribute> attributes = cache.queryAttributes(activityContext, BaseApplication.getReadableDatabase2(), containerId, "description", 999);

            // When no description attribute is stored, a local one with the container id as its
            // value is added, so the section always has a row to open in the editor.
            if (attributes.isEmpty()) {
                XwCloudAttribute attr = new XwCloudAttribute();
                attr.setKey("");
                attr.setValue(containerId);
                attr.setParentId(null);
                attr.setName("description");
                attr.setVersion("");
                attributes.add(attr);
            }

            for (XwCloudAttribute attr : attributes) {
                // Attribute rows take the name's hash as id; for the local fallback this is the
                // hash of "description".
                XwCloudActivityItem<XwCloudAttribute> item = new XwCloudActivityItem<>(
                    attr.getName().hashCode(), attr, 4,
                    id);
                filteredItems.add(item);
                id++;
            }
        }

        // The event log section is skipped when the loader returned no events.
        if (!names.isEmpty()) {
            XwCloudActivityItem<IXwDiffableItem> sharedHeader = new XwCloudActivityItem<>(id, null, 1, id);
            sharedHeader.setName(activityContext.getResources().getString(R.string.lblEventLog));
            filteredItems.add(sharedHeader);
            id++;

            for (XwCloudEvent event : names) {
                // Events whose description is "event.cloud.file.indexed", compared ignoring case,
                // get type 10 and all others type 9; ids come from the event id hash.
                XwCloudActivityItem<XwCloudEvent> item = new XwCloudActivityItem<>(
                        event.getEventId().hashCode(),
                        event,
                        "event.cloud.file.indexed".equalsIgnoreCase(event.getDescription()) ? 10 : 9,
                        id);
                filteredItems.add(item);
                id++;
            }
        }


        // The list goes to the main thread only once complete, because showItems touches views.
        mainHandler.post(() -> showItems(filteredItems));
    }

    public void refreshItems(List<XwCloudEvent> names) {
        // Stops the pull-to-refresh spinner and syncs the adapter's file right away, before the
        // rows are rebuilt.
        refreshLayout.setRefreshing(false);
        adapter.setCloudFile(cloudFile);

        // Folder flag, container id, target list and handler are fixed on the calling thread
        // before the worker starts; buildItemList still reads cloudFile itself.
        final boolean isFolder = cloudFile.isDirectory();
        final String containerId = isFolder ? cloudFile.getFolderId() : cloudFile.getCloudId();
        final List<XwCloudActivityItem> filteredItems = new ArrayList<>();
        final Handler mainHandler = getLoader().getUiHandler();
        // A new Thread per refresh, so several quick refreshes each build and post their own list.
        new Thread(() -> buildItemList(filteredItems, isFolder, containerId, names, mainHandler)).start();
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();

        // Attaching the toolbar menu also starts a reload, besides the one at the end of
        // onViewCreated.
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureToolbar(toolbar);
        // The title is null when no file was passed.
        toolbar.setTitle(cloudFile == null ? null : cloudFile.getName());

        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCloud, activityContext.getTheme()));
        }

        // The adapter exists only from here on, which is why onRefresh returns early while it is
        // null.
        CloudActivityAdapter activityAdapter = new CloudActivityAdapter(activityContext, cloudFile, this);
        adapter = activityAdapter;

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(activityContext));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setPaginationDelegate(this);

        // Swipe handling is attached only for users with update rights.
        if (getPermissions().canUpdate()) {
            RecyclerSwipeCallback touch = new RecyclerSwipeCallback(activityContext, recyclerView);
            androidx.recyclerview.widget.ItemTouchHelper touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(touch);
            touchHelper.attachToRecyclerView(recyclerView);
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Guards calls made before onViewCreated created the adapter, or when no file is set.
        if (adapter == null || cloudFile == null) {
            return;
        }

        // Files load events by cloud id and folders by folder id, the same split refreshItems uses
        // for containerId.
        if (!cloudFile.isDirectory()) {
            getLoader().loadFileEvents(true, cloudFile.getCloudId());
        } else if (cloudFile != null) {
            getLoader().loadFolderEvents(true, cloudFile.getFolderId());
        }
    }
}
