package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;

import java.lang.ref.WeakReference;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToDoSyncTask2 extends AsyncTask<JSONObject, Void, JSONArray> {
    /**
     * Weak so the task does not keep the host alive; both phases re-read it and skip their work
     * once it is gone.
     */
    public final WeakReference<TaskRestApi> listenerRef;

    public ToDoSyncTask2(TaskRestApi listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public JSONArray doInBackground(JSONObject... aResources) {
        return syncToDoList(aResources);
    }

    public JSONArray syncToDoList(JSONObject... aResources) {
        XwUser user = BaseApplication.getCurrentUser();
        TaskTable taskTable = new TaskTable();
        // Only the first argument is used; a null or empty array means nothing is written.
        JSONObject aToDoResponse = aResources != null && aResources.length > 0 ? aResources[0] : null;
        TaskRestApi listener = listenerRef.get();

        if (aToDoResponse != null && listener != null && listener.getContext() != null && user != null) {
            // Timestamp and list id are read once from the host and passed to both table calls.
            long syncTimestamp = listener.getSyncTimestamp();
            long listId = listener.getListId();
            if (!aToDoResponse.isNull("toDoList")) {
                SQLiteDatabase aWritableDatabase2 = BaseApplication.getWritableDatabase2();
                try {
                    // Upsert and deleteMissing share one transaction, so an exception in either is
                    // printed and rolls back both.
                    aWritableDatabase2.beginTransaction();
                    List saveToDos = taskTable.upsertFromJson(listener.getContext(), aWritableDatabase2, aToDoResponse.getJSONArray("toDoList"), user.getId(), syncTimestamp);
                    taskTable.deleteMissing(listener.getContext(), aWritableDatabase2, true, user.getId(), listId, saveToDos, syncTimestamp);
                    aWritableDatabase2.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    aWritableDatabase2.endTransaction();
                }
            }
        }
        // Always null, whether or not anything was written.
        return null;
    }

    @Override
    public void onPostExecute(JSONArray result) {
        onSyncFinished(result);
    }

    public void onSyncFinished(JSONArray result) {
        super.onPostExecute(result);
        TaskRestApi listener = listenerRef.get();
        if (listener != null) {
            listener.loadCurrentTask(true);
        }
    }
}
