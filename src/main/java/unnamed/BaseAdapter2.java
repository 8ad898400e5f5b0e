/*
 * A RecyclerView adapter that keeps an item list together with a set of selected positions, which
 * are indexes into that list and not the items themselves. Adding, removing and selection methods
 * update the list or the set and then notify the view. Every method here that changes the
 * selection also sets selectionCount to the set's size. selectionActive is a plain flag read only
 * through isSelectionEnabled and isItemSelectable. Binding passes each holder its item, position,
 * view type and resources.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list adapter over a plain item list with a selection of positions. Holders are bound with
 * their item, position and view type; selectionActive tells whether the list is in selection mode.
 */
public abstract class BaseAdapter2<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final Context context;
    public final LayoutInflater inflater;
    public final List<T> items = new ArrayList<>();
    /**
     * Holds positions, not items, so removeItem must renumber the positions after a removed row.
     */
    public final Set<Integer> selectedPositions = new HashSet<>();
    public boolean selectionActive;
    public int selectionCount;

    public BaseAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    /** The item at position, or null outside the list. */
    public T getItem(int position) {
        // Returns null for a position outside the list. A stored null item also comes back as
        // null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The number of data rows, without headers a subclass adds around them. */
    public int getCachedItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports NO_ID unless a subclass overrides getItemId or getEmptyItemId.
        return getEmptyItemId();
    }

    public long getEmptyItemId() {
        return RecyclerView.NO_ID;
    }

    public long getFallbackItemId() {
        return getEmptyItemId();
    }

    public void addItem(T item) {
        addItem(item, items.size());
    }

    public void addItem(T item, int position) {
        // The position is clamped into 0..size. For example, with 4 items, -3 inserts at 0 and 10
        // appends at 4.
        int index = Math.max(0, Math.min(position, items.size()));
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void addItems(Collection<? extends T> list) {
        addAll(list);
    }

    public void addAll(Collection<? extends T> list) {
        // The start is taken before adding, so the notified range begins at the first new row. For
        // example, 5 items plus 3 notifies the range (5, 3). An empty collection notifies a range
        // of length 0.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public T removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        T removed = items.remove(position);
        // Positions after the removed one move up by one and the removed one is dropped. For
        // example, removing 2 from {1, 2, 4} leaves {1, 3}.
        Set<Integer> shifted = new HashSet<>();
        for (int p : selectedPositions) {
            if (p != position) {
                shifted.add(p > position ? p - 1 : p);
            }
        }
        selectedPositions.clear();
        selectedPositions.addAll(shifted);
        selectionCount = selectedPositions.size();
        notifyItemRemoved(position);
        return removed;
    }

    /**
     * Does not notify the view. clearItems adds notifyDataSetChanged.
     */
    public void clear() {
        items.clear();
        selectedPositions.clear();
        selectionCount = 0;
    }

    public void clearItems() {
        clear();
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public boolean isItemSelected(int position) {
        return isSelected(position);
    }

    public boolean isPositionSelected(int position) {
        return isSelected(position);
    }

    /**
     * The position is not checked against the list, so any int can enter the set.
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        selectionCount = selectedPositions.size();
        notifyItemChanged(position);
    }

    public void setItemSelected(int position, boolean selected) {
        setSelected(position, selected);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public void clearSelection() {
        selectedPositions.clear();
        selectionCount = 0;
        notifyDataSetChanged();
    }

    /** The items at the selected positions, in list order. */
    public List<T> getSelectedItems() {
        // Walking the list rather than the set gives list order and skips stored positions that
        // lie beyond the list.
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selectedPositions.contains(i)) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    /**
     * Selects every row, or clears the selection when all rows were selected already; returns the
     * new number of selected rows.
     */
    public int toggleSelectAll() {
        // The sizes are compared, not the contents. For example, with 3 items and 1 selected, this
        // selects all and returns 3, and a second call clears and returns 0. An empty list with an
        // empty selection returns 0.
        if (selectedPositions.size() == items.size()) {
            selectedPositions.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                selectedPositions.add(i);
            }
        }
        selectionCount = selectedPositions.size();
        notifyDataSetChanged();
        return selectionCount;
    }

    /**
     * Clears the selection when the action mode closes.
     */
    public void clearSelectionMap() {
        clearSelection();
    }

    /**
     * Returns whether the position is currently selected, the same as isSelected.
     */
    public boolean isSelectable(int position) {
        return isSelected(position);
    }

    /**
     * Ignores the position and returns only the selection-mode flag.
     */
    public boolean isItemSelectable(int position) {
        return isSelectionEnabled();
    }

    public boolean isSelectionEnabled() {
        return selectionActive;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The holder must be a BaseViewHolder, or the cast throws ClassCastException.
        onBindItem((BaseViewHolder) holder, position);
    }

    public void onBindItem(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        // Items that are not Parcelable, and positions outside the list, are bound as null. The
        // view type comes from getItemViewType.
        holder.bind(item instanceof Parcelable ? (Parcelable) item : null, position, getItemViewType(position), context.getResources());
    }
}
