/*
 * Search screen for mail messages that shows a row of filter chips and runs searches through a
 * lazily created searcher. It lets the user flag, mark read, move or delete the selected results.
 * The chips set the folder, status and type filter fields that performSearch and runSearch pass to
 * the searcher, and the searcher's listener refreshes or reruns the search when sync operations
 * report back. Changes go to MessageTable first and are then synced. onFilterViewInflated must run
 * before onFilterChecked, because it creates the filter lists that onFilterChecked clears.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.ChipGroup;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

public class MessageSearchFragment extends SearchFragment<XwMessage> implements ItemListener {
    /**
     * Argument key for the folder id, prefixed with the class's simple name; onCreate reads it
     * back with a default of 0.
     */
    public static final String FOLDER_ID_ARG = MessageSearchFragment.class.getSimpleName() + ".folder_id";
    /**
     * Along with the next three fields, this is filled by countsListener once loadCounts'
     * StatsCollector task reports.
     */
    public long countAll;
    public long countFlagged;
    public long countUnread;
    /**
     * Set from countsListener's current value and 0 until then. removeMessages moves deleted
     * messages to this id, and isOtherMessage compares each message's sequence with it.
     */
    public long currentMessageId;
    /**
     * When true, searches are limited to folderId; when false, 0 is passed as the folder.
     */
    public boolean folderFilterEnabled = true;
    public long folderId;
    /**
     * Created on first use by getOrCreateSearcher; go through that method rather than reading this
     * field, which may still be null.
     */
    public ActivityContext searcher;
    /**
     * Null until onFilterViewInflated creates it together with typeFilters; a search passes a null
     * array while it is null.
     */
    public List statusFilters;
    public List typeFilters;

    /**
     * Action-mode callback for multiple selection. It adds the four action items, sets their
     * titles and visibility from the focused message and the permissions, and applies the chosen
     * action to the adapter's checked items.
     */
    public class MessageActionCallback extends SearchFragment<XwMessage>.SearchActionModeCallback {
        public MessageActionCallback() {
            super();
        }

        @Override
        public void prepareSelectionMenu(ActionMode actionMode, Menu menu, Resources resources, List<XwMessage> list,
                XwMessage searchable) {
            updateMenuItems(actionMode, menu, resources, list, searchable);
        }

        @Override
        public void createSelectionMenu(ActionMode actionMode, Menu menu, Resources resources) {
            // The ids 242, 243, 244 and 247 are shared with onSelectionItemClicked and
            // updateMenuItems. A show-as-action value of 2 means always and 0 means never.
            menu.add(0, 244, 0, resources.getString(R.string.actionDelete))
                    .setIcon(R.drawable.va_ic_delete_black_32dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, 242, 0, resources.getString(R.string.actionMailboxMarkUnread))
                    .setIcon(R.drawable.va_ic_email_read_black_32dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, 247, 0, resources.getString(R.string.actionMailboxMarkFavorite))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.add(0, 243, 0, resources.getString(R.string.actionMove)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        @Override
        public void onSelectionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Each branch first copies the adapter's checked items into the selection list, which
            // the later steps, the move dialog and the sync calls all read.
            int itemId = menuItem.getItemId();
            boolean newState = true;
            if (itemId == 247) {
                MessageSearchFragment.this.getSelectedItems().clear();
                MessageSearchFragment.this.getSelectedItems().addAll(MessageSearchFragment.this.adapter.getCheckedItems());
                // The new flag state is the opposite of the first selected message's state, and
                // every selected message is set to it. For example, if the first is flagged, all
                // become unflagged. An empty selection keeps newState true.
                if (!MessageSearchFragment.this.getSelectedItems().isEmpty() && MessageSearchFragment.this.getSelectedItems().get(0).isFlagged()) {
                    newState = false;
                }
                for (XwMessage xwMessage : MessageSearchFragment.this.getSelectedItems()) {
                    xwMessage.setFlagged(newState);
                }
                // Statuses are saved and the cached list reloaded before any server call, so the
                // screen reflects the change even without a network; the sync is skipped when not
                // connected.
                refreshSelectionState();
                if (NetworkUtils.isConnected(MessageSearchFragment.this.activityContext)) {
                    // The last argument is true when the flag is being removed, since it is the
                    // inverse of newState.
                    MessageSearchFragment.this.getOrCreateSearcher().syncFlag(MessageSearchFragment.this.getSelectedItems(), ImapFlag.FLAGGED, !newState);
                }
            } else if (itemId == 243) {
                MessageSearchFragment.this.getSelectedItems().clear();
                MessageSearchFragment.this.getSelectedItems().addAll(MessageSearchFragment.this.adapter.getCheckedItems());
                // The chosen folder comes back through onItemAdded, which performs the move.
                MessageSearchFragment.this.openMoveDialog();
            } else if (itemId == 244) {
                MessageSearchFragment.this.getSelectedItems().clear();
                MessageSearchFragment.this.getSelectedItems().addAll(MessageSearchFragment.this.adapter.getCheckedItems());
                MessageSearchFragment.this.deleteSelection();
            } else if (itemId == 242) {
                MessageSearchFragment.this.getSelectedItems().clear();
                MessageSearchFragment.this.getSelectedItems().addAll(MessageSearchFragment.this.adapter.getCheckedItems());
                // Uses the same rule as flagging: every selected message gets the opposite of the
                // first one's read state.
                if (!MessageSearchFragment.this.getSelectedItems().isEmpty() && MessageSearchFragment.this.getSelectedItems().get(0).isRead()) {
                    newState = false;
                }
                for (XwMessage xwMessage : MessageSearchFragment.this.getSelectedItems()) {
                    xwMessage.setRead(newState);
                }
                refreshSelectionState();
                if (NetworkUtils.isConnected(MessageSearchFragment.this.activityContext)) {
                    MessageSearchFragment.this.getOrCreateSearcher().syncFlag(MessageSearchFragment.this.getSelectedItems(), ImapFlag.READ, !newState);
                }
            }
        }

        public void updateMenuItems(ActionMode actionMode, Menu menu, Resources resources, List list,
                XwMessage xwMessage) {
            // The titles and icon follow the given message's state so that each item offers the
            // opposite action; for example, a read message gets the mark-unread title and the
            // unread icon. Visibility comes from the update, move and delete permissions.
            MenuItem findItem = menu.findItem(242);
            if (findItem != null) {
                findItem.setTitle(resources.getString(xwMessage.isRead() ? R.string.actionMailboxMarkUnread : R.string.actionMailboxMarkRead));
                findItem.setIcon(xwMessage.isRead() ? R.drawable.va_ic_email_unread_black_32dp : R.drawable.va_ic_email_read_black_32dp);
                findItem.setVisible(MessageSearchFragment.this.getPermissions().canUpdate());
            }
            MenuItem findItem2 = menu.findItem(247);
            if (findItem2 != null) {
                findItem2.setTitle(resources.getString(xwMessage.isFlagged() ? R.string.actionMailboxMarkNotFavorite : R.string.actionMailboxMarkFavorite));
                findItem2.setVisible(MessageSearchFragment.this.getPermissions().canUpdate());
            }
            MenuItem findItem3 = menu.findItem(243);
            if (findItem3 != null) {
                findItem3.setVisible(MessageSearchFragment.this.getPermissions().canMove());
            }
            MenuItem findItem4 = menu.findItem(244);
            if (findItem4 != null) {
                findItem4.setVisible(MessageSearchFragment.this.getPermissions().canDelete());
            }
        }

        /**
         * Writes the selection's statuses to the local table, then reloads the cached messages of
         * folderId with the default query so the list picks up the change.
         */
        public final void refreshSelectionState() {
            new MessageTable().updateStatuses(MessageSearchFragment.this.getSelectedItems());
            MessageSearchFragment.this.getOrCreateSearcher().loadCachedMessages(MessageSearchFragment.this.folderId, NewsQuery.defaultQuery());
        }
    }

    /**
     * Same as newInstanceWithQuery with a null query.
     */
    public static MessageSearchFragment newInstance(boolean tablet, long folderId) {
        return newInstanceWithQuery(tablet, null, folderId);
    }

    /**
     * The tablet flag, the query and the folder id travel as fragment arguments so that they
     * survive recreation; onCreate reads the folder id back.
     */
    public static MessageSearchFragment newInstanceWithQuery(boolean tablet, String query, long folderId) {
        MessageSearchFragment messageSearchFragment = new MessageSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
        bundle.putString(SearchFragment.QUERY_KEY, query);
        bundle.putLong(FOLDER_ID_ARG, folderId);
        messageSearchFragment.setArguments(bundle);
        return messageSearchFragment;
    }

    /**
     * Reruns the search with the stored query and filters. It differs from performSearch only in
     * passing false as the second argument and in using the query field rather than a parameter.
     */
    private void runSearch() {
        NewsQuery newsQuery = new NewsQuery(0, 128);
        List list = this.statusFilters;
        // A null filter list becomes a null array rather than an empty one.
        MessageStatusFilter[] messageStatusFilterArr = list == null ? null : (MessageStatusFilter[]) list.toArray(new MessageStatusFilter[0]);
        List list2 = this.typeFilters;
        getOrCreateSearcher().search(this.folderFilterEnabled ? this.folderId : 0L, false, newsQuery, this.query, messageStatusFilterArr, list2 != null ? (FeatureCodec[]) list2.toArray(new FeatureCodec[0]) : null);
    }

    /**
     * On first use, creates the searcher from the fragment's context and attaches searchListener
     * so that its results reach this fragment; later calls return the same instance.
     */
    private ActivityContext getOrCreateSearcher() {
        ActivityContext activityContext = this.searcher;
        if (activityContext != null) {
            return activityContext;
        }
        ActivityContext activityContext2 = new ActivityContext(this.activityContext);
        this.searcher = activityContext2;
        activityContext2.setListener(this.searchListener);
        return this.searcher;
    }

    /**
     * Submits a StatsCollector for the account to the searcher's executor; its listener fills the
     * count fields and currentMessageId.
     */
    private void loadCounts(final long accountId, StatsCollector.Listener listener) {
        StatsCollector statsCollector = new StatsCollector(accountId, listener);
        final Future submit = getOrCreateSearcher().getExecutorService().submit(statsCollector);
        // Waits for the counting task off the calling thread and logs its failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks only the helper thread; a failure is printed and the count
                    // fields keep their earlier values.
                    submit.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Rebuilds every filter on each change: the folder filter is turned off and both lists are
     * cleared, then each checked chip adds its filter back and the trimmed search text is searched
     * again.
     */
    public final void onFilterChecked(int chipCount, ChipGroup chipGroup, List checkedIds) {
        this.folderFilterEnabled = false;
        this.statusFilters.clear();
        this.typeFilters.clear();
        String trim = this.searchField.getText().toString().trim();
        // The chip is told apart by its place in the group (its id is generated, whatever ids came before).
        for (Integer id : (List<Integer>) checkedIds) {
            // The places 1, 2, 3 and 4 select folder, unread, flagged and attachment in that order.
            int num = chipGroup.indexOfChild(chipGroup.findViewById(id)) + 1;
            // With chipCount 4, the attachment chip at place 4 gives 4 % 4 = 0, while places 1 to
            // 3 keep their own value.
            if (num % chipCount == 1) {
                this.folderFilterEnabled = true;
            } else if (num % chipCount == 2) {
                this.statusFilters.add(MessageStatusFilter.UNREAD);
            } else if (num % chipCount == 3) {
                this.statusFilters.add(MessageStatusFilter.FLAGGED);
            } else if (num % chipCount == 0) {
                this.typeFilters.add(FeatureCodec.ATTACHMENT);
            }
        }
        showSearchProgress();
        performSearch(trim);
    }

    private void openMoveDialog() {
        // The dialog receives the selected messages' uuids, the current folder and the
        // permissions; its result arrives through onItemAdded or onItemRemoved.
        String[] uuids = getSelectedItems().stream().map(XwMessage::getUuid).toArray(String[]::new);
        XwMessageMoveBottomSheet dialog = XwMessageMoveBottomSheet.newInstance(this.folderId,
                uuids, getPermissions());
        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    public final void deleteSelection() {
        removeMessages(getSelectedItems());
    }

    /**
     * Acts only while the view exists and the host is a MainActivity. Messages whose sequence
     * already equals the target are left out, and the rest are moved in the local table. The
     * search is rerun and the move is synced, and the outcome comes back through onMessagesMoved.
     */
    public final void moveSelectedTo(List messages, final long targetFolderId) {
        if (getView() != null && activityContext instanceof MainActivity) {
            long sourceFolderId = this.folderId;
            ArrayList arrayList = new ArrayList();
            messages.stream().filter(message -> ((XwMessage) message).getSequence() != targetFolderId).forEach(arrayList::add);
            new MessageTable().moveMessages(arrayList, targetFolderId);
            runSearch();
            getOrCreateSearcher().syncMove(arrayList, sourceFolderId, targetFolderId);
        }
    }

    /**
     * Deletes by moving the messages to currentMessageId, first locally and then through
     * syncDelete; messages already there are left out by isOtherMessage. Like moveSelectedTo, it
     * does nothing without a view or a MainActivity host.
     */
    public final void removeMessages(List messages) {
        if (getView() != null && activityContext instanceof MainActivity) {
            long sourceFolderId = this.folderId;
            ArrayList arrayList = new ArrayList();
            messages.stream().filter(message -> isOtherMessage((XwMessage) message)).forEach(arrayList::add);
            new MessageTable().moveMessages(arrayList, this.currentMessageId);
            runSearch();
            getOrCreateSearcher().syncDelete(arrayList, sourceFolderId, this.currentMessageId);
        }
    }

    public final boolean isOtherMessage(XwMessage xwMessage) {
        return xwMessage.getSequence() != this.currentMessageId;
    }

    @Override
    public void configureToolbar2(Toolbar toolbar) {
        toolbar.setBackgroundColor(activityContext.getResources()
                .getColor(R.color.colorMailbox, activityContext.getTheme()));
    }

    @Override
    public SearchFragment.SearchActionModeCallback createActionModeCallback() {
        return new MessageActionCallback();
    }

    /**
     * The same 1 is passed as the module argument to loadFolder in onFilterViewInflated.
     */
    @Override
    public long getModuleId() {
        return 1L;
    }

    @Override
    public void onAccountStateChanged(IXwAccount account, boolean enabled) {
    }

    @Override
    public void onItemAdded(XwMessageMoveBottomSheet moveBottomSheetFragment, long id, IXwFolder folder) {
        moveBottomSheetFragment.dismiss();
        if (folder instanceof XwMessageFolder) {
            moveSelectedTo(getSelectedItems(), folder.getId());
        }
    }

    @Override
    public void onItemRemoved(XwMessageMoveBottomSheet moveBottomSheetFragment, long id) {
        moveBottomSheetFragment.dismiss();
    }

    /**
     * Action 1 flags the message and action 2 unflags it. The status is saved locally and then
     * synced, with the unflag argument true for action 2.
     */
    public void onMessageAction(View view, XwMessage xwMessage, int position, int action) {
        boolean unflag = action == 2;
        xwMessage.setFlagged(action == 1);
        new MessageTable().updateStatuses(Collections.singletonList(xwMessage));
        getOrCreateSearcher().syncFlag(Collections.singletonList(xwMessage), ImapFlag.FLAGGED, unflag);
    }

    @Override
    public void onFilterViewInflated(View view) {
        ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.chip_group);
        // Without a current user the id 0 is used to look up the folder.
        long id = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        XwMessageFolder loadFolder = new FolderLoader().loadFolder(BaseApplication.getReadableDatabase2(), id, 1L, this.folderId);
        int[] colors = {ResourcesCompat.getColor(activityContext.getResources(), R.color.colorBackground, activityContext.getTheme()), new CloudFileIcons().scaleAlpha(ResourcesCompat.getColor(activityContext.getResources(), R.color.colorMailbox, activityContext.getTheme()), 0.33f), ResourcesCompat.getColor(activityContext.getResources(), R.color.colorBackgroundSecondary, activityContext.getTheme())};
        // The three state sets pair by index with the three colors. Enabled and unchecked gets the
        // background color, enabled and checked gets scaleAlpha of the mailbox color with factor
        // 0.33, and disabled gets the secondary background; a leading minus means the state is
        // absent.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled}}, colors);
        Resources resources = activityContext.getResources();
        // Falls back to the generic folder label when the folder is not found.
        String folderLabel = loadFolder == null ? resources.getString(R.string.lblFolder) : loadFolder.getName();
        // onFilterChecked tells these chips apart by their place in the group, so changing their
        // order changes which filter each one sets.
        chipGroup.addView(createChip(folderLabel, R.drawable.va_ic_folder_black_32dp, true, colorStateList));
        chipGroup.addView(createChip(activityContext.getResources().getString(R.string.actionMailboxUnread), R.drawable.va_ic_email_unread_black_32dp, false, colorStateList));
        chipGroup.addView(createChip(activityContext.getResources().getString(R.string.actionMailboxFlagged), R.drawable.va_ic_star_black_32dp, false, colorStateList));
        chipGroup.addView(createChip(activityContext.getResources().getString(R.string.lblAttachment), R.drawable.va_ic_attachment_hor_black_32dp, false, colorStateList));
        // Creating the lists here is what allows onFilterChecked to clear them and the searches to
        // pass them as arrays.
        this.statusFilters = new ArrayList();
        this.typeFilters = new ArrayList();
        // Counted once, after the four chips are added, and passed to onFilterChecked as the
        // divisor for the chip places.
        int childCount = chipGroup.getChildCount();
        chipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> onFilterChecked(childCount, group, checkedIds));
    }

    @Override
    public void onResult(FilterResult filterResult) {
    }

    @Override
    public void performSearch(String searchText) {
        NewsQuery newsQuery = new NewsQuery(0, 128);
        List list = this.statusFilters;
        // Same as runSearch but with true as the second argument and the given text as the query.
        getOrCreateSearcher().search(this.folderFilterEnabled ? this.folderId : 0L, true, newsQuery, searchText, list == null ? null : (MessageStatusFilter[]) list.toArray(new MessageStatusFilter[0]), this.typeFilters != null ? (FeatureCodec[]) this.typeFilters.toArray(new FeatureCodec[0]) : null);
    }

    @Override
    public int getFilterLayoutId() {
        return R.layout.fragment_search_filter_container;
    }

    @Override
    public void onSearchItemAction(View view, XwMessage searchable, int position, int action) {
        onMessageAction(view, searchable, position, action);
    }

    /**
     * Opens the detail screen for the tapped result and passes the uuids of all results in list
     * order, together with the tapped message and its position.
     */
    @Override
    public void bindSearchResults(List<XwMessage> messages, View view, XwMessage message, int position) {
        hideKeyboard();
        String[] strArr = new String[messages.size()];
        for (int x = 0; x < strArr.length; x++) {
            strArr[x] = messages.get(x).getUuid();
        }

        MessageDetailFragment2 detail = MessageDetailFragment2.newSearchInstance(isTablet, strArr, message.getUuid(), message, position, getPermissions());
        String tag = detail.getClass().getName() + ".search";
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // 4099 is the fragment open transition.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The transaction is added to the back stack under the detail class name plus ".search",
        // so going back removes the detail screen and shows the search again.
        ft.add(R.id.view_container_master, detail, MessageDetailFragment2.class.getName());
        ft.addToBackStack(tag);
        ft.setReorderingAllowed(true);
        ft.commit();
    }

    @Override
    public void setupAdapter() {
        adapter = new SearchResultsAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Counts load only for a signed-in user with a positive id; otherwise just countUnread is
        // reset, and currentMessageId keeps its value.
        long id = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        if (id > 0) {
            loadCounts(id, this.countsListener);
        } else {
            this.countUnread = 0L;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments folderId stays 0.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.folderId = arguments.getLong(FOLDER_ID_ARG, 0L);
        }
    }

    /**
     * Maps the collector's four values onto the fields by position: current to currentMessageId,
     * peak to countAll, average to countFlagged and min to countUnread.
     */
    public final StatsCollector.Listener countsListener = new StatsCollector.Listener() {

        @Override
        public void setCurrentValue(long value) {
            MessageSearchFragment.this.currentMessageId = value;
        }

        @Override
        public void setPeakValue(long value) {
            MessageSearchFragment.this.countAll = value;
        }

        @Override
        public void setAverageValue(long value) {
            MessageSearchFragment.this.countFlagged = value;
        }

        @Override
        public void setMinValue(long value) {
            MessageSearchFragment.this.countUnread = value;
        }
    };
    /**
     * Every callback first checks isAdded(), so results that arrive after the fragment is detached
     * are ignored.
     */
    public final LoadListener searchListener = new ImageLoaderListener() {

        @Override
        public void onMessageListLoaded(XwMessageFolder xwMessageFolder, List list,
                boolean hasMore, XwApiError xwApiError) {
            // Results are dropped unless isAdded() returns true.
            if (!MessageSearchFragment.this.isAdded()) {
                return;
            }
            MessageSearchFragment.this.handleSearchResult(list, hasMore, xwApiError);
        }

        @Override
        public void onStatusUpdated(XwApiError xwApiError) {
            if (!MessageSearchFragment.this.isAdded()) {
                return;
            }
            // A status update reruns the search with the stored query and filters.
            MessageSearchFragment.this.runSearch();
        }

        @Override
        public void onMessagesMoved(List list, boolean hasMore,
                XwApiError xwApiError) {
            if (MessageSearchFragment.this.isAdded()) {
                // Even after an error the search is rerun with the current query; the error only
                // adds a short toast.
                if (xwApiError != null) {
                    Toast.makeText(MessageSearchFragment.this.activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
                }
                MessageSearchFragment.this.performSearch(MessageSearchFragment.this.query);
            }
        }

        @Override
        public void onMessagesDeleted(List list, boolean hasMore,
                XwApiError xwApiError) {
            if (MessageSearchFragment.this.isAdded()) {
                // Same handling as onMessagesMoved: a toast on error, then the search is rerun.
                if (xwApiError != null) {
                    Toast.makeText(MessageSearchFragment.this.activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
                }
                MessageSearchFragment.this.performSearch(MessageSearchFragment.this.query);
            }
        }
    };
}
