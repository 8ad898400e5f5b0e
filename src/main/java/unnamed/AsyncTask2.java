package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

import java.util.ArrayList;

/**
 * Reads the stored widgets of one type (4: notes) of a folder from tbl_widget, newest first, off
 * the main thread; subclasses take the list (an empty one without a signed-in user) in
 * onPostExecute.
 */
public class AsyncTask2 extends AsyncTask<Void, Void, Object> {
    public final long folderId;
    public final long type;

    public AsyncTask2(long folderId, long type) {
        this.folderId = folderId;
        this.type = type;
    }

    @Override
    protected Object doInBackground(Void... params) {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }
        return NoteErrorHandler.getWidgetsOfType(user.getId(), folderId, type);
    }
}
