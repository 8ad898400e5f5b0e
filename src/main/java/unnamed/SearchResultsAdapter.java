/*
 * Shows search results in a RecyclerView and turns row callbacks from SearchResultViewHolder into
 * ItemListener calls. A multi-selection mode starts on the first long click. The stored query and
 * the selection count are passed to every bound row, and submitResults replaces the list by
 * diffing it against a snapshot of the old one. Selection state lives in base-class fields
 * (selectedPositions, selectionCount, selectionActive), which this class reads and resets.
 */
package unnamed;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.common.search.XwSearchExpression;

public class SearchResultsAdapter extends BaseAdapter2 implements SearchResultViewHolder.SearchResultListener {
    /**
     * Used only when binding; assigning it does not rebind any rows.
     */
    public String query;
    public final ItemListener listener;
    public final CloudFileIcons fileIcons;
    public final DateFormatter dateFormatter;

    public interface ItemListener {
        void onItemActionPerformed(View view, Object xwSearchable, int position, int actionId);

        void onItemClicked(View view, Object xwSearchable, int position);

        void onItemSelectionChanged(View view, Object xwSearchable, int position, boolean selected);
    }

    @Override
    public long getItemId(int position) {
        // Uses the searchable's own id when the position has an item, and falls back to the base
        // id otherwise.
        IXwSearchable item = (IXwSearchable) getItem(position);
        return item == null ? super.getItemId(position) : item.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onLongClick(View view, Object xwSearchable, int position) {
        onItemLongClick(view, (IXwSearchable) xwSearchable, position);
    }

    @Override
    public void onAction(View view, Object xwSearchable, int position, int actionId) {
        onSubAction(view, (IXwSearchable) xwSearchable, position, actionId);
    }

    /**
     * Each method that forwards to the listener does nothing when the adapter was created without
     * a listener.
     */
    public void onItemClick(View view, IXwSearchable xwSearchable, int position) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onItemClicked(view, xwSearchable, position);
        }
    }

    public void onItemLongClick(View view, IXwSearchable xwSearchable, int position) {
        // The first long click turns selection mode on; each long click then flips the row's
        // selection and reports the new state.
        if (!this.selectionActive) {
            this.selectionActive = true;
        }
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onItemSelectionChanged(view, xwSearchable, position, toggleSelection(position));
        }
    }

    public void onSubAction(View view, IXwSearchable xwSearchable, int position, int actionId) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onItemActionPerformed(view, xwSearchable, position, actionId);
        }
    }

    public SearchResultsAdapter(Context context, ItemListener itemListener) {
        super(context);
        this.listener = itemListener;
        this.fileIcons = new CloudFileIcons();
        this.dateFormatter = new DateFormatter();
    }

    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean toggleSelection(int position) {
        // isSelectable here reports whether the row is currently selected, so the row ends in the
        // opposite state, and that new state is returned.
        boolean isItemSelected = isSelectable(position);
        setItemSelected(position, !isItemSelected);
        return !isItemSelected;
    }

    /**
     * Shows the results, animating the differences to the old list; clearSelection drops the
     * selection. When the highlighted expression changed, every row is bound again so the
     * highlight follows the new query.
     */
    public void submitResults(List results, RecyclerView recyclerView, XwSearchExpression previous, XwSearchExpression current, boolean clearSelection) {
        // The diff is taken against a copy of the old items before the list is replaced. It is
        // dispatched only after items holds the new results, so the adapter's counts match the
        // update.
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new DiffableItemCallback(new java.util.ArrayList(items), results));
        items.clear();
        items.addAll(results);
        // Clearing here empties the positions and the count but leaves selectionActive unchanged,
        // unlike clearSelection().
        if (clearSelection) {
            selectedPositions.clear();
            selectionCount = 0;
        }
        diff.dispatchUpdatesTo(this);
        // current must not be null; a changed expression rebinds every row, for example positions
        // 0 to 9 for ten results.
        if (!current.equals(previous)) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /** The items at the selected positions, in list order. */
    public List getCheckedItems() {
        List checked = new java.util.ArrayList();
        for (int position = 0; position < getItemCount(); position++) {
            if (isSelected(position)) {
                checked.add(getItem(position));
            }
        }
        return checked;
    }

    @Override
    public boolean isSelectable(int position) {
        return isItemSelected(position);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        this.selectionActive = false;
    }

    @Override
    public void onClick(View view, Object xwSearchable, int position) {
        onItemClick(view, (IXwSearchable) xwSearchable, position);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        // Rows receive the selection count and the query on each bind, so a change to either shows
        // only after the row is bound again.
        IXwSearchable item = (IXwSearchable) getItem(position);
        ((SearchResultViewHolder) baseViewHolder).bind(item, position, this.selectionCount, this.query, this.context.getResources());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = this.inflater;
        // View type 2 gets the loader layout and any other type gets the search-result row; both
        // go into a SearchResultViewHolder that shares this adapter's icons and date formatter.
        View inflate = viewType == 2 ? inflater.inflate(R.layout.list_item_loader, viewGroup, false) : inflater.inflate(R.layout.list_item_search, viewGroup, false);
        return new SearchResultViewHolder(this.context, viewType, inflate, this, this.fileIcons, this.dateFormatter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }
}
