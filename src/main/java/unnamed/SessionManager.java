package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The session of an activity: work that needs the signed-in user runs at once when there is one,
 * otherwise it waits until a user is set. Static members reach the app-wide user and database.
 */
public class SessionManager {

    private final List<UserCallback> pending = new ArrayList<>();
    private XwUser user;

    public static XwUser getCurrentUser() {
        return BaseApplication.getCurrentUser();
    }

    public static SQLiteDatabase getDatabase() {
        return BaseApplication.getReadableDatabase2();
    }

    public static SQLiteDatabase getReadableDatabase2() {
        return BaseApplication.getReadableDatabase2();
    }

    public static SQLiteDatabase getWritableDatabase2() {
        return BaseApplication.getWritableDatabase2();
    }

    /** Runs the work with the session's user, now or as soon as one is set. */
    public void runWithUser(String tag, UserCallback callback) {
        XwUser current = user != null ? user : BaseApplication.getCurrentUser();
        if (current != null) {
            callback.onUser(current);
        } else {
            pending.add(callback);
        }
    }

    /** Sets the session's user and runs the work that waited for one. */
    public void updateUser(XwUser user) {
        this.user = user;
        if (user == null) {
            return;
        }
        List<UserCallback> waiting = new ArrayList<>(pending);
        pending.clear();
        for (UserCallback callback : waiting) {
            callback.onUser(user);
        }
    }

    /** Drops the waiting work, for when the activity goes away. */
    public void release() {
        pending.clear();
        user = null;
    }
}
