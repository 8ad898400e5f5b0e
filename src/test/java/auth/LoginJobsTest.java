/*
 * Drives the app's login flows end to end under Robolectric. Each test builds the main activity,
 * takes the login intent it started for a result, builds the auth activity from that intent and
 * works its screens by clicks. It then checks the result code, the local database, or the sessions
 * held by ApiServer. The main field is built once per test and reused, while loginIntent and auth
 * are replaced on every openLoginScreen call. After a successful login, finishLogin must run
 * before anything reads the current user or the stored account. signIn always passes through the
 * privacy dialog, and the caller chooses which button it presses.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;
import static start.App.fragment;
import static start.App.shows;
import static start.App.waitForFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rest.Worker;
import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.AccountFactory;
import unnamed.AuthActivity;
import unnamed.BaseApplication;
import unnamed.ChooseAccountFragment;
import unnamed.CustomerDao;
import unnamed.LoginFragment;
import unnamed.LoginScenario;
import unnamed.MainActivity;
import unnamed.MultiFactorFragment;
import unnamed.PrivacyDialog;
import unnamed.RedirectFragment;
import unnamed.UserPreferenceTable;
import unnamed.WarningFragment;

/**
 * The login jobs, each from the login screen of the started app against the REST stand-in
 * (stubs/server): password login, MFA (a wrong code refused, the reset link offered), privacy
 * consent, team-room token, stored accounts, the reset and sign-up links, the forced re-login, a
 * wrong password, an empty field and back from the sign-in page.
 */
/** The stand-ins run before the app's Application is created, as in the start command. */
@RunWith(AppHost.HostRunner.class)
public class LoginJobsTest {

    /**
     * Login names the server knows: the first maps to customer 1001, and the second needs a
     * one-time code after its password.
     */
    private static final String ANNA = "anna@carrierhost.example";
    private static final String BEN = "ben@carrierhost.example";

    /**
     * Set by the first openLoginScreen call and kept for the rest of the test, so a later login
     * screen is launched from the same main activity.
     */
    private XwAppMainActivityImpl main;
    /**
     * The intent main started for a result; finishLogin hands it back to receiveResult so main can
     * match the result to its request.
     */
    private Intent loginIntent;
    /**
     * The auth activity of the latest openLoginScreen call; a second call replaces it.
     */
    private AuthActivity auth;

