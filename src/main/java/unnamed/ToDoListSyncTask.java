package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;

import java.lang.ref.WeakReference;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Stores the tasks of a dashboard answer (toDoList) in the task table and hands the summary built
 * from it to the listener as the server's state.
 */
public class ToDoListSyncTask extends AsyncTask<JSONObject, Void, TaskListSummary> {
    /**
     * A weak reference, so the task does not keep the api alive; once it is collected, both steps
     * do nothing.
     */
    public final WeakReference<TaskRestApi> apiRef;

    public ToDoListSyncTask(TaskRestApi api) {
        this.apiRef = new WeakReference<>(api);
    }

    @Override
    public TaskListSummary doInBackground(JSONObject... data) {
        JSONObject response = data != null && data.length > 0 ? data[0] : null;
        TaskRestApi api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        // Returning null makes onPostExecute skip the listener.
        if (response == null || api == null || api.getContext() == null || user == null) {
            return null;
        }
        if (!response.isNull("toDoList")) {
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            try {
                db.beginTransaction();
                new TaskTable().upsertFromJson(api.getContext(), db, response.getJSONArray("toDoList"), user.getId(), api.getSyncTimestamp());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return TaskListSummary.Companion.fromJson(api.getContext(), response);
    }

    @Override
    public void onPostExecute(TaskListSummary summary) {
        TaskRestApi api = apiRef.get();
        if (api != null && summary != null && api.getListener() != null) {
            api.getListener().onTaskUpdated(summary, false);
        }
    }
}
