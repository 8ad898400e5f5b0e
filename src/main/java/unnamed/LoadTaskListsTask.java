package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the task the api has open (its taskId) from the local table and hands it to the listener
 * as a one-element list (empty when it is not stored). The api of a list screen holds the page it
 * shows (loadTaskList sets its options): that page is read again instead, as loadCurrentTask does,
 * so a change made in the list (a task completed) reloads the list. fromServer tells that the
 * read follows a server answer, so no more results are on their way.
 */
public class LoadTaskListsTask extends AsyncTask<Void, Void, List<XwTask>> {
    public final WeakReference<TaskRestApi> apiRef;
    public final boolean withServerSync;
    public final boolean fromServer;
    public LoadCurrentTaskTask page;

    public LoadTaskListsTask(TaskRestApi api, boolean withServerSync) {
        this(api, withServerSync, false);
    }

    public LoadTaskListsTask(TaskRestApi api, boolean withServerSync, boolean fromServer) {
        this.apiRef = new WeakReference<>(api);
        this.withServerSync = withServerSync;
        this.fromServer = fromServer;
    }

    @Override
    public List<XwTask> doInBackground(Void... voids) {
        List<XwTask> tasks = new ArrayList<>();
        TaskRestApi api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        if (api == null || api.getContext() == null || user == null) {
            return tasks;
        }
        if (api.options != null) {
            page = new LoadCurrentTaskTask(api, fromServer);
            return page.doInBackground();
        }
        XwTask task = new TaskTable().loadTask(api.getContext(), BaseApplication.getReadableDatabase2(), user.getId(), api.getTaskId());
        if (task != null) {
            tasks.add(task);
        }
        return tasks;
    }

    @Override
    public void onPostExecute(List<XwTask> tasks) {
        TaskRestApi api = apiRef.get();
        if (page != null) {
            page.onPostExecute(tasks);
        } else if (api != null) {
            // While a details request is still out, more is to come.
            api.notifyTasksLoaded(tasks, withServerSync && !fromServer);
        }
    }
}
