/*
 * List adapter for search filters. It picks a view type from each filter's class, inflates the
 * matching layout, and gives every view holder the shared CloudFileIcons and this adapter as its
 * FilterListener. Events from the holders are forwarded to the SearchFilterListener passed in at
 * construction, and each forward is skipped when that listener is null. Tag filters keep their
 * checked state in the adapter's own selection, while other filters ask the listener whether they
 * are checked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudExcludeFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudTagFilter;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;

import java.util.List;

public class SearchFilterAdapter extends BaseAdapter2 implements FilterViewHolder.FilterListener {
    /**
     * View type codes used by getItemViewType. onCreateViewHolder maps any code other than 1–3 to
     * the tag layout.
     */
    private static final int ITEM_SECTION = 1;
    private static final int ITEM_CLOUD_TAG = 4;
    private static final int ITEM_FILTER_EXCLUDE = 3;
    private static final int ITEM_FILTER_SHOW = 2;

    public final SearchFilterListener listener;
    public final CloudFileIcons fileIcons;

    public interface SearchFilterListener {
        void onFilterBound(final View view, final IXwSearchFilter filter, final int position, final List payloads);

        void onFilterChecked(final View view, final IXwSearchFilter filter, final int position, boolean checked);

        void onFilterClick(final View view, final IXwSearchFilter filter, final int position);

        boolean isFilterSelectable(final IXwSearchFilter filter, final int position);
    }

    public SearchFilterAdapter(final Context context, final SearchFilterListener listener) {
        super(context);
        this.listener = listener;
        // One CloudFileIcons object is created per adapter and passed to every view holder.
        this.fileIcons = new CloudFileIcons();
    }

    @Override
    public long getItemId(final int position) {
        final IXwSearchFilter filter = (IXwSearchFilter) getItem(position);
        if (filter == null) {
            return super.getItemId(position);
        }
        // Item ids come from the filter itself, so an item keeps its id when its position changes.
        return filter.getId();
    }

    @Override
    public int getItemViewType(final int position) {
        final IXwSearchFilter filter = (IXwSearchFilter) getItem(position);
        // instanceof is false for null, so a null item falls past these checks to the base type.
        // Every other non-null filter class becomes a section. Example: an XwCloudExcludeFilter
        // gives type 3 and the toggle layout.
        if (filter instanceof XwCloudTagFilter) {
            return ITEM_CLOUD_TAG;
        } else if (filter instanceof XwCloudDateFilterCollection
                || filter instanceof XwCloudContentTypeFilterCollection) {
            return ITEM_FILTER_SHOW;
        } else if (filter instanceof XwCloudExcludeFilter) {
            return ITEM_FILTER_EXCLUDE;
        } else if (filter == null) {
            return super.getItemViewType(position);
        } else {
            return ITEM_SECTION;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view;
        switch (viewType) {
            case ITEM_SECTION:
                view = this.inflater.inflate(R.layout.list_item_cloud_section, parent, false);
                break;
            case ITEM_FILTER_SHOW:
                view = this.inflater.inflate(R.layout.list_item_chips_simple, parent, false);
                break;
            case ITEM_FILTER_EXCLUDE:
                view = this.inflater.inflate(R.layout.list_item_toggle_simple, parent, false);
                break;
            case ITEM_CLOUD_TAG:
            default:
                view = this.inflater.inflate(R.layout.list_item_cloud_tag, parent, false);
                break;
        }
        // Every view holder gets the same fileIcons and this adapter, so holder callbacks land in
        // the methods below.
        return new FilterViewHolder(this.context, this.fileIcons, view, this);
    }

    @Override
    public void onChipSelectionChanged(final View view, final IXwSearchFilter filter, final int position, final List selectedItems) {
        if (this.listener == null) return;
        // The chip selection reaches the listener as the payloads argument of onFilterBound.
        this.listener.onFilterBound(view, filter, position, selectedItems);
    }

    @Override
    public boolean isFilterChecked(final IXwSearchFilter filter, final int position) {
        if (filter instanceof XwCloudTagFilter) {
            // Tag filters read the adapter's own selection state, which onFilterClicked flips.
            return isSelected(position);
        }
        // Without a listener, non-tag filters always report unchecked.
        return this.listener != null && this.listener.isFilterSelectable(filter, position);
    }

    @Override
    public void onFilterClicked(final View view, final IXwSearchFilter filter, final int position) {
        // Selection is flipped before the listener is notified, so the new state is already stored
        // when onFilterClick runs. The flip also happens when there is no listener.
        final boolean selected = !isSelected(position);
        setSelected(position, selected);

        if (this.listener != null) {
            this.listener.onFilterClick(view, filter, position);
        }
    }

    @Override
    public void onFilterToggled(final View view, final IXwSearchFilter filter, final int position, final boolean checked) {
        if (this.listener == null) return;
        this.listener.onFilterChecked(view, filter, position, checked);
    }

    @Override
    public boolean isItemSelectable(final int position) {
        // Returns false for every position.
        return false;
    }
}
