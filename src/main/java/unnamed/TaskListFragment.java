/*
 * Shows the tasks of one selected folder as a paged, swipe-refreshable list with multi-selection,
 * drag, swipe-to-delete and a create button, and on tablets mirrors the chosen task in a detail
 * pane. Task loads, saves, deletes and completions go through a lazily created TaskRestApi, whose
 * taskCallback feeds results back into showTasks. Folder operations go through a lazily created
 * CalendarLoader, whose calendarCallback updates the folder list fragment. Every load reads
 * folderId and pageState; a folderId of 0 means no folder, and refresh and load-more then skip the
 * request. Launch arguments are read in onCreate, views are bound in onCreateView, and the adapter
 * and listeners are created in onViewCreated, so methods that touch taskAdapter depend on that
 * order.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskListFragment extends BasePermissionFragment implements TaskListPresenter, SwipeRefreshLayout.OnRefreshListener, TaskAdapter.TaskAdapterListener, XwPageRecyclerView.PaginationDelegate, CalendarTaskFragment.TaskActionListener {
    /**
     * Arguments key under which newInstance stores the module launch args and onCreate reads them
     * back.
     */
    public static final String LAUNCH_ARGS_KEY = TaskListFragment.class.getSimpleName() + ".launching_args";
    public ExtendedFloatingActionButton createButton;
    public ItemTouchHelper dragHelper;
    /**
     * Folder whose tasks are listed, with 0 meaning none. onSetupFragment resets it to 0, so the
     * next loadFolder sees any nonzero folder id as a change and reloads.
     */
    public long folderId;
    /**
     * Set when onRefresh or onLoadMore starts a page request; showTasks clears it before deciding
     * the placeholder's visibility.
     */
    public boolean placeholderHidden;
    public View placeholderView;
    public SwipeRefreshLayout refreshLayout;
    public XwPageRecyclerView recyclerView;
    public Toolbar toolbar;
    public final Toolbar.OnMenuItemClickListener menuItemListener = item -> onMenuItemClick(item);
    public ActionMode actionMode;
    /**
     * Set by finishActionMode just before the mode is finished, and read once by
     * onDestroyActionMode to decide whether the selection is kept.
     */
    public boolean actionModeCancelled;
    public TaskAdapter taskAdapter;
    /**
     * Paging window passed to every loadTaskList call. onRefresh rebuilds it, and onLoadMore
     * replaces it with the one the recycler view supplies.
     */
    public NewsQuery pageState = new NewsQuery();
    public String searchQuery;
    public boolean deleteImmediately;
    /**
     * A nonzero value makes loadFolder reload even when the folder is unchanged. loadFolder resets
     * a positive value to 0 when it runs.
     */
    public long pendingTaskId;
    /**
     * Folder id parsed from the launch args. openCalendar uses it instead of folderId while
     * createMode is still set.
     */
    public long launchFolderId;
    /**
     * True when the launch args' module id text equals "create", ignoring case. onViewCreated then
     * opens the create screen at once, and openCalendar clears the flag so this happens only once.
     */
    public boolean createMode;
    /**
     * Both loaders are created on first use by getCalendarLoader and getTaskLoader, which also
     * attach the callbacks; read them through those getters so results are delivered.
     */
    public CalendarLoader calendarLoader;
    public TaskRestApi taskLoader;

    /**
     * Folder results are forwarded to the folder pane only while this fragment is added. Update
     * and delete reuse onCalendarAdded, because only the loading state has to be reset.
     */
    public final CalendarLoaderListener calendarCallback = new CalendarApiListener() {
        @Override
        public void onCalendarChanged(XwCalendar xwCalendar, XwApiError xwApiError) {
            onCalendarAdded(null, xwApiError);
        }

        @Override
        public void onCalendarsLoaded(List allFolders, boolean folderChanged, XwApiError xwApiError) {
            if (TaskListFragment.this.isAdded()) {
                FolderListFragment folder = ((MainActivity) TaskListFragment.this.activityContext).getFragmentNavigator().getFolderFragment();
                if (folder != null) {
                    folder.setFolders(allFolders, folderChanged);
                }
                // A task shows only once its list is stored (TaskTable joins tbl_calendar): the
                // page is read again when the server's lists are in.
                if (folderChanged && xwApiError == null && folderId != 0) {
                    getTaskLoader().loadTaskList(false, folderId, pageState, null, searchQuery);
                }
            }
        }

        @Override
        public void onCalendarAdded(XwCalendar xwCalendar, XwApiError xwApiError) {
            if (TaskListFragment.this.isAdded()) {
                FolderListFragment folder = ((MainActivity) TaskListFragment.this.activityContext).getFragmentNavigator().getFolderFragment();
                if (folder != null) {
                    // The folder pane is told that loading has ended, with success set exactly
                    // when no error came back.
                    boolean success;
                    if (xwApiError == null) {
                        success = true;
                    } else {
                        success = false;
                    }
                    folder.notifyListener(false, success);
                }
            }
        }

        @Override
        public void onCalendarRemoved(long id, XwApiError xwApiError) {
            onCalendarAdded(null, xwApiError);
        }
    };
    /**
     * Receives TaskRestApi results; each handler does nothing unless the fragment is added.
     */
    public final TaskEventListener taskCallback = new TaskListenerAdapter() {
        @Override
        public void onError(String id) {
            if (TaskListFragment.this.isAdded()) {
                // Closes the message dialog, such as the one removeTasks shows, and reloads the
                // current page without delay.
                TaskListFragment.this.dismissMessageDialog();
                getTaskLoader().loadTaskList(false, folderId, pageState, null, searchQuery);
            }
        }

        @Override
        public void onTaskSaved(XwTask xwTask, String id) {
            // Only recurring tasks trigger a reload here, and the saved task is passed along only
            // while it is not completed.
            if (TaskListFragment.this.isAdded() && xwTask.hasRecurrenceRules()) {
                getTaskLoader().loadTaskList(true, folderId, pageState, !xwTask.isCompleted() ? xwTask : null, searchQuery);
            }
        }

        @Override
        public void onTasksLoaded(List xwTasks, boolean hasMore, String recordId) {
            if (TaskListFragment.this.isAdded()) {
                showTasks(xwTasks, hasMore);
            }
        }
    };

    /**
     * Callback for the multi-select action mode that startSelection starts on the toolbar; the
     * mode's title shows the number of selected tasks.
     */
    public class SelectionCallback implements ActionMode.Callback {
        public int selectionCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Resources resources = TaskListFragment.this.activityContext.getResources();
            // Adds the select-all item with id 241, which onActionItemClicked checks.
            // SHOW_AS_ACTION_NEVER keeps it in the overflow menu.
            menu.add(0, 241, 0, resources.getString(R.string.actionSelectAll)).setIcon(R.drawable.va_ic_select_all_black_32dp).setContentDescription(resources.getString(R.string.actionSelectAll)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            XwTask xwTask;
            List selectedTasks = taskAdapter.getSelectedItems();
            // With nothing selected, returning false leaves the menu untouched.
            if (selectedTasks.isEmpty()) {
                xwTask = null;
            } else {
                xwTask = (XwTask) selectedTasks.get(0);
            }
            if (xwTask == null) {
                return false;
            }
            Resources resources = TaskListFragment.this.activityContext.getResources();
            menu.findItem(244);
            MenuItem menuItem = menu.findItem(241);
            if (menuItem != null) {
                String newTitle;
                // The item reads select all while any task is unselected and unselect all once
                // every task is selected. For example, 3 of 5 selected gives select all, and 5 of
                // 5 gives unselect all.
                if (taskAdapter.getSelectedCount() < taskAdapter.getItemCount()) {
                    newTitle = resources.getString(R.string.actionSelectAll);
                } else {
                    newTitle = resources.getString(R.string.actionUnselectAll);
                }
                menuItem.setTitle(newTitle);
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // After finishActionMode(true), as openTaskDetail calls it on phones, the adapter's
            // selection survives and the flag is reset. Any other end of the mode clears the
            // selection.
            if (actionModeCancelled) {
                actionModeCancelled = false;
            } else {
                taskAdapter.clearSelectionMap();
            }
            actionMode = null;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // 241 is the select-all item added in onCreateActionMode
            if (item.getItemId() != 241) {
                // Any item other than select-all ends the selection.
                TaskListFragment.this.stopSelection();
                return true;
            }
            // toggleSelectAll returns the new selected count. A count of 0 means everything was
            // just unselected, so the mode ends; otherwise its title is updated.
            int count = taskAdapter.toggleSelectAll();
            if (count == 0) {
                TaskListFragment.this.stopSelection();
            } else {
                TaskListFragment.this.startSelection(count);
            }
            return true;
        }
    }

    /**
     * Packs the tablet flag, permissions and module launch args into the arguments bundle;
     * onCreate reads the launch args back under LAUNCH_ARGS_KEY.
     */
    public static TaskListFragment newInstance(boolean isTablet, XwModuleArgs xwModuleArgs, XwModule.Permissions permissions) {
        TaskListFragment taskListFragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        bundle.putParcelable(LAUNCH_ARGS_KEY, xwModuleArgs);
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }

    private void showEmptyDetail() {
        // Tablet only: clears the detail pane by showing a null task, when a detail fragment is
        // found under its class-name tag.
        if (this.isTablet) {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) getParentFragmentManager().findFragmentByTag(TaskDetailFragment.class.getName());
            if (taskDetailFragment != null) {
                taskDetailFragment.setListener(this);
                taskDetailFragment.showTask(null, false);
            }
        }
    }

    /**
     * Creates the loader on first use and attaches calendarCallback, so folder results from every
     * call site arrive in one place.
     */
    private CalendarLoader getCalendarLoader() {
        if (this.calendarLoader != null) {
            return this.calendarLoader;
        }
        this.calendarLoader = new CalendarLoader(this.activityContext);
        this.calendarLoader.setListener(this.calendarCallback);
        return this.calendarLoader;
    }

    /**
     * Keeps the action mode in line with the adapter's selected count: 0 ends it, and any other
     * count starts it or updates its title. Before onViewCreated creates the adapter, it does
     * nothing.
     */
    private void updateActionMode() {
        if (this.taskAdapter == null) {
            return;
        }
        int selectedCount = this.taskAdapter.getSelectedCount();
        if (selectedCount == 0) {
            stopSelection();
        } else {
            startSelection(selectedCount);
        }
    }

    private void onCreateClick(View view) {
        // Opens the create screen with no preset day and -1 for the start hour and minute.
        openCalendar(null, -1, -1);
    }

    private void loadFolder(long folderId, boolean isIdle, boolean force) {
        // Reloads when added and the folder changed or force is set, or when isIdle is set or a task id
        // is pending.
        if ((isAdded() && (folderId != this.folderId || force)) || (isAdded() && (isIdle || this.pendingTaskId != 0))) {
            if (this.pendingTaskId > 0) {
                XwTask xwTask = new XwTask();
                xwTask.setId(this.pendingTaskId);
                xwTask.setCalendarId(folderId);
                this.pendingTaskId = 0;
            }
            // Paging is reset and the new folder stored before onRefresh, which builds its page
            // state and request from these values.
            this.placeholderView.setVisibility(View.GONE);
            this.folderId = folderId;
            this.taskAdapter.resetPaging();
            this.taskAdapter.setFolderId(folderId);
            onRefresh();
        }
    }

    private boolean onMenuItemClick(MenuItem menuItem) {
        // Only the modules item is handled; returning false leaves other items unconsumed.
        if (menuItem.getItemId() != R.id.menu_modules) {
            return false;
        }
        if (this.activityContext instanceof MainActivity) {
            ((MainActivity) this.activityContext).updateRightDrawer(false);
        }
        return true;
    }

    @Override
    public void onSearchChanged(String query) {
        // Forwarded only while the fragment is added; the loader reports back through
        // calendarCallback.
        if (isAdded()) {
            getCalendarLoader().addCalendar(query, CalendarItemType.TASK);
        }
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Losing read permission navigates back, but the rest still runs, refreshing the action
        // mode, toolbar menu and create button visibility from getPermissions().
        if (!permissions.canRead()) {
            navigateBack();
        }
        updateActionMode();
        onPrepareOptionsMenu(this.toolbar.getMenu());
        this.createButton.setVisibility(getPermissions().canCreate() ? View.VISIBLE : View.GONE);
    }

    public void showTasks(List tasks, boolean hasMore) {
        boolean isEmpty;
        setPlaceholderHidden(false);
        this.refreshLayout.setRefreshing(false);
        // A null result is shown as an empty list, and the placeholder appears only for an empty
        // result.
        this.taskAdapter.updateItems(tasks == null ? new ArrayList<>() : tasks, this.recyclerView);
        if (tasks == null || tasks.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        this.placeholderView.setVisibility((!isEmpty || this.placeholderHidden) ? View.GONE : View.VISIBLE);
        // An open action mode is resynced because the new items can change the selected count.
        if (this.actionMode != null) {
            updateActionMode();
        }
        // On tablets with nothing selected, the first task is opened in the detail pane at its
        // index in tasks; with no tasks, the pane is cleared.
        if (this.isTablet && this.taskAdapter.getSelectedPosition() < 0) {
            XwTask xwTask = this.taskAdapter.getFirstTask();
            if (xwTask != null) {
                openTaskDetail(xwTask, tasks.indexOf(xwTask), null, true);
            } else {
                showEmptyDetail();
            }
        }
    }

    @Override
    public void onTaskDeleteRequested(long taskId) {
        // Forwarded to the loader's removeCalendar only while the fragment is added; the loader
        // reports to calendarCallback.
        if (isAdded()) {
            getCalendarLoader().removeCalendar(taskId, CalendarItemType.TASK);
        }
    }

    public void setPlaceholderHidden(boolean hidden) {
        this.placeholderHidden = hidden;
    }

    public void setSelectedPosition(int position) {
        this.taskAdapter.setSelectedPosition(position);
    }

    public void openTaskDetail(XwTask xwTask, int position, View view, boolean messageChange) {
        // Tablets show the task in the existing detail pane and mark its row selected, doing
        // nothing if no pane is found by its class-name tag.
        if (this.isTablet) {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) getParentFragmentManager().findFragmentByTag(TaskDetailFragment.class.getName());
            if (taskDetailFragment == null) {
                return;
            }
            setSelectedPosition(position);
            taskDetailFragment.setListener(this);
            taskDetailFragment.showTask(xwTask, messageChange);
            return;
        }
        // On phones, the action mode ends with cancelled set to true, so the selection stays. The
        // detail fragment is then pushed onto the master container with a back stack entry named
        // after its class.
        finishActionMode(true);
        Fragment fragment = TaskDetailFragment.newInstance(this.isTablet, xwTask.getCalendarId(), xwTask.getId(), xwTask.getUid(), position, getPermissions());
        // With a source view, enter and shared-element transitions are set, and the view's
        // btn_done child is shared under its transition name.
        if (view != null) {
            fragment.setEnterTransition(new TransitionSetBuilder(view));
            fragment.setSharedElementEnterTransition(new TitleTransition(view));
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
        if (view != null) {
            View doneView = view.findViewById(R.id.btn_done);
            transaction.addSharedElement(doneView, doneView.getTransitionName());
        }
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public void onSelectionChanged(View view, XwTask xwTask, int position, boolean selected) {
        // The selection count is reread from the adapter instead of using the selected flag.
        updateActionMode();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder, View icon, XwTask xwTask, int position) {
        // Tasks whose state is "2" can't be dragged; the same state also blocks opening and
        // completion toggling.
        if (!"2".equals(xwTask.getState())) {
            this.dragHelper.startDrag(holder);
        }
    }

    @Override
    public void onTaskChanged(XwTask xwTask) {
        // Only top-level tasks, those with no parent id, trigger a reload without delay that
        // passes the task.
        if (xwTask.getParentId() == null) {
            refreshTasks(false, xwTask);
        }
    }

    @Override
    public void onResult(FilterResult filter) {
    }

    @Override
    public void loadUserAsync(XwUser account, boolean force) {
        super.loadUserAsync(account, force);
        // After the base load, the folder pane is given module id 15, the same value getModuleId
        // returns.
        FolderListFragment folder = ((MainActivity) this.activityContext).getFragmentNavigator().getFolderFragment();
        if (folder != null) {
            folder.setModuleId(15L);
        }
    }

    @Override
    public void onSetupFragment(FragmentManager fm, int masterId) {
        // Replaces the master container with the folder list, passing the current folder id as
        // text, and registers this fragment as its account listener.
        FolderListFragment newInstance = TaskListFragment2.newInstance(this.isTablet, String.valueOf(this.folderId));
        newInstance.setAccountListener(this);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(masterId, newInstance, newInstance.getClass().getName());
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // Resetting to 0 makes the next folder selection count as a change in loadFolder.
        this.folderId = 0;
    }

    @Override
    public void onTaskClicked(View icon, XwTask xwTask, int position) {
        // Tasks in state "2" only notify the adapter and open nothing.
        if ("2".equals(xwTask.getState())) {
            this.taskAdapter.notifyTaskUnavailable();
            return;
        }
        // Exceptions while opening the detail are printed and dropped, so they do not propagate
        // out of the click.
        try {
            openTaskDetail(xwTask, position, icon, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle extras) {
        super.onCreate(extras);
        Bundle args = getArguments();
        if (args != null) {
            XwModuleArgs moduleArgs = (XwModuleArgs) args.getParcelable(LAUNCH_ARGS_KEY);
            if (moduleArgs != null) {
                // The launch folder and the current folder both start from the id parsed out of
                // the launch args.
                this.launchFolderId = this.folderId = moduleArgs.parseMessageId();
                String fragment = moduleArgs.getModuleIdText();
                this.createMode = fragment != null && fragment.equalsIgnoreCase("create");
            }
        }
    }

    @Override
    public long getModuleId() {
        return 15L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views here; the adapter, listeners and menu are set up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_task_list, null);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.recyclerView = (XwPageRecyclerView) view.findViewById(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.placeholderView = view.findViewById(R.id.view_placeholder);
        this.createButton = (ExtendedFloatingActionButton) view.findViewById(R.id.btn_create);
        return view;
    }

    @Override
    public void onRenameRequested(long id, String name) {
        // Forwarded only while the fragment is added; the loader reports back through
        // calendarCallback.
        if (isAdded()) {
            getCalendarLoader().renameCalendar(id, name, CalendarItemType.TASK);
        }
    }

    @Override
    public void onRefresh() {
        // Runs before the adapter check, so the action mode is synced even when nothing is loaded.
        updateActionMode();
        if (this.taskAdapter != null) {
            // The page state restarts at 0 and is sized to at least what is already shown. For
            // example, with 73 items loaded and a smaller DEFAULT_PAGE_SIZE, the second value is
            // 73.
            this.pageState = new NewsQuery(0, Math.max(this.taskAdapter.getItemCount(), NewsQuery.DEFAULT_PAGE_SIZE));
            if (this.folderId != 0) {
                // The sync timestamp is set to the current time before the request, and the
                // placeholder is flagged hidden once it is sent.
                getTaskLoader().setSyncTimestamp(System.currentTimeMillis());
                getTaskLoader().loadTaskList(true, this.folderId, this.pageState, null, this.searchQuery);
                setPlaceholderHidden(true);
            }
        }
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    public void openCalendar(XwCalendarModel.Day day, int startHour, int startMinute) {
        long folderId;
        // While createMode is set, the folder from the launch args is used instead of the current
        // one.
        if (this.createMode) {
            folderId = this.launchFolderId;
        } else {
            folderId = this.folderId;
        }
        // The create screen gets this fragment as its listener and is added over the master
        // container with a back stack entry named after its class.
        CalendarTaskFragment fragment = CalendarTaskFragment.newInstance2(this.isTablet, folderId, -999L, day, startHour, startMinute);
        fragment.setListener(this);
        String backStateName = fragment.getClass().getName();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(backStateName);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // Cleared so only the first open after a create launch uses launchFolderId.
        this.createMode = false;
    }

    @Override
    public boolean isDrawerEnabled() {
        // The drawer is enabled only on phones.
        return !this.isTablet;
    }

    public final void confirmDelete(boolean force, final List tasks) {
        // The dialog's answer goes to onDeleteConfirmed with the same tasks and force flag, and
        // bindLifecycle ties the dialog to this fragment.
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(this.activityContext, this.activityContext.getResources().getString(R.string.actionDelete), this.activityContext.getResources().getString(R.string.hintDeleteItem), this.activityContext.getResources().getString(R.string.actionDelete), this.activityContext.getResources().getString(R.string.actionCancel));
        dialog.setListener((confirmed, error) -> onDeleteConfirmed(tasks, force, confirmed, error));
        dialog.bindLifecycle(dialog, this);
        dialog.setOwnerActivity(getActivity());
        dialog.show();
    }

    public final void deleteTasks(boolean immediate, XwTask... tasks) {
        confirmDelete(immediate, Arrays.asList(tasks));
    }

    public final void removeTasks(List tasks, boolean immediate, boolean confirm) {
        // Local rows are deleted first; when offline, the method stops there and no server request
        // is sent.
        new TaskTable().deleteByTasks(this.activityContext, BaseApplication.getWritableDatabase2(), tasks);
        if (!NetworkUtils.isConnected(this.activityContext)) {
            return;
        }
        this.deleteImmediately = immediate;
        // With confirm set, a message is shown, which taskCallback.onError dismisses on failure.
        if (confirm) {
            showMessage(this.activityContext.getResources().getString(R.string.actionDelete));
        }
        getTaskLoader().deleteTask2((XwTask) tasks.get(0));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The tasks menu group is always shown, and the modules toggle is hidden on tablets.
        menu.setGroupVisible(R.id.menu_tasks, true);
        MenuItem toggleItem = menu.findItem(R.id.menu_modules);
        if (this.isTablet && toggleItem != null) {
            toggleItem.setVisible(false);
        }
    }

    public void startSelection(int selectedCount) {
        // The action mode is started only once; later calls just retitle it with the new count.
        if (this.actionMode == null) {
            this.actionMode = this.toolbar.startActionMode(new SelectionCallback(), 0);
        }
        this.actionMode.setTitle(String.valueOf(selectedCount));
    }

    public void stopSelection() {
        finishActionMode(false);
    }

    @Override
    public void onLoadMore(NewsQuery pageState) {
        this.pageState = pageState;
        if (this.folderId != 0) {
            getTaskLoader().loadTaskList(true, this.folderId, pageState, null, this.searchQuery);
            setPlaceholderHidden(true);
        }
    }

    public void finishActionMode(boolean cancelled) {
        if (this.actionMode != null) {
            // The flag is set before finish because finishing runs onDestroyActionMode, which
            // reads it; actionMode is also nulled here.
            this.actionModeCancelled = cancelled;
            this.actionMode.finish();
            this.actionMode = null;
        }
    }

    @Override
    public void onTaskDialogResult(XwTask xwTask, int position, int result) {
        // A position of -1 requests deletion of the task through the confirm dialog, with
        // immediate set to false.
        if (this.actionMode != null) {
            updateActionMode();
        }
        if (position == -1) {
            deleteTasks(false, xwTask);
        }
    }

    public final TaskRestApi getTaskLoader() {
        // Creates the API client on first use and attaches taskCallback; every load in this
        // fragment goes through this getter.
        if (this.taskLoader != null) {
            return this.taskLoader;
        }
        this.taskLoader = new TaskRestApi(this.activityContext);
        this.taskLoader.setListener(this.taskCallback);
        return this.taskLoader;
    }

    @Override
    public void onTaskCheckChanged(View icon, XwTask xwTask, int position, boolean completed) {
        long userId = 0;
        // The check state is stored as state 3 or 1 and sent to the server before the local row is
        // updated.
        xwTask.setState(String.valueOf((completed ? XwTask.Status.COMPLETED : XwTask.Status.NEEDSACTION).getValue()));
        getTaskLoader().updateTask2(xwTask);
        // The local row is updated only when a current user with a positive id exists.
        if (BaseApplication.getCurrentUser() != null) {
            userId = BaseApplication.getCurrentUser().getId();
        }
        if (userId > 0) {
            new TaskTable().updateState(this.activityContext, BaseApplication.getWritableDatabase2(), userId, xwTask);
        }
        // Tablets refresh the detail pane without a message change, then the list reloads without
        // delay.
        if (this.isTablet) {
            openTaskDetail(xwTask, position, null, false);
        }
        getTaskLoader().loadTaskList(false, this.folderId, this.pageState, null, this.searchQuery);
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    @Override
    public void onFolderListChanged(boolean loading) {
        // Requests the folder list with the caller's loading flag; the results arrive in
        // calendarCallback.onCalendarsLoaded.
        getCalendarLoader().loadCalendars(loading, 2);
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Reloads the list once the base class has attached the toolbar menu.
        onRefresh();
    }

    @Override
    public void onTaskSaveResult(XwTask task, String id) {
        XwTask argTask = null;
        // A saved subtask reloads without passing the task, while a top-level task is passed
        // along; either way, the reload is delayed.
        if (task.getParentId() == null) {
            argTask = task;
        }
        refreshTasks(true, argTask);
    }

    @Override
    public void onViewCreated(View view, Bundle argm) {
        super.onViewCreated(view, argm);
        this.toolbar.inflateMenu(R.menu.options_menu_tasks);
        this.toolbar.setOnMenuItemClickListener(this.menuItemListener);
        if (shouldTintToolbar()) {
            this.toolbar.setBackgroundColor(this.activityContext.getResources().getColor(R.color.colorTasks, this.activityContext.getTheme()));
        }
        onPrepareOptionsMenu(this.toolbar.getMenu());
        this.taskAdapter = new TaskAdapter(this.activityContext, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activityContext));
        // This item decoration is added only in one build flavor.
        if (BaseApplication.isFlavor("topfarmplan")) {
            this.recyclerView.addItemDecoration(new TaskItemDecoration(this.activityContext));
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(32);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.taskAdapter);
        RecyclerSwipeCallback swipeCallback = new RecyclerSwipeCallback(this.activityContext, this.recyclerView);
        ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
        // Swipe-to-delete is attached only with delete permission, while drag is always attached.
        if (getPermissions().canDelete()) {
            swipeHelper.attachToRecyclerView(this.recyclerView);
        }
        DragCallback dragCallback = new DragCallback(this.activityContext, this.recyclerView);
        this.dragHelper = new ItemTouchHelper(dragCallback);
        this.dragHelper.attachToRecyclerView(this.recyclerView);
        this.refreshLayout.setOnRefreshListener(this);
        this.recyclerView.setPaginationDelegate(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // shrink the button while scrolling down, extend it again when scrolling up
                if (dy > 0 && createButton.isExtended()) {
                    createButton.shrink();
                } else if (dy < 0 && !createButton.isExtended()) {
                    createButton.extend();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        this.createButton.extend();
        this.createButton.setOnClickListener(clicked -> onCreateClick(clicked));
        // A create launch opens the create screen right after setup, once the adapter and
        // listeners exist.
        if (this.createMode) {
            openCalendar(null, -1, -1);
        }
    }

    public final void onDeleteConfirmed(List tasks, boolean immediate, boolean confirmed, XwApiError error) {
        // Confirming removes the tasks and shows a message; declining reloads the list without
        // delay.
        if (confirmed) {
            removeTasks(tasks, immediate, true);
        } else {
            refreshTasks(false, null);
        }
    }

    @Override
    public void onTaskCompletionToggled(View icon, XwTask xwTask, int position, boolean completed) {
        // Same guard as onTaskClicked: tasks in state "2" only notify the adapter.
        if ("2".equals(xwTask.getState())) {
            this.taskAdapter.notifyTaskUnavailable();
            return;
        }
        // The new state is sent with completeTask2 before the local copy is changed. It is then
        // stored in the local table when a current user with a positive id exists.
        String percent = String.valueOf((completed ? XwTask.Status.COMPLETED : XwTask.Status.NEEDSACTION).getValue());
        getTaskLoader().completeTask2(xwTask, percent);
        xwTask.setState(percent);
        long userId = 0;
        if (BaseApplication.getCurrentUser() != null) {
            userId = BaseApplication.getCurrentUser().getId();
        }
        if (userId > 0) {
            new TaskTable().updateState(this.activityContext, BaseApplication.getWritableDatabase2(), userId, xwTask);
        }
        if (this.isTablet) {
            openTaskDetail(xwTask, position, null, false);
        }
        // The task is passed to the reload only when it recurs and was just completed. For
        // example, unchecking a recurring task passes null.
        getTaskLoader().loadTaskList(false, this.folderId, this.pageState, (!xwTask.hasRecurrenceRules() || !completed) ? null : xwTask, this.searchQuery);
    }

    public void refreshTasks(boolean delayed, XwTask xwTask) {
        // Paging is reset, but the current pageState is reused for the request.
        this.taskAdapter.resetPaging();
        getTaskLoader().loadTaskList(delayed, this.folderId, this.pageState, xwTask, this.searchQuery);
    }

    @Override
    public void onAccountStateChanged(IXwAccount xwAccount, boolean force) {
    }

    @Override
    public void onFolderSelected(IXwFolder folder, boolean isIdle, boolean force) {
        if (isAdded()) {
            // Only while the fragment is added: the toolbar takes the folder's name, then
            // loadFolder decides whether to reload.
            this.toolbar.setTitle(folder.getName());
            loadFolder(folder.getId(), isIdle, force);
        }
    }
}
