/*
 * Shows cloud file search results with a filter bar above them. The bar holds one chip for the
 * current folder, tag chips chosen in a separate options sheet, and a switch that adds a recursive
 * filter. Each change to the chips, the switch or the tag list rebuilds folderFilters or
 * tagFilters and searches again. The search turns both lists into arrays and hands them, with
 * folderUuid and the query, to a ViewHost created on first use; results return through
 * folderSearchListener. onFilterViewInflated creates both lists, so it must run before the chip
 * and switch handlers or onApply. A contextual action mode deletes or moves the checked results.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudFolderFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudRecursiveFilter;
import de.almelor.project.android.xworks.components.cloud.search.filters.XwCloudTagFilter;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CloudSearchFilterFragment extends SearchFragment<XwCloudFile> implements FileMoveCallback, CloudSearchOptionsFragment.SelectionListener, SearchResultsAdapter.ItemListener {
    /**
     * Bundle key built from the simple class name; onCreate reads it back into folderUuid.
     */
    public static final String FOLDER_UUID_KEY = CloudSearchFilterFragment.class.getSimpleName() + ".folder_uuid";
    /**
     * Holds the checked folder chip filters plus a recursive filter while the switch is on; null
     * until onFilterViewInflated, and performSearch then sends a null array.
     */
    public List<IXwSearchFilter> folderFilters;
    /**
     * Replaced in place by onApply and shrunk by onTagChipClosed; passed to the options sheet
     * whenever the filter button is pressed.
     */
    public List<IXwSearchFilter> tagFilters;
    public String folderUuid;
    /**
     * Created on the first getSearchManager call and reused after that.
     */
    public ViewHost searchManager;
    /**
     * Created by the first downloadFile call and reused after that.
     */
    public FileActionHelper fileDownloader;

    /**
     * Same as createWithArgs with a null query.
     */
    public static CloudSearchFilterFragment newInstance(boolean isTablet, String folderUuid) {
        return createWithArgs(isTablet, null, folderUuid);
    }

    /**
     * Arguments go into the Bundle so the fragment can be recreated from them; onCreate reads only
     * the folder id back here.
     */
    public static CloudSearchFilterFragment createWithArgs(boolean isTablet, String query, String folderUuid) {
        CloudSearchFilterFragment fragment = new CloudSearchFilterFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putString(SearchFragment.QUERY_KEY, query);
        args.putString(FOLDER_UUID_KEY, folderUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SearchFragment<XwCloudFile>.SearchActionModeCallback createActionModeCallback() {
        return new ActionModeCallback();
    }

    @Override
    public void setupAdapter() {
        // The fragment passes itself as item listener, so row actions arrive in
        // onSearchItemAction.
        adapter = new SearchResultsAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.setAdapter(adapter);
    }

    public void onItemClick(View itemView, final XwCloudFile cloudFile, int itemIndex, int viewId) {

    }

    @Override
    public void onSearchItemAction(View itemView, XwCloudFile item, int itemIndex, int viewId) {
        onItemClick(itemView, item, itemIndex, viewId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the download listener with the activity
        if (activityContext instanceof MainActivity) {
            // The listener is keyed by the class simple name, the same key onPause removes, so
            // both calls must use one key.
            CloudListFragment.registerTransferListener((MainActivity) activityContext, downloadListener,
                    this.getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, mirroring the registration done after super.onResume.
        if (activityContext instanceof MainActivity) {
            ((MainActivity) activityContext).getCloudTransferReceiver().remove(this.getClass().getSimpleName());
        }
        super.onPause();
    }

    @Override
    public boolean shouldShowFilterMenu() {
        return true;
    }

    @Override
    public void onFilterClicked() {
        // Adds the options sheet over view_container_master on the back stack, so Back returns
        // here; its choices come back through onApply or onResult.
        hideKeyboard();
        CloudSearchOptionsFragment fragment = CloudSearchOptionsFragment.newInstance(isTablet, tagFilters);
        fragment.setListener(this);
        String tag = CloudSearchOptionsFragment.class.getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.view_container_master, fragment, CloudSearchOptionsFragment.class.getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    /**
     * index is looked up with indexOf when the close icon is tapped, so chips removed earlier do
     * not leave it stale.
     */
    public final void onTagChipClosed(int index, ChipGroup group, View v) {
        tagFilters.remove(index);
        group.removeView(v);
        // Searches with the stored query field, not the live search field text.
        showSearchProgress();
        performSearch(query);
    }

    /**
     * Rebuilds the folder filters from the checked chips. Only chips tagged with an
     * XwCloudFolderFilter count; the recursive filter is added back while the switch is on.
     */
    public final void onChipSelectionChanged(MaterialSwitch toggleSwitch, ChipGroup group, List<Integer> checkedIds) {
        // Starts from an empty list so chips that were unchecked drop out.
        folderFilters.clear();

        // Unlike the other handlers, this one searches with the trimmed text currently in the
        // search field.
        String searchText = searchField.getText().toString().trim();
        for (Integer checkedId : checkedIds) {
            Chip chip = group.findViewById(checkedId);
            // Only chips whose tag is an XwCloudFolderFilter count, as set on the folder chip in
            // onFilterViewInflated.
            if (chip != null && chip.getTag() instanceof XwCloudFolderFilter) {
                folderFilters.add((XwCloudFolderFilter) chip.getTag());
            }
        }
        if (toggleSwitch.isChecked()) {
            folderFilters.add(new XwCloudRecursiveFilter(1L, false));
        }

        // contains compares with a fresh instance, so it matches only through equals. When the
        // folder chip is unchecked and the switch is off, the switch is turned on instead of
        // searching; its listener, onRecursiveToggled, then adds the recursive filter and runs the
        // search.
        if (!folderFilters.contains(new XwCloudFolderFilter(folderUuid)) && !toggleSwitch.isChecked()) {
            toggleSwitch.setChecked(true);
        } else {
            showSearchProgress();
            performSearch(searchText);
        }
    }

    public final void onRecursiveToggled(CompoundButton buttonView, boolean checked) {
        // Built with the same arguments as in onChipSelectionChanged; removal therefore finds the
        // stored filter only through equals, and takes out only the first match.
        XwCloudRecursiveFilter filter = new XwCloudRecursiveFilter(1L, false);
        if (checked) {
            folderFilters.add(filter);
        } else {
            folderFilters.remove(filter);
        }

        // Searches with the stored query field, like onTagChipClosed.
        showSearchProgress();
        performSearch(query);
    }

    @Override
    public void configureToolbar2(Toolbar toolbar) {
        Resources resources = activityContext.getResources();
        // Tints the toolbar with the cloud color, using the theme-less Resources.getColor.
        toolbar.setBackgroundColor(resources.getColor(R.color.colorCloud));
    }

    @Override
    public int getFilterLayoutId() {
        return R.layout.fragment_search_filter_container_cloud;
    }

    @Override
    public void onFilterViewInflated(View inflatedView) {
        ChipGroup chipGroup = inflatedView.findViewById(R.id.chip_group);
        // A user id of 0 is used when nobody is signed in.
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        CloudFolderTable folderTable = new CloudFolderTable();
        // Reads the folder from the local database; when it is not found, the chip gets the
        // generic folder label instead of a name.
        XwCloudFolder folder = folderTable.getFolderByCloudId(BaseApplication.getReadableDatabase2(), userId, folderUuid);

        // Create our basic folder chip
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_enabled}, // disabled
        };
        // Colors line up with states by index. Unchecked and disabled use the secondary
        // background; checked uses the cloud color with its alpha scaled by 0.33.
        int[] colors = new int[]{
                androidx.core.content.res.ResourcesCompat.getColor(activityContext.getResources(), R.color.colorBackgroundSecondary, activityContext.getTheme()),
                new CloudFileIcons().scaleAlpha(androidx.core.content.res.ResourcesCompat.getColor(activityContext.getResources(), R.color.colorCloud, activityContext.getTheme()), 0.33f),
                androidx.core.content.res.ResourcesCompat.getColor(activityContext.getResources(), R.color.colorBackgroundSecondary, activityContext.getTheme())
        };
        ColorStateList stateList = new ColorStateList(states, colors);
        View folderChip = createChip(folder == null ?
                activityContext.getResources().getString(R.string.lblFolder) : folder.getName(),
                R.drawable.va_ic_folder_black_32dp, true, stateList);
        // This tag is what onChipSelectionChanged reads back from checked chips.
        folderChip.setTag(new XwCloudFolderFilter(folderUuid));
        chipGroup.addView(folderChip);

        // Created before the listeners below are attached, since both handlers change these lists.
        folderFilters = new ArrayList<>();
        tagFilters = new ArrayList<>();

        // Setup the various functional filters
        MaterialSwitch toggleSwitch = inflatedView.findViewById(R.id.toggle_switch);
        // The group reports the full set of checked ids each time, so the handler rebuilds the
        // folder filters from scratch.
        chipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            onChipSelectionChanged(toggleSwitch, group, checkedIds);
        });
        // Fires for user taps and for the setChecked call in onChipSelectionChanged; both end in
        // onRecursiveToggled.
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onRecursiveToggled(buttonView, isChecked);
        });
    }

    @Override
    public void performSearch(String query) {
        // Uses the same query arguments as refreshSearch.
        NewsQuery query1 = new NewsQuery(0, 32);
        // A null list becomes a null array; otherwise toArray returns a new array, so later list
        // edits do not change a search already sent.
        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[] folderFilters =
                this.folderFilters == null ? null : this.folderFilters.toArray(new
                        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[0]);
        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[] tagFilters =
                this.tagFilters == null ? null : this.tagFilters.toArray(new
                        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[0]);
        // Start the search via the manager
        getSearchManager().search(folderUuid, query, query1,
                true, folderFilters, tagFilters);
    }

    @Override
    public void onAccountStateChanged(IXwAccount oldAccount, boolean success) {
    }

    /** Results of the sheets opened here are selection changes. */
    @Override
    public void onResult(FilterResult result) {
        onSelectionChanged(result);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // folderUuid stays null when no arguments were set.
            this.folderUuid = arguments.getString(FOLDER_UUID_KEY, null);
        }
    }

    /**
     * Creates the manager once and binds it to folderSearchListener, so searches, moves and
     * deletes all report to that one listener.
     */
    private ViewHost getSearchManager() {
        if (searchManager != null) return searchManager;
        searchManager = new ViewHost(activityContext);
        searchManager.setListener(folderSearchListener);
        return searchManager;
    }

    /**
     * Repeats performSearch with the stored query field; moveFilesToFolder and
     * deleteFilesFromCache call it after their changes.
     */
    public final void refreshSearch() {
        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[] folderFilters =
                this.folderFilters == null ? null : this.folderFilters.toArray(new
                        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[0]);
        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[] tagFilters =
                this.tagFilters == null ? null : this.tagFilters.toArray(new
                        de.almelor.project.android.xworks.components.common.search.IXwSearchFilter[0]);
        getSearchManager().search(folderUuid, query, new NewsQuery(0, 32),
                true, folderFilters, tagFilters);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onApply(List filters) {
        // Raw list: the elements are added unchecked and are expected to be search filters.
        tagFilters.clear();
        tagFilters.addAll(filters);

        // Assign the selected filters to the current chip group
        View v = getView();
        if (v != null) {
            ChipGroup chipGroup = v.findViewById(R.id.chip_group);
            // Remove every chip except the folder chip
            for (int i = chipGroup.getChildCount() - 1; i >= 1; i--) {
                chipGroup.removeViewAt(i);
            }
            // Only filters whose item is an XwCloudTag get a chip; the others stay in tagFilters
            // without one.
            XwCloudTagFilter[] tagFilters = this.tagFilters.stream().filter(item ->
                    item.getItem() instanceof XwCloudTag).toArray(XwCloudTagFilter[]::new);
            for (int i = 0; i < tagFilters.length; i++) {
                Chip chip;
                XwCloudTag tag = tagFilters[i].getItem();
                // A filter with a null tag gets no chip.
                if (tag == null) continue;
                chip = createFilterChip(
                        tag.getName(),
                        tagFilters[i].isExcluded(),
                        ColorStateList.valueOf(Color.parseColor(tag.getColor())).withAlpha(128));

                // Bind the remove action
                XwCloudTagFilter chipFilter = tagFilters[i];
                // The filter is captured per chip so the close handler finds its current index at
                // tap time.
                chip.setOnCloseIconClickListener((view) ->
                        onTagChipClosed(this.tagFilters.indexOf(chipFilter), chipGroup, view));
                chipGroup.addView(chip);
            }
        }
        // Searches after the chips are rebuilt, with the stored query.
        showSearchProgress();
        performSearch(query);
    }

    /**
     * Builds a non-checkable chip with a close icon; OR-ing the paint flag keeps the existing
     * flags and adds a strike-through for excluded filters.
     */
    public final Chip createFilterChip(String filterText, boolean excluded, ColorStateList stateList) {
        Chip chip = new Chip(activityContext);
        chip.setCheckedIcon(null);
        chip.setChipIcon(null);
        chip.setText(filterText);
        if (excluded) {
            chip.setPaintFlags(chip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        chip.setCheckable(false);
        chip.setCloseIconVisible(true);
        chip.setChipBackgroundColor(stateList);
        return chip;
    }

    /**
     * A listener for Cloud folder listings and search results
     */
    public final CloudEventListener folderSearchListener = new CloudEventListenerAdapter() {
        // The cast is unchecked: results are treated as XwCloudFile without a per-item check.
        @Override
        @SuppressWarnings("unchecked")
        public void onFolderContentsLoaded(XwCloudFolder folderClicked, List<? extends CloudEntry> searchResults,
                                           boolean dataUpToDate, XwApiError error) {
            // Results that arrive while isAdded() is false are dropped.
            if (!isAdded()) return;

            handleSearchResult((List<XwCloudFile>) searchResults, dataUpToDate, error);
        }
    };

    public void onSelectionChanged(FilterResult filterResult) {
    }

    // #####! File selection handling !#####

    /** The files checked in the result list, in list order. */
    public final List<XwCloudFile> getSelectedEntries() {
        List<XwCloudFile> files = new java.util.ArrayList<>();
        if (adapter == null) {
            return files;
        }
        // Copies the adapter's positions before sorting so its own set stays untouched; sorting
        // gives list order.
        List<Integer> positions = new java.util.ArrayList<>(adapter.selectedPositions);
        java.util.Collections.sort(positions);
        for (Integer position : positions) {
            // Positions at or past the current item count, left over after the list shrank, are
            // skipped.
            Object item = position < adapter.getItemCount() ? adapter.getItem(position) : null;
            if (item instanceof XwCloudFile) {
                files.add((XwCloudFile) item);
            }
        }
        return files;
    }

    /**
     * Reads getSelectedItems, which the action mode fills from the checked rows just before
     * calling this.
     */
    public void showFileMoveDialog() {
        String[] uuids = getSelectedItems().stream().map(XwCloudFile::getCloudId).
                toArray(String[]::new);
        FileMoveBottomSheet fileMoveBottomSheet = FileMoveBottomSheet.newInstance(
                folderUuid, uuids, getPermissions());
        fileMoveBottomSheet.show(getChildFragmentManager(), fileMoveBottomSheet.getClass().getName());
    }

    public final void moveFilesToFolder(List<XwCloudFile> files, String targetFolderUuid) {
        // Does nothing when the view is gone or the host is not MainActivity.
        if (getView() == null || !(activityContext instanceof MainActivity)) return;

        // Exclude any files that are already in the selected folder
        files = files.stream().filter(item -> !targetFolderUuid.equals(item.getParentCloudId())).
                collect(Collectors.toList());
        // Move those files
        String[] ids = files.stream().map(XwCloudFile::getCloudId).
                toArray(String[]::new);
        getSearchManager().moveFiles(targetFolderUuid, ids);
        // Refreshes right after asking for the move and does not wait for its result.
        refreshSearch();
    }

    // region ::::: Callbacks :::::

    @Override
    public void onFolderChosen(FileMoveBottomSheet fileMoveBottomSheet, String cancellationId,
                                 IXwFolder selectedFolder) {
        // Dismissed first, so the sheet closes even when the chosen folder is not a cloud folder.
        fileMoveBottomSheet.dismiss();
        // Manage Cloud folder moves
        if (!(selectedFolder instanceof XwCloudFolder)) return;

        // The folder's path is used as the target id, both for the parent comparison and for the
        // move request.
        String path = selectedFolder.getPath();
        moveFilesToFolder(getSelectedItems(), path);
    }

    @Override
    public void onMoveClosed(FileMoveBottomSheet fileMoveBottomSheet,
                                      String cancellationId) {
        // Just dismiss the dialog
        fileMoveBottomSheet.dismiss();
    }

    public final void deleteCurrentSelection() {
        deleteFilesFromCache(getSelectedItems());
    }

    public final void deleteFilesFromCache(List<XwCloudFile> files) {
        if (getView() == null || !(activityContext instanceof MainActivity)) return;

        // A user id of 0 is used when nobody is signed in.
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.
                getCurrentUser().getId();
        // Files located directly in the root folder are left untouched
        String rootFolderCloudId = new CloudFolderTable().getRootCloudId(
                BaseApplication.getReadableDatabase2(), userId);
        // Without a root folder id, nothing is deleted.
        if (rootFolderCloudId == null) return;

        Context context = activityContext;
        List<XwCloudFile> filteredCloudFiles = files.stream().filter(item ->
                !rootFolderCloudId.equals(item.getParentCloudId())).
                collect(Collectors.toList());

        // Delete the remaining files from the local cache
        new CloudFileTable().deleteFiles(context, BaseApplication.getWritableDatabase2(),
                filteredCloudFiles, true);
        // Sync the deletion with the server when online
        if (NetworkUtils.isOnline(context)) {
            getSearchManager().deleteFiles(filteredCloudFiles, false);
        }
        // Refreshes so deleted rows drop out of the results.
        refreshSearch();
    }

    // #### :: File preview

    @Override
    public void bindSearchResults(List<XwCloudFile> files, View itemView, XwCloudFile clickedItem,
                                int itemIndex) {
        hideKeyboard();
        int itemCount = files.size();
        String[] imageArray = new String[itemCount];
        // Collect the ids of all files that can be shown in the gallery
        List<String> imageSet = new ArrayList<>();
        // The gallery gets image, video and audio files, and application files only with a pdf
        // subtype, since && binds tighter than ||.
        for (int i = 0; i < itemCount; i++) {
            XwCloudFile cloudFile = files.get(i);
            String type = cloudFile.getType();
            String format = cloudFile.getSubtype();
            if (type.equals("image") || type.equals("video") || type.equals("audio") ||
                    type.equals("application") && format.equals("pdf")) {
                imageSet.add(cloudFile.getCloudId());
            }
        }

        // Check whether we can view the image or whether we need to download it
        String type = clickedItem.getType();
        String format = clickedItem.getSubtype();
        if (type.equals("image") || type.equals("video") || type.equals("audio") || type.equals("application") && format.equals("pdf")) {
            // The clicked file passes the same type test, so its id is in imageSet when it comes
            // from files, which gives the gallery its start index.
            CloudGalleryFragment fragment = CloudGalleryFragment.newSearchResults(imageSet.toArray(new
                    String[0]), clickedItem, imageSet.indexOf(clickedItem.getCloudId()), type, format);
            // The back stack entry gets a ".search" suffix, while the fragment tag is the plain
            // class name.
            String tag = fragment.getClass().getName() + ".search";
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        } else {
            // Download the file
            downloadFile(clickedItem);
        }
    }

    public final void downloadFile(XwCloudFile clickedItem) {
        if (fileDownloader == null) fileDownloader = new FileActionHelper(activityContext);
        fileDownloader.performAction(clickedItem, 4);
    }

    /**
     * Menu ids 244 (delete) and 243 (move) must match across the three selection hooks.
     */
    public class ActionModeCallback extends SearchFragment<XwCloudFile>.SearchActionModeCallback {
        @Override
        public void createSelectionMenu(ActionMode mode, Menu menu, Resources resources) {
            // Both items share order 0.
            int fileActionOrder = 0;
            // Delete always shows as an action button; move stays in the overflow menu.
            menu.add(Menu.NONE, 244, fileActionOrder,
                    resources.getString(R.string.actionDelete)).setIcon(R.drawable.
                    va_ic_delete_black_32dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, 243, fileActionOrder,
                            resources.getString(R.string.actionMove)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        @Override
        public void prepareSelectionMenu(ActionMode mode, Menu menu, Resources resources, List<XwCloudFile> selectedItemHolders, XwCloudFile item) {
            // Visibility is read from getPermissions each time the menu is prepared.
            MenuItem mmt = menu.findItem(243);
            if (mmt != null) mmt.setVisible(getPermissions().canMove());
            MenuItem edt = menu.findItem(244);
            if (edt != null) edt.setVisible(getPermissions().canDelete());
        }

        @Override
        public void onSelectionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case 244:
                    // Replaces the selection with the adapter's checked rows in list order before
                    // deleting.
                    getSelectedItems().clear();
                    getSelectedItems().addAll(getSelectedEntries());
                    deleteCurrentSelection();
                    return;
                case 243:
                    // Same refresh of the selection before the move sheet reads it.
                    getSelectedItems().clear();
                    getSelectedItems().addAll(getSelectedEntries());
                    showFileMoveDialog();
                    return;
            }
        }
    }

    // #### :: Event listeners

    public final TransferListener downloadListener = new EmptyTransferListener() {
        @Override
        public void onDownloadResult(String url, int code, boolean cancelled) {
            // Results with code 0 or a null url are ignored; the others go to a new
            // FileActionHelper rather than fileDownloader.
            if (code == 0 || url == null)
                return;

            FileActionHelper helper = (new FileActionHelper(activityContext));
            helper.onTransferFinished(activityContext, code, url);
        }

        @Override
        public void onDownloadStatus(String url, int progress, boolean isUpload) {
            // Ignored once the fragment is detached; a download status with a null url shows a
            // failure toast.
            if (!isAdded()) return;
            if (!isUpload && url == null) {
                Resources resources = requireContext().getResources();
                Toast.makeText(activityContext, resources.getString(R.string.lblDownloadFailure), Toast.LENGTH_SHORT).show();
            }
        }
    };

    // endregion
}