    @Test
    public void passwordLoginStoresCustomerAndShowsModules() throws Exception {
        // signIn returns once the privacy dialog is accepted, but the login request may still be
        // running, hence the wait that follows.
        signIn(ANNA, "Sommer2024!", true);
        waitFor(() -> auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // The customer row, module rows and dashboard exist only after finishLogin has waited for
        // the current user and the app's pending work.
        finishLogin();

        XwUser user = new CustomerDao().findUser(BaseApplication.getReadableDatabase2(), 1001L);
        assertNotNull(user);
        assertEquals("Anna", user.getFirstName());
        List<String> modules = new ModuleTable().getUidsForUser(BaseApplication.getReadableDatabase2(), 1001L);
        assertTrue(modules.contains("1") && modules.contains("6"));
        // The preference is written after the login, so it is polled rather than read once.
        waitFor(() -> hasSetting("messaging.signatureId"));
        waitFor(() -> shows(main, "Mail") && shows(main, "Cloud"));
    }

    @Test
    public void mfaCodeCompletesTheLogin() throws Exception {
        signIn(BEN, "Winter2024!", true);
        // The password is accepted, but the auth activity shows the code screen instead of
        // finishing.
        MultiFactorFragment mfa = waitForFragment(auth, MultiFactorFragment.class);
        EditText code = mfa.requireView().findViewById(R.id.tfd_otp);
        // No button is clicked, so the code screen sends the code from this text change alone.
        code.setText("482913");
        waitFor(() -> auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(BEN, shadowOf(auth).getResultIntent().getStringExtra(AuthActivity.EXTRA_USERNAME));
    }

    @Test
    public void wrongMfaCodeIsRefusedAndOffersTheReset() throws Exception {
        signIn(BEN, "Winter2024!", true);
        MultiFactorFragment mfa = waitForFragment(auth, MultiFactorFragment.class);
        EditText code = mfa.requireView().findViewById(R.id.tfd_otp);
        code.setText("000000");
        // dialogMessage returns an empty string until an alert shows, so this wait polls for the
        // refusal text.
        waitFor(() -> dialogMessage().contains("The code is wrong."));
        // After a refused code the field is cleared, the activity stays open and no account is
        // logged in.
        assertEquals("", code.getText().toString());
        assertFalse(auth.isFinishing());
        assertFalse(AccountFactory.getInstance(auth).isLoggedIn());

        // The dialog is dismissed first so the reset button beneath it can be clicked.
        ShadowDialog.getLatestDialog().dismiss();
        View reset = mfa.requireView().findViewById(R.id.btn_reset_mfa);
        assertTrue(reset.isShown());
        reset.performClick();
        // The reset goes through a warning screen, whose second action button opens the reset page
        // in a browser.
        waitForFragment(auth, WarningFragment.class).requireView().findViewById(R.id.btn_action_2).performClick();
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the start of the URL is compared, so anything the app appends after the configured
        // reset address does not fail the test.
        assertTrue(web.getDataString().startsWith(auth.getString(R.string.urlResetPassword)));
    }

    @Test
    public void declinedPrivacyConsentSendsNoLogin() throws Exception {
        signIn(ANNA, "Sommer2024!", false);
        // Runs the queued main-looper work after the click before the checks read the screen.
        idle();
        assertFalse(auth.isFinishing());
        assertNotNull(fragment(auth, LoginFragment.class));
        assertEquals(null, AccountFactory.getInstance(auth).getToken());
    }

    @Test
    public void teamRoomTokenIsStoredBesideTheMasterToken() throws Exception {
        signIn(ANNA, "Sommer2024!", true);
        waitFor(() -> auth.isFinishing());
        finishLogin();

        AccountFactory account = AccountFactory.getInstance(main);
        // The password and token slots hold different values, yet the server's session store maps
        // each to account 1001.
        assertNotEquals(account.getPassword(), account.getToken());
        ApiServer server = ApiServer.start();
        assertEquals(1001L, server.store.session(account.getToken()).account.getLong("id"));
        assertEquals(1001L, server.store.session(account.getPassword()).account.getLong("id"));
    }

    @Test
    public void storedAccountIsChosenAfterSessionEnd() throws Exception {
        signIn(ANNA, "Sommer2024!", true);
        waitFor(() -> auth.isFinishing());
        finishLogin();

        // the session ends as the app ends it (the active account released), then the login
        // screen for the stored accounts opens as the app opens it
        AccountFactory.getInstance(main).release();
        // Passing the stored accounts and the E_INVALID_TOKEN key makes main start a new login
        // intent, which openLoginScreen picks up because main is already set.
        MainActivity.startLogin(main, new CustomerDao().findAccounts(BaseApplication.getReadableDatabase2()), LoginScenario.DEFAULT, "E_INVALID_TOKEN");
        openLoginScreen();
        ChooseAccountFragment chooser = waitForFragment(auth, ChooseAccountFragment.class);
        // waitForView returns only once the list has laid-out rows; child 0 is the first stored
        // account.
        View row = waitForView(chooser, R.id.recycler_view);
        ((androidx.recyclerview.widget.RecyclerView) row).getChildAt(0).performClick();
        waitFor(() -> auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());

        // the chosen account's session is one the server accepts
        finishLogin();
        // build(false) with setRequiresToken sends the token the chosen account now holds. A reply
        // for customer 1001 shows that the server accepts that session.
        XwRestRequest request = XwRestRequest.newBuilder(main, XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken().build(false);
        assertEquals(1001L, ((JSONObject) Worker.run(request)).getJSONObject("customer").getLong("id"));
    }

    @Test
    public void invalidTokenForcesANewLogin() throws Exception {
        signIn(ANNA, "Sommer2024!", true);
        waitFor(() -> auth.isFinishing());
        finishLogin();

        // Revokes every session of account 1001 on the server, so the app's stored token fails on
        // its next request.
        ApiServer.start().store.revokeAll(1001L);
        // The failed request should make main start the auth activity again for a result.
        requestCustomerDetails();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(XwAppAuthActivityImpl.class.getName(), next.getComponent().getClassName());
        assertEquals("E_INVALID_TOKEN", next.getStringExtra(AuthActivity.Companion.getMessageKey()));
    }

    @Test
    public void resetPasswordOpensTheWebPage() throws Exception {
        openSignInPage().findViewById(R.id.btn_reset_password).performClick();
        WarningFragment warning = waitForFragment(auth, WarningFragment.class);
        warning.requireView().findViewById(R.id.btn_action_2).performClick();
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith(auth.getString(R.string.urlResetPassword)));
    }

    @Test
    public void createAccountOpensTheSignUpPage() throws Exception {
        openLoginScreen();
        View button = fragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_create_account);
        assertTrue(button.isShown());
        button.performClick();
        // Unlike the reset link, the sign-up link opens with no warning screen in between, and its
        // URL must match exactly.
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(auth.getString(R.string.urlCreateAccount), web.getDataString());
    }

    @Test
    public void backFromTheSignInPageShowsTheLoginScreen() throws Exception {
        androidx.appcompat.widget.Toolbar toolbar = openSignInPage().findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id, so every ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        idle();
        assertFalse(auth.isFinishing());
        // After going back, the form fragment is gone and the login screen's own sign-in button is
        // visible again.
        assertEquals(null, fragment(auth, RedirectFragment.class));
        assertTrue(fragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_sign_in).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        signIn(ANNA, "wrong", true);
        // The text comes from the server's error response, shown by the app in an alert dialog.
        waitFor(() -> dialogMessage().contains("The user name or the password is wrong."));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void emptyFieldsAreCaught() throws Exception {
        // Both fields are left empty; the app catches this before any request and shows a toast
        // rather than a dialog.
        openSignInPage().findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertEquals(auth.getString(R.string.STR_MissingUNandPW), ShadowToast.getTextOfLatestToast());
    }

    // --- the app, started as Android starts it ---

    private void openLoginScreen() {
        // Only the first call builds main; each call expects main to have started a new activity
        // for a result since the previous one was taken.
        if (main == null) {
            main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
            idle();
        }
        // getNextStartedActivityForResult removes the entry it returns, so each launch is taken
        // only once.
        loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // setup runs the auth activity through create, start and resume with the intent main
        // built.
        auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup().get();
        idle();
    }

    /** The sign-in page with the form, opened by the login screen's sign-in button. */
    private View openSignInPage() throws Exception {
        openLoginScreen();
        fragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_sign_in).performClick();
        // The form fragment's view is returned so the caller can fill its fields or press its
        // buttons.
        return waitForFragment(auth, RedirectFragment.class).requireView();
    }

    private void signIn(String login, String password, boolean acceptPrivacy) throws Exception {
        View screen = openSignInPage();
        ((TextInputLayout) screen.findViewById(R.id.tfd_username)).getEditText().setText(login);
        ((TextInputLayout) screen.findViewById(R.id.tfd_password)).getEditText().setText(password);
        screen.findViewById(R.id.btn_sign_in).performClick();
        // The privacy dialog is a fragment whose Dialog exists only once it is shown, so both must
        // be present before a button is clicked.
        waitFor(() -> fragment(auth, PrivacyDialog.class) != null && fragment(auth, PrivacyDialog.class).getDialog() != null);
        PrivacyDialog privacy = fragment(auth, PrivacyDialog.class);
        ((AlertDialog) privacy.getDialog()).getButton(acceptPrivacy ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** Hands the login result back to the main activity, which opens the dashboard. */
    private void finishLogin() throws InterruptedException {
        // Delivers RESULT_OK with the auth activity's result intent as the answer to loginIntent.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        waitFor(() -> BaseApplication.getCurrentUser() != null);
        // the account sync the login started has ended (a session ended under it would end the new one too)
        App.waitForTheApp();
    }

    /** One request of the app with its stored token, as any screen sends it; errors reach the app. */
    private void requestCustomerDetails() throws Exception {
        // The exception is swallowed because the test checks the app's reaction to the error, not
        // the thrown exception.
        try {
            Worker.run(XwRestRequest.newBuilder(main.getApplication(), XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken().build());
        } catch (Exception expected) {
            // the app reports the error itself
        }
        // Runs the main looper so the error handling the app posted there takes effect.
        idle();
    }

    private static boolean hasSetting(String name) {
        // True when user 1001's preferences hold a string for the key; the null default makes a
        // missing key return null.
        return new UserPreferenceTable().loadPreferences(BaseApplication.getReadableDatabase2(), 1001L).getValueByKey(name, null, unnamed.PreferenceType.STRING) != null;
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string for no dialog, a non-alert dialog or a closed one, so callers can
        // poll with contains.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : String.valueOf(message.getText());
    }

    private static View waitForView(Fragment fragment, int id) throws InterruptedException {
        // Polls until the view is a RecyclerView with at least one child, then looks it up again
        // to return it.
        waitFor(() -> {
            View view = fragment.requireView().findViewById(id);
            return view instanceof androidx.recyclerview.widget.RecyclerView
                    && ((androidx.recyclerview.widget.RecyclerView) view).getChildCount() > 0;
        });
        return fragment.requireView().findViewById(id);
    }

    private static void idle() {
        // Runs only the tasks due on the main looper; background threads are not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
