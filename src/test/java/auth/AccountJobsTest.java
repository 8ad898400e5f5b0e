/*
 * Runs the app's main and login activities under Robolectric and walks them through the account
 * flows, checking the screens, the local account rows read through CustomerDao and the server's
 * request log and session store. The main activity starts the login activity for a result;
 * openLoginScreen captures that intent, builds the login activity from it and keeps it in shared
 * fields. The steps then act on its fragments, and finishLogin hands the result back to the main
 * activity. Because the helpers share main, loginIntent, authController and auth, openLoginScreen
 * or a sign-in through App must run before the helpers that read them. browserSignIn speaks HTTP
 * to the provider pages itself, and redirectToApp delivers the redirect the way the system would.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppAuthActivityImpl;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import credentials.SavedPasswords;
import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.AccountFactory;
import unnamed.AccountsFragment;
import unnamed.AuthActivity;
import unnamed.BaseApplication;
import unnamed.ChooseAccountFragment;
import unnamed.ConfirmDeleteDialog;
import unnamed.CustomerDao;
import unnamed.LoginFragment;
import unnamed.ModuleDashboardFragment;
import unnamed.MultiFactorFragment;
import unnamed.PrivacyDialog;
import unnamed.ProfileFragment;
import unnamed.RedirectFragment;
import unnamed.SettingsFragment;

/**
 * The account jobs from the started app against the stand-ins: the provider login in the browser
 * and the choice of a provider account, the redirect login, saved credentials,
 * adding, switching and removing accounts, the profile, logging out and the
 * delete-account page.
 */
@RunWith(AppHost.HostRunner.class)
public class AccountJobsTest {

    /**
     * Set either by openLoginScreen, which builds the activity when none exists, or from
     * App.signIn(); every helper that taps through screens reads it.
     */
    private XwAppMainActivityImpl main;
    /**
     * The intent the main activity started for a result; finishLogin passes it back as the request
     * intent, so it must be captured first, by openLoginScreen or waitForLogin.
     */
    private Intent loginIntent;
    /**
     * Kept so redirectToApp can hand a new intent to the login activity already running instead of
     * starting a second one.
     */
    private ActivityController<XwAppAuthActivityImpl> authController;
    private XwAppAuthActivityImpl auth;

