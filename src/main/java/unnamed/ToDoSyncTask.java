/*
 * Stores one to-do from a JSON payload in the local tasks table on a background thread, then has
 * the TaskRestApi reload its task lists. The api is weakly held, so a collected api skips both
 * steps.
 */
package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.tasks.cache.TaskTable;

import java.lang.ref.WeakReference;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToDoSyncTask extends AsyncTask<JSONObject, Void, JSONArray> {

    public final WeakReference<TaskRestApi> activityRef;

    public ToDoSyncTask(TaskRestApi activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    public JSONArray doInBackground(JSONObject... data) {
        return this.syncToDos(data);
    }

    @Override
    public void onPostExecute(JSONArray result) {
        this.notifyResult(result);
    }

    public JSONArray syncToDos(JSONObject... data) {
        JSONObject responseData = null;
        XwUser currentUser = BaseApplication.getCurrentUser();
        TaskTable taskTable = new TaskTable();

        if (data != null && data.length > 0) {
            responseData = data[0];
        }

        TaskRestApi api = this.activityRef.get();
        if (responseData != null && api != null && api.getContext() != null && currentUser != null && !responseData.isNull("toDo")) {

            JSONArray syncData = new JSONArray();
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            try {
                // The single object is wrapped in a one-element array for upsertFromJson.
                syncData.put(responseData.getJSONObject("toDo"));

                db.beginTransaction();
                taskTable.upsertFromJson(api.getContext(), db, syncData, currentUser.getId(), 0);
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return null;
    }

    public void notifyResult(JSONArray result) {
        super.onPostExecute(result);
        TaskRestApi api = this.activityRef.get();
        if (api != null) {
            // The reload runs even when nothing was written.
            api.loadTaskLists(true);
        }
    }
}
