package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the current page of the api's task list (listId, paging options, search text kept as
 * description) from the local table. The api's currentTask (a task just edited) stays in the
 * result even if the page no longer holds it. The listener is told whether a full page came back,
 * so more may follow.
 */
public class LoadCurrentTaskTask extends AsyncTask<Void, Void, List<XwTask>> {
    public final WeakReference<TaskRestApi> apiRef;
    public final boolean fromServer;
    public int limit;

    public LoadCurrentTaskTask(TaskRestApi api, boolean fromServer) {
        this.apiRef = new WeakReference<>(api);
        this.fromServer = fromServer;
    }

    @Override
    public List<XwTask> doInBackground(Void... voids) {
        TaskRestApi api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        if (api == null || api.getContext() == null || user == null) {
            return new ArrayList<>();
        }
        NewsQuery options = api.options;
        int offset = options != null ? options.getOffset() : 0;
        limit = options != null ? options.getLimit() : 0;
        // Pages are cumulative: the list shows everything from the start up to this page.
        List<XwTask> tasks = new TaskTable().loadTasks(api.getContext(), BaseApplication.getReadableDatabase2(),
                user.getId(), api.getListId(), api.getDescription(), 0, limit > 0 ? offset + limit : 0);
        XwTask current = api.getCurrentTask();
        if (current != null && !tasks.contains(current)) {
            boolean found = false;
            for (XwTask task : tasks) {
                if (task.getId() == current.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                tasks.add(0, current);
            }
        }
        return tasks;
    }

    @Override
    public void onPostExecute(List<XwTask> tasks) {
        TaskRestApi api = apiRef.get();
        if (api != null) {
            NewsQuery options = api.options;
            int pageEnd = options != null ? options.getOffset() + options.getLimit() : 0;
            api.notifyTasksLoaded(tasks, limit > 0 && tasks.size() >= pageEnd);
        }
    }
}
