/*
 * Shows a module's news items in a pull-to-refresh grid and opens a detail fragment when an item
 * is tapped. onCreate resolves the module title and, for a signed-in user, the module record.
 * onCreateView finds the views, and onViewCreated wires the layout, adapter and refresh listener,
 * then starts the first load through onRefresh. Loading goes through a lazily created NewsView
 * whose callback, itemsListener, passes results to showItems, which sets the placeholder and
 * spinner and hands the list to the adapter. onRefresh does nothing until onViewCreated has
 * created the adapter, and nothing while module is null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewsGridFragment extends ModuleFragment implements SwipeRefreshLayout.OnRefreshListener {
    public XwModule module;

    public String title;

    public NewsView syncManager;

    public XwRecyclerView recyclerView;

    public View placeholderView;

    public SwipeRefreshLayout refreshLayout;

    public NewsGridAdapter adapter;

    /**
     * Results that arrive after the fragment is detached are dropped, because showItems works on
     * the fragment's views.
     */
    public final ItemsCallback itemsListener = new BaseItemsCallback() {
        @Override
        public void onItemsLoaded(List items, boolean eventFetched) {
            if (isAdded()) {
                showItems(items, eventFetched);
            }
        }
    };

    public final NewsGridAdapter.OnItemClickListener itemClickListener = new NewsGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The detail fragment receives the tapped item's id, the ids of all adapter items and
            // the position.
            final XwNewsItem item = adapter.getItem(position);
            showDetailFragment(item, position);
        }
    };

    /**
     * Every position spans exactly one column.
     */
    public final XwGridLayoutManager.SpanProvider spanSizeLookup = position -> 1;

    /**
     * The fragment is configured only through its arguments bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static NewsGridFragment newInstance(boolean isTablet, long moduleId, String moduleKey, XwModule.Permissions permissions) {
        final NewsGridFragment fragment = new NewsGridFragment();

        final Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(MODULE_ID_KEY, moduleId);
        args.putString(MODULE_KEY_KEY, moduleKey);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSpanCountChanged(int spanCount) {
        // Only an XwGridLayoutManager is asked to recompute its layout; any other layout manager
        // is left untouched.
        if (recyclerView.getLayoutManager() instanceof XwGridLayoutManager) {
            ((XwGridLayoutManager) recyclerView.getLayoutManager()).invalidateLayout();
        }
    }

    @Override
    public void onUserLoaded(XwUser user, boolean isUserValidated) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ModuleTable moduleTable = new ModuleTable();
        // Title and module are looked up before any view exists, so onViewCreated can put the
        // title on the toolbar.
        title = moduleTable.getNameByUid(BaseApplication.getReadableDatabase2(), moduleId);

        final XwUser currentUser = BaseApplication.getCurrentUser();
        // Without a current user, module stays null and onRefresh never starts a load.
        if (currentUser != null) {
            module = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), moduleId, currentUser.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_news_grid, container, false);

        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        placeholderView = rootView.findViewById(R.id.view_placeholder);

        return rootView;
    }

    public final XwGridLayoutManager createLayoutManager() {
        final XwGridLayoutManager layoutManager = new XwGridLayoutManager(activityContext, spanSizeLookup);
        layoutManager.setColumnWidth((int) activityContext.getResources().getDimension(R.dimen.newsGridItemSize));
        return layoutManager;
    }

    public final NewsView getSyncManager() {
        if (syncManager != null) {
            return syncManager;
        }

        // Created on first use and then cached, so every load goes through one NewsView with one
        // callback registration.
        syncManager = new NewsView(activityContext);
        syncManager.setCallback(itemsListener);
        return syncManager;
    }

    private void showItems(List items, boolean fetched) {
        // The placeholder shows only when the fetch has finished with no items. An empty list with
        // fetched false keeps the placeholder hidden and the spinner running, and a finished fetch
        // stops the spinner.
        placeholderView.setVisibility(items.isEmpty() && fetched ? View.VISIBLE : View.GONE);
        refreshLayout.setRefreshing(!fetched);

        adapter.updateItems(items, recyclerView);
    }

    @Override
    public void onRefresh() {
        // adapter is null before onViewCreated, so a refresh that comes earlier is ignored.
        if (adapter == null) {
            return;
        }

        final NewsQuery query = new NewsQuery(0, NewsQuery.DEFAULT);
        if (module != null) {
            // The placeholder is hidden while the load runs; showItems decides again once results
            // arrive.
            placeholderView.setVisibility(View.GONE);

            getSyncManager().setSyncTimestamp(System.currentTimeMillis());
            getSyncManager().load(module.getKey(), query, true);
        }
    }

    public final void showDetailFragment(XwNewsItem item, int position) {
        final NewsDetailFragment fragment = NewsDetailFragment.newInstance(isTablet, item.getId(), adapter.getItemIds(), position);
        final String tag = fragment.getClass().getName();

        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        // commitAllowingStateLoss lets the transaction commit even after the state was saved, at
        // the cost of losing it if the activity is recreated. The class name is used both as the
        // fragment tag and as the back-stack name.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setTitle(title);

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(new XwGridLayoutManager.SpacingDecoration(1, 1, 1, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter starts with an empty list and is filled only by showItems.
        adapter = new NewsGridAdapter(activityContext, new ArrayList<>());
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // The spinner is switched on before onRefresh, so it is already visible during the first
        // load.
        refreshLayout.setRefreshing(true);

        onRefresh();
    }
}
