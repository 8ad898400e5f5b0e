/*
 * Shows a list of option rows. Each row is inflated from list_item_sort_option and bound to the
 * FilterResult at its position, and the click listener given to the constructor is passed to every
 * row so a tap reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;

/**
 * The options of a bottom sheet list (sort orders, file actions), shown in the order added.
 */
public class SortOptionAdapter extends BaseAdapter2<FilterResult, SortOptionViewHolder> {

    public final SortOptionViewHolder.OnSortOptionClickListener listener;

    public SortOptionAdapter(Context context, SortOptionViewHolder.OnSortOptionClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public SortOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortOptionViewHolder(inflater.inflate(R.layout.list_item_sort_option, parent, false), listener);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        FilterResult option = getItem(position);
        // A null item skips binding, so a recycled row keeps whatever it showed before.
        if (option != null) {
            ((SortOptionViewHolder) holder).bindOption(option);
        }
    }
}
