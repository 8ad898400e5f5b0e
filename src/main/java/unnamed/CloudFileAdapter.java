/*
 * Feeds XwCloudFile entries to a RecyclerView and maps each entry's type string to a view type:
 * header 0, section 1, directory 2, and anything else 3 for files. It inflates list or grid
 * layouts as ViewSettings says. Every holder is a CloudFileItemHolder, which calls back through
 * the ItemBinder methods here for binding, clicks and selection state. Clicks go to the
 * SelectionListener, and long clicks toggle multi-selection of file rows while the listener
 * reports selection mode. selectedPosition marks one highlighted row, apart from that
 * multi-selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;

import java.util.ArrayList;
import java.util.List;

public class CloudFileAdapter extends BaseAdapter2<XwCloudFile, BaseViewHolder> implements CloudFileItemHolder.ItemBinder {

    ///  Listener for item clicks and selection changes
    public interface SelectionListener {

        boolean isSelectionMode();

        /// Item clicked listener
        void onFolderClick(View view, XwCloudFile object, int layoutPosition);

        /// Selection event listener
        void onSelectionChanged(View view, XwCloudFile object, int position, boolean value);

        /// Header clicked event
        void onHeaderClick(View v, Object object, int position);
    }
    /**
     * Display options read from the user's numeric preferences 515 (sortMode, fallback 1) and 514
     * (showHeaders, true when above 0). With no user or no preferences the fields keep Java
     * defaults, so sortMode and mode are 0 and headers are hidden.
     */
    public static class ViewSettings {
        public static ViewSettings forUser(XwUser user) {
            // Mode 1 is not the list mode (0), so this default makes onCreateViewHolder use the
            // grid layouts.
            return forUserWithMode(user, 1);
        }

        public static ViewSettings forUserWithMode(XwUser user, int mode) {
            ViewSettings viewSettings = new ViewSettings(user);
            viewSettings.setMode(mode);
            return viewSettings;
        }

        /**
         * Compactness follows sortMode, so a settings object that never read preferences (sortMode
         * 0) counts as compact.
         */
        public boolean isCompact() {
            return sortMode == 0;
        }

        public int getMode() {
            return mode;
        }

        public int getSortMode() {
            return sortMode;
        }

        /**
         * Rereads both preferences; a null user or missing preferences leaves the earlier values
         * in place rather than resetting them.
         */
        public void reload(XwUser result) {
            if(result == null || result.getPreferences() == null) {
                return;
            }
            // The stored value is cast to Integer, so a preference holding another type throws
            // ClassCastException.
            sortMode = ((Integer)result.getPreferences().getValue(515, 1, PreferenceType.NUMERIC));
            showHeaders = (((Integer)result.getPreferences().getValue(514, 0, PreferenceType.NUMERIC))) > 0;
        }

        public boolean isListMode() {
            return mode == 0;
        }

        public boolean isShowingHeaders() {
            return showHeaders;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int sortMode;
        public int mode;
        public boolean showHeaders;

        public ViewSettings(XwUser user) {
            if(user != null && user.getPreferences() != null) {
                sortMode = ((Integer)user.getPreferences().getValue(515, 1, PreferenceType.NUMERIC));
                showHeaders = (((Integer)user.getPreferences().getValue(514, 0, PreferenceType.NUMERIC))) > 0;
            }
        }
    }

    public final SelectionListener listener;
    public ViewSettings settings;
    /** Position of the highlighted row on tablets, -1 while none is. */
    public int selectedPosition = -1;
    public final CloudFileIcons fileIcons;

    public CloudFileAdapter(Context c, SelectionListener listener, ViewSettings settings) {
        super(c);
        this.listener = listener;
        this.settings = settings;
        this.fileIcons = new CloudFileIcons();
    }

    @Override
    public long getItemId(int position) {
        // Null entries share the base adapter's empty id, so each real row's stable id comes from
        // its cloud id hash.
        XwCloudFile entry = getItem(position);

        if(entry == null) {
            return getEmptyItemId();
        }

        // A folder entry's cloud id is its folder id, so both kinds hash the entry's cloud id.
        return entry.getCloudIdHash();
    }

    /// View type derived from the entry type
    @Override
    public int getItemViewType(int position) {
        // Null entries fall back to the base adapter's view type; because the literal is compared
        // against the type, a null type string lands in the file case 3.
        XwCloudFile entry = getItem(position);

        if(entry == null) {
            return super.getItemViewType(position);
        }

        if("directory".equals(entry.getType())) {
            return 2;
        }
        else if("header".equals(entry.getType())) {
            return 0;
        }
        else if("section".equals(entry.getType())) {
            return 1;
        }
        else {
            return 3;
        }
    }

    public int toggleSelectAll() {
        // Without a selection the target type is files (3); otherwise it is the type of whatever
        // position selectedPositions yields first.
        int sectionType = 3;
        if(!selectedPositions.isEmpty()) {
            int firstSection = selectedPositions.iterator().next();
            sectionType = getItemViewType(firstSection);
        }
        /// Everything of this type is already selected: clear the selection instead
        if(getSelectedCount() == countItemsOfType(sectionType)) {
            clearSelection();
            return 0;
        }
        // Example: 5 file rows with 2 selected selects all 5 and returns 5; a second call finds 5
        // equal to 5, clears the selection and returns 0.
        selectAllOfType(sectionType);

        return countItemsOfType(sectionType);
    }

    /// Counter for a specific item type
    public int countItemsOfType(int type) {
        int count = 0;
        // Linear scan that calls getItemViewType for each row, so every count costs a full pass
        // over the items.
        for(int i = 0; i < getItemCount(); i++) {
            if(getItemViewType(i) == type) {
                count++;
            }
        }
        return count;
    }

    /// Get list of selected item names
    public String[] getSelectedNames() {
        // Names come back in the same list order as getSelectedFiles, one per selected row.
        List<XwCloudFile> selects = getSelectedFiles();
        String[] names = new String[selects.size()];
        for(int i = 0; i < names.length; i++) {
            names[i] = selects.get(i).getName();
        }
        return names;
    }

    /// Get list of selected files
    public List<XwCloudFile> getSelectedFiles() {
        ArrayList<XwCloudFile> items = new ArrayList<XwCloudFile>();
        // Every item must be a non-null XwCloudFile. Entries come in list order.
        for(int i = 0; i < getItemCount(); i++) {
            if(isSelected(i))
                items.add(getItem(i));
        }
        return items;
    }

    /// Get first selected cloud file
    public XwCloudFile getFirstSelectedFile() {
        // Returns null when no entry is selected.
        List<XwCloudFile> files = getSelectedFiles();
        return files.isEmpty() ? null : files.get(0);
    }

    /// Bind view holder at position
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public int indexOfFile(XwCloudFile entry) {
        return this.getItems().indexOf(entry);
    }

    public ViewSettings getSettings() {
        return settings;
    }

    /** The number of file entries (view type 3) shown. */
    public int getFileCount() {
        return countItemsOfType(3);
    }

    /** The cloud ids of the file entries in list order, without folders, headers and sections. */
    public String[] getFileIds() {
        List<String> ids = new ArrayList<>();
        for(int i = 0; i < getItemCount(); i++) {
            if(getItemViewType(i) == 3)
                ids.add(getItem(i).getCloudId());
        }
        return ids.toArray(new String[0]);
    }

    /** Replaces the entries; the list keeps its scroll position. */
    public void updateItems(List files, RecyclerView recyclerView) {
        // Selection state is reset directly on the base fields before notifying, because the old
        // positions would point at other entries after the swap.
        items.clear();
        items.addAll((List<XwCloudFile>) files);
        selectedPositions.clear();
        selectionCount = 0;
        notifyDataSetChanged();
    }

    /** The single highlighted row of the tablet layout, -1 for none. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Both the old and the new row are rebound so the highlight moves; out-of-range values
        // such as -1 skip their notify, so setSelectedPosition(-1) only rebinds the old row.
        int previous = selectedPosition;
        selectedPosition = position;
        if(previous >= 0 && previous < getItemCount())
            notifyItemChanged(previous);
        if(position >= 0 && position < getItemCount())
            notifyItemChanged(position);
    }

    public boolean isFileItem(int pos) {
        return getItemViewType(pos) == 3;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // List mode is mode 0. In both modes, type 3 and any unknown type fall to the default file
        // layout, while sections and headers use the same layouts in list and grid.
        if(settings.isListMode()) {
            switch (viewType) {
                default : view = inflater.inflate(R.layout.list_item_cloud_file, parent, false);
                    break;
                case 2 : view = inflater.inflate(R.layout.list_item_cloud_folder, parent, false);
                    break;
                case 1 : view = inflater.inflate(R.layout.list_item_cloud_section, parent, false);
                    break;
                case 0 : view = inflater.inflate(R.layout.list_item_cloud_header, parent, false);
                    break;
            }
        }
        else {
            /// Create view out of the grid layout
            switch(viewType) {
                default : view = inflater.inflate(R.layout.list_item_cloud_file_grid, parent, false);
                    break;
                case 2 : view = inflater.inflate(R.layout.list_item_cloud_folder_grid, parent, false);
                    break;
                case 1 : view = inflater.inflate(R.layout.list_item_cloud_section, parent, false);
                    break;
                case 0 : view = inflater.inflate(R.layout.list_item_cloud_header, parent, false);
                    break;
            }
        }

        // The holder receives the view type, the shared fileIcons and this adapter as its
        // ItemBinder.
        return new CloudFileItemHolder(context, fileIcons, viewType, view, this);
    }

    /**
     * The cast holds because onCreateViewHolder only creates CloudFileItemHolder instances; the
     * holder's onRecycle runs before the base class's onViewRecycled.
     */
    public void recycleViewHolder(BaseViewHolder holder) {
        ((CloudFileItemHolder)holder).onRecycle();
        super.onViewRecycled(holder);
    }

    /// Select all items of specific type
    public void selectAllOfType(int type) {
        for(int i = 0; i < getItemCount(); i++) {
            if(getItemViewType(i) == type)
                setSelected(i, true);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Recycling goes through recycleViewHolder, which calls super.onViewRecycled itself, so no
        // second super call is made here.
        recycleViewHolder(holder);
    }

    public void setSettings(ViewSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean isPositionSelected(int position) {
        // Answers the holder's ItemBinder query from the base selection state.
        return isSelected(position);
    }

    private boolean toggleSelection(int position) {
        // Flips the row's state and returns the new state, which onItemLongClick passes on to the
        // listener.
        boolean newSelection = !isPositionSelected(position);
        setSelected(position, newSelection);
        return newSelection;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public void onItemClick(View v, XwCloudFile object, int position) {
        if(this.listener != null) {
            // Only headers (type 0) get onHeaderClick; files, folders and sections all go to
            // onFolderClick, and nothing happens without a listener.
            if(getItemViewType(position) == 0) {
                this.listener.onHeaderClick(v, object, position);
            }
            else {
                this.listener.onFolderClick(v, object, position);
            }
        }
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        // Clearing also resets the long-click session flag set in onItemLongClick.
        selectionActive = false;
    }

    @Override
    public void onItemLongClick(View view, XwCloudFile object, int position) {
        // Long clicks do nothing unless a listener exists and reports selection mode; the first
        // accepted one turns selectionActive on.
        if(listener == null || !listener.isSelectionMode()) {
            return;
        }

        if(!selectionActive) {
            selectionActive = true;
        }

        // Only file rows (type 3) toggle, so a long click on a folder or header starts the session
        // but selects nothing; the listener gets the row's new state.
        if(listener != null && selectionActive && this.isFileItem(position)) {
            boolean value = toggleSelection(position);
            listener.onSelectionChanged(view, object, position, value);
        }
    }

    ///  Bind item at position
    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // The holder gets the tablet highlight position plus the compact and list flags from the
        // current settings, so a setSettings call affects rows bound after it.
        XwCloudFile entry = getItem(position);
        ((CloudFileItemHolder)holder).bindCloudFile(entry, position, selectedPosition, context.getResources(), this.settings.isCompact(), this.settings.isListMode());
    }
}
