/*
 * Lets the user pick cloud search filters and hands the chosen list to a SelectionListener when
 * the apply menu item is pressed. The filters are date, content type, an exclude switch and one
 * entry per cloud tag. The starting selection travels as a Parcelable list in the arguments
 * written by Factory.create. onCreate reads it into selectedFilters, the single list that every
 * adapter callback then edits. onViewCreated wires the toolbar and adapter and asks ViewHost for
 * tags; cloudListener forwards them to populateFilters, which rebuilds the rows and marks those
 * found in selectedFilters. Back navigation leaves without calling the listener.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudContentTypeFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudDateFilterCollection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudExcludeFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudFilterSection;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudTagFilter;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Fragment to select cloud search filters
 */

public final class CloudSearchOptionsFragment extends BasePermissionFragment implements SearchFilterAdapter.SearchFilterListener {

    /**
     * Built in the static block through the marker constructor; newInstance delegates to it.
     */
    public static final Factory FACTORY;
    /**
     * Assigned first in the static block because ARG_FILTERS is built from it.
     */
    public static final String CLASS_NAME;

    /**
     * Factory.create writes the filter list under this key and onCreate reads ARG_FILTERS
     * directly, so both sides use the same string.
     */
    public static final String getArgFiltersKey() {
        return CloudSearchOptionsFragment.ARG_FILTERS;
    }

    /**
     * Factory.create copies the filters into a new ArrayList, so any List can be passed, but its
     * elements must be Parcelable for the Bundle to be written to a parcel.
     */
    public static final CloudSearchOptionsFragment newInstance(boolean isTablet, List filters) {
        return FACTORY.create(isTablet, filters);
    }

    /**
     * Key of the filter list in the arguments Bundle, set in the static block.
     */
    public static final String ARG_FILTERS;

    /**
     * Compile-time constant passed as the first constructor argument of the XwCloudExcludeFilter
     * row in populateFilters.
     */
    public static final int EXCLUDE_FLAG = 8;
    /**
     * The one selection list: seeded in onCreate, edited by onFilterClick and onFilterBound, read
     * by isFilterSelectable and populateFilters, and passed as the same instance to onApply.
     * Matching uses contains and remove, so the filters' equals decides which entries count as the
     * same.
     */
    public final List selectedFilters;
    public final Toolbar.OnMenuItemClickListener menuItemClickListener;
    public final CloudEventListener cloudListener;
    /**
     * Null until getCloudApi first runs; this class reads it only through that method.
     */
    public ViewHost cloudApi;
    public Toolbar toolbar;
    public XwRecyclerView recyclerView;
    public SearchFilterAdapter adapter;
    public View placeholderView;
    /**
     * Holds the inverse of the exclude switch's last checked state: onFilterChecked stores
     * !isChecked and isFilterSelectable reports !excludeActive for that row. Newly selected tags
     * copy it.
     */
    public boolean excludeActive;
    /**
     * Written only by setLoading; populateFilters clears it once tags arrive.
     */
    public boolean loading;
    /**
     * May stay null; apply then just navigates back.
     */
    public SelectionListener listener;

    @Override
    public void setContentOffset(int offsetPx){
        View view = this.recyclerView;
        if (view != null) {
            view.setPadding(offsetPx, 0, offsetPx, 0);
        }
    }

    /**
     * Created on first use from requireContext(), with cloudListener registered exactly once. Later calls
     * return the same instance.
     */
    private final ViewHost getCloudApi() {
        if (this.cloudApi != null) {
            ViewHost api = this.cloudApi;
            if (api == null) {
                Objects2.throwUninitializedProperty("cloudApi");
            }
            return api;
        } else {
            ViewHost api;
            // requireContext throws IllegalStateException while the fragment is not attached, so
            // the first call must come while attached; onViewCreated makes that first call.
            this.cloudApi = api = new ViewHost(this.requireContext());
            api.addListener(this.cloudListener);
            api = this.cloudApi;
            if (api == null) {
                Objects2.throwUninitializedProperty("cloudApi");
            }

            return api;
        }
    }

    @Override
    public boolean isFilterSelectable(IXwSearchFilter item, int position){
        if (item instanceof XwCloudTagFilter) {
            SearchFilterAdapter adapter = this.adapter;
            if (adapter != null) {
                return adapter.isSelected(position);
            }

        } else {
            if (item instanceof XwCloudExcludeFilter) {
                return !this.excludeActive;
            }

            return this.selectedFilters.contains(item);
        }
        return false;
    }

    @Override
    public void onFilterClick(View view, IXwSearchFilter item, int position){
        if(item instanceof XwCloudTagFilter){
            if(this.isFilterSelectable(item,position)){
                ((XwCloudTagFilter)item).setExcluded(this.excludeActive);
                this.selectedFilters.add(item);
            }else{
                // List.remove(Object) drops the first equal entry and does nothing if none
                // matches.
                this.selectedFilters.remove(item);
            }
        }
    }

