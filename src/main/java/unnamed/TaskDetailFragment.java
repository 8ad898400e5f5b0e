/*
 * Shows the details of one task as a list with a toolbar, and the isTablet flag changes the
 * toolbar, the menu and how errors are handled. The task's identity (calendarId, taskId,
 * taskInstanceId) comes from the arguments, from search results or from setTask and showTask.
 * reload asks the lazily created TaskRestApi for the task; results come back through taskCallbacks
 * and go to updateTask, which refreshes the adapter, the placeholder and the menu. Menu items open
 * an edit fragment, confirm a delete or update the right drawer. Changes to completion or the star
 * are sent to the server, written to the local TaskTable and, on tablets, passed on to the
 * TaskListFragment listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends BasePermissionFragment implements TaskDetailAdapter.Listener, CalendarTaskFragment.TaskActionListener {

    public static final String ARG_CALENDAR_ID = TaskDetailFragment.class.getSimpleName() + ".calendar_id";

    public static final String ARG_TASK_ID = TaskDetailFragment.class.getSimpleName() + ".task_id";

    public static final String ARG_TASK_INSTANCE_ID = TaskDetailFragment.class.getSimpleName() + ".task_instance_id";

    public static final String ARG_POSITION = TaskDetailFragment.class.getSimpleName() + ".position";

    /**
     * This stays -1 until onCreate reads the arguments; reload and the menu treat any taskId of 0
     * or below as meaning no task.
     */
    public long calendarId = -1;

    public long taskId = -1;

    public String taskInstanceId;

    public int position;

    /**
     * This value is only read by updateTask, which clears it just before reading it, so there the
     * placeholder shows exactly when task is null.
     */
    public boolean loading;

    public View placeholderView;

    public Toolbar toolbar;

    public XwRecyclerView recyclerView;

    public TaskDetailAdapter adapter;

    public TaskRestApi repository;

    public TaskListFragment listener;

    public XwTask task;

    /**
     * This is set when the arguments carry a search result list. The ids then come from the search
     * item, and the toolbar gets a back arrow even on tablets.
     */
    public boolean hasSearchResults;

    public ArrayList searchResults;

    public XwCalendarEvent searchItem;

    public int searchItemIndex;

    public final Toolbar.OnMenuItemClickListener menuItemListener = item -> onMenuItemSelected(item);

    public final CalendarLoaderListener repositoryListener = new CalendarApiListener() {};

    /**
     * The TaskRestApi is created on first use and kept, so taskCallbacks is registered on it only
     * once and every caller shares the same instance.
     */
    private TaskRestApi getRepository() {
        if (repository != null) {
            return repository;
        }

        repository = new TaskRestApi(activityContext);
        repository.setListener(taskCallbacks);
        repository.setSyncTimestamp(System.currentTimeMillis());

        return repository;
    }

    private void onNavigationClick(View v) {
        navigateBack();
    }

    /**
     * Every value goes into the argument Bundle, which onCreate reads back, so the values come
     * back whenever the framework recreates the fragment from its arguments.
     */
    public static TaskDetailFragment newInstance(boolean enabled, long calendarId, long id,
        String taskInstanceId, int position, XwModule.Permissions permissions) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, enabled);
        args.putParcelable(PERMISSIONS_KEY, permissions);
        args.putLong(ARG_CALENDAR_ID, calendarId);
        args.putLong(ARG_TASK_ID, id);
        args.putString(ARG_TASK_INSTANCE_ID, taskInstanceId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static TaskDetailFragment newEmptyInstance(boolean enabled, XwModule.Permissions permissions) {
        // With zero ids, reload skips the request and only clears the loading flag.
        return newInstance(enabled, 0, 0, null, 0, permissions);
    }


    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Menu visibility is worked out again because edit and delete depend on canUpdate and
        // canDelete.
        this.onPrepareOptionsMenu(toolbar.getMenu());
    }


    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        // On a tablet with no search results, no back arrow is set and false is returned.
        if (isTablet && !hasSearchResults) {
            return false;
        }

        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            calendarId = args.getLong(ARG_CALENDAR_ID);
            taskId = args.getLong(ARG_TASK_ID);
            taskInstanceId = args.getString(ARG_TASK_INSTANCE_ID);
            position = args.getInt(ARG_POSITION);

            // These three keys have no class-name prefix, unlike the ARG_ keys above.
            searchResults = (ArrayList) args.getParcelableArrayList(".search_results");
            searchItem = args.getParcelable(".search_item");
            searchItemIndex = args.getInt(".search_item_index", 0);
            hasSearchResults = searchResults != null;
            // searchItem must be present whenever the list is, or getId throws a
            // NullPointerException; when it is present, its ids replace the ones passed as task
            // and calendar ids.
            if (hasSearchResults) {
                taskId = searchItem.getId();
                calendarId = searchItem.getBaseId();
            }

        }

    }

    @Override
    public long getModuleId() {
        return 15L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_detail, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        placeholderView = view.findViewById(R.id.view_placeholder);
        return view;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }


    public void openEditFragment(long calendarId, long id) {

        // A calendarId of 0 or below means there is nothing to edit, so no fragment is opened.
        if (calendarId <= 0) {
            return;
        }

        CalendarTaskFragment taskFragment = CalendarTaskFragment.newInstance(isTablet, calendarId, id, null);
        // Registering this fragment as the listener routes a finished save to onTaskSaveResult,
        // which refetches the task.
        taskFragment.setListener(this);
        String tag = taskFragment.getClass().getName();
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The edit fragment is added on top of view_container_master rather than replacing it, and
        // it goes on the back stack under its class name so that Back removes it.
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
        transaction.add(R.id.view_container_master, taskFragment, taskFragment.getClass().getName());
        transaction.addToBackStack(tag);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isBackPressHandled() {
        // The list refreshes before Back is handled, so it shows any changes made here.
        if (listener != null) {
            listener.onRefresh();
        }
        return super.isBackPressHandled();
    }

    public final boolean onMenuItemSelected(MenuItem item) {

        // With no loaded task a blank XwTask is used instead; when a task is loaded, setId writes
        // taskId onto that task itself.
        XwTask task = this.task != null ? this.task : new XwTask();
        task.setId(taskId);

        if (item.getItemId() == R.id.menu_modules_detail) {
            if (activityContext instanceof MainActivity) {
                ((MainActivity) activityContext).updateRightDrawer(false);
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_edit) {


            openEditFragment(this.calendarId, this.taskId);
            return true;

        }

        if (item.getItemId() == R.id.menu_delete) {

            String title = activityContext.getResources().getString(R.string.actionDelete);
            String message = activityContext.getResources().getString(R.string.hintDeleteItem);
            String okBtnTitle = activityContext.getResources().getString(R.string.actionDelete);
            String cancelBtnTitle = activityContext.getResources().getString(R.string.actionCancel);
            final XwTask finalTask = task;
            ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, title, message, okBtnTitle, cancelBtnTitle);
            // The delete only runs after the dialog reports a result, in onDeleteConfirmed.
            dialog.setResultListener((b, error) -> onDeleteConfirmed(finalTask, b, error));
            dialog.attachToHost(dialog, this);
            dialog.setOwnerActivity(requireActivity());
            dialog.show();
            return true;

        }

        return false;
    }

    public final void onDeleteConfirmed(XwTask task, boolean result, XwApiError error) {
        // error is not read; only a true result shows the message and passes the task to
        // deleteTask2.
        if (result) {
            showMessage(activityContext.getResources().getString(R.string.actionDelete));
            getRepository().deleteTask2(task);
        }
    }

    public void setTask(XwTask task, boolean force) {
        // A null task clears the view. Otherwise the ids are adopted; force reloads with the
        // loading flag set and a fresh sync timestamp, while the other path calls openTaskDetails
        // with false and leaves loading unchanged.
        if (task == null) {
            updateTask(null);
            return;
        }

        if (force) {
            taskId = task.getId();
            calendarId = task.getCalendarId();
            taskInstanceId = task.getKey();
            reload();
        } else {
            taskId = task.getId();
            calendarId = task.getCalendarId();
            taskInstanceId = task.getKey();
            getRepository().openTaskDetails(false, calendarId, taskId, taskInstanceId);
        }
    }

    public void updateTask(XwTask task) {
        // adapter, placeholderView and toolbar are used without a check, so this must not run
        // before onViewCreated.
        this.task = task;
        setLoading(false);
        adapter.setTask(task);
        placeholderView.setVisibility(task == null && !loading ? View.VISIBLE : View.GONE);
        // The instance id follows the shown task, so onError deletes the local row of the task now
        // on screen.
        taskInstanceId = task == null ? null : task.getKey();
        this.onPrepareOptionsMenu(toolbar.getMenu());
    }

    /**
     * Shows another task in this pane (the tablet's detail pane): the given copy at once, then,
     * with reload, the server's. null empties the pane.
     */
    public void showTask(XwTask task, boolean reload) {
        // The ids are stored before the adapter check, so a call made before the view exists is
        // picked up by the reload in onViewCreated.
        taskId = task == null ? 0 : task.getId();
        calendarId = task == null ? 0 : task.getCalendarId();
        taskInstanceId = task == null ? null : task.getKey();
        if (adapter == null) {
            return;
        }
        updateTask(task);
        if (reload) {
            reload();
        }
    }

    public void setListener(TaskListFragment listener) {
        this.listener = listener;
    }

    public void reload() {
        if (adapter == null) {
            return;
        }

        // A positive taskId sets the loading flag, refreshes the sync timestamp and requests the
        // task with true; any other id only clears the flag.
        if (taskId > 0) {
            setLoading(true);
            getRepository().setSyncTimestamp(System.currentTimeMillis());
            getRepository().openTaskDetails(true, calendarId, taskId, taskInstanceId);
        } else {
            setLoading(false);
        }
    }

    /**
     * Every TaskRestApi result comes back here, because getRepository registers this object as the
     * listener.
     */
    public final TaskEventListener taskCallbacks = new TaskListenerAdapter() {
        @Override
        public void onTasksLoaded(List array, boolean silent, String errorMsg) {
            // Only the first task in the list is shown, and an empty list clears the pane.
            XwTask task = array.isEmpty() ? null : (XwTask) array.get(0);
            updateTask(task);
        }

        @Override
        public void onTaskSaved(XwTask task, String errorMsg) {
            if (!isAdded()) {
                return;
            }

            // On tablets, a saved task with recurrence rules is passed to the list with refresh
            // set to true.
            if (task.hasRecurrenceRules() && isTablet) {
                notifyListener(true, task);
            }
        }

        @Override
        public void onError(String errorMsg) {

            if (!isAdded()) {
                return;
            }

            dismissDialogs();

            // A message is shown as a toast. Without one, a tablet deletes the local row for
            // taskInstanceId and tells the list to refresh without a task, while a phone navigates
            // back.
            if (errorMsg != null) {
                Toast.makeText(activityContext, errorMsg, Toast.LENGTH_SHORT).show();
            } else {
                if (isTablet) {
                    new TaskTable().deleteById(activityContext, BaseApplication.getWritableDatabase2(), taskInstanceId);
                    notifyListener(false, null);
                } else {
                    navigateBack();
                }
            }
        }
    };

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.menu_tasks_detail, true);

        // The modules item shows only on tablets. Edit and delete need a positive taskId, a loaded
        // task and the matching permission.
        MenuItem editModules = menu.findItem(R.id.menu_modules_detail);

        if (editModules != null) {
            editModules.setVisible(isTablet);
        }

        MenuItem edit = menu.findItem(R.id.menu_edit);
        if (edit != null) {
            edit.setVisible(taskId > 0 && task != null && getPermissions().canUpdate());
        }

        MenuItem delete = menu.findItem(R.id.menu_delete);
        if (delete != null) {
            delete.setVisible(taskId > 0 && task != null && getPermissions().canDelete());
        }
    }

    @Override
    public boolean shouldShowHeader() {
        return isTablet;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        // Each time the toolbar menu is attached, the task is loaded again.
        reload();
    }

    public void notifyListener(boolean refresh, XwTask task) {
        if (listener != null) {
            listener.refreshTasks(refresh, task);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is inflated before configureToolbar and onPrepareOptionsMenu look up its items.
        // The adapter exists before reload runs, so reload's adapter check passes.
        toolbar.inflateMenu(R.menu.options_menu_tasks);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorTasks, activityContext.getTheme()));
        }
        onPrepareOptionsMenu(toolbar.getMenu());
        adapter = new TaskDetailAdapter(activityContext, TaskDetailFragment.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new TaskItemDecoration(activityContext, adapter));
        recyclerView.setAdapter(adapter);
        reload();
    }

    @Override
    public void onCompletedChanged(View v, XwTaskProperty p, int position, boolean completed) {
        // task must already be loaded here. The new status is sent to the server and set on the
        // task before the local write, so the stored row carries the new state.
        XwTask.Status status = completed ? XwTask.Status.COMPLETED : XwTask.Status.NEEDSACTION;
        getRepository().completeTask2(task, String.valueOf(status.getValue()));
        task.setState(String.valueOf(status.getValue()));
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        // The local table is written only when a user is signed in with an id above 0.
        if (userId > 0) {
            new TaskTable().updateState(activityContext, BaseApplication.getWritableDatabase2(), userId, task);
        }
        if (isTablet) {
            // The list receives the task only when it has recurrence rules and was just completed;
            // in every other case it receives null.
            notifyListener(false, !task.hasRecurrenceRules() || !completed ? null : task);
        }
        updateTask(task);
    }

    @Override
    public void onPropertyClick(View v, XwTaskProperty p, int position) {}

    @Override
    public void onPropertyChanged(View v, XwTaskProperty p, int position, boolean selected) {
        // The star is stored on the task as priority 1 or 0.
        task.setPriority(selected ? 1 : 0);
        // The changed priority is sent to the server, stored locally when a user is signed in, and
        // reported to the list on tablets without a task.
        getRepository().updateTask2(task);
        long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        if (userId > 0) {
            new TaskTable().updateState(activityContext, BaseApplication.getWritableDatabase2(), userId, task);
        }
        if (isTablet) {
            notifyListener(false, null);
        }
        updateTask(task);
    }

    @Override
    public void onAddItemClick() {

    }


    @Override
    public void onTaskChanged(XwTask task) {}

    @Override
    public void onTaskSaveResult(XwTask task, String msgKey) {
        // The saved task's ids, which may be new, are adopted and the task is fetched again;
        // unlike reload, this path leaves the loading flag as it is.
        taskInstanceId = task.getKey();
        taskId = task.getId();
        calendarId = task.getCalendarId();

        getRepository().openTaskDetails(true, calendarId, taskId, taskInstanceId);
        Toast.makeText(activityContext, R.string.lblCalendarAppointmentDidSave, Toast.LENGTH_SHORT).show();
    }
}
