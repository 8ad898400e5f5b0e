/*
 * A front end for tasks and task lists over XwRestApi. Each load or change records the ids, title
 * or filter it concerns in fields, then starts a background task or a REST request, and results
 * are reported later through the optional TaskEventListener. REST requests register this instance
 * for both outcomes, so every reply arrives at operationDidSucceed or operationDidFail, which
 * branch on the request id. Background tasks run on AsyncTask.THREAD_POOL_EXECUTOR and receive
 * this instance, whose getters expose the recorded fields. The listener may be null, and each
 * notification checks it first.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwTaskRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskRestApi extends XwRestApi {
    /**
     * Ids of the task and list last acted on; completeTask2, createTask2, deleteTask2 and
     * updateTask2 overwrite them from the task before sending.
     */
    public long taskId;
    public long listId;
    /**
     * title is set by openTaskDetails, description by loadTaskList (which stores its title
     * argument there), and filter by loadTodayInfo and saveTask.
     */
    public String title;
    public String description;
    public String filter;
    public XwTask currentTask;
    public TaskEventListener listener;
    public NewsQuery options;

    public TaskRestApi(Context context) {
        super(context);
    }
    public void loadTasks(boolean withServerSync) {
        // THREAD_POOL_EXECUTOR lets these loads run in parallel with other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new LoadTasksTask(this, withServerSync).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadTaskLists(boolean withServerSync) {
        new LoadTaskListsTask(this, withServerSync).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadCurrentTask(boolean shouldReset) {
        // Clearing first means the background load starts with currentTask already null when a
        // reset is asked for.
        if(shouldReset) {
            currentTask = null;
        }
        new LoadCurrentTaskTask(this, shouldReset).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void openTaskDetails(boolean withServerSync, long listId, long taskId, String title) {
        this.taskId = taskId;
        this.title = title;
        this.listId = listId;
        // Cached lists are loaded without a server sync whatever withServerSync says; only the
        // details request depends on that flag.
        loadTaskLists(false);

        if(withServerSync) {
            XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class).getTaskDetails(listId, taskId)
                    .setOnSuccess(this).setOnError(this).setEnableLogging().setRequiresToken().build().run();
        }
    }

    public void loadTaskList(boolean withServerSync, long listId, NewsQuery options, XwTask currentTask, String title) {
        this.currentTask = currentTask;
        this.description = title;
        this.listId = listId;
        this.options = options;
        // Passing false keeps the currentTask just stored instead of clearing it.
        loadCurrentTask(false);
        if(withServerSync) {
            XwTaskRequestBuilder xwTaskRequestBuilder = XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class);
            // from stays 0 for any list id other than the reserved ones below.
            int from = 0;
            // the reserved list ids just below Long.MAX_VALUE select a filter
            if(listId == 9223372036854775797L) {
                from = 1;
            } else if(listId == 9223372036854775796L) {
                from = 2;
            } else if(listId == 9223372036854775794L) {
                from = 3;
            } else if(listId == 9223372036854775793L) {
                from = 4;
            } else if(listId == 9223372036854775795L) {
                from = 5;
            } else if(listId == 9223372036854775792L) {
                from = 6;
            }
            // Math.max clamps a negative listId to 0, so -1 becomes 0, while the reserved ids are
            // positive and pass through unchanged. Offset and limit are read from options, so
            // options must be non-null when syncing.
            xwTaskRequestBuilder.getTaskList(Math.max(0L, listId), from, options.getOffset(), options.getLimit()).setOnSuccess(this).setOnError(this).setRequiresToken().build().run();
        }
    }

    public void loadTodayInfo(boolean withServerSync, String title) {
        this.filter = title;
        // Cached tasks load first; the today request follows only with a server sync, and its
        // reply may trigger a second request for due tasks.
        loadTasks(false);
        if(withServerSync) {
            XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class)
                    .getTaskInfoToday().setOnSuccess(this).setOnError(this).setRequiresToken().build().run();
        }
    }

    public void saveTask(boolean sendUpdate, XwTask task, String title) {
        this.filter = title;
        // No REST call is made in this method; sendUpdate is passed to SaveTask as given.
        new SaveTask(this, task, sendUpdate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void completeTask2(XwTask task, String comment) {
        taskId = task.getId();
        listId = task.getCalendarId();
        XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class)
                .completeTask(task.toJson(comment)).setOnSuccess(this)
                .setOnError(this).setEnableLogging().setRequiresToken().build().run();
    }
    /**
     * The list id is the calendar the new task is created in.
     */
    public void createTask2(XwTask task) {
        taskId = task.getId();
        listId = task.getCalendarId();

        XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class).createTask(task.toJson(null))
                .setOnSuccess(this).setOnError(this).setEnableLogging().setRequiresToken().build().run();
    }

    public void deleteTask2(XwTask oldTask) {
        taskId = oldTask.getId();
        listId = oldTask.getCalendarId();
        // Delete is addressed by list id and task id alone, while update sends the task's JSON
        // under its list id.
        XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class).deleteTask(listId, taskId)
                .setOnSuccess(this).setOnError(this).setEnableLogging().setRequiresToken().build().run();
    }


    public void updateTask2(XwTask oldTask) {
        taskId = oldTask.getId();
        listId = oldTask.getCalendarId();
        XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class).updateTask(listId, oldTask.toJson(null))
                .setOnSuccess(this).setOnError(this).setEnableLogging().setRequiresToken().build().run();
    }

    @Override
    public void operationDidFail(int code, String url, XwApiError error) {
        // Failures are told apart by request id; any id not listed here is ignored.
        switch (code) {
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_LIST: {
                // A missing current user counts as id 0, which skips the cache deletion.
                long userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
                // error is read in every handled case, so these branches rely on a non-null
                // XwApiError. On E_INSUFFICIENT_PERMISSIONS the user's cached tasks are removed,
                // and the listener then gets an empty list with loading set to true and the error
                // code.
                if(userId > 0 && "E_INSUFFICIENT_PERMISSIONS".equals(error.getCode())) {
                    TaskTable.deleteForUser(userId);
                }
                if(listener != null) {
                    listener.onTasksLoaded(new ArrayList<XwTask>(), true, error.getCode());
                }
                break;
            }
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_DELETE:
                if(listener != null) {
                    listener.onError(error.getCode());
                }
                break;
            // Edit and complete both report a failed result.
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_EDIT:
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_COMPLETE:
                if(listener != null) {
                    listener.onSyncComplete(false, error.getCode());
                }
                break;
            // The first argument of onSyncComplete tells a create (true) apart from an edit or
            // complete (false). It does not signal success; on the success path that is shown by a
            // null error code.
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_CREATE:
                if(listener != null) {
                    listener.onSyncComplete(true, error.getCode());
                }
                break;
        }
    }

    @Override
    public void operationDidSucceed(int code, String url, JSONObject response) {
        switch (code) {
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_DETAILS:
                new ToDoSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_LIST:
                new ToDoSyncTask2(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_INFO_DUE:
                new ToDoListSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_INFO_TODAY:
                // When today has no open tasks, a due-tasks request follows and its reply comes
                // back through the INFO_DUE case; otherwise today's reply is synced directly.
                TaskListSummary taskListSummary = TaskListSummary.fromJson(getContext(), response);
                if(taskListSummary.getOpenCount() == 0) {
                    XwRestRequest.newBuilder(getContext(), XwTaskRequestBuilder.class)
                            .getTaskInfoDue().setOnSuccess(this).setOnError(this).setRequiresToken().build().run();
                } else {
                    new ToDoListSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                }
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_COMPLETE:
                // A successful complete reloads the task lists instead of notifying the listener
                // directly.
                new LoadTaskListsTask(this, true, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            // A successful delete is reported through onError with a null code, so there a null
            // code means success.
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_DELETE:
                if(listener != null) {
                    listener.onError(null);
                }
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_EDIT:
                if(listener != null) {
                    listener.onSyncComplete(false, null);
                }
                break;
            case XwTaskRequestBuilder.ID_CALENDAR_TASK_CREATE:
                if(listener != null) {
                    listener.onSyncComplete(true, null);
                }
                break;
        }
    }

    public TaskEventListener getListener() {
        return listener;
    }

    public void setListener(TaskEventListener listener) {
        this.listener = listener;
    }

    public XwTask getCurrentTask() {
        return currentTask;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getFilter() {
        return filter;
    }

    public long getListId() {
        return listId;
    }

    /**
     * Passes a null error code, unlike the failure path, which passes the server's code.
     */
    public void notifyTasksLoaded(List<XwTask> toDoItems, boolean isLoading) {
        if (listener != null) {
            listener.onTasksLoaded(toDoItems, isLoading, null);
        }
    }

    public void notifyTaskChanged(XwTask task) {
        if (listener != null) {
            listener.onTaskSaved(task, null);
        }
    }
}
