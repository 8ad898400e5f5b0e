/*
 * Runs a search screen. Typing goes through a throttle in onTextChanged, then runSearch posts a
 * QueryRunnable on a Handler, and the runnable's submitSearch calls the subclass's performSearch.
 * The subclass answers through handleSearchResult, which fills the SearchResultsAdapter and the
 * placeholder text, then either starts the parked pendingQuery or hides the progress bar. The
 * fields query, searchInProgress, pendingQuery and pendingRunnable carry state between these
 * steps. Selecting items in the adapter opens a contextual action mode on the toolbar, driven by
 * SearchActionModeCallback, which has hooks for subclass menu entries.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.common.search.XwSearchExpression;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SearchFragment<T extends IXwSearchable> extends BasePermissionFragment implements XwPageRecyclerView.PaginationDelegate, SearchResultsAdapter.ItemListener, TextWatcher {

    /**
     * Argument key for the initial query: the simple class name plus ".query", that is
     * "SearchFragment.query".
     */
    public static final String QUERY_KEY = SearchFragment.class.getSimpleName() + ".query";
    /**
     * The text most recently passed to performSearch. submitSearch compares new text against it
     * case-insensitively, and "" means no active search.
     */
    public String query;
    public SearchResultsAdapter adapter;

    public Toolbar toolbar;
    public XwPageRecyclerView recyclerView;
    public AppCompatTextView placeholderView;
    public List<T> selectedItems;
    public EditText searchField;
    /**
     * Time in milliseconds of the last search started by the 1000 ms rule in onTextChanged. Only
     * that branch updates it.
     */
    public long lastQueryTime = 0;
    /**
     * Set by runSearch when it posts a search. Cleared by handleSearchResult or by a skipped
     * submitSearch. While it is true, quick keystrokes are parked in pendingQuery.
     */
    public boolean searchInProgress = false;
    public Handler handler;
    /**
     * The last posted runnable. It is removed before a new one is posted, so only the newest text
     * reaches submitSearch.
     */
    public QueryRunnable pendingRunnable;
    /**
     * The latest text typed while a search was running. Each keystroke overwrites it, so only the
     * last text is searched afterwards.
     */
    public String pendingQuery;

    public ActionMode actionMode;
    /**
     * When true, the next onDestroyActionMode keeps the adapter's selection instead of clearing
     * it, then resets the flag.
     */
    public boolean suppressActionModeClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // With no arguments, query stays null until onViewCreated, runSearch or submitSearch assigns it.
            query = bundle.getString(QUERY_KEY, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        placeholderView = view.findViewById(R.id.view_placeholder);
        searchField = view.findViewById(R.id.tfd_search);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.inflateMenu(R.menu.options_menu_search);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            configureToolbar2(toolbar);
            searchField.setHintTextColor(ColorStateList.valueOf(androidx.core.content.res.ResourcesCompat.getColor(activityContext.getResources(), R.color.colorTextActionBar, activityContext.getTheme())));
        }

        // Removing first keeps the fragment from being registered twice on the same field, which
        // would run every change twice.
        searchField.removeTextChangedListener(this);
        searchField.addTextChangedListener(this);
        searchField.requestFocus();
        showKeyboard(searchField);

        // query is emptied before setText so the restored text does not equal query and is not
        // skipped by submitSearch. For example, a restored "cat" still searches.
        String initialQuery = query;
        query = "";
        searchField.setText(initialQuery);
        // Puts the caret after the restored text.
        searchField.setSelection(searchField.getText().toString().length());
        searchField.setOnEditorActionListener(this::onSearchEditorAction);

        // The menu is inflated straight onto the toolbar, so the filter item's visibility is set
        // by calling this hook by hand.
        onPrepareOptionsMenu(toolbar.getMenu());

        // The adapter is created after setText. A non-empty initial text only posts a runnable,
        // which runs after onViewCreated returns and the adapter exists. An empty text skips
        // handleSearchResult while adapter is null.
        setupAdapter();
        recyclerView.setPaginationDelegate(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ViewGroup filterContainer = view.findViewById(R.id.filter_container);
        // A non-zero layout id requires the subclass to override onFilterViewInflated, because the
        // base version throws.
        if (getFilterLayoutId() != 0) {
            View filterView = LayoutInflater.from(activityContext).inflate(getFilterLayoutId(), filterContainer, true);
            onFilterViewInflated(filterView);
        } else {
            filterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item may be absent from the menu, so the null check avoids a crash.
        MenuItem filterMenuItem = menu.findItem(R.id.menu_filter);
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(shouldShowFilterMenu());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the keyboard reopens, the caret moves to the end, and any leftover progress
        // bar is hidden.
        searchField.requestFocus();
        showKeyboard(searchField);
        searchField.setSelection(searchField.getText().toString().length());
        hideProgress();
    }

    @Override
    public void onItemClicked(View view, final Object item, int position) {
        // The adapter callbacks pass Object. They are cast to T and forwarded to the typed hooks
        // that subclasses override.
        onSearchItemClick(view, (T) item, position);
    }

    @Override
    public void onItemSelectionChanged(View view, Object item, int position, boolean selected) {
        onSearchItemChanged(view, (T) item, position, selected);
    }

    @Override
    public void onItemActionPerformed(View view, Object item, int position, int actionId) {
        onSearchItemAction(view, (T) item, position, actionId);
    }

    @Override
    public void onLoadMore(final NewsQuery newsQuery) {

    }

    @Override
    public void setContentOffset(final int pixels) {
        // Returns early when there is no view yet or it has been destroyed.
        View view = getView();
        if (view == null) {
            return;
        }
        View searchLayout = view.findViewById(R.id.search_layout);
        // The same offset is applied to the left and right edges; top and bottom stay 0.
        searchLayout.setPadding(pixels, 0, pixels, 0);
    }

    @Override
    public boolean isBackPressHandled() {
        // The keyboard is hidden before the base class decides how to handle back.
        hideKeyboard();
        return super.isBackPressHandled();
    }

    public void showSearchProgress() {
        // Shows the bar and replaces the placeholder text with the progress message.
        showProgress();
        placeholderView.setText(R.string.lblSearchProgress);
        placeholderView.setVisibility(adapter.getItemCount() != 0 ? View.GONE : View.GONE);
    }

    public void onFilterClicked() {
    }

    /**
     * Tolerates a missing view or a layout without a progress bar.
     */
    public void hideProgress() {
        View view = getView();
        if (view == null) {
            return;
        }
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            return;
        }
        // INVISIBLE keeps the bar's layout space, so the content below does not jump.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        View view = getView();
        if (view == null) {
            return;
        }
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The subclass must eventually call handleSearchResult. Otherwise searchInProgress stays true,
     * and text typed within 1000 ms of the last timed search is only parked in pendingQuery.
     */
    public abstract void performSearch(final String query);
    /**
     * Called on item click with every item currently in the adapter, plus the clicked view, item
     * and position.
     */
    public abstract void bindSearchResults(final List<T> items, final View itemHolder, final T item, final int position);

    /**
     * Returns true only for the IME search action, so other actions keep their default handling.
     */
    public final boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch(searchField.getText().toString());
            return true;
        }

        return false;
    }



    /**
     * Captures the text at posting time, so later typing does not change what this runnable
     * searches.
     */
    public class QueryRunnable implements Runnable {
        public final String query;

        public QueryRunnable(String query) {
            this.query = query;
        }
        @Override
        public void run() {
            submitSearch(query);
        }
    }

    public final void submitSearch(final String queryString) {
        // Repeats are skipped regardless of case: "Cat" after "cat" does not search again. Nothing
        // happens while the fragment is detached. A skipped search still ends the posted one, so a
        // query parked meanwhile runs; a search already running keeps its progress bar.
        if(!isAdded() || query.equalsIgnoreCase(queryString)) {
            searchInProgress = false;
            if (isAdded() && pendingQuery != null) {
                String temp = pendingQuery;
                pendingQuery = null;
                runSearch(temp);
            }
            return;
        }
        // The progress bar is shown and query is set before performSearch, so handleSearchResult
        // formats the placeholder and the adapter with the new text.
        showSearchProgress();
        query = queryString;
        performSearch(queryString);
    }

    public final void handleSearchResult(final List<T> resultList, boolean isReload, final XwApiError error) {
        searchInProgress = false;
        // A null result list counts as empty, and an empty list hides the recycler view.
        boolean isEmpty = resultList == null || resultList.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        // With an error, the adapter and placeholder stay as they were; only visibility and the
        // pending query are handled.
        if (error == null) {
            // The old query is read before setQuery, so submitResults receives both the previous
            // and the new search expression.
            String previousQuery = adapter.getQuery();
            adapter.setQuery(query);
            adapter.submitResults(resultList == null ? new ArrayList<>() : resultList, recyclerView, new XwSearchExpression(previousQuery), new XwSearchExpression(query), true);
            placeholderView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // adjust text of placeholder
            if (isEmpty) {
                if (query != null && !query.isEmpty()) {
                    // For query "cat", the lblEmptySearchF format is filled with "cat" in the
                    // default locale.
                    placeholderView.setText(String.format(Locale.getDefault(), activityContext.getResources().getString(R.string.lblEmptySearchF), query));
                } else {
                    placeholderView.setText(R.string.lblSearchCommand);
                }
            }
        }

        // A query parked during this search starts now. The method returns early, so the progress
        // bar stays up for that next search.
        if (pendingQuery != null) {
            String temp = pendingQuery;
            pendingQuery = null;
            runSearch(temp);
            return;
        }

        hideProgress();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Example: text changed at t=5000 with lastQueryTime 3000 passes the 1000 ms rule and
     * searches, setting lastQueryTime to 5000. A change at t=5300 searches only if no search is in
     * progress; otherwise the text is parked.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        long waitTime = 1000;
        long time = System.currentTimeMillis();
        if (time > lastQueryTime + waitTime) {
            lastQueryTime = time;
            runSearch(s.toString());
        } else if(!searchInProgress) {
            runSearch(s.toString());
        } else {
            pendingQuery = s.toString();
        }
    }

    public final void runSearch(final String content) {
        // Empty or null text clears query, cancels any posted search, shows the command prompt and
        // empties the results.
        if(content == null || content.isEmpty()) {
            query = "";

            if(handler == null) {
                handler = new Handler();
            }
            if(pendingRunnable != null) {
                // Without this, text posted before the field was cleared would still search after
                // it became empty.
                handler.removeCallbacks(pendingRunnable);
            }
            placeholderView.setText(activityContext.getResources().getString(R.string.lblSearchCommand));
            if(adapter != null) {
                // Goes through handleSearchResult so that a parked pendingQuery still runs.
                handleSearchResult(new ArrayList<>(), false, null);
            }
            hideProgress();
            return;
        }

        // Non-empty text is ignored while the fragment has no view.
        if(getView() == null) {
            return;
        }

        placeholderView.setText(String.format(Locale.getDefault(), activityContext.getResources().getString(R.string.lblEmptySearchF), content));

        // Created on first use, on the thread that calls runSearch, and reused afterwards.
        if(handler == null) {
            handler = new Handler();
        }

        if(pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        // searchInProgress is set before posting so keystrokes arriving before the runnable runs
        // can be parked.
        pendingRunnable = new QueryRunnable(content);
        searchInProgress = true;
        handler.post(pendingRunnable);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    public void onSearchItemChanged(final View view, final T item, int position, boolean selected) {
        // Any change in selection reopens, retitles or closes the action mode according to the
        // adapter's selected count.
        updateSelectionMode();
    }

    public void onSearchItemClick(final View view, final T item, int position) {
        bindSearchResults(adapter.getItems(), view, item, position);
    }

    public void onSearchItemAction(final View view, final T item, int position, int actionId) {
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    public void configureToolbar2(final Toolbar toolbar) {
    }

    @Override
    public boolean configureToolbar(final Toolbar toolbar) {
        // The back arrow in the navigation slot calls navigateBack.
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        return true;
    }

    private void onNavigationClicked(View v) {
        navigateBack();
    }

    private boolean onMenuItemClicked(final MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            onFilterClicked();
            return true;
        }
        return false;
    }

    /**
     * Field-held listener so the same instance can be attached in onViewCreated.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = this::onMenuItemClicked;

    /**
     * A null item animator turns off change animations when results are replaced.
     */
    public void setupAdapter() {
        adapter = new SearchResultsAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The checked icon is removed, so only the chip icon shows; the chip can be toggled and starts
     * in the given checked state.
     */
    public final Chip createChip(final String label, int drawableId, boolean checked, final ColorStateList color) {
        Chip chip = new Chip(activityContext);
        chip.setCheckedIcon(null);

        chip.setChipIcon(androidx.core.content.res.ResourcesCompat.getDrawable(activityContext.getResources(), drawableId, activityContext.getTheme()));
        chip.setText(label);
        chip.setCheckable(true);
        chip.setChecked(checked);
        chip.setChipBackgroundColor(color);
        return chip;
    }

    /**
     * Subclasses can override this to supply their own callback with extra menu items.
     */
    public SearchActionModeCallback createActionModeCallback() {
        return new SearchActionModeCallback();
    }

    /**
     * The mode is started once; later calls only update the title to the selected count, for
     * example "3".
     */
    public void startActionMode(final int selectedCount) {
        if (actionMode == null) {
            actionMode = toolbar.startActionMode(createActionModeCallback(), ActionMode.TYPE_PRIMARY);
        }
        actionMode.setTitle(String.valueOf(selectedCount));
    }

    public void exitSelectionMode() {
        exitSelectionMode(false);
    }

    /**
     * actionMode is cleared here and again in onDestroyActionMode; the null check makes repeated
     * calls harmless.
     */
    public void exitSelectionMode(boolean suppressClose) {
        if (actionMode == null) {
            return;
        }
        suppressActionModeClose = suppressClose;
        actionMode.finish();
        actionMode = null;
    }

    /**
     * A count of 0 closes the mode; any other count opens or retitles it.
     */
    private void updateSelectionMode() {
        if (adapter == null) {
            return;
        }
        int selectedItems = adapter.getSelectedCount();
        if (selectedItems == 0) {
            exitSelectionMode();
        } else {
            startActionMode(selectedItems);
        }
    }

    public class SearchActionModeCallback implements ActionMode.Callback {

        /**
         * Item id that marks the select-all entry so onActionItemClicked can recognise it.
         */
        private static final int SELECT_ALL_ITEM = 241;

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Resources resources = activityContext.getResources();
            createSelectionMenu(mode, menu, resources);

            // The select-all entry is added after the subclass's items and is kept in the overflow
            // menu.
            MenuItem mi = menu.add(Menu.NONE, SELECT_ALL_ITEM, 0, resources.getString(R.string.actionSelectAll));
            mi.setIcon(R.drawable.va_ic_select_all_black_32dp);
            mi.setContentDescription(resources.getString(R.string.actionSelectAll));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            List<T> items = adapter.getCheckedItems();
            // With nothing checked, the method returns false and the menu is left unchanged.
            T item = items.isEmpty() ? null : items.get(0);
            if (item == null) {
                return false;
            }
            Resources resources = activityContext.getResources();

            MenuItem mi = menu.findItem(SELECT_ALL_ITEM);
            if (mi != null) {
                // The label reads "select all" while fewer items are selected than the adapter
                // holds, and "unselect all" otherwise.
                String title = resources.getString(adapter.getSelectedCount() < adapter.getItemCount() ? R.string.actionSelectAll : R.string.actionUnselectAll);
                mi.setTitle(title);
            }

            prepareSelectionMenu(mode, menu, resources, items, item);
            return true;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == SELECT_ALL_ITEM) {
                // The toggle returns the new selected count: 0 closes the mode, and any other
                // count updates the title.
                int count = adapter.toggleSelectAll();
                if (count == 0) {
                    exitSelectionMode();
                } else {
                    startActionMode(count);
                }
                return true;
            }

            // Any other item goes to the subclass hook, and then the mode closes and clears the
            // selection, since suppressClose is false.
            onSelectionItemClicked(mode, item);
            exitSelectionMode();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Closing by the user or through exitSelectionMode(false) clears the selection;
            // exitSelectionMode(true) keeps it once.
            if (!suppressActionModeClose) {
                adapter.clearSelection();
            } else {
                suppressActionModeClose = false;
            }
            actionMode = null;
        }

        public void createSelectionMenu(ActionMode mode, Menu menu, Resources resources) {
        }

        public void prepareSelectionMenu(ActionMode mode, Menu menu, Resources resources, List<T> items, T item) {
        }

        public void onSelectionItemClicked(ActionMode mode, MenuItem item) {
        }
    }

    /**
     * Created empty on first call and then reused; no code here fills it.
     */
    public List<T> getSelectedItems() {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems;
    }

    /**
     * 0 means no filter view, and the filter container is hidden.
     */
    public int getFilterLayoutId() {
        return 0;
    }

    /**
     * Called only when getFilterLayoutId is non-zero, so subclasses with a filter layout must
     * override it.
     */
    public void onFilterViewInflated(View view) {
        throw new UnsupportedOperationException();
    }

    /**
     * Controls whether the toolbar's filter item is shown; its click goes to onFilterClicked.
     */
    public boolean shouldShowFilterMenu() {
        return false;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }
}
