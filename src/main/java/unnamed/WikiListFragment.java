/*
 * Fragment that shows wiki items in a paging recycler view with a toolbar and pull-to-refresh.
 * onCreate reads the module and wiki ids from the launch arguments. onCreateView looks up the
 * views, and onViewCreated wires the menu, adapter and listeners before starting the first load.
 * Loads go through one AppApiClient that is created on first use, and its callback hands results
 * to showWikiItems, which updates the adapter, the refresh indicator and the placeholder.
 * onRefresh does nothing until the adapter exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

public class WikiListFragment extends BasePermissionFragment implements SwipeRefreshLayout.OnRefreshListener, WikiListAdapter.Listener, XwPageRecyclerView.PaginationDelegate {
    /**
     * The key resolves to "WikiListFragment.launching_args". newInstance writes the args under it
     * and onCreate reads them back.
     */
    public static final String LAUNCH_ARGS_KEY = WikiListFragment.class.getSimpleName() + ".launching_args";

    public Toolbar toolbar;
    public XwPageRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View placeholderView;

    public WikiListAdapter adapter;
    public AppApiClient loader;

    public long wikiId;
    public long moduleId;
    public boolean isLoading;
    /**
     * showWikiItems resets wikiId to 0 only while this flag is true and wikiId is positive.
     */
    public boolean pendingLaunchReset;

    /**
     * Kept in a field so the same listener instance is the one registered on the toolbar.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = this::onMenuItemClicked;

    public final BitmapCallback wikiCallback = new ContentLoadCallbackAdapter() {
        @Override
        public void onItemsLoaded(final List items, final boolean requestMore, final XwApiError error) {
            // showWikiItems touches views and the adapter, so results that arrive after the
            // fragment is detached are dropped. Of the callback's arguments, only the items are
            // used.
            if (!WikiListFragment.this.isAdded()) return;
            WikiListFragment.this.showWikiItems(items);
        }
    };

    public static WikiListFragment newInstance(final boolean tablet,
            final XwModuleArgs args, final XwModule.Permissions permissions) {
        final WikiListFragment fragment = new WikiListFragment();
        final Bundle arguments = new Bundle();
        // The tablet flag, the permissions and the launch args travel in one Bundle. onCreate
        // reads only the launch args.
        arguments.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
        arguments.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        arguments.putParcelable(LAUNCH_ARGS_KEY, args);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean configureToolbar(final Toolbar toolbar) {
        // Returning true tells the caller that the toolbar was configured here.
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Reattaching the menu also reloads the list, but only once the adapter exists.
        onRefresh();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Only looks up the views; the wiring is done in onViewCreated, after these fields are
        // set.
        final View view = inflater.inflate(R.layout.fragment_wiki_list, container, false);
        this.toolbar = view.findViewById(R.id.toolbar);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.swipeRefresh = view.findViewById(R.id.refresh_layout);
        this.placeholderView = view.findViewById(R.id.view_placeholder);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is inflated before onPrepareOptionsMenu runs, so the menu_wiki_master group
        // exists when it is made visible.
        this.toolbar.inflateMenu(R.menu.options_menu_wiki);
        this.toolbar.setOnMenuItemClickListener(this.menuItemListener);
        configureToolbar(this.toolbar);
        onPrepareOptionsMenu(this.toolbar.getMenu());

        this.adapter = new WikiListAdapter(this.activityContext, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activityContext));
        // Only the "topfarmplan" flavor gets divider lines between rows.
        if (BaseApplication.isFlavor("topfarmplan")) {
            this.recyclerView.addItemDecoration(new VerticalDividerItemDecoration(this.activityContext));
        }
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(this);
        this.recyclerView.setPaginationDelegate(this);
        this.toolbar.setTitle(R.string.lblDashboardInfo);
        // This runs after the adapter is created, because onRefresh returns early while the
        // adapter is null.
        onRefresh();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // If there are no args, moduleId and wikiId stay at 0.
            final XwModuleArgs args = arguments.getParcelable(LAUNCH_ARGS_KEY);
            if (args != null) {
                this.moduleId = args.parseMessageId();
                this.wikiId = args.parseAttachmentId();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (this.adapter == null) return;
        // load(true) goes through the single loader, so every refresh reuses one client and one
        // callback registration.
        ensureLoader().load(true);
    }

    @Override
    public void onLoadMore(final NewsQuery query) {
    }

    @Override
    public void onItemClick(final View view, final XwWikiItem item, final int position) {
        onWikiItemClick(item, position);
    }

    @Override
    public void onItemChecked(final View view, final XwWikiItem item, final int position, final boolean checked) {
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        menu.setGroupVisible(R.id.menu_wiki_master, true);
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void setContentOffset(final int padding) {
        // Pads only the left and right sides.
        this.recyclerView.setPadding(padding, 0, padding, 0);
    }

    public void showWikiItems(final List<XwWikiItem> items) {
        setLoading(false);
        this.swipeRefresh.setRefreshing(false);

        // Null items become an empty list, so the adapter never receives null.
        final List<XwWikiItem> wikiItems = items == null ? new ArrayList<>() : items;
        this.adapter.setItems(wikiItems, this.recyclerView);
        final boolean isEmpty = items == null || items.isEmpty();
        // isLoading was set to false two lines earlier, so the placeholder is shown exactly when
        // items is null or empty.
        this.placeholderView.setVisibility(!isEmpty || this.isLoading ? View.GONE : View.VISIBLE);

        if (this.wikiId > 0 && this.pendingLaunchReset) {
            this.wikiId = 0;
        }
    }

    private boolean onMenuItemClicked(final MenuItem item) {
        final int itemId = item.getItemId();
        // The modules item is consumed (returns true) even when the activity is not a
        // MainActivity. Every other item returns false and is left to default handling.
        if (itemId == R.id.menu_modules) {
            if (this.activityContext instanceof MainActivity) {
                ((MainActivity) this.activityContext).updateRightDrawer(false);
            }
            return true;
        }
        return false;
    }

    private void onNavigationClick(final View view) {
        navigateBack();
    }

    public final void onWikiItemClick(final XwWikiItem item, final int position) {
    }

    private AppApiClient ensureLoader() {
        // The callback is registered only when the loader is created, which keeps one registration
        // per loader across repeated refreshes.
        if (this.loader != null) return this.loader;
        this.loader = new AppApiClient(this.activityContext);
        this.loader.addCallback(this.wikiCallback);
        return this.loader;
    }

    public void setLoading(final boolean loading) {
        this.isLoading = loading;
    }
}
