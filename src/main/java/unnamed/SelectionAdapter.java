/*
 * Base RecyclerView adapter whose subclass supplies the item list through getItems and the
 * diff-based update through applyItems. It tracks two kinds of selection. One is a multi-selection
 * map from item id to position, filled by updateSelection and read by isSelected, getSelectedItems
 * and toggleSelectAll. The other is a single selectedPosition for keyboard focus, moved by
 * setSelectedPosition and onKey. Item ids are the items' hash codes and stable ids are on, so a
 * change to an item's hash code changes its id.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class SelectionAdapter extends RecyclerView.Adapter {
    private static final String LAYOUT_INFLATER = "layout_inflater";
    public final Context context;
    public final AdapterUpdateCallback dataObserver = new AdapterUpdateCallback(this);
    public boolean hasSelection;
    public final LayoutInflater inflater;
    /**
     * Holds the size of the last list passed to addItems, not the adapter's current count.
     */
    public int itemCount;
    /**
     * Created lazily on the first updateSelection; null and empty both mean nothing is selected.
     */
    public Map selectedIdToPosition;
    /**
     * -1 means no item has focus.
     */
    public int selectedPosition;

    public SelectionAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER);
        this.selectedPosition = -1;
        setHasStableIds(true);
    }

    public void clearSelectionMap() {
        Map map = this.selectedIdToPosition;
        if (map == null || map.isEmpty()) {
            return;
        }
        // Positions are collected before the map is cleared, so the rebind triggered by
        // notifyItemChanged sees the items as unselected.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.selectedIdToPosition.entrySet()) {
            arrayList.add((Integer) entry.getValue());
        }
        this.selectedIdToPosition.clear();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object position = arrayList.get(i);
            i++;
            notifyItemChanged((Integer) position);
        }
    }

    public final long generateStableId() {
        // Clearing the sign bit keeps the random id non-negative.
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    public final int getSelectedCount() {
        Map map = this.selectedIdToPosition;
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    public final List getSelectedItems() {
        Map map = this.selectedIdToPosition;
        ArrayList arrayList = new ArrayList();
        if (map != null && !map.isEmpty()) {
            // Stored positions that no longer fall inside the list yield null from getItem and are
            // skipped. The result follows HashMap order, not list order.
            for (Map.Entry entry : (Set<Map.Entry>) this.selectedIdToPosition.entrySet()) {
                IXwDiffableItem item = getItem((Integer) entry.getValue());
                if (item != null) {
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }

    public abstract List getItems();

    public final boolean isSelected(int i) {
        if (this.selectedIdToPosition == null) {
            return false;
        }
        Integer num = (Integer) this.selectedIdToPosition.get(Long.valueOf(getItemId(i)));
        // An entry counts only if it still points at this position, so an item whose id is stored
        // under another position reads as unselected. Items with equal hash codes share one id and
        // therefore one entry.
        return num != null && num.intValue() == i;
    }

    public void updateSelection(int position, boolean selected) {
        if (this.selectedIdToPosition == null) {
            this.selectedIdToPosition = new HashMap();
        }
        long itemId = getItemId(position);
        // Any old entry is removed first and put back only when selected and isItemSelectable
        // agree. The row is notified either way.
        this.selectedIdToPosition.remove(Long.valueOf(itemId));
        if (selected && isItemSelectable(position)) {
            this.selectedIdToPosition.put(Long.valueOf(itemId), Integer.valueOf(position));
        }
        notifyItemChanged(position);
    }

    public abstract void applyItems(List newItems, XwRecyclerView recyclerView, IXwDiffableItem indicatorItem, IXwDiffableItem replacementItem, boolean animate);

    public final void updateItems(List newItems, XwRecyclerView recyclerView) {
        // Convenience overloads pass no indicator or replacement item, with animation on unless
        // stated.
        applyItems(newItems, recyclerView, null, null, true);
    }

    public final void updateItems(List newItems, XwRecyclerView recyclerView, boolean animate) {
        applyItems(newItems, recyclerView, null, null, animate);
    }

    public boolean canMoveItem(int from, int to) {
        return true;
    }

    public void clearItems() {
        getItems().clear();
    }

    public void clearSelection() {
        clearSelectionMap();
        this.selectedPosition = -1;
    }

    public DiffableItemCallback createDiffResult(List newItems, IXwDiffableItem indicatorItem, IXwDiffableItem replacementItem) {
        return new DiffableItemCallback(getItems(), newItems, indicatorItem, replacementItem);
    }

    public void cacheItemCount(List list) {
        this.itemCount = list.size();
    }

    public int getCachedItemCount() {
        return this.itemCount;
    }

    public void addItems(List list) {
        cacheItemCount(list);
        getItems().addAll(list);
    }

    public int addItem(IXwDiffableItem item, int position) {
        return addItem(item, position, true);
    }

    public int addItem(IXwDiffableItem item, int position, boolean notify) {
        // position may equal getItemCount, which appends; any other out-of-range position is
        // ignored. Both paths return the count after the call.
        if (position >= 0 && position <= getItemCount()) {
            getItems().add(position, item);
            if (notify) {
                notifyItemInserted(position);
            }
            return getItemCount();
        }
        return getItemCount();
    }

    public IXwDiffableItem getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return (IXwDiffableItem) getItems().get(position);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public long getItemId(int position) {
        IXwDiffableItem item = getItem(position);
        // An item's id is its hash code; only a position outside the list gets a fresh random id.
        return item == null ? generateStableId() : item.hashCode();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public boolean isItemEnabled(int position) {
        return true;
    }

    public boolean isItemFocusable(int position) {
        return true;
    }

    public boolean isItemSelectable(int position) {
        return true;
    }

    public boolean isSelectionEnabled() {
        return this.hasSelection;
    }

    public IXwDiffableItem moveItem(int fromPosition, int toPosition) {
        return moveItem(fromPosition, toPosition, true);
    }

    public IXwDiffableItem moveItem(int fromPosition, int toPosition, boolean notify) {
        IXwDiffableItem iXwDiffableItem = null;
        int itemCount = getItemCount();
        // Both indices must already be valid, and after the move the item sits at toPosition. Only
        // selectedPosition follows the moved item; entries in the selection map keep their old
        // positions.
        if (fromPosition >= 0 && fromPosition < itemCount && toPosition >= 0 && toPosition < itemCount) {
            if (this.selectedPosition == fromPosition) {
                this.selectedPosition = toPosition;
            }
            iXwDiffableItem = (IXwDiffableItem) getItems().remove(fromPosition);
            getItems().add(toPosition, iXwDiffableItem);
            if (notify) {
                notifyItemMoved(fromPosition, toPosition);
            }
        }
        return iXwDiffableItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder bound by this adapter must be a BaseViewHolder, or the cast throws.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // getItem returns null for an out-of-range position. The holder also receives the focused
        // position to compare with its own.
        holder.bind(getItem(position), position, this.selectedPosition, this.context.getResources());
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns true only when a selectable position was found.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            int i;
            // Move down to the next selectable item
            for (i = this.selectedPosition + 1; !isItemSelectable(i) && i < getItemCount(); i++) {
            }
            // The downward scan ends at the first selectable index or at getItemCount. Example:
            // with selectedPosition -1 and every item selectable, as in the base class, the scan
            // starts at 0 and takes it at once.
            if (isItemSelectable(i)) {
                setSelectedPosition(i);
                performClickOnView(v, this.selectedPosition);
                return true;
            }
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            int i;
            // Move up to the previous selectable item
            for (i = this.selectedPosition - 1; !isItemSelectable(i) && i > 0; i--) {
            }
            // The upward scan stops at index 0 even if it is not selectable, so this check decides
            // whether focus moves.
            if (isItemSelectable(i)) {
                setSelectedPosition(i);
                performClickOnView(v, this.selectedPosition);
                return true;
            }
        }
        return false;
    }

    public void performClickOnView(View view, int position) {
        if (view instanceof XwRecyclerView) {
            RecyclerView recyclerView = (XwRecyclerView) view;
            // Scrolling comes first so the target row can be laid out. If no holder is bound for
            // the position yet, no click is performed.
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(position);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.performClick();
                }
            }
        }
    }

    public void refreshSelectionAll() {
        if (getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            // Goes through updateSelection, so items for which isItemSelectable is false stay out
            // of the map, and each row gets its own change notification.
            updateSelection(i, true);
        }
    }

    // Selects all items, or clears the selection when everything is already selected
    public int toggleSelectAll() {
        if (getItemCount() == 0) {
            return 0;
        }
        // The counts match only when every item is in the map. The method returns the number
        // selected afterwards, which is 0 after clearing.
        if (getSelectedCount() == getItemCount()) {
            clearSelectionMap();
            return 0;
        }
        refreshSelectionAll();
        return getSelectedCount();
    }

    public IXwDiffableItem removeItem(int position) {
        return removeItem(position, true);
    }

    public IXwDiffableItem removeItem(int position, boolean notify) {
        return removeItem(position, 0, notify);
    }

    public IXwDiffableItem removeItem(int position, int count) {
        return removeItem(position, count, true);
    }

    public IXwDiffableItem removeItem(int position, int count, boolean notify) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        // Removing the focused item leaves nothing focused; a focus on a later item is not
        // shifted.
        if (this.selectedPosition == position) {
            this.selectedPosition = -1;
        }
        // The selection entry is dropped while the item is still in the list, because getItemId
        // needs the item at this position to find its id.
        updateSelection(position, false);
        IXwDiffableItem iXwDiffableItem = (IXwDiffableItem) getItems().remove(position);
        if (notify) {
            notifyItemRemoved(position);
        }
        return iXwDiffableItem;
    }

    public void setItems(List list) {
        // Replaces the contents in two steps. clearItems and addItems send no notifications, so
        // the view must be refreshed separately.
        clearItems();
        addItems(list);
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int selectedPosition = -1;
        int selectedPosition2 = this.selectedPosition;
        // The previous position is re-notified only if it still lies inside the list, which covers
        // a stale value left by removals.
        if (selectedPosition2 >= 0 && selectedPosition2 < getItemCount()) {
            selectedPosition = this.selectedPosition;
        }
        this.selectedPosition = position;
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        notifyItemChanged(position);
    }
}
