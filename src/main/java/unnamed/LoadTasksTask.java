/*
 * Builds the dashboard's today summary in the background from the local task table. Deleted tasks
 * are dropped, completed ones are only counted, and open ones are kept and checked against today's
 * calendar date. On the UI thread the summary goes to the api's listener. The api is held weakly:
 * if it is gone, nothing is loaded or reported.
 */
package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the dashboard summary (the tasks due today, with open and completed counts) from the
 * local table and hands it to the listener as the cached state; the server's answer follows
 * through ToDoListSyncTask when withServerSync is set.
 */
public class LoadTasksTask extends AsyncTask<Void, Void, TaskListSummary> {
    public final WeakReference<TaskRestApi> apiRef;
    public final boolean withServerSync;

    public LoadTasksTask(TaskRestApi api, boolean withServerSync) {
        this.apiRef = new WeakReference<>(api);
        this.withServerSync = withServerSync;
    }

    @Override
    public TaskListSummary doInBackground(Void... voids) {
        TaskRestApi api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        // A null summary tells onPostExecute to report nothing.
        if (api == null || api.getContext() == null || user == null) {
            return null;
        }
        TaskListSummary summary = TaskListSummary.Companion.empty(api.getContext());
        // The reserved "today" view of the task table.
        List<XwTask> tasks = new TaskTable().loadTasks(api.getContext(), BaseApplication.getReadableDatabase2(),
                user.getId(), 9223372036854775794L, null, 0, 0);
        List<XwTask> open = new ArrayList<>();
        int completed = 0;
        for (XwTask task : tasks) {
            // Deleted tasks count neither as open nor as completed; e.g. 5 tasks with 1 deleted
            // and 2 completed give an open count of 2 and a completed count of 2.
            if (task.isDeleted()) {
                continue;
            }
            if (task.isCompleted()) {
                completed++;
            } else {
                open.add(task);
            }
        }
        TaskListSummary.setOpenCount(summary, open.size());
        TaskListSummary.setCompletedCount(summary, completed);
        TaskListSummary.setTasks(summary, open);
        Calendar today = Calendar.getInstance();
        // Starting at false for an empty list means no open tasks never counts as all due today.
        boolean allDueToday = !open.isEmpty();
        for (XwTask task : open) {
            Calendar due = task.getDueCalendar();
            // Year and day of year are compared, so the time of day is ignored and the same date
            // in another year does not match.
            if (due.get(Calendar.YEAR) != today.get(Calendar.YEAR) || due.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
                allDueToday = false;
            }
        }
        TaskListSummary.setAllDueToday(summary, allDueToday);
        return summary;
    }

    @Override
    public void onPostExecute(TaskListSummary summary) {
        TaskRestApi api = apiRef.get();
        // The listener may be unset or the api collected by now; then the summary is dropped.
        if (api != null && summary != null && api.getListener() != null) {
            api.getListener().onTaskUpdated(summary, true);
        }
    }
}
