package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the widget list of a widget configuration (Dashboard/GetWidgetList answer) off the UI
 * thread: the entries under "widgetList", else under "idList", else none. Subclasses act on the
 * result in onPostExecute.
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
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    widgets.put(list.opt(i));
                }
            }
        }
        return widgets;
    }
}