    @Override
    public void onFilterChecked(View view, IXwSearchFilter item, int position, boolean isChecked){
        if(item instanceof XwCloudExcludeFilter){
            this.excludeActive = !isChecked;
            ArrayList tagFilters = new ArrayList();
            // Only tags already in selectedFilters are updated; an unselected tag gets the flag
            // later, when a click runs it through onFilterClick.
            for (Object filter : this.selectedFilters) {
                if (filter instanceof XwCloudTagFilter) {
                    tagFilters.add(filter);
                }
            }
            for (Object tagFilter : tagFilters) {
                ((XwCloudTagFilter)tagFilter).setExcluded(!isChecked);
            }
        }
    }

    @Override
    public boolean shouldDisplayContent(){
        return true;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        if (this.toolbar != null) {
            this.configureToolbar(this.toolbar);
        }

        if (this.toolbar != null) {
            this.toolbar.inflateMenu(R.menu.options_menu_search_options);
        }

        if (this.toolbar != null) {
            this.toolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        }

        if (this.toolbar != null) {
            this.toolbar.setTitle(R.string.actionFilter);
        }

        // shouldTintToolbar comes from the base class; the color is resolved against the current
        // theme.
        if (this.shouldTintToolbar()) {
            View backgroundView = this.toolbar;
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(this.requireContext().getResources().getColor(R.color.colorCloud, this.requireContext().getTheme()));
            }
        }

