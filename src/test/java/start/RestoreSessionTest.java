package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountFactory;
import unnamed.BaseApplication;
import unnamed.CustomerDao;
import unnamed.MainActivity;

/**
 * Restoring the session, and the team room beside the main account: a stored account
 * without an access token is no session, so the launcher asks for a login; and the modules the
 * customer sync stores stay with their account when the main account and its team room share
 * module uids, and a module the server no longer lists is dropped.
 */
@RunWith(AppHost.HostRunner.class)
public class RestoreSessionTest {

    private static final String LOGIN = "anna@carrierhost.example";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedAccountWithoutTokenIsAskedToLogIn() throws Exception {
        AccountFactory.getInstance(app).save(LOGIN, null, 0L, null, 0L);
        saveUser(1001L, LOGIN);
        MainActivity main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(XwAppAuthActivityImpl.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void eachAccountKeepsItsOwnModules() throws Exception {
        saveUser(1001L, LOGIN);
        saveUser(2001L, "team@berg-consulting.example");
        // the customer sync of the main account, of its team room, then of the main account again
        sync(1001L, 100L, module("Calendar", true));
        sync(2001L, 200L, module("Team Calendar", false));
        sync(1001L, 300L, module("Calendar", true));

        XwModule team = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), "4", 2001L);
        assertEquals("Team Calendar", team.getName());
        assertFalse(team.getPermissions().canCreate());
    }

    @Test
    public void moduleTheServerNoLongerListsIsDropped() throws Exception {
        saveUser(1001L, LOGIN);
        sync(1001L, 100L, module("Calendar", true), module(1, "Mail"));
        sync(1001L, 200L, module(1, "Mail"));
        assertEquals(List.of("1"), new ModuleTable().getUidsForUser(BaseApplication.getReadableDatabase2(), 1001L));
    }

    private static void saveUser(long id, String login) throws Exception {
        new CustomerDao().saveCustomer(BaseApplication.getWritableDatabase2(), login, null, 0L, null, 0L, null,
                new JSONObject().put("id", id).put("loginName", login), null, null);
    }

    /** Stores the account's module list as CustomerSyncTask does: one transaction, then stale rows dropped. */
    private void sync(long userId, long timestamp, JSONObject... modules) throws Exception {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        ModuleTable table = new ModuleTable();
        db.beginTransaction();
        try {
            table.syncFromJson(app, timestamp, db, new JSONArray(modules), userId);
            table.deleteStale(db, timestamp, userId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static JSONObject module(int id, String name) throws Exception {
        return new JSONObject().put("id", id).put("uid", String.valueOf(id)).put("name", name).put("sortIndex", 0);
    }

    private static JSONObject module(String name, boolean create) throws Exception {
        JSONObject permissions = new JSONObject().put("read", true).put("create", create).put("update", create)
                .put("delete", create).put("move", create).put("share", create);
        return new JSONObject().put("id", 4).put("uid", "4").put("name", name).put("checksum", "c4")
                .put("sortIndex", 2).put("isInternal", true).put("permissions", permissions);
    }
}