    @Test
    public void providerLoginInTheBrowserSignsIn() throws Exception {
        openLoginScreen();
        Uri authorize = openProviderPage();
        // Only the prefix is checked because the query parameters change from run to run.
        assertTrue(authorize.toString(), authorize.toString().startsWith("https://login.example/mint/oidc/authorize?"));

        // the browser follows the provider's redirect back into the app
        redirectToApp(browserSignIn(authorize, "anna.berg@provider.example", "Herbst2024!"));
        // The login activity finishing means it has set its result, which is checked to be
        // RESULT_OK before it goes back to the main activity.
        waitFor(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        finishLogin();
        waitFor(() -> dashboardShows("Mail") && dashboardShows("Tasks"));
        // waitForRequest returns the logged request line, whose " OK" ending is the status the
        // server logged for it.
        assertTrue(App.waitForRequest("POST auth/mintaccount").endsWith(" OK"));
    }

    @Test
    public void providerAccountIsChosenAndConfirmedWithItsCode() throws Exception {
        openLoginScreen();
        redirectToApp(browserSignIn(openProviderPage(), "berg.family@provider.example", "Fruehling2024!"));
        RecyclerView rows = App.waitForFragment(auth, ChooseAccountFragment.class).requireView().findViewById(R.id.recycler_view);
        // Two rows are the two accounts the provider offers for this login; the tapped one is then
        // confirmed with its one-time code.
        waitFor(() -> rows.getChildCount() == 2);
        App.tap(App.find(rows, "ben@carrierhost.example"));

        EditText code = App.waitForFragment(auth, MultiFactorFragment.class).requireView().findViewById(R.id.tfd_otp);
        code.setText("482913");
        waitFor(auth::isFinishing);
        finishLogin();
        // The server's session for the stored token belongs to account 1002, the row that was
        // tapped.
        assertEquals(1002L, ApiServer.start().store.session(AccountFactory.getInstance(main).getToken()).account.getLong("id"));
        waitFor(() -> dashboardShows("Cloud"));
        // Tasks not showing proves the modules come from the chosen account rather than from
        // another one.
        assertFalse(dashboardShows("Tasks"));
    }

    @Test
    public void providerRefusesACodeForAnotherVerifier() throws Exception {
        openLoginScreen();
        Uri firstPage = openProviderPage();
        // the provider sign-in is started again, and the first page's code comes back late
        openProviderPage();
        // The code from firstPage is redeemed after a second sign-in was started, so the expected
        // outcome is a token request logged with status 400, the error dialog, and a login
        // activity that stays open.
        redirectToApp(browserSignIn(firstPage, "anna.berg@provider.example", "Herbst2024!"));
        // The dialog is matched by its message text so that some other dialog that is showing does
        // not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), auth.getString(R.string.msgExternalLoginError)) != null);
        App.waitForRequest("POST www.provider.example/mint/oidc/token 400");
        assertFalse(auth.isFinishing());
    }

    @Test
    public void signInPageOpensOnTopOfTheLoginScreenAndSignsIn() throws Exception {
        openLoginScreen();
        View screen = App.fragment(auth, LoginFragment.class).requireView();
        // The login screen has no username field of its own; the form only appears on the
        // RedirectFragment opened by the sign-in button.
        assertNull(screen.findViewById(R.id.tfd_username));
        screen.findViewById(R.id.btn_sign_in).performClick();
        View page = App.waitForFragment(auth, RedirectFragment.class).requireView();
        // A navigation icon on the toolbar shows the page was stacked over the login screen and
        // can go back to it.
        assertNotNull(((Toolbar) page.findViewById(R.id.toolbar)).getNavigationIcon());
        signInOn(page, App.ANNA, App.ANNA_PASSWORD);
        waitFor(auth::isFinishing);
        finishLogin();
        waitFor(() -> App.shows(main, "Mail"));
    }

    @Test
    public void savedPasswordSignsInAfterThePrivacyConsent() throws Exception {
        // Saved before the login screen opens so the login activity finds the credentials when it
        // starts, and only the privacy consent stands between them and the login.
        SavedPasswords.save(App.ANNA, App.ANNA_PASSWORD);
        openLoginScreen();
        acceptPrivacy();
        waitFor(auth::isFinishing);
        finishLogin();
        assertEquals(1001L, BaseApplication.getCurrentUser().getId());
    }

    @Test
    public void withoutASavedPasswordTheLoginScreenStays() throws Exception {
        // Token requests are counted before and after so that only requests made while this login
        // screen was open would change the number.
        long logins = ApiServer.start().requests().stream().filter(line -> line.startsWith("POST auth/getToken")).count();
        openLoginScreen();
        // Advances the main looper's clock by two seconds, running any delayed tasks, so an
        // automatic login would have had time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(App.fragment(auth, LoginFragment.class).getView());
        assertEquals(null, App.fragment(auth, PrivacyDialog.class));
        assertEquals(logins, ApiServer.start().requests().stream().filter(line -> line.startsWith("POST auth/getToken")).count());
    }

    @Test
    public void accountIsAddedBesideTheFirst() throws Exception {
        addBen();
        // Two rows in the local account table, with the current user switched to the added account
        // 1002.
        List<XwUser> accounts = new CustomerDao().findAccounts(BaseApplication.getReadableDatabase2());
        assertEquals(2, accounts.size());
        assertEquals(1002L, BaseApplication.getCurrentUser().getId());
        waitFor(() -> App.shows(main, "Kaya Ben"));
    }

    @Test
    public void switchingAccountsChangesTheTokenAndTheModules() throws Exception {
        addBen();
        waitFor(() -> dashboardShows("Mail") && !dashboardShows("Tasks"));
        // Read before the switch so it can be compared with the token afterwards.
        String benToken = AccountFactory.getInstance(main).getToken();
        ApiServer api = ApiServer.start();
        // switchTo's result is used as the start index into api.requests(), so only requests made
        // after the switch are searched.
        int before = App.switchTo(main, "Berg Anna", 1001L);
        String annaToken = AccountFactory.getInstance(main).getToken();
        assertNotEquals(benToken, annaToken);
        assertEquals(1001L, ApiServer.start().store.session(annaToken).account.getLong("id"));
        waitFor(() -> dashboardShows("Tasks"));
        // the app's next request (its version check for the new user) carries Anna's token
        waitFor(() -> api.requests().subList(before, api.requests().size()).stream().anyMatch(line -> line.startsWith("POST version/CheckClientVersion"))
                && annaToken.equals(api.lastHeaders("version/CheckClientVersion").get("X-XWORKS-TOKEN").get(0)));
    }

    @Test
    public void cardsReadTheChosenAccountAfterASwitch() throws Exception {
        addBen();
        // Storage figures of the two cards of account 1002; waiting for both makes sure the
        // dashboard has settled before the switch.
        waitFor(() -> dashboardShows("131.1 kB of 1.0 GB used") && dashboardShows("262.1 kB of 1.0 GB used"));
        int before = App.switchTo(main, "Berg Anna", 1001L);
        // Anna's mail and cloud storage, and both cards ask the servers with her token
        waitFor(() -> dashboardShows("524.3 kB of 2.1 GB used") && dashboardShows("1.0 MB of 5.2 GB used"));
        ApiServer api = ApiServer.start();
        String annaToken = AccountFactory.getInstance(main).getToken();
        // Each of the two endpoints must have been asked after the switch, and its latest request
        // must carry the new token.
        for (String info : new String[] {"message/GetAccountInfo", "cloud/GetAccountInfo"}) {
            // Surrounding the path with spaces matches it as a whole field of the log line, not as
            // part of a longer path.
            waitFor(() -> api.requests().subList(before, api.requests().size()).stream().anyMatch(line -> line.contains(" " + info + " "))
                    && annaToken.equals(api.lastHeaders(info).get("X-XWORKS-TOKEN").get(0)));
        }
    }

    @Test
    public void switchingToATeamRoomTakesTheRoomsToken() throws Exception {
        main = App.signIn().main;
        String annaToken = AccountFactory.getInstance(main).getToken();
        // the module drawer's header shows the accounts and Anna's team rooms; the room's token, asked
        // for with Anna's, is the one the requests carry, and its modules show
        App.switchTo(main, "Team Berg Consulting", 2001L);
        String teamToken = AccountFactory.getInstance(main).getToken();
        assertNotEquals(annaToken, teamToken);
        // The new token's session at the server belongs to room 2001, not to the account that
        // asked for it.
        assertEquals(2001L, ApiServer.start().store.session(teamToken).account.getLong("id"));
        waitFor(() -> App.shows(main, "Team Calendar"));
        // the room stays below Anna's account
        assertEquals(1, new CustomerDao().findAccounts(BaseApplication.getReadableDatabase2()).size());
    }

    @Test
    public void removedAccountIsGoneWithItsTokens() throws Exception {
        addBen();
        // Read before the removal because the row is gone afterwards; its nickname and
        // organization values are then looked up as session keys at the server.
        XwUser anna = new CustomerDao().findById(BaseApplication.getReadableDatabase2(), 1001L);
        AccountsFragment screen = openAccounts();
        RecyclerView rows = recycler(screen.requireView());
        // the list has settled: both accounts and the add row show
        waitFor(() -> App.find(rows, "Berg Anna") != null && App.find(rows, "Kaya Ben") != null
                && App.find(rows, main.getString(R.string.actionAddAccount)) != null && !rows.isLayoutRequested() && !rows.isAnimating());
        // The left swipe on the row asks for confirmation in a ConfirmDeleteDialog, whose positive
        // button carries out the removal.
        App.swipeLeft(rows, App.find(rows, "Berg Anna"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDeleteDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDeleteDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> App.find(rows, "Berg Anna") == null && App.find(rows, "Kaya Ben") != null);
        assertNull(new CustomerDao().findById(BaseApplication.getReadableDatabase2(), 1001L));
        ApiServer api = ApiServer.start();
        // Polled because the server may drop the sessions after the row has already left the list.
        waitFor(() -> api.store.session(anna.getNickname()) == null && api.store.session(anna.getOrganization()) == null);
        // The token still stored is that of the remaining account 1002.
        assertEquals(1002L, api.store.session(AccountFactory.getInstance(main).getToken()).account.getLong("id"));
    }

    @Test
    public void profileShowsTariffStorageAndPicture() throws Exception {
        // Ben's free tariff shows no upgrade banner
        addBen();
        // The profile opened is that of the current user, account 1002 after addBen.
        ProfileFragment profile = openProfile();
        View screen = profile.requireView();
        assertEquals("Kaya Ben", text(screen, R.id.homescreen_profile_name));
        assertEquals("ben@carrierhost.example", text(screen, R.id.homescreen_profile_email));
        assertEquals("Cloud Free", text(screen, R.id.homescreen_profile_tariff));
        waitFor(() -> text(screen, R.id.homescreen_mailbox_balance).contains(" of ")
                && text(screen, R.id.homescreen_cloud_balance).contains(" of "));
        // the picture of Ben's primary contact, kept for the next time
        File avatar = new File(main.getFilesDir(), "attachments/1002/1002/avatar.jpg");
        // A non-empty file shows the picture was downloaded and written, which may happen after
        // the profile first shows.
        waitFor(() -> avatar.length() > 0);
        // The menu item for editing the picture stays hidden for this account.
        assertFalse(profile.toolbar.getMenu().findItem(R.id.menu_edit_image).isVisible());
    }

    /** A primary contact with an address but no image URL shows the picture of its image element. */
    @Test
    public void profileShowsThePictureOfAContactWithAnAddressButNoImageUrl() throws Exception {
        // The server's stored contact is changed in place, so the finally block removes the
        // address again for the tests that follow.
        JSONObject contact = ApiServer.start().store.account(1002).getJSONObject("contact");
        String data = contact.getJSONObject("image").getString("data");
        // Everything up to the first comma is cut off before MIME-decoding the base64 data; with
        // no comma, indexOf gives -1 and the whole string is decoded.
        byte[] image = java.util.Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        Bitmap picture = BitmapFactory.decodeByteArray(image, 0, image.length);
        contact.put("address", new JSONObject().put("city", "Hamburg"));
        try {
            addBen();
            openProfile();
            File avatar = new File(main.getFilesDir(), "attachments/1002/1002/avatar.jpg");
            waitFor(() -> avatar.length() > 0);
            Bitmap stored = BitmapFactory.decodeFile(avatar.getPath());
            // Width and height are compared as one "WxH" string so a failure shows both sizes at
            // once.
            assertEquals(picture.getWidth() + "x" + picture.getHeight(), stored.getWidth() + "x" + stored.getHeight());
        } finally {
            contact.remove("address");
        }
    }

    @Test
    public void otherTariffShowsTheUpgradeBanner() throws Exception {
        main = App.signIn().main;
        ComposeView banner = openProfile().tariffUpgradeView;
        // The banner counts as shown only once it is visible and its composition has added a child
        // view.
        waitFor(() -> banner.isShown() && banner.getChildCount() > 0);
        // the banner's title and body are composed into the profile's ComposeView
        List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) banner.getChildAt(0)).getSemanticsOwner(), false, true);
        // String.valueOf turns a missing text into "null" so nodes without text simply fail the
        // match instead of throwing.
        assertTrue(nodes.stream().anyMatch(node -> String.valueOf(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null))
                .contains(main.getString(R.string.lblTariffUpgradeTitle))));
    }

    @Test
    public void logoutFromTheSettingsEndsTheSession() throws Exception {
        main = App.signIn().main;
        String token = AccountFactory.getInstance(main).getToken();
        openSettings();
        // tapRow scrolls the settings list until the logout row is bound before tapping it.
        tapRow(main.getString(R.string.lblLogout));

        Intent login = waitForLogin();
        // The message extra tells the login activity why it was opened, here a plain logout.
        assertEquals("USER_LOGOUT", login.getStringExtra(AuthActivity.Companion.getMessageKey()));
        assertTrue(App.waitForRequest("GET auth/deleteToken").endsWith(" OK"));
        // Only waits for the unregister request; its status is not checked.
        App.waitForRequest("POST notify/unregister");
        assertNull(ApiServer.start().store.session(token));
        // A logout from the settings leaves no account row at all, unlike the profile logout
        // below, which leaves one.
        assertTrue(new CustomerDao().findAll(BaseApplication.getReadableDatabase2()).isEmpty());
        assertFalse(AccountFactory.getInstance(main).isLoggedIn());
    }

    @Test
    public void logoutFromTheProfileKeepsTheOtherAccount() throws Exception {
        addBen();
        openProfile().toolbar.getMenu().performIdentifierAction(R.id.menu_logout, 0);
        assertEquals("USER_LOGOUT", waitForLogin().getStringExtra(AuthActivity.Companion.getMessageKey()));
        // Only the current account 1002 is removed; account 1001 stays.
        List<XwUser> left = new CustomerDao().findAll(BaseApplication.getReadableDatabase2());
        assertEquals(1, left.size());
        assertEquals(1001L, left.get(0).getId());
    }

    @Test
    public void providerAccountLogsOutAtTheProviderToo() throws Exception {
        openLoginScreen();
        redirectToApp(browserSignIn(openProviderPage(), "anna.berg@provider.example", "Herbst2024!"));
        waitFor(auth::isFinishing);
        finishLogin();
        openSettings();
        tapRow(main.getString(R.string.lblLogout));

        Intent login = waitForLogin();
        // An account signed in through the provider gets the external logout message instead.
        assertEquals("USER_LOGOUT_EXTERNAL", login.getStringExtra(AuthActivity.Companion.getMessageKey()));
        // A fresh login activity is built from that intent, since it is that activity which opens
        // the provider's logout page.
        auth = Robolectric.buildActivity(XwAppAuthActivityImpl.class, login).setup().get();
        // the provider's logout page opens in the browser, and the provider answers it
        String page = "https://login.example/mint/saml/logout?externalLogout=true";
        waitFor(() -> {
            Intent next = shadowOf(auth).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && page.equals(next.getDataString());
        });
        // The logout page the browser would open answers 200.
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
    }

    @Test
    public void deleteAccountRowOpensTheDeletePage() throws Exception {
        main = App.signIn().main;
        openSettings();
        tapRow(main.getString(R.string.lblDeleteAccount));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(main.getString(R.string.urlDeleteAccount), web.getDataString());
        // The page opened for deleting the account answers 200.
        assertEquals(200, ((HttpURLConnection) new URL(web.getDataString()).openConnection()).getResponseCode());
    }

    // --- the app, started as Android starts it, and the browser ---

    /**
     * The settings entry of the module drawer opens the settings: the drawer is swiped open on the
     * accounts screen (after a login the dashboard's drawer stays empty until a screen is opened).
     */
    private void openSettings() throws Exception {
        openAccounts();
        DrawerLayout drawers = main.findViewById(R.id.drawer_layout);
        // Opens the end drawer; computeScroll is called in the wait to advance its slide until it
        // reports open.
        drawers.openDrawer(GravityCompat.END);
        waitFor(() -> {
            drawers.computeScroll();
            return drawers.isDrawerOpen(GravityCompat.END);
        });
        // the entry is the list's last: the user scrolls down to it
        RecyclerView modules = recycler(main.getSupportFragmentManager().findFragmentById(R.id.right_drawer_layout_container).requireView());
        // More than five items means the module list has been filled, so its last position is
        // where the settings entry sits.
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 5);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        tapText(main.getString(R.string.lblSettings));
        waitFor(() -> master() instanceof SettingsFragment && master().getView() != null);
    }

    private Fragment master() {
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container_master);
    }

    /** Whether a card of the dashboard shows the text: its list is read from the top to its end, as the user scrolls through it. */
    private boolean dashboardShows(String text) {
        // Returning false until the dashboard and its view exist lets waitFor keep polling while
        // the screen is still being replaced.
        if (!(master() instanceof ModuleDashboardFragment) || master().getView() == null) {
            return false;
        }
        RecyclerView cards = ((ModuleDashboardFragment) master()).recyclerView;
        // Scrolls back to the top by the current offset, then down by half a screen at a time
        // until the text is bound or the end is reached, because App.find can only see rows that
        // are laid out.
        cards.scrollBy(0, -cards.computeVerticalScrollOffset());
        while (App.find(cards, text) == null && cards.canScrollVertically(1)) {
            cards.scrollBy(0, cards.getHeight() / 2);
        }
        return App.find(cards, text) != null;
    }

    /** Taps what shows the text in the main activity, once it shows. */
    private void tapText(String text) throws Exception {
        waitFor(() -> App.find(main.getWindow().getDecorView(), text) != null);
        App.tap(App.find(main.getWindow().getDecorView(), text));
    }

    /** Scrolls the screen's list to the row showing the text and taps it. */
    private void tapRow(String text) throws Exception {
        RecyclerView list = recycler(master().requireView());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Steps through the positions one by one until the row with the text has been bound or
        // every item has been tried.
        for (int i = 0; App.find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            waitFor(() -> true);
        }
        tapText(text);
    }

    /** The main activity asks for a login; returns the intent it starts the login activity with. */
    private Intent waitForLogin() throws Exception {
        waitFor(() -> {
            // Drains every activity started for a result, skipping any that is not the login
            // activity; loginIntent ends as the last one read.
            while (shadowOf(main).peekNextStartedActivityForResult() != null) {
                loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
                if (loginIntent.getComponent() != null && loginIntent.getComponent().getClassName().equals(XwAppAuthActivityImpl.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        return loginIntent;
    }

    /** Anna signs in, opens the accounts screen from her dashboard card and adds Ben's account (with his MFA code). */
    private void addBen() throws Exception {
        main = App.signIn().main;
        openAccounts();
        tapText(main.getString(R.string.actionAddAccount));
        App.addBen(main);
    }

    private void openLoginScreen() throws Exception {
        if (main == null) {
            // Builds the main activity only when no earlier step has done so, so a test that
            // signed in keeps its own activity.
            main = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
        }
        // The main activity starts the login activity for a result on its own, without a tap.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        authController = Robolectric.buildActivity(XwAppAuthActivityImpl.class, loginIntent).setup();
        auth = authController.get();
        App.waitForFragment(auth, LoginFragment.class);
    }

    /** Taps the provider sign-in; returns the page the browser is asked to open. */
    private Uri openProviderPage() {
        App.fragment(auth, LoginFragment.class).requireView().findViewById(R.id.btn_sign_in_external).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call to
        // openProviderPage reads the intent of the second tap.
        Intent browser = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getData();
    }

    /** The browser's part: opens the provider's page, signs in there and returns where the provider redirects to. */
    private static Uri browserSignIn(Uri page, String login, String password) throws Exception {
        // A GET first checks the page loads; the sign-in form is then sent in a separate POST with
        // redirects turned off, so the 302 and its Location header can be read.
        HttpURLConnection get = (HttpURLConnection) new URL(page.toString()).openConnection();
        assertEquals(200, get.getResponseCode());
        HttpURLConnection post = (HttpURLConnection) new URL(page.toString()).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // Uri.encode percent-encodes both values so characters such as "!" or "@" survive the
            // form body.
            out.write(("login=" + Uri.encode(login) + "&password=" + Uri.encode(password)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        return Uri.parse(post.getHeaderField("Location"));
    }

    /** Android hands the redirect to the login activity that the manifest names for it, running as its single task. */
    private void redirectToApp(Uri redirect) {
        Intent intent = new Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity checks that the manifest's intent filter matches the browsable redirect,
        // and newIntent then delivers it to the login activity already running.
        assertEquals(XwAppAuthActivityImpl.class.getName(),
                auth.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        authController.newIntent(intent);
    }

    /** Taps the dashboard's account card (the first, showing the avatar) and waits for the accounts screen. */
    private AccountsFragment openAccounts() throws Exception {
        RecyclerView cards = recycler(master().requireView());
        waitFor(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        waitFor(() -> master() instanceof AccountsFragment && master().getView() != null);
        return (AccountsFragment) master();
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView, the view itself
     * included; a view that is no ViewGroup ends its branch, and null means none was found.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The active account's row on the accounts screen opens the profile. */
    private ProfileFragment openProfile() throws Exception {
        RecyclerView rows = recycler(openAccounts().requireView());
        // The row is found by the current user's display name, so the profile opened is always
        // that of the active account.
        waitFor(() -> App.find(rows, BaseApplication.getCurrentUser().getDisplayName()) != null);
        App.tap(App.find(rows, BaseApplication.getCurrentUser().getDisplayName()));
        waitFor(() -> master() instanceof ProfileFragment && master().getView() != null);
        return (ProfileFragment) master();
    }

    private static String text(View screen, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /** Types the login into the sign-in page's form, taps its sign-in button and gives the privacy consent. */
    private void signInOn(View page, String login, String password) throws Exception {
        ((TextInputLayout) page.findViewById(R.id.tfd_username)).getEditText().setText(login);
        ((TextInputLayout) page.findViewById(R.id.tfd_password)).getEditText().setText(password);
        page.findViewById(R.id.btn_sign_in).performClick();
        acceptPrivacy();
    }

    private void acceptPrivacy() throws Exception {
        // Waits for both the dialog fragment and its Dialog, since the button only exists once the
        // dialog has been created.
        waitFor(() -> App.fragment(auth, PrivacyDialog.class) != null && App.fragment(auth, PrivacyDialog.class).getDialog() != null);
        ((AlertDialog) App.fragment(auth, PrivacyDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands the login result back to the main activity, which opens the dashboard. */
    private void finishLogin() throws InterruptedException {
        // Replays the login activity's recorded result code and result intent to the main activity
        // as the answer to loginIntent.
        shadowOf(main).receiveResult(loginIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        // The current user being set shows the main activity has taken the result and stored the
        // account.
        waitFor(() -> BaseApplication.getCurrentUser() != null);
    }
}
