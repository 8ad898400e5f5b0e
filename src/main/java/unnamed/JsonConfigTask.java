package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.notes.cache.XwWidget;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the widgets of a widget configuration off the UI thread: the entries under "widgetList"
 * (Dashboard/GetWidgetList), else under "idList", else the single "widget" (Dashboard/GetWidget).
 * Each one is stored in tbl_widget for the signed-in user, replacing its stored copy, so the
 * lists and the detail read what the server sent. Subclasses act on the result in onPostExecute.
 */
public abstract class JsonConfigTask extends AsyncTask<JSONObject, Void, JSONArray> {
    public final Context context;

    public JsonConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public JSONArray doInBackground(JSONObject... configs) {
        JSONArray widgets = new JSONArray();
        for (JSONObject config : configs) {
            if (config == null) {
                continue;
            }
            JSONArray list = config.optJSONArray("widgetList");
            if (list == null) {
                list = config.optJSONArray("idList");
            }
            if (list == null && config.optJSONObject("widget") != null) {
                list = new JSONArray().put(config.optJSONObject("widget"));
            }
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    widgets.put(list.opt(i));
                }
            }
        }
        XwUser user = BaseApplication.getCurrentUser();
        if (user != null) {
            SQLiteDatabase db = BaseApplication.getWritableDatabase2();
            NoteErrorHandler table = new NoteErrorHandler();
            for (int i = 0; i < widgets.length(); i++) {
                JSONObject json = widgets.optJSONObject(i);
                if (json != null && json.optLong("id") > 0) {
                    table.saveWidget(db, new XwWidget(json.optLong("id"), user.getId(), json.optLong("type", 4), json.optLong("folderId"),
                            json.optString("subject"), json.optString("checksum"), json.optLong("modified"), false, false,
                            json.optString("body"), false));
                }
            }
        }
        return widgets;
    }
}
