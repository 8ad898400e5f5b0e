package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the in-app review may be asked for: the user's successful actions (starts of the
 * dashboard, saved tasks and notes, queued uploads) are counted, and a review is due after
 * ACTIONS_NEEDED of them, at most once per REPEAT_DAYS.
 */
public class ConnectivityChecker {

    private static final int ACTIONS_NEEDED = 10;
    private static final long REPEAT_DAYS = 90L;
    private static final String KEY_ACTIONS = "review_actions";
    private static final String KEY_REQUESTED = "review_requested";

    private static SharedPreferences preferences(Context context) {
        return new DialogHelper(context).getPreferences();
    }

    /** Counts one successful action and tells whether the review is due now. */
    public static boolean check(Context context) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(KEY_ACTIONS, preferences.getInt(KEY_ACTIONS, 0) + 1).apply();
        return isDue(preferences);
    }

    private static boolean isDue(SharedPreferences preferences) {
        long requested = preferences.getLong(KEY_REQUESTED, 0L);
        boolean repeatOver = System.currentTimeMillis() - requested > REPEAT_DAYS * 24L * 60L * 60L * 1000L;
        return preferences.getInt(KEY_ACTIONS, 0) >= ACTIONS_NEEDED && repeatOver;
    }

    /** Whether the review is due, without counting an action. */
    public boolean shouldShow(Context context) {
        return isDue(preferences(context));
    }

    public static void notifyUploadQueued(Context context) {
        check(context);
    }

    public static void onWidgetCreated(Context context) {
        check(context);
    }

    /** The review flow ran: the count starts again and the next one waits REPEAT_DAYS. */
    public void report(Activity activity, boolean completed) {
        if (completed) {
            preferences(activity).edit().putInt(KEY_ACTIONS, 0).putLong(KEY_REQUESTED, System.currentTimeMillis()).apply();
        }
    }
}
