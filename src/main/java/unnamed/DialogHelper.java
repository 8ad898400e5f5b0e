package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, and in them the state of the update dialog: 0 not shown yet, 1 shown,
 * 2 answered by the user (it is then not offered again).
 */
public class DialogHelper {

    private static final String PREFERENCES = "xworks_app_preferences";
    private static final String KEY_UPDATE_DIALOG_STATE = "update_dialog_state";

    private final Context context;

    public DialogHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getDialogStyle() {
        return getPreferences().getInt(KEY_UPDATE_DIALOG_STATE, 0);
    }

    public void setState(int state) {
        getPreferences().edit().putInt(KEY_UPDATE_DIALOG_STATE, state).apply();
    }

    public boolean canShow() {
        return getDialogStyle() != 2;
    }
}
