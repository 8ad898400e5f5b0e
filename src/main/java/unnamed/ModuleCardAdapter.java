/*
 * Adapts dashboard module items to grid cards in a RecyclerView. Each item's getPosition() serves
 * as its view type, which picks a layout and card class, and its getViewType() sets how many
 * columns the card spans. On every bind, bindItemState compares the item with the reload state
 * cached for that position and tells the card whether to load remotely, from cache only, or not at
 * all. clearVisibleStates drops cached states so that visible cards load again on their next bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleCardAdapter extends BaseAdapter2 {

    public final ConnectivityChecker2 connectionStatus;
    public final ItemListener listener;
    /**
     * Set as a side effect of getSpanSize and passed to each card when it is bound; it stays 0
     * until getSpanSize first runs.
     */
    public int spanCount;

    /**
     * Keyed by adapter position, not by item id: after a move or replacement, the old entry at
     * that position is compared with the new item's user id and uid.
     */
    public final Map<Integer, XwModuleCardReloadState> stateCache = new HashMap<>();

    public ModuleCardAdapter(final Context c, final ItemListener listener) {
        super(c);
        this.connectionStatus = new ConnectivityChecker2(c);
        this.listener = listener;
    }

    @Override
    public long getItemId(final int position) {
        // Falls back to the base class's id when no item exists at the position.
        final XwModuleDashboardItem item = (XwModuleDashboardItem) this.getItemAt(position);
        if (item == null) {
            return super.getItemId(position);
        }
        return item.getId();
    }

    @Override
    public int getItemViewType(int i) {
        XwModuleDashboardItem item = (XwModuleDashboardItem) getItemAt(i);
        if (item == null) {
            return super.getItemViewType(i);
        }
        return item.getPosition();
    }

    /**
     * Get the size of a span.
     * With more than 3 columns, an item of view type 97 spans 4 columns.
     *
     * @param spanCount The column size
     * @param position  the Item position
     * @return the span size of the item. Default is 1
     */
    public int getSpanSize(final int spanCount, int position) {
        this.spanCount = spanCount;
        int i = 1;
        XwModuleDashboardItem item = (XwModuleDashboardItem) getItemAt(position);
        // With one to three columns the span is min(spanCount, item.getViewType()); for example, 2
        // columns and a view type of 3 give a span of 2.
        if (spanCount == 1) {
            if (item == null) {
                return 1;
            }
            return Math.min(spanCount, item.getViewType());
        } else if (spanCount == 2) {
            if (item == null) {
                return 1;
            }
            return Math.min(spanCount, item.getViewType());
        } else if (spanCount == 3) {
            if (item == null) {
                return 1;
            }
            return Math.min(spanCount, item.getViewType());
        } else {

            // Tested before the null check, using getItemViewType rather than item.getViewType();
            // with 6 columns this still returns 4, while other items get min(6, viewType).
            if (getItemViewType(position) == 97) {
                return 4;
            }

            if (item == null) {
                return i;
            }

            return Math.min(spanCount, item.getViewType());
        }

    }

    /**
     * Removing an entry makes the next bindItemState at that position take the no-history branch,
     * which gives REMOTE_INITIAL when online and CACHE_ONLY when offline.
     */
    public void clearVisibleStates(XwRecyclerView recyclerView, List<Integer> visibleViewTypes, boolean force) {

        XwGridLayoutManager layoutManager =
            (XwGridLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager nothing is cleared.
        if (layoutManager != null) {
            final int visibleCount = layoutManager.getChildCount();
            final int startPosition = layoutManager.findFirstVisibleItemPosition();
            // An entry at startPosition + i is removed only when layoutManager.getChildAt(i) is non-null
            // and either force is set, the filter is null, or the filter holds that position's
            // view type.
            for (int i=0;i<visibleCount;i++) {
                if (layoutManager.getChildAt(i) != null) {
                    if (force || visibleViewTypes == null ||
                        visibleViewTypes.contains(getItemViewType(startPosition + i))) {
                        stateCache.remove(startPosition + i);
                    }
                }
            }
        }

    }

    /**
     * The same listener is handed to every card created in onCreateViewHolder.
     */
    public interface ItemListener {
        XwModuleDashboardItem getItem(int position);

        void onItemClick(View sharedView, XwModuleDashboardItem item, int position);

        void onItemAction(XwModuleDashboardItem item, int position);

        void onModuleClick(View sharedView, XwModuleDashboardItem item, int position, XwModule module);

        void onItemMoved(int attachedPosition, XwModuleDashboardItem item);
    }

    public void bindItemState(CardBinder cardBinder, int position) {
        XwModuleDashboardItem item = (XwModuleDashboardItem) getItemAt(position);
        XwModuleCardReloadState reloadState;
        long now = System.currentTimeMillis();
        XwModuleCardReloadState lastReloadState = stateCache.get(position);
        if (lastReloadState != null) {
            // True when no load time is recorded or the last load is over 3 seconds old; for
            // example, with now = 10,000, a stored 6,500 is below 7,000 and triggers a reload,
            // while a stored 7,500 does not.
            boolean reloadThreshold = lastReloadState.getTimestamp() == 0L ||
                lastReloadState.getTimestamp() < now - (1000L * 3);
            boolean changedId = lastReloadState.getUserId() != item.getUserId();
            boolean changedForeignId = !lastReloadState.getChecksum().equals(item.getUid());

            // A change of user wins over the other checks and is treated like a first bind, giving
            // REMOTE_INITIAL when online.
            if (changedId) {
                reloadState = new XwModuleCardReloadState(position, now, item.getUserId(),
                    item.getUid(), connectionStatus.isNetworkConnected() ? LoadMode.REMOTE_INITIAL : LoadMode.CACHE_ONLY);
            } else if (reloadThreshold || changedForeignId) {
                reloadState = new XwModuleCardReloadState(position, now, item.getUserId(),
                    item.getUid(), connectionStatus.isNetworkConnected() ? LoadMode.REMOTE : LoadMode.CACHE_ONLY);
            } else {
                // Keeps the old timestamp, so the 3-second window counts from the last real load
                // instead of being pushed back by each rebind.
                reloadState = new XwModuleCardReloadState(position, lastReloadState.getTimestamp(), item.getUserId(),
                    item.getUid(), LoadMode.NONE);
            }

        } else {
            if (connectionStatus.isNetworkConnected()) {
                reloadState = new XwModuleCardReloadState(position, now, item.getUserId(),
                    item.getUid(), LoadMode.REMOTE_INITIAL);
            } else {
                reloadState = new XwModuleCardReloadState(position, now, item.getUserId(),
                    item.getUid(), LoadMode.CACHE_ONLY);
            }
        }

        // Stored before the card binds, so the next bind at this position compares against this
        // decision.
        stateCache.put(position, reloadState);

        AppLog.log(
            ModuleCardAdapter.class,
            "onBindViewHolder:needsReload:" + cardBinder.getClass().getSimpleName() +
                ":" + reloadState.getStrategy());

        cardBinder.bind(item, this.spanCount, this.context, reloadState.getStrategy());
    }

    @Override
    public CardBinder onCreateViewHolder(final ViewGroup viewGroup, final int type) {
        final View v;
        switch (type) {
            case 33: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_account, viewGroup, false);
                return new DashboardAvatarViewHolder(v, this.listener);
            }
            case 81: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_info, viewGroup, false);
                return new DashboardCardBinder(v, this.listener);
            }
            case 113: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_calendar, viewGroup, false);
                return new CalendarDashboardCard(v, this.listener);
            }
            case 129: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_tasks, viewGroup, false);
                return new TasksDashboardCard(v, this.listener);
            }
            case 145: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_weather, viewGroup, false);
                return new WeatherViewHolder(v, this.listener);
            }
            case 65: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_cloud, viewGroup, false);
                return new CloudDashboardCard(v, this.listener);
            }
            case 97: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_news, viewGroup, false);
                return new NewsDashboardCard(v, this.listener);
            }
            case 49: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_mailbox, viewGroup, false);
                return new MailboxDashboardCard(v, this.listener);
            }
            default: {
                v = LayoutInflater.from(this.context).inflate(R.layout.grid_item_module_card_more, viewGroup, false);
                return new MoreDashboardCard(v, this.listener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both bind paths, this one and onBindItem, go through bindItemState, so either makes the
        // same reload decision.
        bindItemState((CardBinder) viewHolder, position);
    }

    public void attachHolder(final CardBinder cardBinder) {
        super.onViewAttachedToWindow(cardBinder);
        // The base attach hook runs first, then the card receives the item at its current binding
        // position.
        cardBinder.onAttached((XwModuleDashboardItem) this.getItemAt(cardBinder.getBindingAdapterPosition()), this.context);
    }

    public void detachHolder(final CardBinder cardBinder) {
        super.onViewDetachedFromWindow(cardBinder);
    }

    /**
     * The dashboard's items, all at once: the list is replaced and every card is bound again.
     * The reload states stay, keyed by position, so a card whose user and uid are unchanged does
     * not load again within the reload window.
     */
    public void setItems(final List items, final XwRecyclerView recyclerView, final boolean animate) {
        getItems().clear();
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    /** Puts item at position without notifying; the caller tells the adapter what changed. */
    public void updateItem(final int position, final XwModuleDashboardItem item) {
        // An out-of-range position leaves the list unchanged and throws nothing.
        if (position >= 0 && position < getItems().size()) {
            getItems().set(position, item);
        }
    }

    public void replaceItem(final int position, final XwModuleDashboardItem replacementItem) {
        // The stateCache entry for this position survives, so the next bind compares the new
        // item's user id and uid with those of the old item.
        removeItem(position);
        addItem(replacementItem, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((CardBinder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((CardBinder) holder);
    }

    @Override
    public void onBindItem(BaseViewHolder baseViewHolder, int position) {
        bindItemState((CardBinder) baseViewHolder, position);
    }

}
