/*
 * Shows the cloud tags in a list and lets the user either assign and unassign them on the files
 * passed in the arguments, or create, edit and delete them in MANAGE mode. newInstance packs the
 * files and mode into arguments, and onCreate reads them back into files and mode. onViewCreated
 * then builds the toolbar, adapter and touch helpers and starts a load. All loading and changes go
 * through a ViewHost created on first use, whose results come back through presenterCallback:
 * restored tag lists go to showTags, and share results patch files and rebuild the list. Taps and
 * menu actions from the TagAdapter arrive in onTagClick and onTagMenuAction, which open
 * CloudTagEditFragment or a delete confirmation.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CloudTagListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener, TagAdapter.TagSelectionListener {
    public static final String ACTION_ARG;
    public static final String ITEMS_ARG;
    public TagAdapter adapter;
    /**
     * Files that the tag choices apply to. isTagSelected, assignTag and unassignTag each take the
     * whole array, so every action covers all of these files at once.
     */
    public XwCloudFile[] files;
    public boolean loading;
    /**
     * Read from ACTION_ARG in onCreate. In this class only MANAGE is told apart: it adds the
     * create entry in showTags, hides the apply action and picks the manage title. The value is
     * also handed to TagAdapter.
     */
    public SelectionMode mode;
    public View placeholderView;
    /**
     * Created on first use by getPresenter. Go through that method rather than this field, so
     * presenterCallback is registered exactly once.
     */
    public ViewHost presenter;
    public XwRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public Toolbar toolbar;
    /**
     * Only the apply item is handled, and it just leaves the screen; the tag changes were already
     * sent as each tag was tapped.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = item -> onMenuItemClick(item);
    public final CloudEventListener presenterCallback = new CloudEventListenerAdapter() {
        @Override
        public void onTagChanged(XwCloudTag tag, String error) {
            // Every callback is ignored unless isAdded() returns true.
            if (!CloudTagListFragment.this.isAdded()) {
                return;
            }
            // Any tag change, whether or not it carries an error, triggers a non-forced reload of
            // the whole list.
            CloudTagListFragment.this.getPresenter().loadTags(false);
        }

        @Override
        public void onItemsRestored(List items, boolean replace, String error) {
            if (!CloudTagListFragment.this.isAdded()) {
                return;
            }
            // The replace flag and error are not checked here; the list is passed straight to
            // showTags.
            CloudTagListFragment.this.showTags(items);
        }

        @Override
        public void onItemsShared(List files, boolean assigned, String error) {
            if (!CloudTagListFragment.this.isAdded()) {
                return;
            }
            if (error != null) {
                Toast.makeText(CloudTagListFragment.this.activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
                return;
            }
            // The parameter files shadows the field. A field entry is replaced by the returned
            // file at the same index only when the ids match. For example, with three stored files
            // and two returned, the third entry keeps its old value.
            for (int i = 0; i < CloudTagListFragment.this.files.length; i++) {
                if (i < files.size() && CloudTagListFragment.this.files[i].getId() == ((XwCloudFile) files.get(i)).getId()) {
                    CloudTagListFragment.this.files[i] = (XwCloudFile) files.get(i);
                }
            }
            // The tags themselves are unchanged, but their selected state depends on the updated
            // files through isTagSelected. The adapter therefore gets a fresh list of copied tags
            // instead of its current list.
            CloudTagListFragment.this.adapter.setItems((List) CloudTagListFragment.this.adapter.getItems().stream().map(XwCloudTag::copy).collect(Collectors.toList()), CloudTagListFragment.this.recyclerView);
            // The assigned flag only picks which success message is shown.
            if (assigned) {
                Toast.makeText(CloudTagListFragment.this.activityContext, R.string.actionAssignTagsSuccess, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(CloudTagListFragment.this.activityContext, R.string.actionUnassignTagsSuccess, Toast.LENGTH_SHORT).show();
        }
    };

    private void onNavigationClick(View v) {
        navigateBack();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_apply) {
            navigateBack();
            return true;
        }
        return false;
    }

    /**
     * ITEMS_ARG and ACTION_ARG are the keys onCreate reads back. The files go in as a Parcelable
     * array, so they must be XwCloudFile instances to survive the typed read.
     */
    public static CloudTagListFragment newInstance(boolean isTablet, SelectionMode mode, XwCloudFile... selectedFiles) {
        CloudTagListFragment f = new CloudTagListFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelableArray(ITEMS_ARG, selectedFiles);
        args.putSerializable(ACTION_ARG, mode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setContentOffset(int offset) {
        // The same offset is applied to the left and right sides; top and bottom padding are reset
        // to 0.
        this.recyclerView.setPadding(offset, 0, offset, 0);
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        // Returning true reports that the toolbar was configured here. The back arrow acts the
        // same as the apply item.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, files and mode both stay null.
        if (args != null) {
            // API 33 added type-checked getters; older releases need the untyped getter and a
            // copy into a typed array. Both branches read the same keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.files = args.getParcelableArray(ITEMS_ARG, XwCloudFile.class);
            } else {
                Parcelable[] items = args.getParcelableArray(ITEMS_ARG);
                // Copying into XwCloudFile[] yields a typed array; an element of any other type
                // would make Arrays.copyOf throw ArrayStoreException.
                this.files = items == null ? null : Arrays.copyOf(items, items.length, XwCloudFile[].class);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.mode = args.getSerializable(ACTION_ARG, SelectionMode.class);
            } else {
                this.mode = (SelectionMode) args.getSerializable(ACTION_ARG);
            }
        }
    }

    @Override
    public void onTagClick(View view, final XwCloudTag tag, int pos) {
        // A tag with id 0 is the placeholder entry for creating a new tag.
        if (tag.getId() == 0L) {
            // Once the adapter already counts 21 or more tags, the create screen is not opened and
            // only a message is shown.
            if (this.adapter.getTagCount() >= 21) {
                Toast.makeText(requireContext(), R.string.errorTagCountExceeded, Toast.LENGTH_SHORT).show();
                return;
            }
            // The editor is added on top of this fragment rather than replacing it. It goes on the
            // back stack under its class name, so Back returns to this list.
            CloudTagEditFragment fragment = CloudTagEditFragment.newInstance(this.isTablet, tag, CloudTagEditFragment.Mode.CREATE);
            String name = fragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
            transaction.addToBackStack(name);
            transaction.setReorderingAllowed(true);
            transaction.commit();
            return;
        }
        // A tap toggles the tag: if every file already has it, it is removed from all of them;
        // otherwise it is assigned to all. The check mark is updated at once, before the presenter
        // reports back.
        if (isTagSelected(tag, pos)) {
            View overlay = view.findViewById(R.id.icon_selected);
            if (overlay != null) {
                overlay.setVisibility(View.INVISIBLE);
            }
            getPresenter().unassignTag(tag, this.files);
            return;
        }
        View overlay2 = view.findViewById(R.id.icon_selected);
        if (overlay2 != null) {
            overlay2.setVisibility(View.VISIBLE);
        }
        getPresenter().assignTag(tag, this.files);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloud_tag_list, container, false);
        this.toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        this.recyclerView = (XwRecyclerView) v.findViewById(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        this.placeholderView = v.findViewById(R.id.view_placeholder);
        return v;
    }

    public ViewHost getPresenter() {
        ViewHost viewHost = this.presenter;
        if (viewHost != null) {
            return viewHost;
        }
        // Uses activityContext, so this must run after the base class has set that context.
        this.presenter = new ViewHost(this.activityContext);
        this.presenter.addListener(this.presenterCallback);
        return this.presenter;
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    /**
     * A forced reload (true), as opposed to the non-forced reloads after changes. It does nothing
     * before onViewCreated has created the adapter.
     */
    @Override
    public void onRefresh() {
        if (this.adapter == null) {
            return;
        }
        getPresenter().loadTags(true);
    }

    /**
     * On success the presenter deletes the tag. On failure the list is reloaded from the
     * presenter, so the row shows its current state again.
     */
    public final void onDeleteResult(XwCloudTag tag, boolean success, XwApiError error) {
        if (success) {
            getPresenter().deleteTag(tag);
        } else {
            getPresenter().loadTags(false);
        }
    }

    /**
     * True only when tag.hasFlag accepts the flags of every file. With an empty files array the
     * loop never runs and every tag counts as selected.
     */
    @Override
    public boolean isTagSelected(XwCloudTag tag, int pos) {
        boolean isSelected = true;
        for (XwCloudFile o : this.files) {
            if (!tag.hasFlag(o.getFlags())) {
                isSelected = false;
            }
        }
        return isSelected;
    }

    /**
     * Must run after onViewCreated, since it uses adapter, refreshLayout and placeholderView. In
     * MANAGE mode it adds to the given list, so that list must be modifiable.
     */
    public void showTags(List tags) {
        setLoading(false);
        this.refreshLayout.setRefreshing(false);
        if (this.mode == SelectionMode.MANAGE) {
            // Appended last, so the create entry always sits at the bottom of the list.
            tags.add(new XwCloudTag());
        }
        this.adapter.setItems(tags, this.recyclerView);
        this.placeholderView.setVisibility(View.GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onTagMenuAction(final XwCloudTag tag, int action, int pos) {
        // Action -1 asks for confirmation before deleting, and onDeleteResult handles the outcome.
        // Action 1 opens the editor; any other value does nothing.
        if (action == -1) {
            String string = this.activityContext.getResources().getString(R.string.actionDelete);
            String string2 = this.activityContext.getResources().getString(R.string.hintCloudTagDelete);
            String string3 = this.activityContext.getResources().getString(R.string.actionDelete);
            String string4 = this.activityContext.getResources().getString(R.string.actionCancel);
            ConfirmDeleteDialog deleteDialog = new ConfirmDeleteDialog(this.activityContext, string, string2, string3, string4);
            deleteDialog.setOnResultListener((success, error) -> onDeleteResult(tag, success, error));
            deleteDialog.attach(deleteDialog, this);
            deleteDialog.setOwnerActivity(requireActivity());
            deleteDialog.show();
            return;
        }
        if (action == 1) {
            // The row is refreshed before the editor opens, presumably to reset its on-screen
            // state.
            this.adapter.refreshItem(pos);
            CloudTagEditFragment fragment = CloudTagEditFragment.newInstance(this.isTablet, tag, CloudTagEditFragment.Mode.EDIT);
            String name = fragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
            transaction.addToBackStack(name);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        }
    }

    public void updateMenu(Menu menu) {
        // Apply is shown only in the selection modes; save is always hidden here.
        menu.findItem(R.id.menu_apply).setVisible(this.mode != SelectionMode.MANAGE);
        menu.findItem(R.id.menu_save).setVisible(false);
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Reloads every time the toolbar menu is attached. Before the adapter exists, this call
        // does nothing.
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu must be inflated before updateMenu looks up its items. The adapter must be set
        // before the final onRefresh, or that load would be skipped.
        configureToolbar(this.toolbar);
        this.toolbar.inflateMenu(R.menu.options_menu_cloud_tag);
        this.toolbar.setOnMenuItemClickListener(this.menuItemListener);
        this.toolbar.setTitle(this.mode == SelectionMode.MANAGE ? R.string.actionManageTags : R.string.actionSelectTags);
        if (shouldTintToolbar()) {
            this.toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorCloud, this.activityContext.getTheme()));
        }
        this.adapter = new TagAdapter(this.activityContext, this.mode, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activityContext));
        this.recyclerView.addItemDecoration(new TagItemDecoration(this.activityContext));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(this);
        // Two separate ItemTouchHelpers are attached: one with the swipe callback and one with an
        // edit icon drawable.
        RecyclerSwipeCallback swipeCallback = new RecyclerSwipeCallback(this.activityContext, this.recyclerView);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(this.recyclerView);
        FolderLoaderArgs dragCallback = new FolderLoaderArgs(this.activityContext, this.recyclerView, R.drawable.va_ic_edit_black_32dp);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(this.recyclerView);
        updateMenu(this.toolbar.getMenu());
        onRefresh();
    }

    public enum SelectionMode {
        SELECT,
        SELECT_MULTIPLE,
        MANAGE
    }

    static {
        // Keys are derived from the class name, for example "unnamed.CloudTagListFragment.items"
        // and "unnamed.CloudTagListFragment.action".
        String name = CloudTagListFragment.class.getName();
        ITEMS_ARG = name + ".items";
        ACTION_ARG = name + ".action";
    }
}
