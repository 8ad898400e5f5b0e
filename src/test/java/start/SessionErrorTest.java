package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import rest.LocalServer;
import rest.Worker;
import server.ApiServer;
import unnamed.AccountFactory;
import unnamed.AuthActivity;
import unnamed.BaseApplication;
import unnamed.ChooseAccountFragment;
import unnamed.CustomerDao;
import unnamed.MainActivity;
import unnamed.WarningFragment;

/**
 * Session errors and the server's version check on a restored session: a tariff error on any request signs
 * the user out and asks for a new login with that reason, which the login screen shows beside the
 * other stored account; a token revoked before Mail opens asks for a new login too; a
 * permission error only tells the user and keeps the session; a server that calls this app version
 * obsolete asks for the update, one that calls it deprecated offers it.
 */
@RunWith(AppHost.HostRunner.class)
public class SessionErrorTest {

    private static final String LOGIN = "anna@carrierhost.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private LocalServer errors;

    @After
    public void tearDown() throws Exception {
        if (errors != null) {
            errors.close();
        }
        // other tests of this run see a current app version again
        ApiServer.start().store.clientVersions().put("6.3.3.15", "CURRENT");
    }

    @Test
    public void tariffErrorSignsOutAndAsksForLoginWithTheReason() throws Exception {
        // a second account stored on the device stays signed in
        saveUser(1002L, "ben@carrierhost.example", null);
        startSignedIn();
        requestAnswering("E_INSUFFICIENT_TARIFF");
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(XwAppAuthActivityImpl.class.getName(), login.getComponent().getClassName());
        assertEquals("E_INSUFFICIENT_TARIFF", login.getStringExtra(AuthActivity.Companion.getMessageKey()));
        assertFalse(AccountFactory.getInstance(app).isLoggedIn());

        // the login screen says why and offers the other stored account
        XwAppAuthActivityImpl auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, login).setup().get();
        waitFor(() -> chooserMessage(auth).contains(app.getString(R.string.msgInsufficientTariff)));
    }

    @Test
    public void revokedTokenAsksForLoginWhenMailOpens() throws Exception {
        App signedIn = App.signIn();
        ApiServer.start().store.revokeAll(1001L);
        signedIn.tap("Mail");
        waitFor(() -> shadowOf(signedIn.main).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(signedIn.main).getNextStartedActivityForResult().intent;
        assertEquals(XwAppAuthActivityImpl.class.getName(), login.getComponent().getClassName());
        assertEquals("E_INVALID_TOKEN", login.getStringExtra(AuthActivity.Companion.getMessageKey()));
        App.waitForTheApp();
    }

    @Test
    public void permissionErrorIsShownAndKeepsTheSession() throws Exception {
        startSignedIn();
        requestAnswering("E_INSUFFICIENT_PERMISSIONS");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog(), app.getString(R.string.lblHintMissingPermission)));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertTrue(AccountFactory.getInstance(app).isLoggedIn());
    }

    @Test
    public void obsoleteAppVersionAsksForTheUpdate() throws Exception {
        ApiServer.start().store.clientVersions().put("6.3.3.15", "OBSOLETE");
        startSignedIn();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(WarningFragment.class.getName()) != null);
        WarningFragment warning = (WarningFragment) main.getSupportFragmentManager().findFragmentByTag(WarningFragment.class.getName());
        assertEquals("E_OBSOLETE_CLIENT", warning.reason);
    }

    @Test
    public void deprecatedAppVersionOffersTheUpdate() throws Exception {
        ApiServer.start().store.clientVersions().put("6.3.3.15", "DEPRECATED");
        startSignedIn();
        waitFor(() -> shows(main.getWindow().getDecorView(), app.getString(R.string.appUpdateAvailable)));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(WarningFragment.class.getName()));
    }

    /** The session as a login leaves it (token, user row), then the launcher as the host starts it. */
    private void startSignedIn() throws Exception {
        ApiServer api = ApiServer.start();
        String token = api.store.issueToken(api.store.account(1001L), false);
        long now = System.currentTimeMillis();
        AccountFactory.getInstance(app).save(LOGIN, null, now, token, now + TimeUnit.DAYS.toMillis(180));
        saveUser(1001L, LOGIN, token);
        main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saveUser(long id, String login, String token) throws Exception {
        new CustomerDao().saveCustomer(BaseApplication.getWritableDatabase2(), login, token, 0L, null, 0L, null,
                new JSONObject().put("id", id).put("loginName", login), new JSONObject().put("address", login), null);
    }

    /** One request of the app, on a worker thread as the app sends them, to a server answering with this error. */
    private void requestAnswering(String code) throws Exception {
        errors = new LocalServer();
        errors.body = "{\"status\":\"ERROR\",\"error\":{\"code\":\"" + code + "\",\"message\":\"-\"}}";
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails()
                .setAllowInsecureConnections().setRequiresToken().build();
        request.url = errors.url("/rest/1/api/customer/GetCustomerDetails");
        try {
            Worker.run(request);
        } catch (Exception expected) {
            // the app reports the error itself
        }
    }

    /** The page the stored-account chooser shows its message on. */
    private static String chooserMessage(XwAppAuthActivityImpl auth) {
        Fragment chooser = auth.getSupportFragmentManager().findFragmentByTag(ChooseAccountFragment.class.getName());
        WebView page = chooser == null || chooser.getView() == null ? null : chooser.getView().findViewById(R.id.lbl_message);
        ShadowWebView.LoadData data = page == null ? null : shadowOf(page).getLastLoadData();
        return data == null ? "" : data.data;
    }

    private static boolean shows(Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
