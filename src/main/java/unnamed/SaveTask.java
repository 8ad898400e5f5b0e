/*
 * Saves one task in the background, then may push it to the server and notify the API's listener
 * on the main thread. doInBackground wraps the task in a one-element JSON array and upserts it for
 * the current user inside a database transaction. onPostExecute takes the returned task, calls
 * updateTask2 when sendUpdate is set, and then calls onTaskSaved.
 */
package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.lang.ref.WeakReference;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;

/**
 * Writes a task into the local table (as the server would send it back) and, with sendUpdate,
 * sends it to the server as an update. The listener hears onTaskSaved once the row is written.
 */
public class SaveTask extends AsyncTask<Void, Void, XwTask> {
    public final WeakReference<TaskRestApi> apiRef;
    public final XwTask task;
    public final boolean sendUpdate;

    public SaveTask(TaskRestApi api, XwTask task, boolean sendUpdate) {
        // The API is held weakly so that a pending save does not keep it alive; once it is gone,
        // both steps stop early.
        this.apiRef = new WeakReference<>(api);
        this.task = task;
        this.sendUpdate = sendUpdate;
    }

    @Override
    public XwTask doInBackground(Void... voids) {
        TaskRestApi api = apiRef.get();
        XwUser user = BaseApplication.getCurrentUser();
        if (api == null || api.getContext() == null || user == null || task == null) {
            return null;
        }
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        // An exception is only printed. The transaction then ends without
        // setTransactionSuccessful, so the write is rolled back, but the task is still returned
        // below.
        try {
            db.beginTransaction();
            JSONArray rows = new JSONArray();
            rows.put(task.toJson(null));
            new TaskTable().upsertFromJson(api.getContext(), db, rows, user.getId(), 0);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return task;
    }

    @Override
    public void onPostExecute(XwTask saved) {
        TaskRestApi api = apiRef.get();
        if (api == null || saved == null) {
            return;
        }
        if (sendUpdate) {
            api.updateTask2(saved);
        }
        if (api.getListener() != null) {
            api.getListener().onTaskSaved(saved, null);
        }
    }
}
