package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wiki entries: each row shows title, summary and date; a tap opens the row (view type 2),
 * which then shows the entry's page below its date, and closes it again. A long press checks or
 * unchecks a row.
 */
public class WikiListAdapter extends BaseAdapter2<XwWikiItem, WikiItemViewHolder> implements WikiItemViewHolder.WikiItemListener {
    public static final int TYPE_COLLAPSED = 1;
    public static final int TYPE_EXPANDED = 2;

    public interface Listener {
        void onItemClick(View view, XwWikiItem item, int position);

        void onItemChecked(View view, XwWikiItem item, int position, boolean checked);
    }

    public final Listener listener;
    public final CloudFileIcons fileIcons = new CloudFileIcons();
    public final DateFormatter dateFormatter = new DateFormatter();
    /**
     * Entries are kept open by their id, so a reload keeps them open.
     */
    public final Set<Long> expandedIds = new HashSet<>();

    public WikiListAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setItems(List items, RecyclerView recyclerView) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(new ArrayList<>(this.items), items));
        this.items.clear();
        this.items.addAll(items);
        selectedPositions.clear();
        selectionCount = 0;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        XwWikiItem item = getItem(position);
        return item != null && expandedIds.contains(item.getId()) ? TYPE_EXPANDED : TYPE_COLLAPSED;
    }

    @Override
    public WikiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EXPANDED ? R.layout.list_item_wiki_expanded : R.layout.list_item_wiki;
        return new WikiItemViewHolder(context, viewType, inflater.inflate(layout, parent, false), this, fileIcons, dateFormatter);
    }

    @Override
    public void onItemClick(View view, XwWikiItem item, int position) {
        XwWikiItem entry = getItem(position);
        if (entry == null) {
            return;
        }
        if (!expandedIds.remove(entry.getId())) {
            expandedIds.add(entry.getId());
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemClick(view, entry, position);
        }
    }

    @Override
    public void onItemLongClick(View view, XwWikiItem item, int position) {
        XwWikiItem entry = getItem(position);
        if (entry == null) {
            return;
        }
        boolean checked = !isSelected(position);
        setSelected(position, checked);
        if (listener != null) {
            listener.onItemChecked(view, entry, position, checked);
        }
    }

    @Override
    public boolean isPositionSelected(int position) {
        return isSelected(position);
    }
}