        // A new adapter is created on each view creation, with this fragment receiving its
        // selection, click, check and bind callbacks.
        this.adapter = new SearchFilterAdapter(this.requireContext(), this);
        RecyclerView layoutTarget = this.recyclerView;
        if (layoutTarget != null) {
            layoutTarget.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        }

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new FilterListDecoration(this.requireContext()));
        }

        RecyclerView adapterTarget = this.recyclerView;
        if (adapterTarget != null) {
            adapterTarget.setAdapter(this.adapter);
        }

        if (this.toolbar != null) {
            // Called directly with the toolbar's own menu, inflated above, so the apply item is
            // shown.
            this.onPrepareOptionsMenu(this.toolbar.getMenu());
        }

        // Tags come back through cloudListener.onItemsRestored, which passes them to
        // populateFilters.
        this.getCloudApi().loadTags(true);
    }

    @Override
    public void onFilterBound(View view, IXwSearchFilter item, int position, List siblings){
        if (item instanceof XwCloudDateFilterCollection) {
            try {
                ArrayList indices = new ArrayList();
                int index = 0;
                for (Object filter : this.selectedFilters) {
                    int current = index++;
                    // The counter turns negative only after more than Integer.MAX_VALUE elements.
                    if (current < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }

                    if (filter instanceof XwCloudDateFilter) {
                        indices.add(current);
                    }
                }

                // remove from the end so the remaining indices stay valid
                for (int i = indices.size() - 1; i >= 0; i--) {
                    // intValue() selects the remove(int) overload, so the entry is removed by
                    // position rather than by searching for an Integer.
                    int filterIndex = ((Number)indices.get(i)).intValue();
                    this.selectedFilters.remove(filterIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the removal finished, so the siblings are appended even
                // after an exception was printed.
                this.selectedFilters.addAll((Collection)siblings);
            }
        } else if (item instanceof XwCloudContentTypeFilterCollection) {
            try {
                ArrayList indices = new ArrayList();
                int index = 0;
                for (Object filter : this.selectedFilters) {
                    int current = index++;
                    if (current < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }

                    if (filter instanceof XwCloudContentTypeFilter) {
                        indices.add(current);
                    }
                }

                // remove from the end so the remaining indices stay valid
                for (int i = indices.size() - 1; i >= 0; i--) {
                    int filterIndex = ((Number)indices.get(i)).intValue();
                    this.selectedFilters.remove(filterIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.selectedFilters.addAll((Collection)siblings);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        MenuItem applyItem = menu.findItem(R.id.menu_apply);
        applyItem.setVisible(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_cloud_search_options,container,false);
        if(view != null){
            this.toolbar = (Toolbar)view.findViewById(R.id.toolbar);
            this.recyclerView = (XwRecyclerView)view.findViewById(R.id.recycler_view);
            this.placeholderView = view.findViewById(R.id.view_placeholder);
            return view;
        }

        return null;

    }

    @Override
    public View getToolbarView(){
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle arguments;
        List items = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments = this.getArguments();
            if (arguments != null) {
                // The class-typed overload exists from API 33 (TIRAMISU); older versions use the
                // untyped one.
                items = arguments.getParcelableArrayList(ARG_FILTERS, IXwSearchFilter.class);
            }
        }else{
            arguments = this.getArguments();
            if (arguments != null) {
                items = arguments.getParcelableArrayList(ARG_FILTERS);
            }
        }

        if (items != null) {
            for (Object element : items) {
                IXwSearchFilter filter = (IXwSearchFilter)element;
                this.selectedFilters.add(filter);
                if (filter instanceof XwCloudTagFilter) {
                    // Each tag overwrites the flag, so the last tag in the list decides; for [tagA
                    // excluded, tagB not excluded] excludeActive ends false.
                    this.excludeActive = ((XwCloudTagFilter)filter).isExcluded();
                }
            }
        }
    }

    public final void setListener(CloudSearchOptionsFragment.SelectionListener listener) {
        this.listener = listener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Rebuilds the rows as three titled sections: date collection, content-type collection, then
     * the exclude switch followed by one row per tag. The first tag therefore sits at position 6,
     * and with two tags there are 8 rows.
     */
    public final void populateFilters(List tags) {
        // Before the view exists the tags are dropped and loading is left unchanged.
        if (this.recyclerView == null) {
            return;
        }

        this.setLoading(false);
        ArrayList items = new ArrayList();
        // requireNonNull fails at once with a NullPointerException if the resource string comes
        // back null.
        String filterByDate = Objects.requireNonNull(this.requireContext().getResources().getString(R.string.filterDate));
        items.add(new XwCloudFilterSection(filterByDate));
        items.add(new XwCloudDateFilterCollection(2L, false, 2, null));


        String filterByType = Objects.requireNonNull(this.requireContext().getResources().getString(R.string.lblCloudItemType));
        items.add(new XwCloudFilterSection(filterByType));
        items.add(new XwCloudContentTypeFilterCollection(4L, false, 2, null));
        String filterByFile = Objects.requireNonNull(this.requireContext().getResources().getString(R.string.lblTagsFile));
        items.add(new XwCloudFilterSection(filterByFile));
        items.add(new XwCloudExcludeFilter(EXCLUDE_FLAG, false, 2, null));
        Iterable tagList = (Iterable)tags;
        Collection tagFilters = new ArrayList();

        for (Object tag : tagList) {
            // Each element is cast to XwCloudTag; any other type throws ClassCastException.
            tagFilters.add(new XwCloudTagFilter((XwCloudTag)tag));
        }

        items.addAll(tagFilters);
        SearchFilterAdapter selectionAdapter = this.adapter;
        if (selectionAdapter != null) {
            // The adapter's items are cleared and refilled directly, then notifyDataSetChanged
            // redraws the list.
            selectionAdapter.clear();
            selectionAdapter.items.addAll(items);
            selectionAdapter.notifyDataSetChanged();
        }

        // Selection is restored by equality against selectedFilters once the rows are in place;
        // section rows are marked unselected unless the list contains them.
        for(int i = 0, size = items.size(); i < size; ++i) {
            selectionAdapter = this.adapter;
            if (selectionAdapter != null) {
                selectionAdapter.setSelected(i, this.selectedFilters.contains(items.get(i)));
            }
        }

        View placeholder = this.placeholderView;
        if (placeholder != null) {
            // Hidden once the rows are filled.
            placeholder.setVisibility(View.GONE);
        }

    }

    private void onNavigationClick(View ignoredView) {
        // Leaves without calling onApply, so the edits reach no listener.
        this.navigateBack();
    }

    private boolean onApplyMenuItemClick(MenuItem item) {
        // Returns false for any other item so it stays unhandled here.
        if (item.getItemId() == R.id.menu_apply) {
            if (listener != null) {
                // The live selectedFilters list is passed, not a copy.
                listener.onApply(this.selectedFilters);
            }
            this.navigateBack();
            return true;
        } else {
            return false;
        }
    }

    static {
        // The marker argument is ignored by that constructor.
        FACTORY = new Factory(null);
        CLASS_NAME = CloudSearchOptionsFragment.class.getName();

        // For unnamed.CloudSearchOptionsFragment this yields
        // "unnamed.CloudSearchOptionsFragment.unnamed.CloudSearchOptionsFragment".
        ARG_FILTERS = CloudSearchOptionsFragment.CLASS_NAME + '.' + CloudSearchOptionsFragment.class.getName();
    }

    public CloudSearchOptionsFragment() {
        super();

        this.selectedFilters = new ArrayList();
        // A bound method reference, so the listener holds this fragment.
        this.menuItemClickListener = this::onApplyMenuItemClick;

        // Restored items are applied only while isAdded() returns true and are dropped otherwise.
        this.cloudListener = new CloudEventListenerAdapter(){
            @Override
            public void onItemsRestored(List items,boolean force, String errorMessage){
                if(!isAdded()) return;
                // force and errorMessage are not checked; each delivery rebuilds the rows from
                // items.
                populateFilters(items);
            }
        };

    }

    public static final class Factory {
        public final CloudSearchOptionsFragment create(boolean isTabLet, List filters) {
            CloudSearchOptionsFragment cloudSearchOptionsFragment = new CloudSearchOptionsFragment();
            Bundle args = new Bundle();
            // The tablet flag is stored under the key defined by TabletFragment.
            args.putBoolean(TabletFragment.IS_TABLET_KEY, isTabLet);
            args.putParcelableArrayList(CloudSearchOptionsFragment.getArgFiltersKey(), new ArrayList((Collection)filters));
            cloudSearchOptionsFragment.setArguments(args);
            return cloudSearchOptionsFragment;
        }

        public Factory() {
        }

        /**
         * Accepts null, as the static block passes it, and delegates to the no-argument
         * constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
    public interface SelectionListener {
        /**
         * Receives the fragment's own selectedFilters list when apply is pressed.
         */
        void onApply(List selectedFilters);
    }
}
