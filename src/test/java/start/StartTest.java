/*
 * Runs the launcher activity under the host runner in two starting states. With nothing stored,
 * the main activity's next started intent must target the auth activity, and building that
 * activity from the intent must put LoginFragment in its master container. With an account saved,
 * a customer row written and five modules synced into the app's tables, the dashboard fragment's
 * adapter is polled until its items name all five modules. The token saved with the account comes
 * from an HTTPS POST to the auth endpoint, so the API server is started before the token is
 * fetched.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import unnamed.AccountFactory;
import unnamed.BaseApplication;
import unnamed.CustomerDao;
import unnamed.LoginFragment;
import unnamed.MainActivity;
import unnamed.ModuleDashboardFragment;

/**
 * The launcher as the host starts it. Without a stored account it asks the login activity
 * for a result and that one shows the login screen; with an account and modules stored by the
 * app's own tables the root screen is the dashboard with those modules.
 */
/** Started by the host stand-in with its stand-ins, as the start command starts the app. */
@RunWith(AppHost.HostRunner.class)
public class StartTest {

    private static final String LOGIN = "anna@carrierhost.example";

    @Test
    public void withoutAccountTheLoginScreenShows() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(XwAppMainActivityImpl.class, launch).setup().get();
        // Idling the main looper runs what the activity posted during setup, so a login start
        // queued there is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(XwAppAuthActivityImpl.class.getName(), login.getComponent().getClassName());

        XwAppAuthActivityImpl auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, login).setup().get();
        // The auth activity may attach its first fragment in posted work, so the looper is idled
        // again before the master container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = auth.getSupportFragmentManager().findFragmentById(R.id.view_container_master);
        assertTrue(String.valueOf(shown), shown instanceof LoginFragment);
    }

    @Test
    public void withStoredAccountTheDashboardShowsItsModules() throws Exception {
        // tokenFromStandIn connects to the API server's auth endpoint, so the server must already
        // be running.
        server.ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String token = tokenFromStandIn();
        long now = System.currentTimeMillis();

        // The account as a login leaves it: token, user row, modules.
        AccountFactory.getInstance(app).save(LOGIN, null, now, token, now + TimeUnit.DAYS.toMillis(180));
        JSONObject customer = new JSONObject().put("id", 1001).put("firstname", "Anna").put("lastname", "Berg").put("loginName", LOGIN);
        // saveCustomer returns the stored user's row id, and the modules below are synced under
        // that id, not the JSON id 1001.
        long userId = new CustomerDao().saveCustomer(BaseApplication.getWritableDatabase2(), LOGIN, token, now, null, 0L, null,
                customer, new JSONObject().put("address", LOGIN), new JSONObject().put("id", 8100));
        // Sort indexes run 0 to 4, so Notes is the last module and the poll below stops once it
        // appears.
        JSONArray modules = new JSONArray()
                .put(module(1, "Mail", 0)).put(module(6, "Cloud", 1)).put(module(4, "Calendar", 2))
                .put(module(2, "Contacts", 3)).put(module(3, "Notes", 4));
        new ModuleTable().syncFromJson(app, now, BaseApplication.getWritableDatabase2(), modules, userId);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(XwAppMainActivityImpl.class, launch).setup().get();
        List<String> names = new ArrayList<>();
        // At most 50 rounds, each idling the looper for 100 ms and sleeping 50 ms, bound the wait;
        // the dashboard may fill in more than one pass, so names is rebuilt from scratch every
        // round.
        for (int i = 0; i < 50 && !names.contains("Notes"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.view_container_master);
            names.clear();
            if (root instanceof ModuleDashboardFragment && ((ModuleDashboardFragment) root).adapter != null) {
                for (Object item : ((ModuleDashboardFragment) root).adapter.getItems()) {
                    XwModuleDashboardItem dashboardItem = (XwModuleDashboardItem) item;
                    // Items with no module are skipped, so only module names are compared.
                    if (dashboardItem.getModule() != null) {
                        names.add(dashboardItem.getModule().getName());
                    }
                }
            }
        }
        // containsAll checks neither order nor extra items; if the loop ran out, the message shows
        // the names last seen.
        assertTrue(String.valueOf(names), names.containsAll(List.of("Mail", "Cloud", "Calendar", "Contacts", "Notes")));
    }

    private static JSONObject module(int id, String name, int sortIndex) throws Exception {
        JSONObject all = new JSONObject().put("read", true).put("create", true).put("update", true)
                .put("delete", true).put("move", true).put("share", true);
        // The checksum is built from the id, so module 6 gets "c6" and each module row differs.
        return new JSONObject().put("id", id).put("uid", String.valueOf(id)).put("name", name).put("checksum", "c" + id)
                .put("sortIndex", sortIndex).put("isInternal", true).put("permissions", all);
    }

    /** A token the stand-in issued for the account, as the login would have stored it. */
    private static String tokenFromStandIn() throws Exception {
        // The URL uses https, so openConnection yields an HttpsURLConnection and the cast holds.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://api.carrierhost.example/rest/1/api/auth/getToken").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // validDays 180 matches the 180-day expiry the test passes to AccountFactory.save with
            // this token.
            out.write(("{\"credentials\":{\"user\":\"" + LOGIN + "\",\"pass\":\"Sommer2024!\"},\"device\":{\"id\":\"test\",\"info\":\"34\",\"validDays\":180}}").getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is parsed as JSON and its "token" field is returned; getString
        // throws if the server answered without one.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("token");
    }
}
